package app.mobile.android.framework.knowledge.feature.video.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.host.resources.KnowledgeStringRes;
import app.video.ui.PageActionListener;
import app.video.ui.ViewStateListener;

import host.route.base.router.Router;

/**
 * Stands in the knowledge page's video tab when the video module has no page for it: it says so,
 * and its publish button still opens the video recorder.
 */
public class UnavailableVideoPage extends Fragment implements ViewStateListener, PageActionListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setGravity(Gravity.CENTER);
        message.setText(KnowledgeStringRes.knowledge_video_unavailable);
        return message;
    }

    @Override
    public void onViewClicked(View view) {
        Router.getInstance().open(view.getContext(), "ui://klt.video/VideoShotActivity");
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (getView() != null) {
            getView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDismissed() {
        // The header's second button is hidden on the video tab, so it never reaches this page.
    }

    @Override
    public void onRefresh() {
        onRetry();
    }

    @Override
    public void onLoadMore() {
        onRetry();
    }

    @Override
    public void onRetry() {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setText(KnowledgeStringRes.knowledge_video_unavailable);
        }
    }

    @Override
    public void onViewAttached(View view) {
        onRetry();
    }

    @Override
    public void onToggle(boolean isChecked) {
        onVisibilityChanged(!isChecked);
    }

    @Override
    public void onFinish() {
        // Nothing plays on this page, so there is nothing to stop when the host leaves it.
    }

    @Override
    public void onData(Object data) {
        onRetry();
    }
}
