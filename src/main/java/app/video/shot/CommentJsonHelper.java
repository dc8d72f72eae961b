/*
 * Takes the text stored under commentsDto, or under repliesDto when commentsDto is empty, and
 * places it inside a data wrapper string. For example, {"repliesDto":[…]} gives
 * {data:{repliesDto:[…]}}. It returns an empty string when neither key has text or when
 * resultString cannot be parsed as a JSON object.
 */
package app.video.shot;

import app.center.utils.StringUtils;

import com.huawei.android.klt.core.log.LogTool;

import org.json.JSONObject;

/**
 * 将 commentsDto 或 repliesDto 包装为 data 对象的 Json 字符串
 */
public class CommentJsonHelper {

    public static String extractCommentsJson(String resultString) {
        try {
            String wrapped = "";
            JSONObject json = new JSONObject(resultString);
            // optString returns an empty string for a missing key, so an absent key counts as
            // empty.
            String commentsDto = json.optString("commentsDto");
            String repliesDto = json.optString("repliesDto");
            if (!StringUtils.isEmpty(commentsDto)) {
                wrapped = "{data:{commentsDto:" + commentsDto + "}}";
            } else if (!StringUtils.isEmpty(repliesDto)) {
                wrapped = "{data:{repliesDto:" + repliesDto + "}}";
            }
            return wrapped;
        } catch (Exception e) {
            LogTool.i("MapHelper", "getStringFromKey----" + e.getMessage());
            return "";
        }
    }
}
