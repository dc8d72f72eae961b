/*
 * Lists playback speed choices as a BaseAdapter for the landscape layout, highlighting the entry
 * equal to currentSpeed and reporting taps through OnSpeedSelectListener. getView reuses rows
 * through a tagged holder, then restyles and rebinds each row from the SpeedBean at its position.
 */
package app.speed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.data.bean.SpeedBean;

import java.util.List;

public class LandscapeSpeedAdapter extends BaseAdapter {
    public List<SpeedBean> speeds;
    public Context context;
    public OnSpeedSelectListener speedSelectListener;
    public double currentSpeed;

    public LandscapeSpeedAdapter(List<SpeedBean> speeds, Context context, double currentSpeed) {
        this.speeds = speeds;
        this.context = context;
        this.currentSpeed = currentSpeed;
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener speedSelectListener) {
        this.speedSelectListener = speedSelectListener;
    }

    /**
     * Only stores the value; rows already drawn keep their old styling until getView runs again,
     * for example after notifyDataSetChanged.
     */
    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    @Override
    public int getCount() {
        return speeds.size();
    }

    @Override
    public Object getItem(int position) {
        return speeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when entries are added to or removed
        // from the speeds list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LandscapeSpeedViewHolder landscapeSpeedViewHolder = null;
        // A new row is inflated and its holder tagged only when no recycled view is offered.
        // Otherwise the holder is read back from the tag, so every row from this adapter must
        // carry a LandscapeSpeedViewHolder tag.
        if (convertView == null) {
            landscapeSpeedViewHolder = new LandscapeSpeedViewHolder();
            convertView = LayoutInflater.from(context).inflate(LayoutIds.layout_speed_land_item, null);
            landscapeSpeedViewHolder.speedText = convertView.findViewById(ViewIds.tv_speed);
            convertView.setTag(landscapeSpeedViewHolder);
        } else {
            landscapeSpeedViewHolder = (LandscapeSpeedViewHolder) convertView.getTag();
        }

        final SpeedBean speedBean = speeds.get(position);
        landscapeSpeedViewHolder.speedText.setText(speedBean.getSpeedText());

        // This is an exact double comparison: a row is bold and highlighted only when getSpeed()
        // equals currentSpeed exactly, e.g. 1.5 and 1.5. Every other row is reset to the normal
        // style so recycled rows lose old highlighting.
        if (currentSpeed == speedBean.getSpeed()) {
            landscapeSpeedViewHolder.speedText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            landscapeSpeedViewHolder.speedText.setTextColor(Color.parseColor("#FF8F1F"));
        } else {
            landscapeSpeedViewHolder.speedText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            landscapeSpeedViewHolder.speedText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The listener field is read at click time, so one set after binding still receives taps,
        // and taps before any is set are dropped.
        landscapeSpeedViewHolder.speedText.setOnClickListener(v -> {
            if (speedSelectListener != null) {
                speedSelectListener.onSpeedSelected(speedBean);
            }
        });

        return convertView;
    }

    public interface OnSpeedSelectListener {
        void onSpeedSelected(SpeedBean speedBean);
    }

    public final class LandscapeSpeedViewHolder {
        public TextView speedText;
    }
}
