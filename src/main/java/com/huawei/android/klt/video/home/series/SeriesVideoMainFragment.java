/*
 * Shows a video series as a ViewPager2 of SeriesVideoItemFragment pages, together with an episode
 * list and a top bar holding the author's avatar, nickname and follow button. initData reads the
 * arguments and closes the activity when the series has no videos; otherwise setupPager builds the
 * list and pager adapters. Selecting a page calls selectItem, which refreshes the series texts,
 * the author bar and the list highlight. seriesData.videoData is shared by the list, the pager and
 * the click handlers, which index it with the pager's current item. Event bus messages move the
 * pager, replace the series and rebuild the pager, update top flags, or clear the follow state,
 * and followStatus results mark every video as followed.
 */
package com.huawei.android.klt.video.home.series;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.platform.shared.modules.base.host.FragmentHost;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.video.R;
import com.huawei.android.klt.video.VideoRouter;
import com.huawei.android.klt.video.base.VBaseFragment;
import com.huawei.android.klt.video.databinding.VideoSeriesMainBinding;
import com.huawei.android.klt.video.home.SmallVideoViewModel;
import com.huawei.android.klt.video.home.widget.SeriesView;
import app.video.play.series.SeriesAdapter;
import app.util.support.TimeSource;
import com.huawei.android.klt.widget.image.HeadIconView;
import app.util.media.OpenHelper;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoDataDto;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the item click listener for the episode list.
 */
public class SeriesVideoMainFragment extends VBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set to 0 when the clicked video's orgFlag is 1 and to 1 otherwise, then passed to
     * openPersonalSpace.
     */
    public int identityType;
    public VideoSeriesMainBinding binding;
    public VideoSeriesDataDto seriesData;
    /**
     * Index last shown by selectItem; finishWithSelection reports it and the series refresh uses
     * it to clamp the start page.
     */
    public int selectedPosition;
    public HeadIconView avatar;
    public TextView nickname;
    public TextView followButton;
    public SeriesAdapter listAdapter;
    public SeriesPagerAdapter pagerAdapter;
    /**
     * Starting page taken from the arguments; the follow button's self check also reads it, and
     * only a series refresh changes it.
     */
    public int currentPosition;

    public SmallVideoViewModel viewModel;
    public boolean hidden;

    public static final String TAG = SeriesVideoMainFragment.class.getSimpleName();

    /**
     * Uses the same argument keys as SeriesVideoItemFragment.newInstance.
     */
    public static Fragment newInstance(VideoSeriesDataDto seriesData, SmallVideoDataDto myVideo, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIES_VIDEO", seriesData);
        bundle.putInt("SERIES_POSITION", position);
        bundle.putSerializable("SERIES_VIDEO_ORIGN", myVideo);
        Fragment fragment = new SeriesVideoMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

        viewModel = getViewModel(SmallVideoViewModel.class);

        // Load status 2 or 3 turns the title bar grey; any other value leaves it unchanged.
        viewModel.loadStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer.intValue()) {
                    case 2:
                    case 3:
                        binding.seriesTitleBar.setBackgroundColor(Color.parseColor("#999999"));
                        break;
                    default:
                        break;
                }
            }
        });

        // Any value emitted here counts as a successful follow: it broadcasts SPACE_FOCUS_STATUS
        // and marks every video in the series as followed.
        viewModel.followStatus.observe(this, map -> {
            EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", true));
            setFollowForAll(true);
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        SmallVideoDataDto myVideoDto = null;

        if (bundle != null) {
            myVideoDto = (SmallVideoDataDto) bundle.getSerializable("myVideo");
            seriesData = (VideoSeriesDataDto) bundle.getSerializable("SERIES_VIDEO");
            SmallVideoDataDto videoData = (SmallVideoDataDto) bundle.getSerializable("SERIES_VIDEO_ORIGN");
            // The page the pager opens on.
            currentPosition = bundle.getInt("SERIES_POSITION");
        }

        // A missing or empty list finishes the host activity and skips setupPager, so later code
        // can index videoData without a size check.
        if (seriesData == null || seriesData.getVideoData() == null || seriesData.getVideoData().size() <= 0) {
            getActivity().finish();
            return;
        }

        setupPager();
    }

    @Override
    public void initListener() {
        // Stretches the top bar's center custom view to fill the bar, with no side margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topBar.getCenterCustomView().getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        // The right button is hidden in createView; when shown, it opens the "more" page and
        // ignores fast repeated clicks.
        binding.seriesTitleBar.getRightImageButton().setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            VideoRouter.openMore(getContext(), true);
        });

        // Opens the full series page using the series id and author id.
        binding.seriesEntryView.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            OpenHelper.openSeries(getContext(), seriesData.setId, seriesData.authorId);
        });

        avatar = binding.topBar.findViewById(R.id.iv_head);
        binding.closeView.setOnClickListener(v -> {
            goBack();
        });
        // The avatar and the nickname share the same flow: read the video under the current pager
        // item, drop fast repeated clicks, track the click, send a logged-out user to login, and
        // otherwise open the author's space with identityType.
        avatar.setOnClickListener(v -> {
            int position = binding.viewPager.getCurrentItem();
            SmallVideoDataDto smallVideoDto = seriesData.videoData.get(position);
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("100119", avatar);
            final UserSession userSession = UserSession.getInstance();

            if (!userSession.isLoggedIn()) {
                BridgeHolder.getNavigator().login(getContext(), null);
                return;
            }

            if (smallVideoDto.getOrgFlag() == 1) {
                identityType = 0;
            } else {
                identityType = 1;
            }

            VideoRouter.openPersonalSpace(v.getContext(), smallVideoDto.getAuthorId(), identityType);
        });

        nickname = binding.topBar.findViewById(R.id.tv_nickname);
        nickname.setOnClickListener(v -> {
            int position = binding.viewPager.getCurrentItem();
            SmallVideoDataDto smallVideoDto = seriesData.videoData.get(position);
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("100119", nickname);
            final UserSession userSession = UserSession.getInstance();
            if (!userSession.isLoggedIn()) {
                BridgeHolder.getNavigator().login(getContext(), null);
                return;
            }
            if (smallVideoDto.getOrgFlag() == 1) {
                identityType = 0;
            } else {
                identityType = 1;
            }
            VideoRouter.openPersonalSpace(v.getContext(), smallVideoDto.getAuthorId(), identityType);
        });

        followButton = binding.topBar.findViewById(R.id.followBtn);
        // Logged-out users are sent to login; otherwise followAuthor decides between following and
        // opening a space.
        followButton.setOnClickListener(v -> {
            if (!BridgeHolder.getNavigator().isLoggedIn()) {
                BridgeHolder.getNavigator().login(getActivity(), null);
                return;
            }
            TextView button = (TextView) v;
            followAuthor(button);
        });
        binding.topBar.findViewById(R.id.ivBack).setOnClickListener(v -> {
            goBack();
        });
    }

    /**
     * Delegates to the activity's back handling.
     */
    public final void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Follows the author of the current video, or opens the author's space
     * when the author is already followed or is the current user.
     *
     * @param button the follow button that was clicked
     */
    public final void followAuthor(TextView button) {
        int position = binding.viewPager.getCurrentItem();
        SmallVideoDataDto smallVideoDto = seriesData.videoData.get(position);
        String authorId = smallVideoDto.getAuthorId();

        // A video with no author id makes the button do nothing.
        if (TextUtils.isEmpty(authorId)) {
            return;
        }

        final UserSession session = UserSession.getInstance();
        String userId = session.getUserId();

        // When the signed-in user is the author of the video at currentPosition, the button opens
        // their own space instead of following.
        if (!StringUtils.isEmpty(userId) && userId.equals(seriesData.getVideoData().get(currentPosition).getAuthorId())) {

            if (ClickUtils.isFastClick()) {
                return;
            }

            EventTracker.getInstance().trackClick("100119", button);

            VideoRouter.openPersonalSpace(getActivity(), authorId, 1);

            return;
        }

        // An author who is already followed gets their space opened; otherwise followUser is
        // called, and its result comes back through the followStatus observer in initView.
        if (smallVideoDto.isFollow()) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick("100119", button);
            VideoRouter.openPersonalSpace(getActivity(), authorId, 1);
        } else {
            viewModel.followUser(getContext(), authorId);
        }
    }

    @Override
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoSeriesMainBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        binding.seriesTitleBar.getRightImageButton().setVisibility(View.GONE);
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
    }

    @SuppressLint("SetTextI18n")
    public final void selectItem(int position) {
        selectedPosition = position;
        binding.seriesNameText.setText(seriesData.getSetName());
        SmallVideoDataDto selectedVideo = seriesData.getVideoData().get(position);
        int index = SeriesView.indexOf(seriesData.getVideoData(), selectedVideo.getId());
        binding.seriesNumberText.setText(getString(R.string.video_number_series_video) + (index + 1) + "/" + seriesData.getVideoData().size());
        binding.playCountText.setText(NumberFormatUtils.formatCount(seriesData.viewCount) + getString(R.string.video_series_play));
        bindVideoInfo(selectedVideo);
        listAdapter.setSelectedPosition(position);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Send this event when Fragment is finished.
     */
    public void finishWithSelection() {
        // Posts the selected index and that video's isTop value under
        // SERIES_VIDEO_SELECT_POSITION, then finishes the activity; SeriesVideoItemFragment calls
        // this when its page is clicked.
        SeriesVideoMainEventBean eventBean = new SeriesVideoMainEventBean();
        eventBean.selectPosition = selectedPosition;
        eventBean.isTop = seriesData.getVideoData().get(selectedPosition).getIsTop();
        EventBusHelper.post(new EventBusData("SERIES_VIDEO_SELECT_POSITION", eventBean));
        getActivity().finish();
    }

    /**
     * Picks the button's label and background from the follow state. When the signed-in user is
     * the author of the video at currentPosition, the label is replaced by the "self" text on a
     * white background.
     */
    public void updateFollowButton(boolean isFollow) {
        if (isFollow) {
            followButton.setText(R.string.video_focus_status1);
            followButton.setBackgroundResource(R.drawable.video_bg_btn_white);
        } else {
            followButton.setText(R.string.video_focus_status0);
            followButton.setBackgroundResource(R.drawable.video_bg_btn_orange);
        }

        final UserSession session = UserSession.getInstance();
        String userId = session.getUserId();

        if (currentPosition != -1 && !StringUtils.isEmpty(userId) && userId.equals(seriesData.getVideoData().get(currentPosition).getAuthorId())) {
            followButton.setText(getString(R.string.video_controller_self));
            followButton.setBackgroundResource(R.drawable.video_bg_btn_white);
        }
    }

    /**
     * The list adapter is built only once, and the pager adapter only while it is null; the series
     * refresh nulls it to force a rebuild. Each call sets the list click listener and registers
     * another page change callback.
     */
    public final void setupPager() {
        Context context = binding.getRoot().getContext();

        if (listAdapter == null) {
            listAdapter = new SeriesAdapter(context, seriesData.getVideoData());
            listAdapter.setSelectedPosition(currentPosition);
            binding.seriesListView.setAdapter(listAdapter);
            SeriesView.setListViewHeightBasedOnChildren(binding.seriesListView);
        }

        binding.seriesListView.setOnItemClickListener(this);

        if (pagerAdapter == null) {
            pagerAdapter = new SeriesPagerAdapter(this);
            binding.viewPager.setAdapter(pagerAdapter);
        }

        // Keeps one page on each side alive, so neighbouring item fragments exist and
        // playIfVisible can pause them.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager2.SCROLL_STATE_IDLE:
                        reset();
                        break;
                    default:
                        break;
                }
            }


            @Override
            public void onPageSelected(int position) {

                binding.seriesListView.requestFocusFromTouch();
                binding.seriesListView.setSelection(position);
                binding.seriesListView.getLastVisiblePosition();

                binding.viewPager.setCurrentItem(position, false);
                selectItem(position);

            }

            public final void reset() {
            }
        });

        // Select the current position.

        binding.viewPager.setCurrentItem(currentPosition, false);

    }

    /**
     * Writes the follow state into every video, then repaints the button from the video under the
     * current pager item.
     */
    public final void setFollowForAll(boolean isFollow) {
        int position = binding.viewPager.getCurrentItem();
        SmallVideoDataDto smallVideoDto = seriesData.videoData.get(position);
        for (SmallVideoDataDto vf : seriesData.getVideoData()) {
            vf.setFollow(isFollow);
        }
        updateFollowButton(smallVideoDto.isFollow());
    }

    /**
     * The avatar is loaded with the current time from TimeSource, keyed by TAG. The nickname falls
     * back to the author id when the author name is empty. Line breaks are removed from the title,
     * so "a\nb" is shown as "ab".
     */
    public void bindVideoInfo(SmallVideoDataDto smallVideo) {
        avatar.loadAvatar(smallVideo.authorId, smallVideo.getAvatarUrl(), TimeSource.getInstance().getCurrentTime(TAG));
        nickname.setText(TextUtils.isEmpty(smallVideo.getAuthor()) ? smallVideo.getAuthorId() : smallVideo.getAuthor());
        String title = smallVideo.getTitle();
        binding.videoTitleText.setText(title != null && title.contains("\n") ? title.replace("\n", "") : title, null);

        updateFollowButton(smallVideo.isFollow());
    }

    @Override
    public void onDestroy() {
        // Leaves the event bus before the superclass tears the fragment down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {

        // Jumps to the posted page without animation; onPageSelected then updates the rest of the
        // screen.
        if ("VIDEO_SERIES_POSITION".equals(eventBusData.action)) {
            Integer position = (Integer) eventBusData.data;
            binding.viewPager.setCurrentItem(position, false);
        }

        // Refilling the list adapter keeps the existing list object. For example, if
        // selectedPosition is 4 and the new list holds 3 videos, currentPosition becomes 2.
        if ("series_video_refresh".equals(eventBusData.action)) {
            seriesData = (VideoSeriesDataDto) eventBusData.data;
            listAdapter.clearItems();
            listAdapter.setSelectedPosition(currentPosition);
            listAdapter.addItems(seriesData.videoData);

            // Keeps the selected index, limited to the last item; setupPager then builds a new
            // pager adapter for the new list and asks the pager for that index.
            currentPosition = Math.min(selectedPosition, seriesData.videoData.size() - 1);
            pagerAdapter = null;
            setupPager();
        } else if ("SERIES_VIDEO_TOP_DATA_REFRESH".equals(eventBusData.action)) {
            SmallVideoDataDto smallVideoDataDto = (SmallVideoDataDto) eventBusData.data;

            // Copies the posted top flag onto every video with the same id.
            for (SmallVideoDataDto vid : seriesData.getVideoData()) {
                if (vid.getId().equals(smallVideoDataDto.getId())) {
                    vid.setIsTop(smallVideoDataDto.getIsTop());
                }
            }
        } else if ("SPACE_CANCEL_FOCUS_STATUS".equals(eventBusData.action)) {
            // Only a true value clears the follow state of the whole series.
            boolean isFollow = (boolean) eventBusData.data;

            if (isFollow) {
                setFollowForAll(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setPageVisible(!hidden);
            if (!hidden) {
                StatusBarUtils.enterImmersive(getActivity().getWindow());
            } else {
                StatusBarUtils.exitImmersive(getActivity().getWindow());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        binding.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof FragmentHost) {

            ((FragmentHost) getActivity()).setPageVisible(!hidden);
            if (!hidden) {
                StatusBarUtils.enterImmersive(getActivity().getWindow());
            } else {
                StatusBarUtils.exitImmersive(getActivity().getWindow());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Creates one SeriesVideoItemFragment per video, reading the outer seriesData each time it is
     * called, so a replaced series is picked up by the new adapter.
     */
    public class SeriesPagerAdapter extends FragmentStateAdapter {

        public SeriesPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets the whole series plus its own video and index.
            return SeriesVideoItemFragment.newInstance(seriesData, seriesData.videoData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return seriesData.videoData.size();
        }
    }

    /**
     * Static accessor for the fragment's binding.
     */
    public static VideoSeriesMainBinding getBinding(SeriesVideoMainFragment mainFragment) {
        return mainFragment.binding;
    }

    /**
     * Static entry point that runs selectItem on the given fragment.
     */
    public static void selectItemFromPager(SeriesVideoMainFragment mainFragment, int position) {
        mainFragment.selectItem(position);
    }

    /**
     * Static accessor for the series currently shown by the fragment.
     */
    public static VideoSeriesDataDto getSeriesData(SeriesVideoMainFragment seriesVideoMainFragment) {
        return seriesVideoMainFragment.seriesData;
    }

}
