/*
 * Creates objects from class names, fetches registered plugin instances, and calls instance or
 * static methods by name. findMethod walks the class and then each superclass, picking the first
 * declared method whose name and parameter count match and whose parameter types accept each
 * argument. It makes that method accessible, so private methods can be called too. Exceptions from
 * reflection and from the called method propagate to the caller.
 */
package com.jalnoren.utils;

import com.jalnoren.ads.PluginRegistry;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具: create classes by name and call methods by name. Arguments are matched to
 * parameters by type, boxed values also matching primitive parameters.
 */
public class ReflectUtil {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }

    /** 已注册的插件实例 */
    public static Object loadPlugin(String className) throws Exception {
        return PluginRegistry.getInstance().getPlugin(className);
    }

    public static Object invoke(Object target, String methodName, Object... args) throws Exception {
        return invokeMethod(target, methodName, args);
    }

    public static Object invokeMethod(Object target, String methodName, Object... args) throws Exception {
        if (target == null) {
            throw new NullPointerException("target of " + methodName + " is null");
        }
        // A null args array is treated as zero arguments, both here and in invoke.
        Method method = findMethod(target.getClass(), methodName, args);
        return method.invoke(target, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, args);
        // findMethod can return an instance method, so one is rejected here rather than invoked
        // with a null target.
        if (!Modifier.isStatic(method.getModifiers())) {
            throw new NoSuchMethodException(className + "." + methodName + " is not static");
        }
        return method.invoke(null, args);
    }

    public static Object invokeStatic(String className, String methodName) throws Exception {
        return invokeStaticMethod(className, methodName, new Object[0]);
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            // The JVM does not specify the order of declared methods, so when two overloads both
            // accept the arguments, which one is picked is not fixed. A subclass method is found
            // before an inherited one.
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args, count)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + count + " args");
    }

    private static boolean matches(Class<?>[] types, Object[] args, int count) {
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            // A null argument matches any reference parameter but no primitive one, since null
            // cannot be unboxed.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive parameter type to its wrapper so isInstance can test a boxed argument. For
     * example, an Integer argument matches an int parameter but not a long one, because no
     * widening is done.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
