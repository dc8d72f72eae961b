/*
 * Response body of the suggestion config request: a list of entries, each pairing a configType
 * with its configValue, together with a processing time.
 */
package com.huawei.android.klt.widget.suggestions.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

public class SuggestionExtendBean extends BaseResultBean {
    public static final long serialVersionUID = -5408803798535542353L;
    public List<DataDTO> data;
    public String processingTime;

    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = 4410030573007142478L;
        public String configType;
        public String configValue;
        public String id;
        public String schoolId;
        public String tenantId;
    }
}
