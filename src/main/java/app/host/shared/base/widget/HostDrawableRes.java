/*
 * Copies each drawable id from the klt app's generated R class into a constant of the same name,
 * so code under app.host reaches these images through this class. Each value is whatever R holds
 * when this class is loaded.
 */
package app.host.shared.base.widget;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class HostDrawableRes {
    public static final int common_checkbox_selected_line = R.drawable.common_checkbox_selected_line;
    public static final int common_clear_line = R.drawable.common_clear_line;
    public static final int common_default_avatar = R.drawable.common_default_avatar;
    public static final int common_document_video = R.drawable.common_document_video;
    public static final int common_knowledge_crated_tips = R.drawable.common_knowledge_crated_tips;
    public static final int common_placeholder = R.drawable.common_placeholder;
    /**
     * Full-screen state images for a failed load and for a missing network.
     */
    public static final int common_state_failed_to_load = R.drawable.common_state_failed_to_load;
    public static final int common_state_no_network = R.drawable.common_state_no_network;
    public static final int host_begin_button_gray = R.drawable.host_begin_button_gray;
    public static final int host_btn_bg_intearal_make_wish = R.drawable.host_btn_bg_intearal_make_wish;
    /**
     * One icon per document type, plus a separate one for unknown files.
     */
    public static final int host_icon_document_excel = R.drawable.host_icon_document_excel;
    public static final int host_icon_document_pdf = R.drawable.host_icon_document_pdf;
    public static final int host_icon_document_photo = R.drawable.host_icon_document_photo;
    public static final int host_icon_document_ppt = R.drawable.host_icon_document_ppt;
    public static final int host_icon_document_txt = R.drawable.host_icon_document_txt;
    public static final int host_icon_document_unknown_file = R.drawable.host_icon_document_unknown_file;
    public static final int host_icon_document_word = R.drawable.host_icon_document_word;
    public static final int host_icon_document_zip = R.drawable.host_icon_document_zip;
    public static final int host_share_bg = R.drawable.host_share_bg;
}
