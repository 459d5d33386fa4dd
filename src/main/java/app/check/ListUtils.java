/*
 * Null-tolerant list helpers, where a null list counts as empty with size 0.
 */
package app.check;

import java.util.List;

public final class ListUtils {
    public static <V> int size(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null ? true : sourceList.size() == 0;
    }

    /**
     * Null entries add 0, so totalSize(null, [a, b]) is 2.
     */
    public static int totalSize(List... args) {
        int len = 0;
        for (int x = 0; x < args.length; x++) {
            len += size(args[x]);
        }
        return len;
    }
}
