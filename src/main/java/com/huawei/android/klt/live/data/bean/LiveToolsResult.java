/*
 * Reply holder with a list of Tool entries, each carrying an id, a name, a type string and an
 * enabled flag.
 */
package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

/**
 * The interactive tools switched on for a live (code 200 on success).
 */
public class LiveToolsResult extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public List<Tool> data;

    public static class Tool extends BaseBean {
        public static final long serialVersionUID = 1L;

        public String toolId;

        public String toolName;

        public String toolType;

        /**
         * enabled is a primitive, so it reads false when not set.
         */
        public boolean enabled;
    }
}
