/*
 * Extends the platform media controller so that showing and hiding it also shows and hides an
 * optional action bar. hide also sets each view in hiddenViews to GONE and then empties the list,
 * so each added view is hidden once.
 */
package com.ixtavik.yaguplayer.video.widget.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.kit.app.api.base.media.IMediaController;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements IMediaController {
    public ActionBar actionBar;

    @SuppressWarnings("UnusedDeclaration")

    public ArrayList<View> hiddenViews = new ArrayList<>();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {

    }

    @Override
    public void hide() {
        super.hide();
        if (actionBar != null)
            actionBar.hide();
        for (View view : hiddenViews) {
            view.setVisibility(View.GONE);
        }
        // Views are not restored on show, and a later hide does not touch them unless they are
        // added again.
        hiddenViews.clear();
    }

    @SuppressLint("RestrictedApi")
    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        this.actionBar = actionBar;
        if (actionBar == null) {
            return;
        }
        // Matches a newly set bar to the controller's current visibility at once, rather than
        // waiting for the next show or hide.
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (actionBar != null)
            actionBar.show();
    }

}
