/*
 * Reads, saves and applies the app language. A two-letter code stored under
 * preferences_klt/system_language takes priority, with the normalized system language as fallback.
 * getLocale, getLocaleCode and isOverseas are derived from it, while applyLocale and updateLocale
 * push a Locale into both the app and system Resources.
 */
package com.huawei.android.klt.core.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.core.log.AppLogger;
import app.http.common.AppConfig;
import app.common.mobile.host.base.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 语言工具类
 */

public class LanguageUtils {

    /**
     * Maps two-letter language codes to the underscore-joined codes returned by getLocaleCode. A
     * language missing here makes getLocaleCode fall back to en_US.
     */
    public final static HashMap<String, String> LANGUAGE_MAP = new HashMap<String, String>() {{
        put("en", "en_US");
        put("zh", "zh_CN");
        put("es", "es_ES");
        put("ru", "ru_RU");
        put("ar", "ar_SA");
        put("tr", "tr_TR");
        put("pl", "pl_PL");
        put("de", "de_DE");
        put("fr", "fr_FR");
        put("ja", "ja_JP");
        put("ko", "ko_KR");
        put("pt", "pt_BR");
    }};

    public static void setLanguage(Context context, String language) {
        if (context != null && !TextUtils.isEmpty(language)) {
            // Only "zh" selects Simplified Chinese; any other non-empty code, such as "fr",
            // becomes English.
            Locale locale = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
            updateLocale(context, locale);
        }
    }

    public static String normalizeLanguage(String language) {
        // Only zh and en survive, compared case-insensitively and returned as passed. So "ZH"
        // stays "ZH", while "fr" or an empty value becomes "en".
        if (TextUtils.isEmpty(language) || (!language.equalsIgnoreCase("zh") && !language.equalsIgnoreCase("en"))) {
            return Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    public static String getDefaultLanguageTag() {
        return isOverseas() ? "en-US" : "zh-CN";
    }

    public static String pickOverseasText(String domesticText, String overseasText) {
        if (isOverseas() && !TextUtils.isEmpty(overseasText)) {
            return overseasText;
        }
        if (!TextUtils.isEmpty(domesticText)) {
            return domesticText;
        }
        return "";
    }

    public static String getSavedLanguage() {
        String language = PreferenceUtils.getString("preferences_klt", "system_language", "");
        // With no saved choice and the system language allowed, the result is always zh or en. If
        // the system language is ignored, the empty string is returned.
        if (TextUtils.isEmpty(language) && !AppConfig.isSystemLanguageIgnored()) {
            language = normalizeLanguage(getSystemLanguage());
        }
        return language;
    }

    public static Locale getLocale() {
        String language = getSavedLanguage();
        // Matching is exact and case-sensitive, so only lowercase codes reach the specific cases.
        // Anything else, including an empty value, gives English.
        switch (language) {
            case "zh":
                return Locale.SIMPLIFIED_CHINESE;
            case "ar":
                return new Locale("ar");
            case "de":
                return new Locale("de");
            case "es":
                return new Locale("es");
            case "pl":
                return new Locale("pl");
            case "ru":
                return new Locale("ru");
            case "tr":
                return new Locale("tr");
            case "fr":
                return new Locale("fr");
            case "ja":
                return new Locale("ja");
            case "ko":
                return new Locale("ko");
            case "pt":
                return new Locale("pt");
            case "en":
            default:
                return Locale.ENGLISH;
        }
    }

    public static String getLocaleCode() {
        String language;
        // Example: the setting is disabled, the app does not follow the system, the saved code is
        // "zh" and the system is "de". The language is then "zh", which is in the map, but because
        // the setting is disabled the system entry "de_DE" is returned.
        if (AppConfig.isFollowSystemLanguage() && !AppConfig.isLanguageSettingEnabled()) {
            language = getSystemLanguage();
        } else {
            language = getSavedLanguage();
        }
        if (!TextUtils.isEmpty(language) && LANGUAGE_MAP.containsKey(language)) {
          String code = AppConfig.isLanguageSettingEnabled() ? LANGUAGE_MAP.get(language):LANGUAGE_MAP.get(getSystemLanguage());
          return code != null ? code : "en_US";
        } else {
            return "en_US";
        }
    }

    public static String getDefaultLocaleCode() {
        return isOverseas() ? "en_US" : "zh_CN";
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static boolean isOverseas() {
        // Any saved value other than zh, including an empty one, counts as overseas.
        return !isChineseLanguage();
    }

    public static boolean isChineseLanguage() {
        return "zh".equalsIgnoreCase(getSavedLanguage());
    }

    public static boolean isChinese() {
        return isChineseLanguage();
    }

    public static void applyLocale(Resources resources) {
        if (resources == null) {
            return;
        }

        Locale locale = getLocale();
        Configuration configuration = resources.getConfiguration();
        // Returning early avoids rewriting the configuration when the resources already use this
        // locale.
        if (locale.equals(configuration.locale)) {
            return;
        }

        AppLogger.info("LanguageUtils", "Locale in sp is: " + locale + ", Locale in res is: "
                + configuration.locale);
        // Font scale is forced to 1 whenever the locale changes, overriding any font scaling in
        // the configuration.
        configuration.fontScale = 1;
        configuration.locale = locale;
        // Layout direction, for example right-to-left for Arabic, is only updated outside
        // production builds.
        if (!PackageUtils.isProduction()) {
            configuration.setLayoutDirection(locale);
        }
        // 更新配置
        resources.updateConfiguration(configuration, null);
        Resources.getSystem().updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void saveLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            AppLogger.d("LanguageUtils", "[method:saveLanguage] saveLanguage is null.");
            return;
        }

        PreferenceUtils.putString("preferences_klt", "system_language", language);
    }

    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Above API level 24 the locale list is set; on older versions only the single locale
        // field is assigned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            config.setLocales(localeList);
            context.createConfigurationContext(config);
        } else {
            config.locale = locale;
        }
        // Both branches reset the font scale and write the config to the app and system resources,
        // as applyLocale does.
        config.fontScale = 1;
        resources.updateConfiguration(config, null);
        Resources.getSystem().updateConfiguration(config, resources.getDisplayMetrics());
    }
}
