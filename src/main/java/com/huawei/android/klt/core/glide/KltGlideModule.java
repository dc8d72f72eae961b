package com.huawei.android.klt.core.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import c.b.a.c_2;
import c.b.a.d_2;
import c.b.a.o.a_2;
import app.kit.base.core.util.image.SvgDecoder;
import app.kit.base.core.util.image.SvgDrawableTranscoder;
import app.kit.base.core.util.image.loader.SvgLoaders;
import app.kit.base.core.util.log.AppLogger;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Glide模块
 * 主要用来适配SVG格式图片加载
 */
@GlideModule
public class KltGlideModule extends a_2 {

    /**
     * Returning false stops Glide from also parsing modules declared in the manifest, so they are
     * not registered twice.
     */
    @Override
    public boolean c() {
        // 不解析清单中声明的Glide模块
        return false;
    }

    @Override
    public void a(@NonNull Context context, @NonNull d_2 builder) {
        AppLogger.i("KltGlideModule", "applyOptions.");
    }

    /**
     * Registers SVG support: a transcoder to PictureDrawable, a decoder from InputStream to SVG,
     * and a loader factory supplying InputStream for the model type.
     */
    @Override
    public void b(@NonNull Context context, @NonNull c_2 glide,
        @NonNull Registry registry) {
        registry.q(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
            .c(InputStream.class, SVG.class, new SvgDecoder())
            .r(c.b.a.m.l.g_2.class, InputStream.class, new SvgLoaders.Factory());
    }
}
