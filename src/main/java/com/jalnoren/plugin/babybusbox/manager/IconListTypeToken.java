/*
 * Gson TypeToken subclass that captures LinkedList<IconBean>, so syncIcons can parse the cached
 * icon list.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.bean.IconBean;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class IconListTypeToken extends TypeToken<LinkedList<IconBean>> {

    final IconSyncManager manager;

    IconListTypeToken(IconSyncManager manager) {
        this.manager = manager;
    }
}
