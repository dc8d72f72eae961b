/*
 * A bottom dialog for choosing a series while publishing a video. onCreate inflates the binding,
 * sizes the window and then runs setupSeriesList and bindListeners. The binding is null until
 * then, so updateSeries and stopRefresh work only after the dialog has been created.
 * Pull-to-refresh and load-more ask the view model for a page; the page number in pageIndex
 * decides whether updateSeries replaces or appends the items. A valid pick is reported through the
 * listener and closes the dialog.
 */
package app.video.series;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.g.a.b.b1.w.AppContext;
import app.ui.toast.ToastUtils;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.video.databinding.VideoDialogPublishAddSeriesBinding;
import com.huawei.android.klt.video.publish.PublishActivity;
import com.huawei.android.klt.video.publish.PublishViewModel;
import com.huawei.android.klt.video.widget.dialog.PublishAddSeriesBottomDialogAdapter;
import com.huawei.android.klt.video.widget.dialog.VideoPublishCaretSeriesDialog;
import com.huawei.ilearning.knowledge.entity.video.VideoSeriesDataDto;

import java.util.List;

/**
 * 发布视频时选择系列的底部弹窗
 */
public class SeriesSelectDialog extends Dialog {

    /**
     * The listener receives the series the user picked and is called just before the dialog
     * dismisses.
     */
    public interface  OnSeriesSelectListener{
        void onSeriesSelected(VideoSeriesDataDto videoSeriesDataDto);
    }

    public OnSeriesSelectListener listener;
    public List<VideoSeriesDataDto> seriesList;
    public PublishViewModel viewModel;
    public Activity activity;
    public String videoId;

    public PublishAddSeriesBottomDialogAdapter adapter;
    public VideoDialogPublishAddSeriesBinding binding;

    /**
     * Refresh resets this to 1 and load-more increments it before each request.
     */
    public int pageIndex = 1; // 当前页码

    public SeriesSelectDialog(@NonNull Activity context, List<VideoSeriesDataDto> seriesList, String videoId, PublishViewModel viewModel) {
        super(context);
        this.activity = context;
        this.seriesList = seriesList;
        this.videoId = videoId;
        this.viewModel = viewModel;

        if (getWindow() != null) {
            // A transparent window background means only the inflated layout draws behind the
            // content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public final void setupSeriesList (){
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // The adapter gets the same list that the click handler indexes into, so positions in the
        // handler refer to seriesList.
        adapter = new PublishAddSeriesBottomDialogAdapter(activity, seriesList, videoId);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            VideoSeriesDataDto itemSeries = seriesList.get(position);
            // Position 0 opens the create-series dialog instead of selecting anything. This needs
            // the activity to be a PublishActivity because of the cast.
            if (position == 0) {
                if (AppContext.isInvalid(activity)) return;
                VideoPublishCaretSeriesDialog videoPubCaretSeriesDialog = new VideoPublishCaretSeriesDialog();
                videoPubCaretSeriesDialog.show(((PublishActivity) activity).getSupportFragmentManager(), "");
            } else if (itemSeries.getVideoCount() >= 100) {
                String maxVideoCountToast = getContext().getResources().getString(StringRes.video_publish_caret_series_max_video_count_toast);
                ToastUtils.makeShortToast(getContext().getApplicationContext(), maxVideoCountToast).show();
            } else {
                for (VideoSeriesDataDto videoSeriesDataDto : seriesList) {
                    videoSeriesDataDto.setClickable(false);
                }
                // Every flag was just set to false, so this toggle always sets the chosen item to
                // true. After it, the picked series is the only one marked.
                seriesList.get(position).setClickable(!seriesList.get(position).isClickable());
                adapter.notifyDataSetChanged();
                if (null != this.listener) {
                    this.listener.onSeriesSelected(seriesList.get(position));
                }
                dismiss();
            }
        });

    }

    public final void bindListeners() {
        // 点击关闭弹出框
        binding.closeView.setOnClickListener(v -> dismiss());
        // 设置下拉刷新加载相应
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh starts again at the first page, which makes updateSeries replace the
            // list.
            pageIndex = 1;
            viewModel.loadSeriesList(pageIndex);
        });
        // 设置上拉加载相应
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            viewModel.loadSeriesList(pageIndex);
        });
    }

    public void updateSeries(List<VideoSeriesDataDto> seriesList) {
        // Both indicators are finished, because either refresh or load-more may have started this
        // update.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Page 1 replaces the adapter's items, while later pages append. For example, after two
        // load-mores pageIndex is 3, so the items are added to the end.
        if (pageIndex == 1) adapter.clear();
        adapter.addItems(seriesList);
    }

    public void setSeriesListener(OnSeriesSelectListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        binding.refreshLayout.autoRefresh();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoDialogPublishAddSeriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Uses integer division. A 2400 px display gives 1200 + 200 = 1400 px, about seven
        // twelfths of the screen; the width is the full display width.
        int closeHeight = d.getHeight() / 2 + d.getHeight() / 2 / 6;
        lp.width = d.getWidth();
        lp.height = closeHeight;
        this.getWindow().setAttributes(lp);

        // These run after setContentView because both read the binding.
        setupSeriesList();
        bindListeners();
    }
}
