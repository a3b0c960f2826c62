/*
 * Comparator that sorts LocalApkBean items from newest to oldest by last-modified time.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.bean.LocalApkBean;

import java.util.Comparator;

/**
 * 按修改时间从大到小顺序排列
 */
class LastModifiedComparator implements Comparator {

    final IconSyncManager manager;

    LastModifiedComparator(IconSyncManager manager) {this.manager = manager;}

    @Override
    public int compare(Object lhs, Object rhs) {
        // This raw Comparator casts both arguments, so a list holding any other type throws
        // ClassCastException.
        return compareByLastModified((LocalApkBean) lhs, (LocalApkBean) rhs);
    }

    /**
     * 按文件最后修改时间从晚到早排序
     *
     * @param bean1 文件1
     * @param bean2 文件2
     * @return -1-文件1晚于文件2；0-文件1=文件2；1-文件1早于文件2
     */
    public int compareByLastModified(LocalApkBean bean1, LocalApkBean bean2) {
        // A later time sorts first: with 200 and 100 the result is -1, so bean1 goes before bean2.
        if (bean1.getLastModified() > bean2.getLastModified()) {
            return -1;
        } else if (bean1.getLastModified() == bean2.getLastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
