/*
 * Registers the video feature's screens with the module framework when the module loads, under
 * string names that other modules use to reach them. Two fragments, six activity names and one
 * method are exported. Nothing else is set up, and onStart only logs. Names must stay stable,
 * because callers look the targets up by these strings rather than by class.
 */
package com.huawei.android.klt.video;

import com.host.android.base.core.component.module.BaseModule;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.home.KnowledgeSmallVideoFrg;
import com.huawei.android.klt.video.home.PlayOneActivity;
import com.huawei.android.klt.video.home.SmallVideoHomeFragment;
import com.huawei.android.klt.video.home.VideoHomeSharePageActivity;
import com.huawei.android.klt.video.home.VideoPortalToStartActivity;
import com.huawei.android.klt.video.home.helper.VideoRoleHelper;
import com.huawei.android.klt.video.home.series.SeriesActivity;
import com.huawei.android.klt.video.shot.VideoShotActivity;

public class VideoModule extends BaseModule {
    public static final String TAG = "VideoModule";

    @Override
    public void onLoad() {
        super.onLoad();
        LogTool.log(TAG, "onLoad");
        // The fragment names are the lookup keys for the home feed and the knowledge feed.
        exportFragment("smallVideoMain", SmallVideoHomeFragment.class);
        exportFragment("smallVideoKnowledge", KnowledgeSmallVideoFrg.class);

        exportActivity("PlayOneActivity", PlayOneActivity.class);
        // "play" is a second name for PlayOneActivity, so both keys open the same screen.
        exportActivity("play", PlayOneActivity.class);
        exportActivity("VideoHomeSharePageActivity", VideoHomeSharePageActivity.class);

        exportActivity("VideoPortalToStartActivity", VideoPortalToStartActivity.class);
        exportActivity("SeriesActivity", SeriesActivity.class);
        exportActivity("VideoShotActivity", VideoShotActivity.class);

        // Exposes VideoRoleHelper.isManager as a callable method; the Class array gives its single
        // String parameter type.
        exportMethod("isManager", VideoRoleHelper.class, "isManager", new Class[]{String.class}, new String[]{"isManager"});
    }

    @Override
    public void onStart() {
        super.onStart();
        LogTool.log(TAG, "onStart");
    }
}
