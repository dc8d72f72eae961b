/*
 * Holds team-learning event codes as Pairs: the first element is the numeric code as a string and
 * the second its Chinese description, and other code reads them as static fields. The push
 * reminder codes share the prefix 1718. Interaction tab events add two digits to the tab code
 * 180501, e.g. 18050101 for creating a team.
 */
package app.team.push;

import android.util.Pair;

/**
 * 组队学习相关的事件编号与描述
 */
public final class TeamPushTypes {
    /**
     * 组队学习push提醒
     */
    public static final Pair<String, String> teamLearningPush = new Pair<>("171806", "组队学习push提醒");

    /**
     * 组队学习push-提醒队长进度
     */
    public static final Pair<String, String> teamLearningPushProgress = new Pair<>("171807", "组队学习push-提醒队长进度");

    /**
     * 组队学习push-队员收到催学
     */
    public static final Pair<String, String> teamLearningPushMemberLearn = new Pair<>("171808", "组队学习push-队员收到催学");

    /**
     * 组队学习push-提醒目标结束
     */
    public static final Pair<String, String> teamLearningPushGoalEnd = new Pair<>("171811", "组队学习push-提醒目标结束");


    /**
     * 互动tab
     */
    public static final Pair<String, String> interactionTab = new Pair<>("180501", "互动tab");

    /**
     * 互动tab-创建组队
     */
    public static final Pair<String, String> interactionTabCreateTeam = new Pair<>("18050101", "互动tab-创建组队");

    /**
     * 互动tab-点击卡片进入组队
     */
    public static final Pair<String, String> interactionTabTapCard = new Pair<>("18050104", "互动tab-点击卡片进入组队");

    static {
        // 考试详情页的组队事件：创建后未保存
        new Pair<>("18050604", "组队-考试详情页点击“我的组队”按钮");
        new Pair<>("18050605", "组队-考试详情页“我的组队列表”-进入组队");
    }
}
