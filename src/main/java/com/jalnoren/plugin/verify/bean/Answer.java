/*
 * Holds one answer choice: whether it is right, fixed at construction, plus an image index or an
 * ad image path; the index starts at 0 and the path at null until set.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 一个答案：是否正确，内置图片的索引或广告图片的路径
 */
public class Answer {
    private final boolean isRight;
    private int index;
    private String path;

    public Answer(boolean isRight) {
        this.isRight = isRight;
    }

    public boolean isRight() {
        return isRight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
