/*
 * Maps a page module name or a numeric page type to the drawable resource id used as its loading
 * placeholder. Both lookups return -1 when nothing matches.
 */
package app.loading;

import app.DrawableRes;

public class LoadingResolver {

    /**
     * A null modelType throws NullPointerException, because Java's switch on String dereferences
     * it.
     */
    public static int getLoadingResByModule(String modelType) {
        int res = -1;
        switch (modelType) {
            case "video":
                res = DrawableRes.host_model_video_loading;
                break;
            case "knowledge":
                res = DrawableRes.host_loading_knowledge;
                break;
            case "home":
                res = DrawableRes.host_loading_home;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * 根据类型返回加载中的图片
     *
     * @param type 页面加载类型
     *
     * @return 图片资源ID
     */
    public static int getLoadingResByType(int type) {
        switch (type) {
            case 1:
                return DrawableRes.host_loading_course_details;
            case 2:
                return DrawableRes.host_loading_course_learning;
            case 3:
                return DrawableRes.host_loading_exam_details;
            case 4:
                return DrawableRes.host_loading_exam_ongoing;
            // Types 5 and 6 share the same image.
            case 5:
            case 6:
                return DrawableRes.host_loading_knowledge_details;
            default:
                return -1;
        }
    }

    public static boolean isType7(int type) {
        return 7 == type;
    }

    /**
     * True for any type other than 0.
     */
    public static boolean hasValue(int type) {
        return 0 != type;
    }
}
