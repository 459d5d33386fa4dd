package plugin.push;

import java.lang.reflect.Method;

final class ReflectUtil {
    /**
     * Calls the first static method of cls named name whose parameters accept args (boxing allowed).
     */
    static Object invokeStaticMethod(Class<?> cls, String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) types[i] = args[i] == null ? null : args[i].getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(name) && MethodMatcher.isApplicable(types, m.getParameterTypes(), true)) {
                MethodMatcher.makeAccessible(m);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
