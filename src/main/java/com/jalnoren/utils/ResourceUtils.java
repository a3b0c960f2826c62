/*
 * Looks up a resource id by name and type in the context's own package, giving 0 when none exists.
 */
package com.jalnoren.utils;

import android.content.Context;

/**
 * 资源查找
 */
public class ResourceUtils {

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
