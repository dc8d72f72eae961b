/*
 * Static helpers that build Intents for the detail and edit screens, fill string extras with type,
 * ids, tenant and locale, and start them. Some add a fast-click guard, and one of them starts the
 * edit screen for a result.
 */
package h5.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.knowledge.business.h5page.DetailAc;
import com.huawei.android.klt.knowledge.business.h5page.EditAc;

public class CommunityNavigator {
    /**
     * 打开分享详情界面
     *
     * @param moduleType   所属模块 分享 资源库
     * @param libId        资源库ID
     * @param id           分享ID或资源ID
     */
    public static void openDetail(Context context, String moduleType, String libId, String id) {
        // A call that comes too soon after the previous one is dropped, so rapid taps cannot open
        // several detail screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Tenant comes from SchoolManager, isShareDetail is the string "false", and language is
        // the current locale code.
        startDetail(context, moduleType, libId, id, SchoolManager.getInstance().getSchoolId(),
            "false", LanguageUtils.getLocaleCode());
    }

    /**
     * No fast-click guard here; every value is placed into its extra exactly as the caller gives
     * it.
     */
    public static void startDetail(Context context, String type, String libId, String id, String tenant, String isDetailShare, String language) {
        Intent intent = new Intent(context, DetailAc.class);
        intent.putExtra("type_KEY", type);
        intent.putExtra("class_id_key", libId);
        intent.putExtra("id_key", id);
        intent.putExtra("tenant_id", tenant);
        intent.putExtra("isShareDetail", isDetailShare);
        intent.putExtra("sxz_lang", language);
        context.startActivity(intent);

    }

    public static void startEditForResult(Activity activity, String moduleType, String libId, String id) {
        Intent intent = new Intent(activity, EditAc.class);
        intent.putExtra("type_KEY", moduleType);
        // "discuss_type" stores libId under community_id_key; every other type stores it under
        // libId_key, so only one of the two keys is set.
        if ("discuss_type".equals(moduleType)) {
            intent.putExtra("community_id_key", libId);
        } else {
            intent.putExtra("libId_key", libId);
        }
        intent.putExtra("id_key", id);
        // Request code 1235 is what the calling activity receives in onActivityResult when the
        // edit screen returns.
        activity.startActivityForResult(intent, 1235);
    }

    /**
     * Same key choice as startEditForResult, but no id_key extra is added and no result is
     * requested.
     */
    public static void startEdit(Context context, String moduleType, String libId) {
        Intent intent = new Intent(context, EditAc.class);
        intent.putExtra("type_KEY", moduleType);
        if ("discuss_type".equals(moduleType)) {
            intent.putExtra("community_id_key", libId);
        } else {
            intent.putExtra("libId_key", libId);
        }
        context.startActivity(intent);
    }
}
