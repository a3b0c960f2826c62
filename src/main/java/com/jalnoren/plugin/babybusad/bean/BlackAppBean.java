/*
 * Equality and hashing depend on appKey alone, so a HashSet keeps one entry per app whatever
 * updateTime it carries.
 */
package com.jalnoren.plugin.babybusad.bean;

import lombok.Getter;

/**
 * 黑名单中的应用与其被屏蔽时的更新时间；同一应用只记一次
 */
@Getter
public class BlackAppBean {
    private String appKey;
    private String updateTime;

    public BlackAppBean(String appKey, String updateTime) {
        this.appKey = appKey;
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        // An object of another class, or a bean whose appKey is null, never matches.
        return o instanceof BlackAppBean && appKey != null && appKey.equals(((BlackAppBean) o).appKey);
    }

    @Override
    public int hashCode() {
        // Matches equals: beans with equal appKey hash alike, and a null key hashes to 0.
        return appKey == null ? 0 : appKey.hashCode();
    }
}
