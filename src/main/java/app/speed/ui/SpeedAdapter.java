/*
 * Shows playback speed choices in a list the same way as LandscapeSpeedAdapter, but with the
 * layout_speed_item row layout. currentSpeed picks which row is drawn bold and in the highlight
 * colour. A tap on a row's text passes its SpeedBean to OnSpeedSelectListener if one is set.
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

public class SpeedAdapter extends BaseAdapter {
    public List<SpeedBean> speeds;
    public Context context;
    public OnSpeedSelectListener speedSelectListener;
    public double currentSpeed;

    public SpeedAdapter(List<SpeedBean> speeds, Context context, double currentSpeed) {
        this.speeds = speeds;
        this.context = context;
        this.currentSpeed = currentSpeed;
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener speedSelectListener) {
        this.speedSelectListener = speedSelectListener;
    }

    /**
     * Stores the value only; visible rows change style when getView next runs, e.g. after
     * notifyDataSetChanged.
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
        // Returns the position as the id, so an item's id changes if entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeedViewHolder speedViewHolder = null;
        // convertView is null only for a row that must be built; a reused view is expected to
        // carry the SpeedViewHolder set by setTag here.
        if (convertView == null) {
            speedViewHolder = new SpeedViewHolder();
            convertView = LayoutInflater.from(context).inflate(LayoutIds.layout_speed_item, null);
            speedViewHolder.speedText = convertView.findViewById(ViewIds.tv_speed);
            convertView.setTag(speedViewHolder);
        } else {
            speedViewHolder = (SpeedViewHolder) convertView.getTag();
        }

        final SpeedBean speedBean = speeds.get(position);
        speedViewHolder.speedText.setText(speedBean.getSpeedText());

        // Colour and typeface are both set in each branch so a reused row never keeps the
        // highlight of another speed. The match needs exact double equality.
        if (currentSpeed == speedBean.getSpeed()) {
            speedViewHolder.speedText.setTextColor(Color.parseColor("#FF8F1F"));
            speedViewHolder.speedText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            speedViewHolder.speedText.setTextColor(Color.parseColor("#FFFFFF"));
            speedViewHolder.speedText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        speedViewHolder.speedText.setOnClickListener(v -> {
            if (speedSelectListener != null) {
                speedSelectListener.onSpeedSelected(speedBean);
            }
        });

        return convertView;
    }

    public interface OnSpeedSelectListener {
        void onSpeedSelected(SpeedBean speedBean);
    }

    public final class SpeedViewHolder{
        public TextView speedText;
    }
}
