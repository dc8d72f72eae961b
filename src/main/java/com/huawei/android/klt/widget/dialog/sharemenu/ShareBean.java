/*
 * Plain data holder for share posters, with fields grouped into study-centre statistics, resource
 * details, exam details and shared signature and answer data. It has no logic. shareFrom selects
 * the poster kind, and each kind reads its own subset of fields.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.graphics.Bitmap;

import com.huawei.android.klt.core.data.BaseBean;

import org.json.JSONObject;

public class ShareBean extends BaseBean {
    public static final long serialVersionUID = 7710829026434199821L;
    /**
     * 头像地址
     */
    public String headUrl;

    /**
     * 分享的海报类型
     */
    public int shareFrom;

    /**
     * 作者
     */
    public String author;

    /*** ----------------学习中心---------------------  ***/

    public String studyDayNum;

    public String studyNum;

    public String exerciseTime;

    /**
     * A whole-number rate, unlike the string statistics beside it.
     */
    public int accuracyRate;

    public String clockInDayNum;

    public String experience;

    /*** ----------------资源信息---------------------  ***/
    /*** 共用  ***/
    public String quoteUrl;

    public String cardType;

    public String QRCodeURl;

    public String titleType;

    public String title;

    public Bitmap thumb;

    public String id;

    public String resourceType;

    /**
     * Typed as BaseBean, so it can carry any bean subtype.
     */
    public BaseBean information;

    public String explanation;

    public String certificateUrl;

    public String content;

    /*** ----------------考试信息---------------------  ***/
    /*** 资源 ***/
    public String name;

    public String detailUrl;

    /*** 考试 ***/

    public int bgColorStatus;

    public boolean showGenPoster;

    /*** ----------------共用信息---------------------  ***/

    /**
     * 签名
     */
    public String signType;

    public String day;

    public String years;

    /**
     * 答题
     */

    public String answeredNum;

    public String anserWrongNum;

    /**
     * Holds free-form poster parameters as a JSON object rather than typed fields.
     */
    public JSONObject jsonPosterParams;

}
