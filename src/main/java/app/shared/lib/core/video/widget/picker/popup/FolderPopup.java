package app.shared.lib.core.video.widget.picker.popup;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoMediaFolderPopupAdapter;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoMediaFolder;

/**
 * The list of media folders that slides up over the short-video picker; picking a folder tells the
 * listener which one (and its row) and closes the list.
 */
public class FolderPopup extends PopupWindow {

    public interface OnFolderSelectedListener {
        void onFolderSelected(VideoMediaFolder folder, int position);
    }

    private final VideoMediaFolderPopupAdapter adapter;

    public FolderPopup(Activity activity, OnFolderSelectedListener listener) {
        super(activity);
        adapter = new VideoMediaFolderPopupAdapter(activity, null, false);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Cursor cursor = adapter.getCursor();
            if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
                return;
            }
            VideoMediaFolder folder = VideoMediaFolder.valueOf(cursor);
            if (listener != null) {
                listener.onFolderSelected(folder, position);
            }
            adapter.notifyDataSetChanged();
            dismiss();
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // At most about two thirds of the screen, so the picker stays visible behind the list.
        setHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.65f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public VideoMediaFolderPopupAdapter getAdapter() {
        return adapter;
    }
}
