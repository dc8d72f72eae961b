/*
 * Shows the online viewers of a live session in a paged, pull-to-refresh list, styled for portrait
 * or landscape. The orientation comes from the layout attributes, and setupViews builds the
 * adapter and the refresh header and footer. Refresh and load-more both call loadData, which asks
 * the host activity's view model for a page and fills or extends the adapter. Tapping a viewer
 * opens a user card in the host activity, and the card's handler can report that viewer.
 * setAttachActivity must be called first; until then clicks and loads do nothing.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.host.module.main.common.account.UserSession;
import app.http.client.BaseObserver;
import com.huawei.android.klt.live.R;
import com.huawei.android.klt.live.adapter.LiveWatcherListAdapter;
import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.data.bean.OnlineUsersResult;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.databinding.LiveWatchListContentBinding;
import app.speed.ui.OnItemClickListener;
import com.huawei.android.klt.live.player.BaseConstraintLayout;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.util.OrientationUtils;
import app.report.web.ComplaintReporter;
import com.huawei.android.klt.widget.loading.KltLoadingHeaderView;
import com.huawei.android.klt.widget.loading.KltLoadingLiveFooter;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LiveWatcherListContent extends BaseConstraintLayout {

    public static final String TAG = LiveWatcherListContent.class.getSimpleName();
    public boolean isPortrait;
    public LiveWatchListContentBinding binding;
    public LiveWatcherListAdapter adapter;
    /**
     * The 1-based number of the page last requested. Refresh resets it to 1, load-more advances
     * it, and a failed load-more steps it back, never below 1.
     */
    public int page = 1;
    /**
     * Clicks and loading act only when this is a LiveBaseActivity. Reporting also needs it to be a
     * LiveMainActivity.
     */
    public AppCompatActivity attachActivity;

    public LiveWatcherListContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
        // setupViews reads binding, so bindView must already have run when this is called.
        this.isPortrait = OrientationUtils.isPortrait(context, attrs);
        setupViews(isPortrait);
    }

    @Override
    public void bindView(View root) {
        binding = LiveWatchListContentBinding.bind(root);
    }

    @Override
    public int getLayout() {
        return R.layout.live_watch_list_content;
    }

    public void setupViews(boolean isPortrait) {
        // Both orientations center the title; only its color differs. A new adapter is created on
        // every call.
        if (isPortrait) {
            binding.liveWatcherListTitle.setTextColor(getContext().getResources().getColor(R.color.live_color_watcher_list_portrait));
            binding.liveWatcherListTitle.setGravity(Gravity.CENTER);
        } else {
            binding.liveWatcherListTitle.setTextColor(getContext().getResources().getColor(R.color.live_color_watcher_list_land));
            binding.liveWatcherListTitle.setGravity(Gravity.CENTER);
        }
        adapter = new LiveWatcherListAdapter(isPortrait, TAG);
        binding.liveWatchListRecyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Clicks do nothing unless the host is a LiveBaseActivity and the item is a
                // LiveOnlineUserInfo. The card gets the viewer's id, name, anonymous flag and
                // avatar, and a click handler.
                if (attachActivity instanceof LiveBaseActivity) {
                    if (o instanceof LiveOnlineUserInfo) {
                        LiveOnlineUserInfo info = (LiveOnlineUserInfo) o;
                        ((LiveBaseActivity) attachActivity).showUserCardDialog(
                            info.id,
                            info.getShowName(),
                            info.anonymous,
                            info.avatarUrl,
                            0,
                            view -> {
                                if (attachActivity instanceof LiveMainActivity) {
                                    // A report needs a logged-in user. Otherwise goLoginAndReturn
                                    // is called and nothing is reported.
                                    if (!UserSession.getInstance().isLogin()) {
                                        ((LiveMainActivity) attachActivity).goLoginAndReturn(attachActivity);
                                        return;
                                    }
                                    LiveIntroduceDetailBean bean = ((LiveMainActivity) attachActivity).getIntroduceDetail();
                                    // Nothing is reported without the live detail data. Lecturers
                                    // are reported as anchors, together with the live id and
                                    // title; other viewers are reported as accounts. Both use a
                                    // business key built from the tenant id.
                                    if (bean != null && bean.data != null) {
                                        if (info.lecturer) {
                                            ComplaintReporter.reportAnchor(getContext(), ComplaintReporter.getLiveBusinessKey(String.valueOf(bean.getData().tenantId)), info.id, info.avatarUrl, info.getShowName(), bean.getData().id, bean.getData().title);
                                        } else {
                                            ComplaintReporter.reportAccount(attachActivity, ComplaintReporter.getLiveBusinessKey(String.valueOf(bean.data.tenantId)), info.id, info.getShowName(), info.avatarUrl);
                                        }
                                    }
                                }
                            }
                        );
                    }
                }
            }
        });

        // The refresh header has no background and hides its hint text when it has one. Refresh
        // reloads page 1, and load-more fetches the next page.
        KltLoadingHeaderView header = new KltLoadingHeaderView(getContext());
        header.setBackground(null);
        TextView hintTextView = header.getHintTextView();
        if (hintTextView != null) {
            hintTextView.setVisibility(GONE);
        }
        binding.liveWatchRefreshlayout.setRefreshHeader(header);
        KltLoadingLiveFooter footer = new KltLoadingLiveFooter(getContext());
        binding.liveWatchRefreshlayout.setRefreshFooter(footer);
        binding.liveWatchRefreshlayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        binding.liveWatchRefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
    }

    public void setAttachActivity(AppCompatActivity attachActivity) {
        this.attachActivity = attachActivity;
    }

    public void setWatcherCount(int count) {
        // The count is formatted as a string into the live_watcher_note resource.
        binding.liveWatcherListTitle.setText(getContext().getString(R.string.live_watcher_note, String.valueOf(count)));
    }

    public void setLiveType(String platformType) {
        // Ignored until setupViews has created the adapter.
        if (adapter != null) {
            adapter.setLiveType(platformType);
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {

    }

    /**
     * Nothing loads until setAttachActivity has been given a LiveBaseActivity that has a view
     * model. The page number is advanced before the request is sent. A failed load-more steps the
     * page back, so the next load-more requests that page again.
     */
    public final void loadData(boolean isInitial) {
        if (attachActivity instanceof LiveBaseActivity) {
            if (((LiveBaseActivity) attachActivity).viewModel == null) {
                return;
            }
            // Example: after pages 1 and 2 have loaded, a load-more sets page to 3 before the
            // request is sent.
            if (isInitial) {
                page = 1;
            } else {
                page = page + 1;
            }
            ((LiveBaseActivity) attachActivity).viewModel.requestOnlineUsers(
                ((LiveBaseActivity) attachActivity).getLiveId(),
                page,
                ((LiveBaseActivity) attachActivity).getPageSize(),
                ((LiveBaseActivity) attachActivity).bindUntilEvent(ActivityEvent.DESTROY),
                new BaseObserver<OnlineUsersResult>() {
                    @Override
                    public void onNext(@NonNull OnlineUsersResult result) {
                        super.onNext(result);
                        boolean isLastPage = false;
                        // A success with null records leaves isLastPage false. Only the initial
                        // load replaces the list and updates the host's online count; load-more
                        // appends.
                        if (result.success && result.data != null) {
                            if (result.data.records != null) {
                                if (isInitial) {
                                    ((LiveBaseActivity) attachActivity).setOnlineUserCount(result.data.total);
                                    adapter.setUserList(result.data.records);
                                } else {
                                    adapter.addUsers(result.data.records);
                                }
                                // Example: current 3 with pages 3 marks the last page, and that
                                // value is passed to setNoMoreData below.
                                isLastPage = result.data.current >= result.data.pages;
                            }
                        } else if (!isInitial) {
                            // An unsuccessful response is treated like onError for load-more, so
                            // the page is stepped back here as well.
                            page = Math.max(1, page - 1);
                        }
                        // The matching refresh or load-more indicator is finished on every
                        // response, whether it succeeded or not.
                        if (isInitial) {
                            binding.liveWatchRefreshlayout.finishRefresh();
                        } else {
                            binding.liveWatchRefreshlayout.finishLoadMore();
                        }
                        binding.liveWatchRefreshlayout.setNoMoreData(isLastPage);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // setNoMoreData is not called on error, so the previous no-more-data state
                        // is kept.
                        if (isInitial) {
                            binding.liveWatchRefreshlayout.finishRefresh();
                        } else {
                            page = Math.max(1, page - 1);
                            binding.liveWatchRefreshlayout.finishLoadMore();
                        }
                    }
                });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for an automatic refresh each time the view is attached, so the refresh listener
        // set in setupViews can reload page 1.
        binding.liveWatchRefreshlayout.autoRefresh();
    }
}
