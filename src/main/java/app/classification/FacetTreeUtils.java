/*
 * Walks a facet tree of up to four levels to copy, clear or seed per-node state in place.
 * syncChoosedState and clearChoosedState touch only the isChoosed flag of levels two to four,
 * never the top-level entries. addAllCommunityOption puts an "all communities" option at the front
 * of level-two and level-four lists and tags descendants with their top-level title. Each method
 * changes the nodes of the given list and returns that same list.
 */
package app.classification;

import android.content.Context;

import app.host.resources.KnowledgeStringRes;

import com.huawei.android.klt.knowledge.commondata.entity.FacetEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FacetTreeUtils {
    /**
     * 同步选中状态
     *
     * @param entityList    数据
     * @param allActiveList 源集合
     */
    public static List<FacetEntity> syncChoosedState(
            List<FacetEntity> entityList,
            HashSet<FacetEntity> allActiveList) {
        // Matching uses FacetEntity's equals and hashCode, and a node absent from the set keeps
        // its current flag, so this overlays the set onto the tree rather than resetting it. A
        // null list throws NullPointerException.
        for (FacetEntity entity_1 : entityList) {
            for (FacetEntity entity_2 : entity_1.getChildren()) {
                //处理2级
                if (allActiveList.contains(entity_2)) {
                    // contains only proves that a match exists; this scan finds the equal element
                    // to read its flag, costing one pass over the set for each matched node.
                    for (FacetEntity entity_2_active : allActiveList) {
                        if (entity_2.equals(entity_2_active)) {
                            entity_2.isChoosed = entity_2_active.isChoosed;
                        }
                    }
                }
                for (FacetEntity entity_3 : entity_2.getChildren()) {
                    //处理3级
                    if (allActiveList.contains(entity_3)) {
                        for (FacetEntity entity_3_active : allActiveList) {
                            if (entity_3.equals(entity_3_active)) {
                                entity_3.isChoosed = entity_3_active.isChoosed;
                            }
                        }
                    }
                    for (FacetEntity entity_4 : entity_3.getChildren()) {
                        //处理4级
                        if (allActiveList.contains(entity_4)) {
                            for (FacetEntity entity_4_active : allActiveList) {
                                if (entity_4.equals(entity_4_active)) {
                                    entity_4.isChoosed = entity_4_active.isChoosed;
                                }
                            }
                        }
                    }
                }
            }
        }
        return entityList;
    }

    /**
     * A null list yields a new empty list instead of null. Calling twice on the same tree prepends
     * a second option at each level, because nothing checks whether one is already there.
     */
    public static List<FacetEntity> addAllCommunityOption(Context context, List<FacetEntity> entityList) {
        if (entityList == null) {
            return new ArrayList<>();
        }
        for (FacetEntity entity_1 : entityList) {
            String level1DomainName = entity_1.title;
            // Top-level entries with no children get no option and are left entirely unchanged.
            if (!entity_1.getChildren().isEmpty()) {
                FacetEntity allCoopOption = new FacetEntity();
                allCoopOption.type = 1;
                allCoopOption.title = context.getString(KnowledgeStringRes.knowledge_all_communitys);
                entity_1.getChildren().add(0, allCoopOption);
                // Iteration starts after the insert, so the new option also receives the top-level
                // title as domaonName.
                for (FacetEntity entity_2 : entity_1.getChildren()) {
                    //处理2级
                    entity_2.domaonName = level1DomainName;
                    for (FacetEntity entity_3 : entity_2.getChildren()) {
                        //处理3级
                        entity_3.domaonName = level1DomainName;
                        // Only a level-three node that already has children gets the option: a
                        // node with children [x, y] becomes [all, x, y], while one with no
                        // children stays empty.
                        if (!entity_3.getChildren().isEmpty()) {
                            FacetEntity allCoopOption3 = new FacetEntity();
                            allCoopOption3.title = context.getString(KnowledgeStringRes.knowledge_all_communitys);
                            allCoopOption3.type = 1;
                            entity_3.children.add(0, allCoopOption3);
                            for (FacetEntity entity_4 : entity_3.getChildren()) {
                                //处理4级
                                entity_4.domaonName = level1DomainName;
                            }
                        }
                    }
                }
            }
        }
        return entityList;
    }

    /**
     * 清除choosed状态
     *
     * @param entityList 数据
     */
    public static List<FacetEntity> clearChoosedState(List<FacetEntity> entityList) {

        // As in syncChoosedState, top-level entries keep their flag; only levels two to four are
        // reset.
        for (FacetEntity entity_1 : entityList) {
            for (FacetEntity entity_2 : entity_1.getChildren()) {
                //处理2级
                entity_2.isChoosed = false;
                for (FacetEntity entity_3 : entity_2.getChildren()) {
                    //处理3级
                    entity_3.isChoosed = false;
                    for (FacetEntity entity_4 : entity_3.getChildren()) {
                        //处理4级
                        entity_4.isChoosed = false;
                    }
                }
            }
        }
        return entityList;
    }

}
