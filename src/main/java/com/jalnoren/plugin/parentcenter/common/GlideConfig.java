/*
 * Glide module that sets ARGB_8888 decoding, a heap-sized memory cache and a 20 * 1024 * 1024 =
 * 20,971,520-byte disk cache, and registers an HttpURLConnection-based loader.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

public class GlideConfig implements GlideModule {

    /**
     * One eighth of the maximum heap, fixed when the class loads; a 256 MB heap gives 32 MB.
     */
    private static final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        //配置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // 配置磁盘缓存目录 and 缓存大小
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, getDiskCacheDir(context, "glideCache"), 20 * 1024 * 1024));

    }

    /**
     * 获取Glide造成缓存文件夹路径
     */
    private String getDiskCacheDir(Context context, String uniqueName) {
        // The folder sits inside the cache dir.
        File diskCacheDir = new File(context.getCacheDir(), uniqueName);
        // Only the parent folder is created; the returned path names bitmaps beneath it.
        File dir = new File(diskCacheDir, "bitmaps");
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Maps GlideUrl models to InputStream data through HttpUrlGlideUrlLoader.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
        //注册图片加载组件
        glide.register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
    }

}
