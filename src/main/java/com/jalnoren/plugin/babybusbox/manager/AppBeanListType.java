/*
 * Gson TypeToken that keeps the full List<AppBean> type for deserialization; the manager is only
 * stored.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppBeanListType extends TypeToken<List<AppBean>> {

    final IconSyncManager manager;

    AppBeanListType(IconSyncManager manager) {this.manager = manager;}

}
