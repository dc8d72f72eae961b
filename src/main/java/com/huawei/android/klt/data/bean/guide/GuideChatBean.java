package com.huawei.android.klt.data.bean.guide;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One bubble of the create-school guide chat: the user's own reply (self) or the guide's line.
 * A flag tags the replies that echo an earlier answer, so a tap can lead back to that step.
 */
public class GuideChatBean extends BaseBean {
    public static final long serialVersionUID = 7305521873904418261L;

    public boolean self;
    public String content;
    public String flag;

    public static GuideChatBean createChat(boolean self, String content) {
        return createChat(self, content, null);
    }

    public static GuideChatBean createChat(boolean self, String content, String flag) {
        GuideChatBean bean = new GuideChatBean();
        bean.self = self;
        bean.content = content;
        bean.flag = flag;
        return bean;
    }

    public boolean isSelf() {
        return self;
    }
}
