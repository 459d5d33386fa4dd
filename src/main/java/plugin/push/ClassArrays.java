package plugin.push;

final class ClassArrays {
    static final Class<?>[] EMPTY_CLASS_ARRAY = new Class<?>[0];

    /** null counts as an empty array. */
    static boolean isSameLength(Class<?>[] a, Class<?>[] b) {
        return (a == null ? 0 : a.length) == (b == null ? 0 : b.length);
    }
}
