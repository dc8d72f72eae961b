/*
 * Holds a paged learning-circle feed with a code and message, page counters in DataBean, and a
 * list of RecordBean posts. A record whose circleType is "3" can fetch information on its
 * certificate image through ImageInfoLoader and keep it in certificatesImageInfo.
 */
package com.huawei.android.klt.home.data.bean;

import app.shared.core.base.common.util.image.ImageInfoCallback;
import app.shared.core.base.common.util.image.ImageInfoLoader;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.utility.obs.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class HomePageLearnCircleBean extends BaseBean {
    public static final long serialVersionUID = -7411171523421946998L;

    public int code;
    public DataBean data;
    public long liveId;
    public long replayId;
    public int redirectType;

    public String message;

    public static class DataBean implements Serializable {
        public static final long serialVersionUID = 7467939562701855346L;

        public int total;
        public int current;
        public int pages;
        public boolean hasRecommend;
        public boolean hitCount;
        public boolean searchCount;

        public List<RecordBean> records;
        public int size;

        /**
         * Returns the field as it is, unlike most list getters in this package, so the result may
         * be null.
         */
        public List<RecordBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordBean> records) {
            this.records = records;
        }

        public static class RecordBean implements Serializable {
            public static final long serialVersionUID = 7224752771209752210L;

            public boolean likeFlag = false;
            public String content;
            public String circleAssociationId;
            public String simpleContent;
            public String quotation;
            public String circleType;
            public String created_time;
            public String created_by;
            public String tenant_id;
            public String resourceCoverUrl;
            public String ownerId;
            public String modified_time;
            public String modified_by;
            public String is_valid;
            public int commentCount;
            public String resourceTitle;
            public String displayName;
            public String id;
            public int likeCount;
            public String avatarUrl;
            public String certificateUrl;
            public String screenshotUrl;
            public ImageInfo certificatesImageInfo;
            public LearnResBean resourceRedirectParam;
            public boolean isLastNotMoreData = false;

            /**
             * Loads only when circleType is "3" and no info is held yet; a null circleType simply
             * skips. The result arrives through the callback, so the field may still be null right
             * after this returns. Repeat calls are skipped only once the field is set.
             */
            public void initCertificatesImageInfo() {
                // 证书类型的动态才需要加载证书图片信息
                if ("3".equals(circleType) && certificatesImageInfo == null) {
                    ImageInfoLoader.getInstance().load(certificateUrl, new ImageInfoCallback() {
                        @Override
                        public void onResult(ImageInfo imageInfo) {
                            // Stores whatever the loader passes; if that is null the field stays
                            // null and a later call loads again.
                            certificatesImageInfo = imageInfo;
                        }
                    });
                }
            }

        }
    }
}
