package app.learning.android.modules.center.ability;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.AbilityModelBean;

import java.util.List;

/**
 * Reading of a user's ability model (the job position and degree the user studies for, and the
 * abilities it asks): which degree is chosen, whether it is being studied, how many abilities are
 * done.
 */
public final class AbilityUtil {
    private static final int FLAG_ON = 1;
    private static final int PROGRESS_DONE = 100;
    private static final String NO_DEGREE = "0";

    private AbilityUtil() {
    }

    /**
     * The chosen degree is being studied (progress is reported for it).
     */
    public static boolean isLearning(AbilityModelBean model) {
        return hasData(model) && model.data.progressFlag == FLAG_ON;
    }

    /**
     * The user has no position to study for, so positions are recommended instead.
     */
    public static boolean needsPositionRecommend(AbilityModelBean model) {
        if (!hasData(model)) {
            return false;
        }
        return model.data.postionFlag != FLAG_ON || chosenDegree(model) == null;
    }

    /**
     * The position of the chosen degree, or the "no position" text.
     */
    public static String getPositionName(AbilityModelBean model, Context context) {
        AbilityModelBean.DataBean.SelectDegreeListBean degree = chosenDegree(model);
        if (degree != null && !TextUtils.isEmpty(degree.positionName)) {
            return degree.positionName;
        }
        if (hasData(model) && model.data.currentDegreeDto != null
            && !TextUtils.isEmpty(model.data.currentDegreeDto.positionName)) {
            return model.data.currentDegreeDto.positionName;
        }
        return context == null ? "" : context.getString(R.string.center_no_position_tip);
    }

    /**
     * The name of the chosen degree; "" when none is chosen.
     */
    public static String getDegreeText(AbilityModelBean model, Context context) {
        AbilityModelBean.DataBean.SelectDegreeListBean degree = chosenDegree(model);
        if (degree == null || NO_DEGREE.equals(degree.degreeId) || TextUtils.isEmpty(degree.degreeName)) {
            return "";
        }
        return degree.degreeName;
    }

    public static String getDegreeId(AbilityModelBean model) {
        AbilityModelBean.DataBean.SelectDegreeListBean degree = chosenDegree(model);
        if (degree != null && !TextUtils.isEmpty(degree.degreeId)) {
            return degree.degreeId;
        }
        if (hasData(model) && model.data.currentDegreeDto != null && model.data.currentDegreeDto.degreeId != null) {
            return model.data.currentDegreeDto.degreeId;
        }
        return "";
    }

    public static boolean hasAbilityItems(AbilityModelBean model) {
        return hasData(model) && model.data.outerList != null && !model.data.outerList.isEmpty();
    }

    /**
     * The ability model of the degree may be opened (the degree has one).
     */
    public static boolean isModelEntryEnabled(AbilityModelBean model) {
        return hasData(model) && model.data.degreeFlag == FLAG_ON;
    }

    public static int getTotalCount(AbilityModelBean model) {
        return hasAbilityItems(model) ? model.data.outerList.size() : 0;
    }

    /**
     * Abilities whose learning is complete.
     */
    public static int getCompletedCount(AbilityModelBean model) {
        if (!hasAbilityItems(model)) {
            return 0;
        }
        int done = 0;
        for (AbilityModelBean.DataBean.OuterListBean item : model.data.outerList) {
            if (item != null && item.progress >= PROGRESS_DONE) {
                done++;
            }
        }
        return done;
    }

    /**
     * The key under which the ability data of the chosen position and degree are kept.
     */
    public static String buildCacheKey(AbilityModelBean model) {
        AbilityModelBean.DataBean.SelectDegreeListBean degree = chosenDegree(model);
        String positionId = degree == null || degree.positionId == null ? "" : degree.positionId;
        return positionId + "_" + getDegreeId(model);
    }

    private static boolean hasData(AbilityModelBean model) {
        return model != null && model.data != null;
    }

    /**
     * The degree in first place, the one studied for; deleted degrees count as none.
     */
    private static AbilityModelBean.DataBean.SelectDegreeListBean chosenDegree(AbilityModelBean model) {
        if (!hasData(model)) {
            return null;
        }
        List<AbilityModelBean.DataBean.SelectDegreeListBean> degrees = model.data.selectDegreeList;
        if (degrees == null || degrees.isEmpty() || degrees.get(0) == null || degrees.get(0).deleteFlag != 0) {
            return null;
        }
        return degrees.get(0);
    }
}
