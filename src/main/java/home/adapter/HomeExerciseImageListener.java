/*
 * Image-load listener that puts a loaded bitmap into a level-list drawable for the exercise list.
 * On success it adds the bitmap as level 1, sizes the drawable to the bitmap and switches to that
 * level. Load failures change nothing.
 */
package home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageRequest;
import app.common.base.lib.track.page.ActivityUtils;

import com.huawei.android.klt.home.index.adapter.HomeExerciseListAdapter;

public class HomeExerciseImageListener implements ImageLoadListener {

    public final HomeExerciseListAdapter adapter;
    public final LevelListDrawable levelDrawable;

    public HomeExerciseImageListener(HomeExerciseListAdapter adapter, LevelListDrawable levelDrawable) {
        this.adapter = adapter;
        this.levelDrawable = levelDrawable;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, ImageRequest target) {
        // The adapter's context is cast to Activity, so it must be one. Once that activity is
        // destroyed, the bitmap is dropped and the drawable is left unchanged.
        if (!ActivityUtils.isDestroyed((Activity) adapter.getContext())) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            levelDrawable.addLevel(1, 1, drawable);
            // 设置固定的bounds，（这里和drawbale原本的宽度、高度保持一致）
            levelDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Selecting level 1 makes the drawable show the bitmap just registered for the range 1
            // to 1.
            levelDrawable.setLevel(1);
        }
        return false;
    }

    @Override
    public boolean onResourceFailed(boolean cancelled, Exception e) {
        return false;
    }
}
