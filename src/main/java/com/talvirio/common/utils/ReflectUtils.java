/*
 * Loads a class by name, then finds and calls its constructors and methods by reflection, each
 * step returning a new wrapper of the class and instance. Until newInstance or a non-null method
 * result supplies an instance, method reaches only static methods; fits and box decide which
 * member matches the arguments.
 */
package com.talvirio.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fluent reflection: reflect(className).newInstance(args).method(name, args). Members are chosen
 * by argument assignability (primitives match their boxes, null matches any object type).
 * Failures are thrown as unchecked exceptions.
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new instance of the class, made with the constructor that fits the arguments.
     */
    public ReflectUtils newInstance(Object... args) {
        // newInstance(null) arrives as a null array and means no arguments; method reads the same
        // call as one null argument.
        Object[] params = args == null ? new Object[0] : args;
        // Only this class's own constructors, private ones included, are tried; the first that
        // fits wins, even if a later one fits more closely.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (fits(constructor.getParameterTypes(), params)) {
                try {
                    constructor.setAccessible(true);
                    return new ReflectUtils(type, constructor.newInstance(params));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no constructor of " + type.getName() + " fits the arguments");
    }

    /**
     * Calls the named method that fits the arguments (on the instance, or static) and wraps its
     * result; a void or null result returns this.
     */
    public ReflectUtils method(String name, Object... args) {
        Object[] params = args == null ? new Object[]{null} : args;
        Class<?> c = type;
        // Climbs the superclass chain to Object, so inherited private methods are found; methods
        // declared only in interfaces are not searched.
        while (c != null) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), params)
                        && (object != null || Modifier.isStatic(m.getModifiers()))) {
                    try {
                        m.setAccessible(true);
                        Object result = m.invoke(object, params);
                        // invoke boxes primitive results, so later calls search the runtime class,
                        // e.g. Integer for an int result; a void method gives null and returns
                        // this.
                        return result == null ? this : new ReflectUtils(result.getClass(), result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            c = c.getSuperclass();
        }
        throw new RuntimeException("no method " + name + " of " + type.getName() + " fits the arguments");
    }

    /**
     * Arity must match exactly, so a varargs method needs its array passed whole. Example: an int
     * parameter fits Integer 5 through box, but not Long 5L, since nothing widens.
     */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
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
     * void is the only primitive left unlisted, and it is never a parameter type.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
