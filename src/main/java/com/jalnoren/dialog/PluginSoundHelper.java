/*
 * Static helpers that forward sound commands to a plugin held in PluginRegistry's plugins map
 * under a fixed class-name key, passing the method name and boxed arguments to ReflectUtil.invoke.
 * No state is kept here: every call repeats the map lookup, so the plugin may be registered at any
 * time before a call. The ID returned by playSound2 is what the pause, resume, stop, volume and
 * playing-check helpers take. Every failure is printed to stderr and turned into a default (-1, 0,
 * false or no action), so no Exception reaches the caller.
 */
package com.jalnoren.dialog;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.ReflectUtil;

/**
 * @Description: 反射获取播放音乐插件的反射帮助类
 */
public class PluginSoundHelper extends AdBase {
    /**
     * 播放声音
     *
     * @param soundName 播放的声音名称带后缀
     * @return soundID 可以获取到当前播放声音的ID， 用于管理
     */
    public static int playSound2(String soundName, boolean loop) {
        // The outer try covers failures in getting the registry or reading its map; the inner try
        // covers the reflective call itself.
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            // A missing plugin is not an error here; it skips to the -1 return without printing
            // anything.
            if (activityLifecycle != null) {
                try {
                    // The boolean loop flag is autoboxed to Boolean in the argument array, as
                    // invoke takes Objects.
                    Object soundID = ReflectUtil.invoke(activityLifecycle, "playSound", new Object[]{soundName, loop});
                    // A null result maps to -1, and a non-Integer result throws
                    // ClassCastException, which the inner catch turns into -1 as well. For
                    // example, if the plugin returns 7, the caller gets 7 and can later pass it to
                    // stopSound2(7).
                    return soundID != null ? (Integer) soundID : -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]playSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // Reached when the plugin is absent or either catch ran, so -1 marks every failure.
        return -1;
    }

    /**
     * 获取音频时长
     */
    public static float getSoundDuration2(String soundName) {
        try {
            // Same lookup as playSound2; only the method name and argument differ.
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    Object duration = ReflectUtil.invoke(activityLifecycle, "getSoundDuration", new Object[]{soundName});
                    // The boxed Float is unboxed to the float return type; a null result yields 0,
                    // the same value returned on every failure below.
                    return duration != null ? (Float) duration : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]getSoundDuration() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // The caller cannot tell a zero-length sound from a missing plugin or a failed call, since
        // both give 0.
        return 0;
    }

    /**
     * 暂停播放
     */
    public static void pauseSound2(int soundID) {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    // The int ID is autoboxed to Integer; any return value from the plugin is
                    // ignored.
                    ReflectUtil.invoke(activityLifecycle, "pauseSound", new Object[]{soundID});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]pauseSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 继续播放
     */
    public static void resumeSound2(int soundID) {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    ReflectUtil.invoke(activityLifecycle, "resumeSound", new Object[]{soundID});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]resumeSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public static void stopSound2(int soundID) {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    // An ID of -1 from a failed playSound2 is forwarded unchecked; the plugin
                    // decides how to treat it.
                    ReflectUtil.invoke(activityLifecycle, "stopSound", new Object[]{soundID});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]stopSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 停止所有音乐播放
     */
    public static void stopAllSound2() {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    // An empty argument array is passed because the target method takes no
                    // parameters.
                    ReflectUtil.invoke(activityLifecycle, "stopAllSound", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]stopAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 控制播放音量的接口
     *
     * @param soundID ID
     * @param volume  音量大小
     */
    public static void changeAudioVolume2(int soundID, float volume) {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    // Both values are autoboxed, giving an Integer and a Float, in that order, to
                    // match the plugin method's parameters.
                    ReflectUtil.invoke(activityLifecycle, "changeAudioVolume", new Object[]{soundID, volume});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]changeAudioVolume() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 继续播放所有音乐
     */
    public static void resumeAllSound2() {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    ReflectUtil.invoke(activityLifecycle, "resumeAllSound", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]resumeAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 暂停所有声音
     */
    public static void pauseAllSound2() {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    ReflectUtil.invoke(activityLifecycle, "pauseAllSound", new Object[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Sound]pauseAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * 判断声音是否在播放中
     */
    public static boolean isSoundPlaying(int soundID) {
        try {
            // 获取声音的单例
            ActivityLifecycle activityLifecycle = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.sound.PluginSound");
            if (activityLifecycle != null) {
                try {
                    // If invoke returns null, unboxing it throws NullPointerException inside this
                    // try, so the inner catch runs and false is returned.
                    return (Boolean) ReflectUtil.invoke(activityLifecycle, "londSoundIsPlaying", new Object[]{soundID});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[londSoundIsPlaying]pauseAllSound() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        // False covers both a sound that is not playing and any failure to ask the plugin.
        return false;
    }
}
