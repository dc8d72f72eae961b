/*
 * Builds the data and the dialog for sharing a received certificate, plus the user-name and
 * time-of-day helpers used around it. showShareDialog passes a certificate JSON object to
 * buildShareData, which reads its fields and builds a subtitle from the date range and a status
 * code through buildCertificateSubtitle and buildStatusSuffix. User names come from the
 * UserSession singleton, tried in a fixed order of fallbacks. loadAvatarImage reads the names on a
 * background executor, then posts the bitmap work to the view's thread.
 */
package app.util.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.HostStringRes;
import com.app.client.module.widget.watermark.ImageLoadRequest;
import com.huawei.android.klt.core.image.ImageLoader;
import integral.viewmodel.IntegralActions;
import app.share.util.ShareUtils;

import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareConfig;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 证书分享
 */
public class CertificateShare {

  /**
   * 处理分享数据
   */
  public static ShareData buildShareData(Context context, JSONObject certificateObj) {
    ShareData data = new ShareData();
    data.shareType = 2;
    ShareBean bean = new ShareBean();
    // optString returns the given fallback when the key is missing. Keys read without a fallback
    // give an empty string instead.
    bean.certificateUrl = certificateObj.optString("cardImageUrl", "");
    bean.content = context.getString(HostStringRes.host_get_certificate_honor);
    bean.name = getDisplayName();
    bean.explanation = CertificateShare.buildCertificateSubtitle(context,
        certificateObj.optString("startTime"),
        certificateObj.optString("endTime"), certificateObj.optString("sortType"));
    bean.QRCodeURl = certificateObj.optString("detailUrl");
    bean.headUrl = UserSession.getInstance().getAvatarUrl();
    bean.cardType = "certificate";
    // resourceType is read again in showShareDialog's menu callback after sharing.
    bean.resourceType = "certificate";
    data.shareBean = bean;
    bean.id = certificateObj.optString("certificateReceiveId");
    return data;
  }

  // 生成证书副标题
  public static String buildCertificateSubtitle(Context context, String startTime, String endTime,
      String sortType) {
    // Both dates must be present, otherwise the subtitle is empty and no status is added. For
    // example, startTime "S", endTime "E" and sortType "1" give "S-E" followed by a space and the
    // passed-examination string.
    if (!CertificateShare.isEmptyOrNull(startTime) && !CertificateShare
        .isEmptyOrNull(endTime)) {
      return startTime + '-' + endTime + CertificateShare
          .buildStatusSuffix(context, sortType);
    }
    return "";
  }

  /**
   * 证书状态
   */
  public static String buildStatusSuffix(Context context, String type) {
    // Codes "1", "2", "0" and "3" each select a specific string. Any other value, including null
    // or "null", falls to the final learning-finished string. Every result starts with a space so
    // it can follow the date range directly.
    if (isPassed(type)) {
      return " " + context.getString(HostStringRes.host_passed_examination);
    } else if (isCompleted(type)) {
      return " " + context.getString(HostStringRes.host_completed_learning_map);
    } else if (isAttended(type)) {
      return " " + context.getString(HostStringRes.host_attended_class);
    } else if ("3".equals(type)) {
      return " " + context.getString(HostStringRes.host_passed_share_examination);
    } else {
      return " " + context.getString(HostStringRes.host_completed_learning_finish);
    }
  }

  /**
   * @return 0上午 1下午 2晚上
   */
  public static int getTimeOfDayPeriod() {

    // Evening (2) runs from 18:01 through 05:00, afternoon (1) from 12:01 through 18:00, and
    // morning (0) from 05:01 through 12:00. For example, 18:00 gives 1, 12:00 gives 0 and 05:00
    // gives 2.
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    if (hour == 18 && minute > 0) {
      return 2;
    } else if (hour == 5 && minute == 0) {
      return 2;
    }
    if (hour > 18 || hour < 5) {
      return 2;
    }
    if (hour == 12 && minute > 0) {
      return 1;
    } else if (hour > 12) {
      return 1;
    }
    return 0;
  }

  /**
   * 尽量获取好的用户名
   */
  public static String getDisplayName() {
    // Tries real name, then alias, then nickname. The full name is returned as it is, without any
    // emptiness check, when the other three are empty.
    if (!TextUtils.isEmpty(UserSession.getInstance().getRealName())) {
      return UserSession.getInstance().getRealName();
    } else if (!TextUtils.isEmpty(UserSession.getInstance().getAlias())) {
      return UserSession.getInstance().getAlias();
    } else if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
      return UserSession.getInstance().getNickName();
    }

    return UserSession.getInstance().getFullName();
  }

  /**
   * 获取短名字
   */
  public static String getShortName() {
    // Alias comes first here, unlike getDisplayName. A name longer than 8 characters is cut to its
    // first 8 characters followed by "...", so a 10-character alias shows 8 characters plus the
    // dots.
    String shortName = UserSession.getInstance().getAlias();
    if (TextUtils.isEmpty(shortName)) {
      shortName = UserSession.getInstance().getRealName();
    }

    if (!TextUtils.isEmpty(shortName) && shortName.length() > 8) {
      shortName = shortName.substring(0, 8) + "...";
    }
    return shortName;
  }

  @NotNull
  public static String getShortNameWithPrefix() {
    // The nickname is preferred, and the full name is used only when the nickname is empty. The
    // leading space separates this text from the short name it is appended to in loadAvatarImage.
    // Nicknames over 8 characters are cut in the same way as in getShortName.
    String nickName = UserSession.getInstance().getNickName();
    String fullName = UserSession.getInstance().getFullName();
    if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(fullName)) {
      return " " + fullName;
    } else if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
      return " " + nickName.substring(0, 8) + "...";
    }
    return " " + nickName;
  }

  public static boolean isAttended(String type) {
    if (isEmptyOrNull(type)) {
      return false;
    }
    return TextUtils.equals(type, "0");
  }

  public static boolean isEmptyOrNull(String input) {
    // The literal text "null" also counts as missing, since that is how optString renders a JSON
    // null value.
    return TextUtils.isEmpty(input) || "null".equals(input);
  }

  /**
   * 是否通过考试
   */
  public static boolean isPassed(String type) {
    if (isEmptyOrNull(type)) {
      return false;
    }
    return TextUtils.equals(type, "1");
  }

  public static boolean isCompleted(String type) {
    if (isEmptyOrNull(type)) {
      return false;
    }
    return TextUtils.equals(type, "2");
  }

  /**
   * 分享弹窗
   */
  public static KltShareDialog showShareDialog(FragmentActivity activity,
      JSONObject certificateObj) {
    // The activity serves as the Context for string lookups.
    ShareData data = buildShareData(activity, certificateObj);
    ShareConfig config = new ShareConfig();
    config.isShowSaveToAlbum = true;
    config.isShowStudyCircle = true;
    String id = certificateObj.optString("certificateReceiveId");
    // The callback receives the chosen menu position. Positions 0 and 2 trigger the points tip for
    // the certificate id and resource type captured when the dialog was built.
    return ShareUtils.showConfiguredShareDialog(activity, data, config, null, null,
        null, position -> {
          if (position == 0 || position == 2) {
            IntegralActions.showIntegralTipsIfLogin(activity, id, data.shareBean.resourceType);
          }
        });
  }

  /**
   * 加载用户头像title
   *
   * @param context    上下文
   * @param avatarView 头像View
   */
  public static void loadAvatarImage(Context context, ImageView avatarView, int bgColor,
      int textColor) {
    // Name lookups run on the background executor. The view is touched only inside post, which
    // runs on the view's UI thread.
    BackgroundExecutor.getInstance().execute(() -> {
      String avatarName = "";
      // A logged-in user gets the short name plus the prefixed nickname. Otherwise the school name
      // is used, cut to 16 characters plus "..." when it is longer.
      if (BridgeHolder.getNavigator().isLoggedIn()) {
        avatarName = getShortName() + getShortNameWithPrefix();
      } else {
        avatarName = BridgeHolder.getNavigator().getSchoolName();
        if (!TextUtils.isEmpty(avatarName) && avatarName.length() > 16) {
          avatarName = avatarName.substring(0, 16) + "...";
        }
      }

      // The lambda below needs an effectively final copy, because avatarName is assigned more than
      // once.
      String finalAvatarName = avatarName;
      // With a null view or context nothing is drawn, but the names have already been read.
      if (avatarView != null && context != null) {
        avatarView.post(() -> {
          ImageLoadRequest request = ImageLoader.create(context)
              .setText(finalAvatarName)
              .setColor(0xFFFFFF);
          // Sizes are converted from dp using the application context: 12 dp text on an image 70
          // dp wide and 50 dp high.
          request.setTextSize(DensityUtils.dpToPx(AppContext.getContext(), 12.0F));
          ImageLoadRequest sizedRequest = request.setSize(
              DensityUtils.dpToPx(AppContext.getContext(), 70.0F),
              DensityUtils.dpToPx(AppContext.getContext(), 50.0F)).setColors(bgColor, textColor);
          sizedRequest.setShadowColor(0x666666);
          avatarView.setImageBitmap(sizedRequest
              .setOffset(-8).setBold()
              .setRadiusRatio(0.2F).build());
        });
      }
    });
  }

}
