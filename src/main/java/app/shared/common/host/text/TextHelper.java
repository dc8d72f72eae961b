package app.shared.common.host.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utility.LanguageUtils;

/**
 * Texts of the equity lists: the Chinese or English variant of a server text, the separator
 * between joined parts, the release level label, and the purchase page link.
 */
public final class TextHelper {
    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";

    private TextHelper() {
    }

    /**
     * The Chinese text in a Chinese locale, else the English one; an empty variant falls back to
     * the other.
     */
    public static String localize(String cn, String en) {
        if (LanguageUtils.isChineseLanguage()) {
            return TextUtils.isEmpty(cn) ? (en == null ? "" : en) : cn;
        }
        return TextUtils.isEmpty(en) ? (cn == null ? "" : cn) : en;
    }

    /**
     * Chinese texts join without a space, other languages with one.
     */
    public static String getSeparator() {
        return LanguageUtils.isChineseLanguage() ? "" : " ";
    }

    /**
     * The plan from which a function is included: 1 standard, 2 specialization, 3 exclusive;
     * other levels have no label.
     */
    public static String getReleaseLevelText(Context context, int releaseLevel) {
        switch (releaseLevel) {
            case 1:
                return context.getString(R.string.host_equity_release_level_standard);
            case 2:
                return context.getString(R.string.host_equity_release_level_specialization);
            case 3:
                return context.getString(R.string.host_equity_release_level_exclusive);
            default:
                return "";
        }
    }

    /**
     * Opens the purchase page in the app's web view; an empty link does nothing.
     */
    public static void openPurchaseLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("screenMode", false);
        intent.putExtra("statusBarMode", false);
        intent.putExtra("rightShare", false);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
