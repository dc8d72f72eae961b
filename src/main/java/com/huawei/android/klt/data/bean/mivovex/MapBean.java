/*
 * Serializable learning map bean with naming, schedule, progress, template and status fields.
 * getName returns a language-dependent choice between name and nameEn. Four named int codes, 1 to
 * 4, are declared for map states.
 */
package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.utility.LanguageUtils;

/**
 * 学习地图bean
 */
public class MapBean extends BaseBean {
    /**
     * 未发布
     */
    public static final int STATUS_NOT_POST = 1;

    /**
     * 结束
     */
    public static final int STATUS_FINISH = 2;

    /**
     * 未开始
     */
    public static final int STATUS_NOT_START = 3;

    /**
     * 进行中
     */
    public static final int STATUS_ONGOING = 4;

    public static final long serialVersionUID = 8166840638792730355L;

    /**
     * Nothing here ties the int status field to the four status constants above.
     */
    public String id;

    public String name;

    public String nameEn;

    public String createdBy;

    public String schoolId;

    public String startedTime;

    public String endTime;

    public String issueTime;

    public float mapPercent;

    public float memberPercent;

    public int complishedCount;

    public int targetMemberCount;

    public String image;

    public String type;

    public int template;

    public float stepPercent;

    public int stepCount;

    public int status;

    public boolean overdue;

    public boolean open2All;

    /**
     * 获取适配国内国外的名字
     *
     * @return 学习地图名称
     */
    public String getName() {
        // Delegates to LanguageUtils.pickOverseasText with name first and nameEn second, so
        // callers get the chosen text while the raw name field stays directly readable.
        return LanguageUtils.pickOverseasText(name, nameEn);
    }
}
