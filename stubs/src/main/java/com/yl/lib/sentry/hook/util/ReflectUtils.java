// Stand-in for PrivacySentry's reflection helper (the library is not served by any registry).
package com.yl.lib.sentry.hook.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static final class Utils {

        private Utils() {
        }

        /**
         * Calls the named method, declared on obj's class or a superclass, with the given
         * parameter types and arguments.
         */
        public static Object invokeMethod(Object obj, String name, Class<?>[] types, Object[] args) {
            for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
                Method method;
                try {
                    method = c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    return method.invoke(obj, args);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
            throw new RuntimeException(new NoSuchMethodException(obj.getClass().getName() + "." + name));
        }
    }
}
