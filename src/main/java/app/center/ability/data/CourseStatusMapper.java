package app.center.ability.data;

/**
 * 课程状态值映射工具类
 */
public class CourseStatusMapper {

    /**
     * 状态码 → 筛选分组名称
     *
     * <ul>
     *   <li>0 → "all"</li>
     *   <li>1 → "notStart"</li>
     *   <li>2 → "ongoing"</li>
     *   <li>3 → "finished"</li>
     *   <li>4 → "ended"</li>
     *   <li>其他 → ""</li>
     * </ul>
     */
    public static String toStatusFilterName(int status) {
        // Values outside 0..4 map to an empty string.
        if (status == 0) {
            return "all";
        } else if (status == 1) {
            return "notStart";
        } else if (status == 2) {
            return "ongoing";
        } else if (status == 3) {
            return "finished";
        } else if (status == 4) {
            return "ended";
        } else {
            return "";
        }
    }

    /**
     * 状态码 → 后端筛选值
     *
     * <ul>
     *   <li>0 → 空字符串</li>
     *   <li>1 → "0"</li>
     *   <li>2 → "1,2"</li>
     *   <li>3 → "3"</li>
     *   <li>其他 → 空字符串</li>
     * </ul>
     */
    public static String toStatusFilterValue(int status) {
        // 0 and unknown codes both give "", meaning no filter. Status 2 covers two backend values,
        // "1,2". Unlike toStatusFilterName, 4 has no value here and returns "".
        if (status == 0) {
            return "";
        } else if (status == 1) {
            return "0";
        } else if (status == 2) {
            return "1,2";
        } else if (status == 3) {
            return "3";
        } else {
            return "";
        }
    }

    /**
     * 本地状态码 → 标准状态码
     */
    public static int toStatusCode(int status) {
        // This is not an identity mapping. For example, 1→2, 3→1 and 4→3, while 0, 2 and unknown
        // codes all give 0.
        if (status == 0) {
            return 0;
        } else if (status == 1) {
            return 2;
        } else if (status == 2) {
            return 0;
        } else if (status == 3) {
            return 1;
        } else if (status == 4) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 发布状态码 → 发布状态文字
     */
    public static String toPublishStateText(int status) {
        // 0 and unknown codes give "". The other texts match the status strings that
        // ClassCardBinder checks.
        if (status == 0) {
            return "";
        } else if (status == 1) {
            return "published";
        } else if (status == 2) {
            return "publishing";
        } else if (status == 3) {
            return "finished";
        } else {
            return "";
        }
    }

    /**
     * 状态码 → 分组名称
     *
     * <ul>
     *   <li>0 → "all"</li>
     *   <li>1 → "ongoing"</li>
     *   <li>2 → "finished"</li>
     *   <li>3 → "ended"</li>
     *   <li>其他 → "all"</li>
     * </ul>
     */
    public static String toOngoingFilterText(int status) {
        // Unknown codes fall back to "all", unlike the other mappers, which return "".
        if (status == 0) {
            return "all";
        } else if (status == 1) {
            return "ongoing";
        } else if (status == 2) {
            return "finished";
        } else if (status == 3) {
            return "ended";
        } else {
            return "all";
        }
    }
}
