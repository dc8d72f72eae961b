package community.viewmodel.merge;

import com.huawei.android.klt.knowledge.business.community.viewmodel.ComBottomAllFrgViewModel;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class CommunityListMerger implements BiFunction {
    public static final CommunityListMerger INSTANCE = new CommunityListMerger();

    private CommunityListMerger() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        List allCommunityList = (List) obj;
        ComBottomAllFrgViewModel.insertTopCommunities(allCommunityList, (List) obj2);
        return allCommunityList;
    }
}
