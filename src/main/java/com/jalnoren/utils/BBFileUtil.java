/*
 * Builds a system chooser for picking any openable image through ACTION_GET_CONTENT; the null
 * title leaves the chooser's default title.
 */
package com.jalnoren.utils;

import android.content.Intent;

/**
 * 文件选择
 */
public class BBFileUtil {

    /** 选择图片的 Intent */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }
}
