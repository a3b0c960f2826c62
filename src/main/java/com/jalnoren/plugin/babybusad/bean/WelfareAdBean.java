/*
 * Getter-only reply bean; the WelfareBean list sits one level down, in data.list.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.WelfareBean;

import java.util.List;

import lombok.Getter;

/**
 * 福利接口的返回
 */
@Getter
public class WelfareAdBean {
    private String status;
    private DataBean data;

    /**
     * Nested so the parsed shape follows the reply: status beside an object holding the list.
     */
    @Getter
    public static class DataBean {
        private List<WelfareBean> list;
    }
}
