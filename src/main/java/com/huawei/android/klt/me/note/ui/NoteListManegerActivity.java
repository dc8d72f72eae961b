/*
 * Shows the user's own notes in a pull-to-refresh list and lets each one be edited or deleted.
 * User actions and lifecycle events call loadNotes, onLoadMore or the delete dialog, which ask
 * NoteListViewModel for data. Its LiveData fields, observed in initView, then drive the list, the
 * state view and the load-more footer. When the user's own list reports a total of zero, the
 * screen switches to a second list fetched by fetchNextPage. The notes list, mIsRefresh and page
 * are shared across these callbacks and decide whether a response replaces or extends the list,
 * and which endpoint load-more pages next.
 */
package com.huawei.android.klt.me.note.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.format.ToastUtils;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.resources.ids.ViewIds;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.DeleteNoteBean;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.me.bean.NoteListBean;
import com.huawei.android.klt.me.note.NoteListAdapter;
import com.huawei.android.klt.me.note.viewmodel.NoteListViewModel;
import com.huawei.android.klt.me.widget.KltBottomXinDeEditDeleteDialog;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.huawei.android.klt.widget.experience.LiveXinDeEditPop;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NoteActionListener so that onEdit and onDelete route to the edit popup and the delete
 * dialog.
 */
public class NoteListManegerActivity extends BaseMvvmActivity implements KltBottomXinDeEditDeleteDialog.NoteActionListener {
    public static final String TAG = NoteListManegerActivity.class.getSimpleName();
    public LocalShadowLayout returnLayout;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NoteListAdapter adapter;

    /**
     * 删除笔记
     */
    public CommonDialog mDeleteDialog;

    public SimpleStateView stateView;

    public NoteListViewModel viewModel;

    /**
     * 当前要删除的笔记的resourceid
     */
    public String mCurrentDeleteId;
    /**
     * Backing list handed to the adapter. On a refresh updateNoteList clears it and puts one
     * synthetic bean at index 0 that carries only resourceType; records follow it, and later pages
     * are appended.
     */
    public List<NoteListBean.DataBean.RecordsBean> notes = new ArrayList<>();
    /**
     * 是否刷新数据
     */
    public boolean mIsRefresh = false;
    /**
     * Not a page number: onPageNotesLoaded sets it to 1 while the user's own list is shown and 0
     * while the fallback list is shown. onLoadMore passes it as resourceType, so it picks the
     * endpoint. Example: total 0 gives page 0, so load-more calls fetchNextPage.
     */
    public int page = 1;

    /**
     * Lets the empty-list page-start event fire at most once per activity instance, the first time
     * a total of zero is seen.
     */
    public boolean enter = true;
    /**
     * Overlay shown while an edit popup is open; hideMask removes it when the popup closes or its
     * reject callback runs.
     */
    public View viewMask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_note_list_maneger);
        // Registered here and unregistered in onDestroy; the two calls must stay paired so events
        // stop reaching a destroyed activity.
        EventBusHelper.register(this);

        bindViews();
        setListeners();

        // 加载数据
        loadNotes(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onPageStart call in onResume, using the same page code and class name.
        EventTracker.getInstance().onPageEnd("1802", NoteListManegerActivity.class.getSimpleName(), null);
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(EventBusData eventData) {
        // The payload must be a Boolean for this action; true reloads the list without showing the
        // loading view.
        if ("Live_Update_Note".equals(eventData.action)) {
            boolean updateNote = (Boolean) eventData.data;
            if (updateNote) {
                loadNotes(false);
            }
        }
    }

    @Override
    public void onRestart() {
        // Reloads each time the activity comes back from the stopped state, without the
        // full-screen loading view.
        loadNotes(false);
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart("1802", NoteListManegerActivity.class.getSimpleName());
    }

    public final void setListeners() {
        // 返回
        returnLayout.setOnClickListener(v -> finish());
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh reloads from page 1 silently; the spinner is stopped by onStateChanged.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNotes(false));
        // Passes the view-mode field page, not a page counter; the view model keeps its own
        // counter.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 上拉加载更多
            onLoadMore(page);
        });

        // Retry from the error view reloads with the loading view shown again.
        stateView.setRetryListener(() -> loadNotes(true));
    }

    /**
     * 加载更多
     */
    public final void onLoadMore(int resourceType) {
        // Does nothing until initView has assigned viewModel. Clearing mIsRefresh makes
        // updateNoteList append the next page instead of replacing the list.
        if (viewModel != null) {
            mIsRefresh = false;
            viewModel.loadMore(resourceType);
        }
    }

    public final void bindViews() {
        viewMask = findViewById(ViewIds.view_mask);
        returnLayout = findViewById(ViewIds.rl_return);
        titleView = findViewById(ViewIds.tv_title);
        refreshLayout = findViewById(ViewIds.refresh_layout);
        recyclerView = findViewById(ViewIds.rcv_msg);
        stateView = findViewById(ViewIds.loadingView);
        stateView.setContainerColor("#00000000");
    }

    /**
     * 加载笔记列表数据
     *
     * @param isRefresh 是否显示加载状态
     */
    public final void loadNotes(boolean isRefresh) {
        // Setting mIsRefresh makes the next response replace the list. isRefresh only decides
        // whether LOADING is posted first; the view model always restarts from page 1.
        if (viewModel != null) {
            mIsRefresh = true;
            viewModel.refreshNotes(isRefresh);
        }
    }

    @Override
    public void onEdit(NoteListBean.DataBean.RecordsBean bean) {
        // The mask goes up before the popup opens and is lowered by the popup's listener
        // callbacks.
        viewMask.setVisibility(View.VISIBLE);
        showEditDialog(bean);
    }

    public void hideMask() {
        if (viewMask != null) {
            viewMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDelete(NoteListBean.DataBean.RecordsBean bean) {
        // Only the id is kept; the delete dialog stores it for the confirm button.
        showDeleteDialog(bean.id);
    }

    @Override
    public void initView() {
        // 获取ViewModel实例
        viewModel = getViewModel(NoteListViewModel.class);

        // 观察数据变化
        viewModel.hasMoreLiveData.observe(this, hasMore -> {
            // hasMore sets whether the footer shows the no-more state.
            finishRefresh(hasMore);
        });


        viewModel.stateLiveData.observe(this, state -> {
            onStateChanged(state);
        });

        // 观察我的笔记列表数据变化
        viewModel.refreshLiveData.observe(this, noteListBean -> {
            // refreshLiveData carries the user's own list from fetchFirstPage; pageLiveData below
            // carries the fallback list from fetchNextPage.
            onPageNotesLoaded(noteListBean);
        });

        // 观察新的基础结果变化
        viewModel.operationLiveData.observe(this, this::onBaseResultChanged);

        // 观察删除结果变化
        viewModel.deleteLiveData.observe(this, this::onDeleteResultChanged);

        // 观察占位列表数据变化
        viewModel.pageLiveData.observe(this, noteListBean -> {
            onNotesLoaded(noteListBean);
        });
    }

    /**
     * 占位列表-数据加载处理
     *
     * @param noteListBean 数据bean
     */
    public final void onNotesLoaded(NoteListBean noteListBean) {
        // Fallback list: resourceType 0 tells the adapter which list it shows. A null bean or a
        // total of zero leaves the list unchanged; in that case the view model's EMPTY or ERROR
        // state drives the screen.
        if (noteListBean != null && noteListBean.data != null) {
            int total = noteListBean.data.total;
            if (total > 0) {
                updateNoteList(noteListBean, total, 0);
            }
        }
    }

    /**
     * 我的笔记列表-数据加载处理，没有笔记时改为加载占位列表
     *
     * @param noteListBean 数据bean
     */
    public final void onPageNotesLoaded(NoteListBean noteListBean) {

        // A null bean or missing data leaves the screen as it is.
        if (noteListBean == null || noteListBean.data == null) {
            return;
        }
        int total = noteListBean.data.total;
        if (total > 0) {
            // page 1 makes load-more continue the user's own list, and resourceType 1 tells the
            // adapter so.
            page = 1;
            updateNoteList(noteListBean, total, 1);
        } else {
            // With no own notes, page 0 switches load-more to the fallback list. fetchNextPage
            // requests page 1 because refreshNotes has just reset the counter, and mIsRefresh is
            // still true from loadNotes, so the fallback list replaces the current one.
            page = 0;
            if (enter) {
                enter = false;
                // 无笔记埋点 进入
                EventTracker.getInstance().onPageStart("180202", NoteListManegerActivity.class.getSimpleName());
            }
            if (viewModel != null) {
                viewModel.fetchNextPage();
            }
        }
    }


    /**
     * 笔记状态改变
     */
    public final void onStateChanged(SimpleStateView.State state) {
        // Every state, including null, stops the pull-to-refresh animation.
        refreshLayout.finishRefresh();
        if (state == SimpleStateView.State.NORMAL) {
            showContent();
            stateView.showNormal();
        } else if (state == SimpleStateView.State.EMPTY) {
            showContent();
            stateView.showEmpty(getString(MeStringRes.me_no_note));
        } else if (state == SimpleStateView.State.LOADING) {
            // The list and title are hidden so only the loading indicator is visible.
            hideContent();
            stateView.showLoading();
        } else if (state == SimpleStateView.State.ERROR) {
            showContent();
            stateView.showError();
        }else{
            // Any other value, including the null that fetchFirstPage posts for an unsuccessful
            // response, hides the list and shows the query-failure view. The title stays set.
            refreshLayout.setVisibility(View.GONE);
            titleView.setText(getString(MeStringRes.me_label_my_note));
            stateView.setBackgroundColor(Color.parseColor("#00000000"));
            stateView.showFailure(getString(MeStringRes.host_note_query_failure));
        }
    }


    public void hideContent() {
        refreshLayout.setVisibility(View.GONE);
        titleView.setText("");
        stateView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void showContent() {
        titleView.setText(getString(MeStringRes.me_label_my_note));
        refreshLayout.setVisibility(View.VISIBLE);
        stateView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 显示编辑弹窗
     *
     * @param recordsBean {@link NoteListBean.DataBean.RecordsBean} recordsBean
     */
    public final void showEditDialog(NoteListBean.DataBean.RecordsBean recordsBean) {
        // Type 4 uses the popup constructor that takes the id first, with fixed values 4 and 2.
        // Other types pass the timeline, whether resourceFrom equals "1", and isOpen as a string.
        if (recordsBean.type == 4) {
            LiveXinDeEditPop liveXinDeEditPop = new LiveXinDeEditPop(recordsBean.id, 4, 2, recordsBean.content,
                recordsBean.screenshotUrl, this, "true");
            liveXinDeEditPop.show(getSupportFragmentManager(), "commonZujian");
            // The listener is set after show. onClosed lowers the mask; onPublishRejected lowers
            // it, shows a toast and reloads without the loading view.
            liveXinDeEditPop.setActionListener(new LiveXinDeEditPop.EditPopListener() {
                @Override
                public void onClosed() {
                    hideMask();
                }

                @Override
                public void onPublished() {
                }

                @Override
                public void onPublishRejected() {
                    hideMask();
                    ToastUtils.showCenterToast(NoteListManegerActivity.this,
                        getString(MeStringRes.host_live_note_modify_success));
                    loadNotes(false);
                }
            });

        } else {
            boolean isH5Note = "1".equals(recordsBean.resourceFrom);
            // The popup takes isOpen as the string "true" or "false", not as a boolean.
            String isOpen = recordsBean.isOpen ? "true" : "false";
            LiveXinDeEditPop liveXinDeEditPop = new LiveXinDeEditPop(1, 2, recordsBean.id, recordsBean.content,
                recordsBean.timeline, isH5Note, recordsBean.screenshotUrl, this, isOpen);
            liveXinDeEditPop.show(getSupportFragmentManager(), "commonZujian");
            liveXinDeEditPop.setActionListener(new LiveXinDeEditPop.EditPopListener() {
                @Override
                public void onClosed() {
                    hideMask();
                }

                @Override
                public void onPublished() {
                }

                @Override
                public void onPublishRejected() {
                    hideMask();
                    ToastUtils.showCenterToast(NoteListManegerActivity.this,
                        getString(MeStringRes.host_live_note_modify_success));
                    loadNotes(false);
                }
            });
        }
    }



    /**
     * 删除笔记的弹窗
     *
     * @param id 资源的id
     */
    public void showDeleteDialog(String id) {
        // Stored before showing because the dialog is built once and reused. Its confirm button
        // reads mCurrentDeleteId at click time, so it deletes the note chosen most recently.
        mCurrentDeleteId = id;
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonDialog(this);
            TextView textView = mDeleteDialog.findViewById(ViewIds.dialog_positive_button);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            mDeleteDialog.setTitleVisibility(View.GONE);
            mDeleteDialog.setMessage(getString(MeStringRes.me_note_delete_confirm));
            mDeleteDialog.setPositiveButton(getString(MeStringRes.me_btn_confirm), (dialog, which) -> {
                mDeleteDialog.dismiss();
                // The result comes back through operationLiveData to onBaseResultChanged.
                viewModel.deleteNote(mCurrentDeleteId);
            });
            mDeleteDialog.setNegativeButton(getString(MeStringRes.me_note_think_again), (dialog, which) -> mDeleteDialog.dismiss());
        }
        mDeleteDialog.show();
    }

    /**
     * 删除笔记返回操作回调
     *
     * @param deleteNoteResultBean {@link DeleteNoteBean} deleteNoteResultBean
     */
    public final void onDeleteResultChanged(DeleteNoteBean deleteNoteResultBean) {
        // resultCode 20000 counts as success; a null bean or any other code shows the failure
        // dialog.
        if (deleteNoteResultBean != null && deleteNoteResultBean.resultCode == 20000) {
            removeNote(mCurrentDeleteId);
            // 删除成功
            ToastUtils.showCenterToast(NoteListManegerActivity.this,
                getResources().getString(MeStringRes.me_delete_success));
        } else {
            // 删除失败
            ToastUtils.showDialog(NoteListManegerActivity.this,
                getResources().getString(MeStringRes.me_delete_failed));

        }
    }

    /**
     * 删除笔记返回操作回调
     *
     * @param baseNoteResultBean {@link NewBaseResult} baseNoteResultBean
     */
    public final void onBaseResultChanged(NewBaseResult baseNoteResultBean) {
        // code 200 removes the note whose id was stored by the last showDeleteDialog call and
        // shows a toast. A null body, which deleteNote can post, or any other code shows the
        // failure dialog.
        if (baseNoteResultBean != null && baseNoteResultBean.code == 200) {
            removeNote(mCurrentDeleteId);
            // 删除成功
            ToastUtils.showCenterToast(NoteListManegerActivity.this,
                getResources().getString(MeStringRes.me_delete_success));
        } else {
            // 删除失败
            ToastUtils.showDialog(NoteListManegerActivity.this,
                getResources().getString(MeStringRes.me_delete_failed));

        }
    }

    /**
     * 删除笔记
     *
     * @param resourceId resourceId
     */
    public final void removeNote(String resourceId) {
        // Before the first data arrives there is no adapter, so nothing can be removed.
        if (adapter == null) {
            return;
        }
        adapter.removeNote(resourceId);
        int totalCount = adapter.getTotalCount();
        // When the total drops to zero or a single item remains, the list reloads with the loading
        // view. This lets onPageNotesLoaded switch to the fallback list.
        if (totalCount <= 0 || adapter.getItemCount() == 1) {
            // 笔记都删除了，再次从server获取数据
            loadNotes(true);

        }
    }

    /**
     * 更新笔记列表数据
     *
     * @param records      records
     * @param total        total
     * @param resourceType resourceType
     */
    public final void updateNoteList(NoteListBean records, int total, int resourceType) {
        // On a refresh the list is rebuilt behind a synthetic bean carrying only resourceType; on
        // load-more the records are appended. Example: a refresh with 10 records gives 11 entries,
        // and the next page brings it to 21.
        if (mIsRefresh) {
            NoteListBean.DataBean.RecordsBean recordsBean = new NoteListBean.DataBean.RecordsBean();
            recordsBean.resourceType = resourceType;
            notes.clear();
            notes.add(recordsBean);
        }
        notes.addAll(records.data.records);
        // The adapter and layout manager are created on the first data. Later calls push the
        // total, the view mode and the list, then redraw everything.
        if (adapter == null) {
            adapter = new NoteListAdapter(TAG, this, total, resourceType, notes);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setTotalCount(total);
            adapter.setViewMode(resourceType);
            adapter.setRecords(notes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 完成刷新
     *
     * @param mayMore 是否还有更多数据
     */
    public final void finishRefresh(boolean mayMore) {
        // Clears any earlier no-more flag before finishLoadMore applies the new one. When mayMore
        // is false, the footer shows no-more and stays at the end of the list.
        refreshLayout.resetNoMoreData();
        refreshLayout.finishLoadMore(0, true, !mayMore);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(!mayMore);
    }
}
