/*
 * Turns each tag string into a TextView for a flow layout and shows it with a leading "#", so
 * "java" becomes "#java".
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
 * 描述：标签适配器
 */
public class TagFlowAdapter extends TagAdapter<String> {

    public Context mContext;

    public TagFlowAdapter(List datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(MyFlowLayout parent, int position, String s) {
        // A new view is inflated on each call with no parent, so the layout_ attributes on the XML
        // root are not applied.
        TextView tv = (TextView) View.inflate(mContext, LayoutRes.knowledge_flowlayout_changerole_com_detail, null);
        tv.setText("#" + s);
        return tv;
    }
}
