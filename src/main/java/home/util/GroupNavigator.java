package home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.http.common.AppConfig;
import host.route.base.router.Router;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.data.bean.LearnResBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the home cards: the pages a card opens (courses, live lessons, learning circle posts,
 * links) and the texts it shows (counts, prices, dates, map types).
 */
public class GroupNavigator {
    private static final String TAG = "GroupNavigator";

    private static final String WEB_ACTIVITY = "com.huawei.android.klt.widget.web.KltWebViewActivity";
    private static final String LEARN_DETAILS_ACTIVITY = "com.huawei.android.klt.home.index.ui.home.LearnDetailsActivity";

    private static final String[] DATE_PATTERNS = {
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"
    };

    // ---- counts ----

    /**
     * Counts on cards: below 10000 as is, from there in ten-thousands with one decimal and a "w"
     * (12345 becomes "1.2w"). Text that is not a whole number, and negative counts, show as "0".
     */
    public static String formatCount(String count) {
        long value = parseLong(count);
        if (value < 0) {
            return "0";
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        BigDecimal wan = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "w";
    }

    /**
     * The reservation count after booking (one more) or cancelling (one less, never below 0).
     */
    public static String calcReservationCount(boolean reserved, String count) {
        long value = Math.max(0, parseLong(count));
        value = reserved ? value + 1 : Math.max(0, value - 1);
        return String.valueOf(value);
    }

    public static String adjustCount(boolean reserved, String count) {
        return calcReservationCount(reserved, count);
    }

    // ---- prices ----

    /**
     * True when the price is a number above zero, so the card shows how many bought it instead of
     * how many study it.
     */
    public static boolean isPaid(String price) {
        BigDecimal value = parsePrice(price);
        return value != null && value.signum() > 0;
    }

    public static boolean checkPrice(String price) {
        return isPaid(price);
    }

    public static boolean formatPrice(String price) {
        return isPaid(price);
    }

    public static boolean isFree(String price) {
        return isPaid(price);
    }

    public static boolean isFreePrice(String price) {
        return isPaid(price);
    }

    public static boolean isGroupPrice(String price) {
        return isPaid(price);
    }

    /**
     * The "limited time offer" tag shows when the original price is above the current one.
     */
    public static int getOfferVisibility(String currentPrice, String originalPrice) {
        BigDecimal current = parsePrice(currentPrice);
        BigDecimal original = parsePrice(originalPrice);
        if (current != null && original != null && original.compareTo(current) > 0) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Writes the current price ("¥" and the amount, or "Free" for zero) and, when it is higher, the
     * original price struck through. hideOriginal keeps the original price hidden.
     */
    public static void setPriceText(TextView currentView, TextView originalView, boolean hideOriginal,
                                    String currentPrice, String originalPrice) {
        if (currentView != null) {
            currentView.setText(priceText(currentView.getContext(), currentPrice));
        }
        if (originalView == null) {
            return;
        }
        BigDecimal current = parsePrice(currentPrice);
        BigDecimal original = parsePrice(originalPrice);
        if (!hideOriginal && original != null && (current == null || original.compareTo(current) > 0)) {
            originalView.setText(priceText(originalView.getContext(), originalPrice));
            originalView.setPaintFlags(originalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalView.setVisibility(View.VISIBLE);
        } else {
            originalView.setVisibility(View.GONE);
        }
    }

    public static void showPrice(View currentView, View originalView, boolean hideOriginal,
                                 String currentPrice, String originalPrice) {
        setPriceText(currentView instanceof TextView ? (TextView) currentView : null,
            originalView instanceof TextView ? (TextView) originalView : null,
            hideOriginal, currentPrice, originalPrice);
    }

    // ---- texts ----

    public static String formatAuthor(String author) {
        return author == null ? "" : author.trim();
    }

    /**
     * A time of the server ("yyyy-MM-dd HH:mm:ss" and similar, or milliseconds) in restPattern,
     * with yearPattern in front when it is not in the current year. Text that cannot be read is
     * returned as it is.
     */
    public static String formatDate(String time, String yearPattern, String restPattern) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        String pattern = thisYear ? restPattern : yearPattern + restPattern;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A duration in seconds as "HH:mm:ss" ("mm:ss" under an hour).
     */
    public static String formatDuration(long seconds) {
        long total = Math.max(0, seconds);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /**
     * The height of the system navigation bar, 0 when the system reports none.
     */
    public static int getBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The name of a learning map type: type 2 or the first type.
     */
    public static String getMapTypeName(Context context, int mapType) {
        return context.getString(mapType == 2 ? R.string.center_map_type2 : R.string.center_map_type1);
    }

    public static String getMapLabel(Context context, int mapType) {
        return getMapTypeName(context, mapType);
    }

    /**
     * A navigation page's title in the app's language: the English name overseas when there is one.
     */
    public static CharSequence getTabTitle(HomeTabBean.NavigationPage page) {
        if (page == null) {
            return "";
        }
        if (LanguageUtils.isOverseas() && !TextUtils.isEmpty(page.nameEn)) {
            return page.nameEn;
        }
        return page.name == null ? "" : page.name;
    }

    /**
     * Fills what a topic cell shows from the fields the special topic list sends: the cover from
     * the image when it has none, and the name from the title.
     */
    public static void prepare(HomePageBean.DataBean.PageDetailsBean.ContentsBean item) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.cover)) {
            item.cover = !TextUtils.isEmpty(item.imageUrl) ? item.imageUrl : item.image;
        }
        if (TextUtils.isEmpty(item.name)) {
            item.name = item.title;
        }
        if (TextUtils.isEmpty(item.price)) {
            item.price = item.actualPrice;
        }
    }

    // ---- pages ----

    /**
     * A course's page; classId and status may be empty. applicationRelationId is the team
     * application the course was opened from.
     */
    public static void openCourse(Context context, String pageType, String courseId, String classId,
                                  String courseResourceId, String applicationType, String status,
                                  String applicationRelationId) {
        StringBuilder url = courseUrl(pageType, courseId, classId, courseResourceId, applicationType, status);
        appendParam(url, "applicationRelationId", applicationRelationId);
        Router.getInstance().open(context, url.toString());
    }

    public static void openResource(Context context, String pageType, String courseId, String classId,
                                    String courseResourceId, String applicationType, String status,
                                    String applicationRelationId) {
        openCourse(context, pageType, courseId, classId, courseResourceId, applicationType, status,
            applicationRelationId);
    }

    /**
     * A course opened at one of its sessions.
     */
    public static void openCourseSession(Context context, String pageType, String courseId, String classId,
                                         String courseResourceId, String applicationType, String status,
                                         String sessionsId) {
        StringBuilder url = courseUrl(pageType, courseId, classId, courseResourceId, applicationType, status);
        appendParam(url, "sessionsId", sessionsId);
        Router.getInstance().open(context, url.toString());
    }

    /**
     * The resource a learning circle post links to: a live lesson or its replay.
     */
    public static void openResource(FragmentActivity activity, LearnResBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        String liveId = !TextUtils.isEmpty(bean.liveId) ? bean.liveId : bean.actId;
        if (TextUtils.isEmpty(liveId)) {
            Log.w(TAG, "learning resource without an id");
            return;
        }
        boolean replay = !TextUtils.isEmpty(bean.replayId) || "1".equals(bean.redirectType);
        StringBuilder url = new StringBuilder("ui://klt.live/LiveMainActivity?liveId=").append(Uri.encode(liveId))
            .append("&rePlay=").append(replay ? "1" : "0");
        appendParam(url, "replayId", bean.replayId);
        appendParam(url, "scope", bean.scope);
        Router.getInstance().open(activity, url.toString());
    }

    public static void openUserCenter(FragmentActivity activity, String userId) {
        if (activity == null || TextUtils.isEmpty(userId)) {
            return;
        }
        Router.getInstance().open(activity, "ui://klt.me/MeSpaceActivity?user_id=" + Uri.encode(userId));
    }

    /**
     * A link of a card: app addresses go through the router, web addresses to the web page.
     * needLogin sends a visitor to sign in first, then on to the link.
     */
    public static void openLink(Context context, String link, boolean needLogin) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        String target = link.trim();
        if (needLogin && requiresSignIn(target) && !Router.getInstance().isLoggedIn()) {
            Router.getInstance().login(context, target);
            return;
        }
        Router.getInstance().open(context, target);
    }

    public static void openBrochure(Activity activity, String document) {
        openLink(activity, document, false);
    }

    /**
     * A learning circle post's page (the posting school's tenantId and the post's circleId).
     */
    public static void openCircleDetail(Activity activity, String tenantId, String circleId, String title,
                                        String content, String extra) {
        openLearnCircle(activity, tenantId, circleId, title, content, extra);
    }

    public static void openLearnDetail(FragmentActivity activity, String tenantId, String circleId, String title,
                                       String content, String extra) {
        openLearnCircle(activity, tenantId, circleId, title, content, extra);
    }

    public static void openStatsPage(Context context, String tenantId, String circleId, String title,
                                     String content, String extra) {
        openLearnCircle(context, tenantId, circleId, title, content, extra);
    }

    // ---- helpers ----

    private static void openLearnCircle(Context context, String tenantId, String circleId, String title,
                                        String content, String extra) {
        if (context == null || TextUtils.isEmpty(circleId)) {
            return;
        }
        StringBuilder url = new StringBuilder(AppConfig.getH5BaseUrl()).append("/mobile/learningCircle/detail.htm?circleId=")
            .append(Uri.encode(circleId));
        appendParam(url, "tenantId", tenantId);
        appendParam(url, "extra", extra);
        Intent intent = new Intent();
        intent.setClassName(context, LEARN_DETAILS_ACTIVITY);
        intent.putExtra("url", url.toString());
        intent.putExtra("circleId", circleId);
        intent.putExtra("isLearnDetails", true);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("titlebar_title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        start(context, intent);
    }

    private static boolean requiresSignIn(String link) {
        return link.startsWith("ui://") || link.startsWith("klt://");
    }

    private static StringBuilder courseUrl(String pageType, String courseId, String classId, String courseResourceId,
                                           String applicationType, String status) {
        StringBuilder url = new StringBuilder("ui://klt.course/CourseDetail?pageType=")
            .append(TextUtils.isEmpty(pageType) ? "1" : Uri.encode(pageType));
        appendParam(url, "courseId", courseId);
        appendParam(url, "classId", classId);
        appendParam(url, "courseResourceId", courseResourceId);
        appendParam(url, "applicationType", applicationType);
        appendParam(url, "status", status);
        return url;
    }

    private static void appendParam(StringBuilder url, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.append('&').append(key).append('=').append(Uri.encode(value));
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }

    private static long parseLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    private static BigDecimal parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        try {
            return new BigDecimal(price.trim().replace("¥", "").replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String priceText(Context context, String price) {
        BigDecimal value = parsePrice(price);
        if (value == null) {
            return price == null ? "" : price;
        }
        if (value.signum() == 0) {
            return context.getString(R.string.home_price_free);
        }
        return "¥" + value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        if (value.matches("\\d{10,13}")) {
            long millis = Long.parseLong(value);
            return new Date(value.length() == 10 ? millis * 1000 : millis);
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
