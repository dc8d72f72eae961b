package community.viewmodel.merge;

import com.huawei.android.klt.knowledge.business.community.viewmodel.ComBottomAllFrgViewModel;

import d.b.s.b_2;

import java.util.List;

public final class CommunityListMerger implements b_2 {
    public static final CommunityListMerger INSTANCE = new CommunityListMerger();

    private CommunityListMerger() {
    }

    @Override
    public final Object a(Object obj, Object obj2) throws Exception {
        List allCommunityList = (List) obj;
        ComBottomAllFrgViewModel.insertTopCommunities(allCommunityList, (List) obj2);
        return allCommunityList;
    }
}
