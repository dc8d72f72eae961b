package com.huawei.android.klt.compre.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.widget.web.KltBaseWebDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.JsApi;
import app.widget.jsbridge.WebJsBridge;

/**
 * The slider verification page of the login, shown in a web dialog before a code is sent. The
 * page cannot be dismissed by a tap outside or by back; it closes through the page itself.
 */
public class KltLoginVerifyWebViewDialogFragment extends KltBaseWebDialogFragment {

    /**
     * The page's own calls (closing, the points guide, the slider's code request) go to the host
     * that showed the dialog.
     */
    @Override
    public List<JsApi> getJsCallbacks() {
        List<JsApi> list = new ArrayList<>();
        list.add(new WebJsBridge(callback));
        return list;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        return dialog;
    }
}
