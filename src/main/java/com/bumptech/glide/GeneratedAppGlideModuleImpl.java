package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.glide.KltGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class that Glide's annotation processor generates for the app's @GlideModule (the build
 * runs no annotation processor): Glide finds it by name when it starts and hands it the options
 * and the registry, which it passes on to KltGlideModule.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final KltGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new KltGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
