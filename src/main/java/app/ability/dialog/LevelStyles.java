/*
 * Maps an integer level to one of four style slots (an icon drawable, a text color, a badge
 * background and a tint color), cycling every four levels. All four methods compute the same slot,
 * so a level gets a matching set of styles.
 */
package app.ability.dialog;

import android.graphics.Color;

import app.resource.drawable.DrawableIds;

/**
 * 岗位搜索的图标，背景，颜色适配
 */
public class LevelStyles {

    public static int getSearchJobRes(int level) {
        // This equals level % 4. For example, 6 - 4*1 = 2 selects center_search_job_3. A negative
        // level gives a negative slot, such as -1 giving -1, which falls to the default and keeps
        // center_search_job_1.
        int mode = level - 4 * (level / 4);
        int jobBg = DrawableIds.center_search_job_1;
        switch (mode) {
            case 0:
                break;
            case 1:
                jobBg = DrawableIds.center_search_job_2;
                break;
            case 2:
                jobBg = DrawableIds.center_search_job_3;
                break;
            case 3:
                jobBg = DrawableIds.center_search_job_4;
                break;
            default:
                break;
        }
        return jobBg;
    }

    public static int getLevelColor(int level) {
        int mode = level - 4 * (level / 4);
        // The initial value equals case 0, so multiples of four and negative levels get the same
        // color.
        int textColor = Color.parseColor("#0944A6");
        switch (mode) {
            case 0:
                textColor = Color.parseColor("#0944A6");
                break;
            case 1:
                textColor = Color.parseColor("#BD5C02");
                break;
            case 2:
                textColor = Color.parseColor("#3913C2");
                break;
            case 3:
                textColor = Color.parseColor("#00AD06");
                break;
            default:
                break;
        }
        return textColor;
    }

    public static int getJobLevelBgRes(int level) {
        int mode = level - 4 * (level / 4);
        // Slots 0 to 3 select backgrounds bg1 to bg4. Level 7 gives slot 3 and bg4.
        int levelBg = DrawableIds.center_item_job_level_bg1;
        switch (mode) {
            case 0:
                break;
            case 1:
                levelBg = DrawableIds.center_item_job_level_bg2;
                break;
            case 2:
                levelBg = DrawableIds.center_item_job_level_bg3;
                break;
            case 3:
                levelBg = DrawableIds.center_item_job_level_bg4;
                break;
            default:
                break;
        }
        return levelBg;
    }

    public static int getLevelTintColor(int level) {
        int mode = level - 4 * (level / 4);
        // Each tint uses the #AARRGGBB form of Color.parseColor. Its RGB digits match the
        // getLevelColor value for the same slot, with an alpha pair added in front.
        int tintColor = Color.parseColor("#1A0944A6");
        switch (mode) {
            case 0:
                tintColor = Color.parseColor("#1A0944A6");
                break;
            case 1:
                tintColor = Color.parseColor("#1ABD5C02");
                break;
            case 2:
                tintColor = Color.parseColor("#1A3913C2");
                break;
            case 3:
                tintColor = Color.parseColor("#1A00AD06");
                break;
            default:
                break;
        }
        return tintColor;
    }
}
