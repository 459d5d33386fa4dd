/*
 * Reads an Android system property by reflectively calling the static get(key, default) of
 * android.os.SystemProperties, loading that class once and keeping it. Any failure prints the
 * stack trace and returns defaultValue.
 */
package plugin.push;

/**
 * 封装android.os.SystemProperties属性的读取
 */
public final class SystemPropertyReader {

    private static Class<?> systemPropertiesClass;

    /**
     * 根据key获取系统设置项，读取失败时返回默认值
     *
     * @param key 属性名
     * @return 对应的设置项
     */
    public static String getProperty(String key, String defaultValue) {
        String ret = defaultValue;
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            ret = (String) ReflectUtil.invokeStaticMethod(systemPropertiesClass, "get", key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
