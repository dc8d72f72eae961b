/*
 * Models a nested result: the top level holds a processing time, a result flag and an
 * EquityDataDTO. That data block holds a list in which each entry pairs one PrivilegeDTO with a
 * list of FuncsDTO groups, and each group holds one parent function plus its child function
 * entries. EquityInfoDTO stands apart from that tree: it is a flat record built only through its
 * eight-argument constructor, and EquityExpansionBean holds a list of it. Every type is a
 * public-field holder with no logic beyond that constructor.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * 权益详情
 *
 */
public class EquityDetailsBean extends BaseResultBean {
    public static final long serialVersionUID = 5856783739435211111L;
    public String processingTime;
    public EquityDataDTO data;
    public boolean result;

    /**
     * Wraps the privilege list; privilegeAndPrivilegeFuncVos may be null or empty, and nothing in
     * this class checks for either, so callers iterating it must handle both.
     */
    public static class EquityDataDTO extends BaseBean {
        public static final long serialVersionUID = 2296667952075947736L;
        public List<PrivilegeAndPrivilegeFuncVosDTO> privilegeAndPrivilegeFuncVos;

        /**
         * Pairs one privilege with its grouped functions.
         */
        public static class PrivilegeAndPrivilegeFuncVosDTO extends BaseBean {
            public static final long serialVersionUID = 5590289606438398558L;
            public PrivilegeDTO privilege;
            public List<FuncsDTO> funcs;
            /**
             * isSelect is the only field in the tree with an explicit initializer, so a newly
             * constructed entry starts unselected until something sets it.
             */
            public boolean isSelect = false;

            /**
             * Privilege record in which prices, value and timestamps are Strings while id is a
             * long and level and priority are ints, so arithmetic on prices needs parsing first.
             */
            public static class PrivilegeDTO extends BaseBean {
                public static final long serialVersionUID = 9029682289203184690L;
                public String currentPrice;
                public long id;
                public String originalPrice;
                public String productId;
                public String modifiedTime;
                public String privilegeCode;
                public String privilegeType;
                public String skucode;
                public String purchaseLinkageH5;
                public String descriptionEn;
                public String chargeMode;
                public String descriptionCn;
                public String privilegeNameEn;
                public String value;
                public String unit;
                public String privilegeNameCn;
                public int level;
                public String createdBy;
                public String modifiedBy;
                public int priority;
                public String createdTime;
                public String lockStatus;
                public String purchaseLinkagePc;
            }

            public static class FuncsDTO extends BaseBean {
                public static final long serialVersionUID = -4355678151410034934L;
                public ParentPrivilegeFuncDTO parentPrivilegeFunc;
                /**
                 * Each FuncsDTO groups one parent function with the child function entries listed
                 * here; either field may be null when not supplied.
                 */
                public List<PrivilegeFunctionsDTO> privilegeFunctions;

                /**
                 * Parent function entry with privilegeId and priority held as Strings, while
                 * PrivilegeFunctionsDTO declares privilegeId as a long, so comparing parent and
                 * child privilege ids needs a conversion on one side.
                 */
                public static class ParentPrivilegeFuncDTO extends BaseBean {
                    public static final long serialVersionUID = -8029524388889693848L;
                    public String privilegeId;
                    public String priority;
                    public String descriptionEn;
                    public String value;
                    public String createdTime;
                    public long id;
                    public String modifiedBy;
                    public String nameCn;
                    public String dataType;
                    public String descriptionCn;
                    public String funcId;
                    public String code;
                    public String unit;
                    public String nameEn;
                    public String createdBy;
                    public String modifiedTime;
                    public String funcParentId;
                    public String privilegeCode;
                    public String capabilityCode;
                    public long capabilityId;
                }

                /**
                 * Child function entry; it shares most field names with ParentPrivilegeFuncDTO but
                 * types privilegeId as long, and both types hold capabilityId as a long.
                 */
                public static class PrivilegeFunctionsDTO extends BaseBean {
                    public static final long serialVersionUID = 3382650692014698058L;
                    public String priority;
                    public long id;
                    public long privilegeId;
                    public String dataType;
                    public String capabilityCode;
                    public String descriptionEn;
                    public String value;
                    public String createdTime;
                    public String nameCn;
                    public String descriptionCn;
                    public String funcId;
                    public String code;
                    public String unit;
                    public String modifiedTime;
                    public String nameEn;
                    public String modifiedBy;
                    public String createdBy;
                    public String funcParentId;
                    public long capabilityId;
                    public String privilegeCode;
                }
            }
        }
    }

    /**
     * 产品列表
     * <p>
     * 上面产品标题
     */
    public static class EquityInfoDTO extends BaseBean {
        public static final long serialVersionUID = 6312310658762021525L;
        public String nameCn;
        public String nameEn;
        public String descriptionCn;
        public String descriptionEn;
        public String purchaseLinkageH5;
        public boolean isParent = false;
        public String typeNameCn;
        public String typeNameEn;
        public long id;
        public int releaseLevel;
        public String privilege;
        public String capabilityCode;

        /**
         * Sets eight of the twelve fields; typeNameCn, typeNameEn and purchaseLinkageH5 stay null
         * and releaseLevel stays 0 until assigned directly. Declaring this constructor removes
         * Java's implicit no-argument constructor, so every construction in code must supply all
         * eight values, for example isParent true and id 0 for a header row.
         */
        public EquityInfoDTO(String nameCn, String nameEn, String descriptionCn, String descriptionEn,
                             boolean isParent, long id, String privilege, String capabilityCode) {
            this.nameCn = nameCn;
            this.nameEn = nameEn;
            this.descriptionCn = descriptionCn;
            this.descriptionEn = descriptionEn;
            this.isParent = isParent;
            this.id = id;
            this.privilege = privilege;
            this.capabilityCode = capabilityCode;
        }

    }
}
