package com.huawei.android.klt.compre.report.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * related sub classes of complaint data
 */
public class ComplainAddinfo extends BaseBean {
    /**
     * Fixed serialization id; changing it makes previously serialized instances of this class
     * unreadable.
     */
    public static final long serialVersionUID = 5338561140663894930L;
    /**
     * appId, default is "50050"
     */
    public String appId = "50050";

    /**
     * access token,needed.
     */
    public String accessToken;

    /**
     * disable complaint page appealing，true: disable appealing，false:allow appeal to other rights department。
     */
    public boolean disableUserUpload = false;

    /**
     * disable the functions:Carry contact information when complaining to other rights departments
     */
    public boolean disableContactInfo = false;

    /**
     * Complaint Business Scene ID
     */
    public String sceneId;

    /**
     * channel id
     */
    public String channelId;

    /**
     * guide id
     */
    public String subSceneId;

    /**
     * content id
     */
    public String businessKey;

    /**
     * device product model
     */
    public String deviceId;

    /**
     * Starts empty rather than null, so callers can add files without a null check.
     */
    public List<String> fileList = new ArrayList<>();

    /**
     * mcloud Parameters
     */
    public Map<String, String> additionalContext = new HashMap<>();
}
