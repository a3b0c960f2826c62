/*
 * Routes messages from Java to the host side. When App reports a Unity host, it calls
 * UnityPlayer.UnitySendMessage by reflection. Otherwise it posts through CallNative. Both public
 * methods choose the route the same way, and every send catches its own exceptions so callers
 * never see a failure.
 */
package com.jalnoren.ads;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;

/**
 * 职责：原生回调桥接器，统一处理 Unity 和原生通知的消息发送
 */
public class NativeBridge {

    /**
     * 发送消息给原生，无特殊参数
     *
     * @param name 消息名称
     */
    public static void sendCallback(String name) {
        // Without parameters, Unity receives the fixed message "callback", while the native route
        // sends the name alone.
        if (App.get().isUnity) {
            sendUnityMessage(name, "callback");
        } else {
            postNotification(name);
        }
    }

    /**
     * 发送消息给原生，有特殊参数
     *
     * @param name      消息名称
     * @param key       传值参数名称
     * @param parameter 传递参数
     */
    public static void sendMessage(String name, String key, String parameter) {
        if (App.get().isUnity) {
            // On the Unity route, key is dropped and only parameter is sent as the message.
            sendUnityMessage(name, parameter);
        } else {
            postNotificationWithKeyAndValue(name, key, parameter);
        }
    }

    /**
     * 回传数据到 Unity
     *
     * @param name  回传命令
     * @param value 回传数据
     */
    private static void sendUnityMessage(String name, String value) {
        try {
            String clsName = "com.unity3d.player.UnityPlayer";
            String methodName = "UnitySendMessage";
            // The arguments follow UnitySendMessage(gameObject, methodName, message): the target
            // object is "NativePluginEventHandler", and name is the method invoked on it.
            Object[] params = new Object[]{"NativePluginEventHandler", name, value};
            // Reflection lets this class load without the Unity classes present on the classpath.
            ReflectUtil.invokeStaticMethod(clsName, methodName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知（带key-value）
     *
     * @param name  通知名称
     * @param key   传值参数名称
     * @param value 传递参数
     */
    private static void postNotificationWithKeyAndValue(String name, String key, String value) {
        try {
            // Any exception is logged and swallowed.
            CallNative.postNotificationWithKeyAndValue(name, key, value);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 发送通知
     */
    private static void postNotification(String name) {
        try {
            CallNative.postNotification(name);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
