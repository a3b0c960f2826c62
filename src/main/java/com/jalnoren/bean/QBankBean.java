/*
 * Read-only question entry; its three getters are written out by hand and it has no setters.
 */
package com.jalnoren.bean;

/**
 * 解锁广告题库中的一题：题目图、正确与错误答案图的文件名
 */
public class QBankBean {
    private String qNameImage;
    private String qRImage;
    private String qWImage;

    public String getqNameImage() {
        return qNameImage;
    }

    public String getqRImage() {
        return qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }
}
