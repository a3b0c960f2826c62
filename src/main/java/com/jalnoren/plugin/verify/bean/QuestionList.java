/*
 * Holds the question bank's list, which stays null until filled.
 */
package com.jalnoren.plugin.verify.bean;

import java.util.List;

/**
 * raw/data 题库的根
 */
public class QuestionList {
    private List<QuestionBean> qbank;

    public List<QuestionBean> getQbank() {
        return qbank;
    }
}
