package com.jalnoren.plugin.parentcenter.common;

import android.content.Context;

import com.b.a.d.b.b.l;
import com.b.a.m;
import com.b.a.n;

import java.io.File;
import java.io.InputStream;

public class GlideConfig implements com.b.a.f.a_2 {

    /**
     * One eighth of the max heap; e.g. a 256 MB heap gives 32 MB.
     */
    private static final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    @Override
    public void do__3(Context context, n builder) {
        builder.do__7(com.b.a.d.a_2.PREFER_ARGB_8888);

        //配置内存缓存大小
        builder.do__3(new l(memoryCacheSize));

        // 配置磁盘缓存目录 and 缓存大小
        builder.do__5(new com.b.a.d.b.b.j(context, getDiskCacheDir(context, "glideCache"), 20 * 1024 * 1024));

    }

    /**
     * 获取Glide造成缓存文件夹路径
     */
    private String getDiskCacheDir(Context context, String uniqueName) {
        // The name is appended with no separator, so the folder sits next to the cache dir, not
        // inside it.
        File diskCacheDir = new File(context.getCacheDir().getAbsolutePath() + uniqueName);
        File dir = new File(diskCacheDir, "bitmaps");
        // Only the parent folder is created; the bitmaps folder itself is left for the cache to
        // create.
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public void do__2(Context context, m glide) {
        //注册图片加载组件
        glide.do__14(com.b.a.d.c.e.class, InputStream.class, new com.b.a.d.c.b.b_2.a_2());
    }

}
