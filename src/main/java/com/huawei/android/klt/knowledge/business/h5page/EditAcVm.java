/*
 * Turns the editor page's fetch requests into repository HTTP calls and uploads picked files,
 * handing results back to EditAc. sendRequest resolves the path against FileUrls.getBaseUrl(),
 * picks the HTTP method and subscribes the caller's observer. uploadFile publishes its single
 * result through uploadLiveData, which EditAc observes.
 */
package com.huawei.android.klt.knowledge.business.h5page;

import app.http.client.BaseObserver;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import c.g.a.b.filetransfer.UploadHelper;

import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.core.mvvm.KltLiveData;
import com.huawei.android.klt.widget.filehelper.KnowledgeUploadHelper;

import io.reactivex.Observable;

import java.io.File;

import app.file.url.FileUrls;

public class EditAcVm extends BaseViewModel {
    public KnowledgeRepository repository = new KnowledgeRepository();
    /**
     * Carries each finished upload, success or failure, to the observer registered in
     * EditAc.initView.
     */
    public KltLiveData<KnowledgeUploadHelper.UpLoadBean> uploadLiveData = new KltLiveData<>();

    public void sendRequest(String url, String method, String postBody, String headers, com.trello.rxlifecycle3.LifecycleTransformer activityEventLifecycleProvider, BaseObserver<String> baseObserver) {
        String uri;
        // A leading separator drops the base URL's last character to avoid a doubled separator.
        // With base "B/", "/api/x" and "api/x" both become "B/api/x". This assumes the base ends
        // with the separator.
        if (url.startsWith(File.separator)) {
            uri = FileUrls.getBaseUrl().substring(0, FileUrls.getBaseUrl().length() - 1) + url;
        } else {
            uri = FileUrls.getBaseUrl() + url;
        }
        Observable<String> observable;
        // Matching ignores case. Any method other than post, put or delete, null included, is sent
        // as a GET.
        if ("post".equalsIgnoreCase(method)) {
            observable = repository.post(uri, postBody, headers);
        } else if ("put".equalsIgnoreCase(method)) {
            observable = repository.put(uri, postBody, headers);
        } else if ("delete".equalsIgnoreCase(method)) {
            observable = repository.delete(uri, postBody, headers);
        } else {
            observable = repository.get(uri, postBody, headers);
        }
        subscribeWithConverter(observable, activityEventLifecycleProvider, baseObserver);
    }

    public void uploadFile(String filePath, String mineTypes) {
        // The storage bucket is chosen from the MIME type, and progress updates are ignored. Only
        // the final result is posted to uploadLiveData.
        KnowledgeUploadHelper.uploadFileByPath(getApplication(),
                                               UploadHelper.getBucketName(mineTypes),
                                               "knowledge",
                                               filePath, mineTypes,
                                               new KnowledgeUploadHelper.UploadCallback() {
                                                     @Override
                                                     public void onProgress(long progress, long total) {

                                                    }

                                                     @Override
                                                     public void onResult(KnowledgeUploadHelper.UpLoadBean bean) {
                                                         uploadLiveData.postValue(bean);
                                                     }
                                                 });
    }
}
