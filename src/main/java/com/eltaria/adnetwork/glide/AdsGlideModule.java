package com.eltaria.adnetwork.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class AdsGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        File cacheDir = context.getExternalCacheDir();
        String cachePath = (cacheDir != null ? cacheDir : context.getCacheDir()).getAbsolutePath() + "/glideCache/";
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // The disk cache sits in glideCache under the external cache dir, or under the app's own
        // cache dir when no external storage is mounted. 104857600 bytes = 100 × 1024 × 1024, a
        // 100 MiB cap.
        builder.setDiskCache(new DiskLruCacheFactory(cachePath, 104857600));
    }
    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
