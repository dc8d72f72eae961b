/*
 * Holds countLiveData and replyLiveData for screens to observe. Nothing in this class posts values
 * to them, so every value comes from outside callers.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;

import java.text.SimpleDateFormat;

public class CommentReplayViewModel extends BaseViewModel {

    public KltLiveData<Integer> countLiveData = new KltLiveData<>();

    public KltLiveData<String> replyLiveData;

    public CommentReplayViewModel() {
        new KltLiveData<>();
        replyLiveData = new KltLiveData<>();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("HH:mm");
    }

}
