/*
 * Adapts learning-circle records to a RecyclerView on the home page, turning each record's
 * isLastNotMoreData flag and circleType into one of five view types served by four holder classes.
 * Records arrive through submitList, which replaces the list, or appendRecords, which adds to its
 * end. removeRecordById and the like animations refresh the rows through notifyDataSetChanged.
 * Card rows bind through LearnCircleCardView and the bindCover, bindCounts and bindClickListeners
 * helpers, while certificate rows bind themselves and load their image through CertificateLoader.
 * Taps go to the LearnItemClickCallback set by setActionListener as an action string plus the
 * record; a like tap also passes an object the callback can use to report back, which for
 * certificate rows runs updateLike.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import app.learning.mobile.client.base.config.ConfigManager;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import app.learning.mobile.client.widget.DimenRes;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.adapter.item.LearnCircleLikeListener;
import com.huawei.android.klt.core.image.ImageLoadListener;
import app.platform.shared.lib.home.module.certificate.CertificateLoader;
import app.home.index.fragment.LearnItemClickCallback;
import app.util.support.TimeSource;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;
import com.huawei.android.klt.home.index.ui.home.widget.LearnCircleCardView;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.loading.KltLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页上的学习圈的适配器
 */
public class HomeShadowLearnCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as a synchronized list, but submitList swaps in the caller's list reference, which
     * may be null or unsynchronized; getItemCount and getRecord treat null as empty.
     */
    public List<HomePageLearnCircleBean.DataBean.RecordBean> records = Collections.synchronizedList(new ArrayList<HomePageLearnCircleBean.DataBean.RecordBean>());
    public LearnItemClickCallback actionListener;
    /**
     * Card holder last bound at position 0, kept so hideLearnTips can reach its tips icon later;
     * it is replaced whenever a card holder is bound at position 0.
     */
    public ViewHolder mTipsHolder;
    /**
     * Applied to the content and recommend text of card rows and to the content text of
     * certificate rows.
     */
    public Typeface typeface;
    /**
     * Passed to setHeadInfo for card rows and to TimeSource when certificate rows load avatars.
     */
    public String source;

    public HomeShadowLearnCircleAdapter(Context context, String source) {
        this.typeface = ConfigManager.loadTypeface(context);
        this.source = source;
    }

    /**
     * Adds to the end and reports only the new range, so existing rows are not rebound; the
     * parameter shadows the field, which is why the field is reached through this.records and
     * getRecords(). Null or empty input changes nothing.
     */
    public void appendRecords(@Nullable List<HomePageLearnCircleBean.DataBean.RecordBean> records) {
        if (records != null && !records.isEmpty()) {
            this.records.addAll(records);
            // Example: 10 existing rows plus 5 new gives a size of 15, so the inserted range
            // starts at 15 - 5 = 10 and spans 5 rows.
            notifyItemRangeInserted(getRecords().size() - records.size(), records.size());
        }
    }

    /**
     * Scans the whole list without stopping, so when several records share the id, the last one is
     * removed; id must be non-null because equals is called on it. A miss leaves both list and
     * view untouched.
     */
    public void removeRecordById(String id) {
        int delPosition = -1;
        for (int i = 0; i < records.size(); i++) {
            if (id.equals(records.get(i).id)) {
                delPosition = i;
            }
        }
        if (delPosition != -1) {
            records.remove(delPosition);
            // Rebinds every row rather than reporting one removal, so each row picks up its new
            // position, including which holder now sits at position 0.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    // 0：没有更多数据的提示；1：证书；2：学习圈卡片；3：无证书；其余按证书样式展示
    @Override
    public int getItemViewType(int position) {
        // isLastNotMoreData is checked first, so a footer record is type 0 whatever its
        // circleType; the constant-first equals calls let a null circleType fall through to 4.
        // Example: "0" gives 2, "4" gives 3, "1" gives 4. Types 1 and 4 both get a
        // CertificateViewHolder.
        return records.get(position).isLastNotMoreData ? 0 : "3".equals(records.get(position).circleType) ? 1 :
            "0".equals(records.get(position).circleType) ? 2 : "4".equals(records.get(position).circleType) ? 3 : 4;
    }

    public List<HomePageLearnCircleBean.DataBean.RecordBean> getRecords() {
        return records;
    }

    public HomePageLearnCircleBean.DataBean.RecordBean getRecord(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        return records == null || records.isEmpty() ? null : records.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ViewHolder is only created for view type 2, which requires circleType "0", so in this
        // branch the equals("0") checks below are always true.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            HomePageLearnCircleBean.DataBean.RecordBean recordBean = getRecord(position);
            LearnCircleCardView learnCircleCardView = viewHolder.getView(IdRes.learn_card);
            learnCircleCardView.setCardStyle(recordBean.circleType.equals("0"));
            // Hides ivLink on every bind so a recycled holder does not keep it visible.
            viewHolder.setVisible(IdRes.ivLink, false);

            learnCircleCardView.setTextTypeface(typeface, IdRes.tvContent);
            learnCircleCardView.setTextTypeface(typeface, IdRes.tvRecommend);

            learnCircleCardView.setExperienceBackground(recordBean.circleType.equals("0"));
            learnCircleCardView.setHeadInfo(recordBean, source);
            learnCircleCardView.setNiceName(recordBean.displayName);
            // The time is only set when created_time is non-empty, so otherwise the card keeps
            // whatever time it was last given.
            if (!TextUtils.isEmpty(recordBean.created_time)) {
                learnCircleCardView.setTime(recordBean.created_time);
            }
            learnCircleCardView.setContent(recordBean.content);
            learnCircleCardView.setRecommend(recordBean.screenshotUrl);
            bindCover(recordBean, learnCircleCardView);
            bindCounts(recordBean, viewHolder, learnCircleCardView);
            bindClickListeners(recordBean, viewHolder, learnCircleCardView, position);

            // Only the card holder at position 0 is offered the one-time like tip; later binds
            // still call showLearnTips, which then hides the icon because the preference flag is
            // already cleared.
            if (position == 0) {
                mTipsHolder = viewHolder;
                showLearnTips(true, viewHolder.getView(IdRes.ivLearnTips), viewHolder);
            }
        }
        // Types 1 and 4 arrive here, and the type is passed so type 4 can hide its certificate
        // image. Footer and WithoutCertificate holders match neither branch and get no binding.
        if (holder instanceof CertificateViewHolder) {
            CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
            certificateViewHolder.bindData(getRecord(position), getItemViewType(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MoreTipsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.footer_learn_tips_layout, parent, false));
        }
        if (viewType == 3) {
            return new WithoutCertificateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.home_list_item_without_certificate, parent, false));
        }
        if (viewType == 1) {
            return new CertificateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.home_list_item_certificate, parent, false));
        }
        if (viewType == 2) {
            View shadowLearnView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.home_list_item_shadow_learn, parent, false);
            return new ViewHolder(shadowLearnView);
        }
        // Any type not matched above, which getItemViewType yields as 4, falls back to the
        // certificate layout and holder.
        return new CertificateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.home_list_item_certificate, parent, false));
    }

    // 点赞提示只在首次展示，5 秒后自动隐藏
    public final void showLearnTips(boolean show, ImageView tvLearnTips, ViewHolder holder) {
        // The flag lives in the preference group name_learn_tips and defaults to true, so the
        // first bind after install shows the tip.
        boolean isFirstShow = PreferenceUtils.getBoolean("name_learn_tips",
                "learn_tips_is_first_show", true);
        if (show && isFirstShow) {
            tvLearnTips.setVisibility(View.VISIBLE);
            // Cleared at once rather than when the tip hides, so the tip appears only once even if
            // the row is rebound or the app closes within the 5 seconds.
            PreferenceUtils.putBoolean("name_learn_tips", "learn_tips_is_first_show", false);

            // Hides after 5000 ms by posting to the view itself, so the hide runs on whatever
            // record that view shows by then.
            tvLearnTips.postDelayed(() -> {
                if (tvLearnTips != null) {
                    tvLearnTips.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            // Every other case, including any bind after the first showing, hides the icon.
            tvLearnTips.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip on the last position-0 card holder; any exception, such as one from getView
     * returning null, is swallowed, so calling this when no tip exists does nothing.
     */
    public void hideLearnTips() {
        if (mTipsHolder != null) {
            try {
                mTipsHolder.getView(IdRes.ivLearnTips).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    public final void bindCounts(HomePageLearnCircleBean.DataBean.RecordBean recordBean, ViewHolder holder,
        LearnCircleCardView learnCircleCardView) {
        // A positive comment count swaps the edit prompt for the count view, and zero or less does
        // the reverse. Example: 3 comments hides tvEdit and shows layoutPublishView with 3.
        if (recordBean.commentCount > 0) {
            holder.setVisible(IdRes.tvEdit, false);
            holder.setVisible(IdRes.layoutPublishView, true);
            learnCircleCardView.setPublishCount(recordBean.commentCount);
        } else {
            holder.setVisible(IdRes.tvEdit, true);
            holder.setVisible(IdRes.layoutPublishView, false);
        }
        // Like state and count are both set from likeFlag on every bind, so a recycled card never
        // keeps another record's like look.
        learnCircleCardView.setLikeState(recordBean.likeFlag);
        learnCircleCardView.setLikeCount(recordBean.likeCount, recordBean.likeFlag);
    }

    /**
     * Generic holder for card rows that looks views up by id on each call instead of caching them;
     * setVisible and setClickListener skip ids missing from the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public final void setClickListener(int resId, View.OnClickListener listener) {
            View view = getView(resId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        public final void setVisible(int resId, boolean visible) {
            View view = getView(resId);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * The return type is inferred at the call site, so a wrong target type fails there with
         * ClassCastException; an id absent from the layout yields null.
         */
        public final <F extends View> F getView(int resId) {
            return rootView.findViewById(resId);
        }
    }

    /**
     * Footer holder for type 0; its layout is shown as inflated, with no binding.
     */
    public static class MoreTipsViewHolder extends RecyclerView.ViewHolder {
        public MoreTipsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the caller's reference rather than a copy and rebinds everything, so later changes the
     * caller makes to that list appear here without a notify. Null leaves the adapter empty.
     */
    public void submitList(@Nullable List<HomePageLearnCircleBean.DataBean.RecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public final void bindClickListeners(HomePageLearnCircleBean.DataBean.RecordBean recordBean, ViewHolder holder,
        LearnCircleCardView learnCircleCardView, int position) {
        // Each target forwards an action key with the record, and the receiver tells actions apart
        // by these strings; taps do nothing while no listener is set.
        holder.setClickListener(IdRes.rlDetails, v -> {
            if (actionListener != null) {
                actionListener.onItemClick("learn_details", recordBean, null);
            }
        });
        holder.setClickListener(IdRes.layoutCover, v -> {
            if (actionListener != null) {
                actionListener.onItemClick("learn_res", recordBean, null);
            }
        });
        holder.setClickListener(IdRes.flPublishView, v -> {
            // The comment event is tracked before the listener check, so it fires even when no
            // listener is set.
            EventTracker.getInstance().trackEvent(TrackingEvents.APP_LEARNING_CIRCLE_FEED_COMMENT.first, "APP学习圈-点击feed流-评论");
            if (actionListener != null) {
                actionListener.onItemClick("learn_commenting", recordBean, null);
            }
        });
        holder.setClickListener(IdRes.ivLearnLike, v -> {
            if (actionListener != null) {
                // A like tap hides this row's tip and hands the callback a LearnCircleLikeListener
                // built from this adapter, the record and the holder.
                holder.getView(IdRes.ivLearnTips).setVisibility(View.GONE);
                actionListener.onItemClick("learn_link", recordBean, new LearnCircleLikeListener(this,
                        recordBean, holder));
            }
        });
        holder.setClickListener(IdRes.ivHead, v -> {
            // Head and nickname open the same action; isFastClick drops quick repeat taps so the
            // target is not opened twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (actionListener != null) {
                actionListener.onItemClick("learn_me_center", recordBean, null);
            }
        });

        holder.setClickListener(IdRes.tvNiceName, v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (actionListener != null) {
                actionListener.onItemClick("learn_me_center", recordBean, null);
            }
        });
    }

    public void setActionListener(LearnItemClickCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only a liked record logs the like event and fades in the plus icon, while both states go
     * through setLikeAnimation, which ends with every row rebound.
     */
    public void updateLike(HomePageLearnCircleBean.DataBean.RecordBean recordBean, ImageView ivLearnLikePlus,
        LottieAnimationView ivLearnLike) {
        if (recordBean.likeFlag) {
            EventTracker.getInstance().trackEvent(TrackingEvents.APP_LEARNING_CIRCLE_FEED_LIKE.first, "APP学习圈-点击feed流-点赞");
            playFadeAnimation(ivLearnLikePlus);
        }
        setLikeAnimation(ivLearnLike, recordBean.likeFlag);
    }

    public final void bindCover(HomePageLearnCircleBean.DataBean.RecordBean recordBean, LearnCircleCardView learnCircleCardView) {
        learnCircleCardView.setCover(recordBean.resourceCoverUrl);
        learnCircleCardView.setCoverTitle(recordBean.circleType, recordBean.resourceTitle);
    }

    /**
     * A like plays the Lottie view and refreshes all rows once it ends, so rows show the new like
     * state after the animation; an unlike hides the view and refreshes at once.
     */
    public final void setLikeAnimation(LottieAnimationView loveCountIv, boolean isLiked) {
        if (isLiked) {
            loveCountIv.playAnimation();
            loveCountIv.setVisibility(View.VISIBLE);
            // The listener is added after playAnimation, and both end and cancel remove all
            // listeners, so repeated likes do not stack callbacks.
            loveCountIv.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loveCountIv.removeAllAnimatorListeners();
                    loveCountIv.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel hides the view without refreshing the rows.
                    loveCountIv.removeAllAnimatorListeners();
                    loveCountIv.setVisibility(View.GONE);
                }
            });
        } else {
            loveCountIv.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public final void playFadeAnimation(@NonNull ImageView iv) {
        // Fades from transparent to opaque over 500 ms and holds the end state through
        // setFillAfter; clearAnimation at 1100 ms drops that held state, so the icon stays fully
        // shown for about 600 ms after the fade, then returns to its own alpha.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        iv.startAnimation(animation);
        iv.postDelayed(iv::clearAnimation, 1100);
    }

    /**
     * Inner rather than static so it can use the adapter's typeface, source, actionListener and
     * updateLike. Views are looked up once in the constructor and cached in fields.
     */
    public class CertificateViewHolder extends RecyclerView.ViewHolder {
        public HeadIconView avatar;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public TextView editText;
        public LinearLayout publishLayout;
        public TextView publishCountText;
        public ImageView likeIcon;
        public TextView likeCountText;
        public ImageView tipsIcon;
        public ImageView certificateImage;
        public ConstraintLayout certificateBox;
        public KltLoadingView loadingView;

        public CertificateViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            bindViews();
        }

        public void bindData(HomePageLearnCircleBean.DataBean.RecordBean bean, int viewType) {
            loadingView.setLoadingStyle(11);
            avatar.loadAvatar(bean.created_by, bean.avatarUrl,
                TimeSource.getInstance().getCurrentTime(source));
            nameText.setText(StringUtils.isEmpty(bean.displayName) ? "" : bean.displayName);
            // Type 4 hides the certificate image; RecyclerView reuses holders only within a view
            // type, so a type 1 holder never arrives here with its image hidden by this line.
            if (viewType == 4) {
                certificateImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.created_time)) {
                timeText.setText(DateUtils.formatTime(bean.created_time));
            }
            // Visibility is decided only for non-null content: blank or whitespace-only text hides
            // the view, other text shows it, and null keeps the holder's earlier visibility.
            if (bean.content != null) {
                if (StringUtils.isEmpty(bean.content.trim())) {
                    contentText.setVisibility(View.GONE);
                } else {
                    contentText.setVisibility(View.VISIBLE);
                }
            }
            contentText.setText(bean.content);
            if (bean.commentCount > 0) {
                editText.setVisibility(View.GONE);
                publishLayout.setVisibility(View.VISIBLE);
                publishCountText.setText(itemView.getContext().getString(HomeStringIds.learn_circle_publish_view_count,
                    bean.commentCount));
            } else {
                editText.setVisibility(View.VISIBLE);
                publishLayout.setVisibility(View.GONE);
            }
            likeIcon.setImageResource(bean.likeFlag ? DrawableIds.learn_common_like :
                DrawableIds.learn_common_like_default);
            // A count of zero or less shows the like label string instead of a number; example: 12
            // shows "12".
            likeCountText.setText(bean.likeCount <= 0 ? itemView.getContext().getString(HomeStringIds.learn_circle_like) :
                bean.likeCount + "");
            // Liked and unliked rows get different text colors, set on every bind so a recycled
            // holder does not keep the old one.
            if (bean.likeFlag) {
                likeCountText.setTextColor(Color.parseColor("#F36F64"));
            } else {
                likeCountText.setTextColor(Color.parseColor("#B3F4EDCC"));
            }
            // The image's layout params are fetched here and handed to loadCertificate, whose
            // bitmap callback writes the loaded size into them.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) certificateImage.getLayoutParams();
            bindActions(bean);
            loadCertificate(bean, layoutParams);
        }

        public final void bindActions(HomePageLearnCircleBean.DataBean.RecordBean bean) {
            // Same action keys as the card rows, bound through setOnClick, which expects every id
            // to exist in this layout.
            setOnClick(IdRes.rlDetails, v -> {
                if (actionListener != null) {
                    actionListener.onItemClick("learn_details", bean, null);
                }
            });
            setOnClick(IdRes.flPublishView, v -> {
                EventTracker.getInstance().trackEvent(TrackingEvents.APP_LEARNING_CIRCLE_FEED_COMMENT.first, "APP学习圈-点击feed流-评论");
                if (actionListener != null) {
                    actionListener.onItemClick("learn_commenting", bean, null);
                }
            });
            setOnClick(IdRes.ivLearnLike, v -> {
                if (actionListener != null) {
                    tipsIcon.setVisibility(View.GONE);
                    // For likes the third argument is a lambda that runs updateLike with this
                    // row's plus icon and its ivLink view, the latter typed as LottieAnimationView
                    // through the generic findViewById.
                    actionListener.onItemClick("learn_link", bean,
                        () -> updateLike(bean,
                            itemView.findViewById(IdRes.ivLearnLikePlus),
                            itemView.findViewById(IdRes.ivLink)));
                }
            });
            setOnClick(IdRes.ivHead, v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (actionListener != null) {
                    actionListener.onItemClick("learn_me_center", bean, null);
                }
            });
            setOnClick(IdRes.tvNiceName, v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (actionListener != null) {
                    actionListener.onItemClick("learn_me_center", bean, null);
                }
            });
        }

        public final void bindViews() {
            contentText = itemView.findViewById(IdRes.tvContent);
            // The content text gets the adapter typeface once here instead of on each bind.
            contentText.setTypeface(typeface);
            avatar = itemView.findViewById(IdRes.ivHead);
            nameText = itemView.findViewById(IdRes.tvNiceName);
            timeText = itemView.findViewById(IdRes.tvTime);
            editText = itemView.findViewById(IdRes.tvEdit);
            publishLayout = itemView.findViewById(IdRes.layoutPublishView);
            publishCountText = itemView.findViewById(IdRes.tvPublishCount);
            likeIcon = itemView.findViewById(IdRes.ivLearnLike);
            likeCountText = itemView.findViewById(IdRes.tvLikeCount);
            tipsIcon = itemView.findViewById(IdRes.ivLearnTips);
            certificateImage = itemView.findViewById(IdRes.host_share_certificate);
            certificateBox = itemView.findViewById(IdRes.host_share_certificate_box_fl);
            loadingView = itemView.findViewById(IdRes.lv_loading);
        }

        public final void loadCertificate(HomePageLearnCircleBean.DataBean.RecordBean bean,
            ConstraintLayout.LayoutParams layoutParams) {
            // Skips reloading when the image's String tag already equals this URL, so rebinds from
            // notifyDataSetChanged, such as after a like animation, do not show the spinner again;
            // a null URL is never treated as cached.
            if (certificateImage.getTag() instanceof String
                && ((String) certificateImage.getTag()).equals(bean.certificateUrl)) {
                return;
            }
            // The tag is recorded before loading starts; INVISIBLE rather than GONE keeps the
            // box's layout space while the spinner shows.
            certificateImage.setTag(bean.certificateUrl);
            loadingView.setVisibility(View.VISIBLE);
            certificateBox.setVisibility(View.INVISIBLE);
            // Both horizontal and vertical sizes are passed, each read from a dimension resource
            // and truncated to whole pixels by the int cast.
            CertificateLoader.load(itemView.getContext(), bean,
                (int) itemView.getContext().getResources()
                    .getDimension(DimenRes.host_study_circle_certificate_horizontal_image_width),
                (int) itemView.getContext().getResources()
                    .getDimension(DimenRes.host_study_circle_certificate_horizontal_image_height),
                (int) itemView.getContext().getResources()
                    .getDimension(DimenRes.host_study_circle_certificate_vertical_image_width),
                (int) itemView.getContext().getResources()
                    .getDimension(DimenRes.host_study_circle_certificate_vertical_image_height),
                new ImageLoadListener() {
                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        // A true value swaps the spinner for the certificate box; false clears the
                        // tag so the next bind of this holder loads again instead of hitting the
                        // cache check.
                        if (isLoading) {
                            loadingView.setVisibility(View.GONE);
                            certificateBox.setVisibility(View.VISIBLE);
                        } else {
                            certificateImage.setTag(null);
                        }
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, int width, int height) {
                        // The image is sized to the width and height the loader reports, and the
                        // same params object read in bindData is reused.
                        layoutParams.height = height;
                        layoutParams.width = width;
                        certificateImage.setLayoutParams(layoutParams);
                        certificateImage.setImageBitmap(bitmap);
                    }
                });
        }

        /**
         * Expects the id in the item layout; if findViewById returned null, this call would throw.
         */
        public final void setOnClick(int id, View.OnClickListener clickListener) {
            itemView.findViewById(id).setOnClickListener(clickListener);
        }
    }

    /**
     * Holder for view type 3; onBindViewHolder has no branch for it, so its inflated layout is
     * shown as is.
     */
    public class WithoutCertificateViewHolder extends RecyclerView.ViewHolder {
        public WithoutCertificateViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            setupViews();
            setupListeners();
        }

        public final void setupViews() {
        }

        public final void setupListeners() {
        }
    }
}
