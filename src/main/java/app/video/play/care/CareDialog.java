/*
 * Bottom-anchored, screen-wide dialog that shows a summary of a user's travel stats and has two
 * buttons. The constructor stores the context and data. onCreate inflates the binding, sizes the
 * window and then calls bindData, which fills the text and wires the buttons. The open button
 * needs network access and routes to the travel page. The action button hands the click to an
 * optional listener. Both buttons dismiss the dialog.
 */
package app.video.play.care;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import app.ui.toast.ToastUtils;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.video.VideoRouter;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.video.databinding.VideoDialogCareBinding;
import com.huawei.ilearning.knowledge.entity.video.SmallVideoUserTravelDataDto;

public class CareDialog extends Dialog {
    public VideoDialogCareBinding binding;
    public SmallVideoUserTravelDataDto travelData;
    public Context context;
    public CareClickListener listener;

    /**
     * The listener is read when the button is clicked, so it can be set any time before that.
     */
    public void setListener(CareClickListener listener){
        this.listener=listener;
    }

    public CareDialog(@NonNull Context context,SmallVideoUserTravelDataDto travelData) {
        super(context);
        this.context=context;
        this.travelData=travelData;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=VideoDialogCareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Bottom gravity plus a width equal to the display width make the dialog a full-width
        // bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =  display.getWidth();
        getWindow().setAttributes(params);
        bindData();
    }

    /**
     * Needs binding, so it can only run after the inflation in onCreate. With null travelData the
     * summary and avatar are skipped, but the buttons and user name are still set.
     */
    public final void bindData() {
        if (travelData != null) {
            String views = NumberFormatUtils.formatCount(travelData.getViewCount());//播放量
            String likes = NumberFormatUtils.formatCount(travelData.getLikeCount());//点赞
            String comments = NumberFormatUtils.formatCount(travelData.getCommentCount());//评论
            String shares = NumberFormatUtils.formatCount(travelData.getShareCount());//分享
            String defaultContent = context.getResources().getString(StringRes.video_care_text);
            // Template arguments in order: travel days, title with newlines removed ("A\nB"
            // becomes "AB"), then the formatted view, like, comment and share counts.
            String content = String.format(defaultContent, travelData.travelDays,
                travelData.getTitle().contains("\n") ? travelData.getTitle().replace("\n",""):travelData.getTitle(),views,likes,comments,shares);
            // The template is parsed as HTML so its markup renders as styled text.
            binding.contentText.setText(Html.fromHtml(content));
            binding.avatarView.setAvatar(UserSession.getInstance().getDisplayName(), travelData.getAvatarUrl(),
                System.currentTimeMillis());
        }

        binding.openButton.setOnClickListener(v -> {
            // The network check runs first, so while offline even a dialog with null data only
            // shows the toast and stays open.
            if(!NetworkUtils.isConnected()){
                ToastUtils.makeShortToast(context.getApplicationContext(),context.getResources().getString(StringRes.video_no_net_work)).show();
                return;
            }
            if (travelData == null) {
                dismiss();
                return;
            }
            // Fills the author on the shared dto in place, using the session user name, only when
            // it is empty.
            if (StringUtils.isEmpty(travelData.getAuthor())) {
                travelData.setAuthor(UserSession.getInstance().getUserName());
            }
            VideoRouter.openTravel(context, travelData.id,
                SchoolManager.getInstance().getSchoolId());
            dismiss();
        });

        // Dismisses whether or not a listener is set.
        binding.actionButton.setOnClickListener(v->{
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });

        // Shows the user name, falls back to the display name, and falls back to an empty string
        // when both are empty.
        binding.userNameText.setText(StringUtils.isEmpty(UserSession.getInstance().getUserName())?(StringUtils.isEmpty(UserSession.getInstance().getDisplayName())?"":UserSession.getInstance().getDisplayName()):UserSession.getInstance().getUserName());
    }

    public interface CareClickListener{
        void onClick(View view);
    }
}
