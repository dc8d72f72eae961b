/*
 * Stand-in for the live vendor's push engine: the callbacks of its preview renderer.
 */
package com.ixtavex.engine.render;

public class YaguImageRenderer {

    public interface OnPreviewMessageListener {
        void onPreviewMessage(int msgType, Object arg1, Object arg2);
    }

    public interface OnGetMixTextureListener {
        int onGetMixTextureCallBack();
    }
}
