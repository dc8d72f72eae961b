package app.learning.mobile.client.base.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;

import c.g.a.b.b1.w.AppContext;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Display settings shared by screens: the text size of menu dialogs (in px) and the typeface of
 * quotes and share cards, a font file the app ships in assets/fonts. Without such a file there is
 * no typeface and screens keep their layouts' fonts.
 */
public final class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String FONT_DIR = "fonts";
    private static final float MENU_TEXT_SIZE_SP = 16f;

    private static volatile ConfigManager instance;

    private static Typeface typeface;
    private static boolean typefaceLoaded;

    /**
     * Text size of menu titles and buttons, in px (16 sp at the current density).
     */
    public final float textSize;

    private ConfigManager() {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MENU_TEXT_SIZE_SP,
            AppContext.getContext().getResources().getDisplayMetrics());
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The configured typeface, loaded once; null when the app ships none.
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (!typefaceLoaded) {
            typeface = loadTypeface(context);
            typefaceLoaded = true;
        }
        return typeface;
    }

    /**
     * Reads the first .ttf or .otf file (by name) in assets/fonts; null when there is none or it
     * can't be read.
     */
    public static Typeface loadTypeface(Context context) {
        Context target = context != null ? context : AppContext.getContext();
        AssetManager assets = target.getAssets();
        try {
            String[] files = assets.list(FONT_DIR);
            if (files == null) {
                return null;
            }
            Arrays.sort(files);
            for (String file : files) {
                String name = file.toLowerCase(Locale.ROOT);
                if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    return Typeface.createFromAsset(assets, FONT_DIR + "/" + file);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no typeface: " + e.getMessage());
        }
        return null;
    }
}
