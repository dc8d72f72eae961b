/*
 * Configures the app's Glide instance to load SVG images. An InputStream is decoded into an SVG,
 * which is transcoded into a PictureDrawable, and URL loading goes through the SVG loader factory.
 * applyOptions only logs and leaves the builder defaults unchanged.
 */
package com.huawei.android.klt.core.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import app.kit.base.core.util.image.SvgDecoder;
import app.kit.base.core.util.image.SvgDrawableTranscoder;
import app.kit.base.core.util.image.loader.SvgLoaders;
import app.core.log.AppLogger;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Glide模块
 * 主要用来适配SVG格式图片加载
 */
@GlideModule
public class KltGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from scanning the manifest for legacy module declarations, so
     * only annotated modules take effect.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // 不解析清单中声明的Glide模块
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        AppLogger.i("KltGlideModule", "applyOptions.");
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
        @NonNull Registry registry) {
        // replace drops every GlideUrl-to-InputStream loader registered earlier, so all URL
        // fetches go through SvgLoaders.Factory. append adds the SVG decoder after any existing
        // InputStream decoders.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
            .append(InputStream.class, SVG.class, new SvgDecoder())
            .replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new SvgLoaders.Factory());
    }
}
