/*
 * Stateless RxJava BiFunction singleton that merges two emitted lists. It passes both to
 * ComBottomAllFrgViewModel.insertTopCommunities and returns the first list object.
 */
package community.viewmodel.merge;

import com.huawei.android.klt.knowledge.business.community.viewmodel.ComBottomAllFrgViewModel;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class CommunityListMerger implements BiFunction {
    public static final CommunityListMerger INSTANCE = new CommunityListMerger();

    private CommunityListMerger() {
    }

    @Override
    public final Object apply(Object current, Object topList) throws Exception {
        List allCommunityList = (List) current;
        // The first list itself is the result, so any change insertTopCommunities makes has to be
        // made to it in place.
        ComBottomAllFrgViewModel.insertTopCommunities(allCommunityList, (List) topList);
        return allCommunityList;
    }
}
