// Stands in for the app's server: reads multipart/form-data uploads (text fields and files).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a multipart/form-data body on the Content-Type boundary; a part with a filename goes to
 * files and fileNames, any other named part goes to fields as UTF-8 text, and a repeated name
 * keeps only its last part.
 */
final class Multipart {

    final Map<String, String> fields = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    static Multipart parse(HttpExchange ex, byte[] raw) {
        Multipart m = new Multipart();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return m;
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2; // past boundary and CRLF
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) break;
            int hEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(raw, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, hEnd + 4, Math.max(hEnd + 4, next - 2));
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (name != null) {
                if (file != null) {
                    m.files.put(name, content);
                    m.fileNames.put(name, file);
                } else {
                    m.fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return m;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
