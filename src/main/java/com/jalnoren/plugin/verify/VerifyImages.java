/*
 * Holds the drawable ids of the built-in quiz: three question images and eight answer images, so N
 * runs from 1 to 3 for questions and 1 to 8 for answers.
 */
package com.jalnoren.plugin.verify;

import com.ralbetec.jalnoren.R;

/**
 * 内置题库的图片：题目 xN 对应 questionImages[N-1]，答案 xN 对应 answerImages[N-1]
 */
public class VerifyImages {
    public static final int[] questionImages = {
            R.mipmap.verify_q1, R.mipmap.verify_q2, R.mipmap.verify_q3};
    public static final int[] answerImages = {
            R.mipmap.verify_a1, R.mipmap.verify_a2, R.mipmap.verify_a3, R.mipmap.verify_a4,
            R.mipmap.verify_a5, R.mipmap.verify_a6, R.mipmap.verify_a7, R.mipmap.verify_a8};
}
