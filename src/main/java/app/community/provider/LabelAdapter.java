/*
 * Turns a list of tag strings into views for a MyFlowLayout, inflating one TextView per tag and
 * prefixing its text with '#'.
 */
package app.community.provider;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.analytics.events.LayoutRes;
import community.info.tag.TagAdapter;

import com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout;

import java.util.List;

/**
 * The tags being edited for a community, each shown as "#tag".
 */
public class LabelAdapter extends TagAdapter<String> {
    public Context mContext;

    public LabelAdapter(List<String> datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(MyFlowLayout parent, int position, String s) {
        // The cast requires the layout's root to be a TextView; it is inflated without a parent.
        TextView tv = (TextView) View.inflate(mContext, LayoutRes.knowledge_flowlayout_changerole_com_detail, null);
        tv.setText("#" + s);
        return tv;
    }
}
