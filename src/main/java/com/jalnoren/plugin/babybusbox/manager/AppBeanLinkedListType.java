/*
 * Gson TypeToken that keeps the full LinkedList<AppBean> type for deserialization; the manager
 * reference is not used here.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class AppBeanLinkedListType extends TypeToken<LinkedList<AppBean>> {

    final IconSyncManager manager;

    AppBeanLinkedListType(IconSyncManager manager) {this.manager = manager;}

}
