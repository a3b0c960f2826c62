/*
 * Plain data holder with getters and setters for a question's image name and its comma-separated
 * right-answer image names.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 内置题库的一题：题目图片名（如 x12）与正确答案图片名（如 x3,x5）
 */
public class QuestionBean {
    private String qName;
    private String rImage;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getrImage() {
        return rImage;
    }

    public void setrImage(String rImage) {
        this.rImage = rImage;
    }
}
