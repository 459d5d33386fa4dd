// Stands in for the app's server (the host Http.HOST() names, path /headline/), and under /upyun/ and
// /weixin/ for the image service and WeChat's sign-in calls (Http.HOST(address, path)). Not part of the app:
// a small HTTP server on the JDK's com.sun.net.httpserver that answers the request classes' paths
// in the app's envelope {"head":{"status":..,"msg":..,"hasMore":..},"body":..}. Content comes from
// stubs/server/data; what clients send is kept in memory (Store). Tests: ensureStarted().
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class StubServer {

    private static StubServer shared;

    private final HttpServer http;
    /** Base URL of the API, e.g. http://127.0.0.1:8089/headline/ */
    public final String base;
    final Store store;
    private final Map<String, Api.Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/headline/";
        store = new Store(dataDir(), base);
        Api.register(routes, store);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** SMS code last sent to a mobile (what the phone would receive), or null. */
    public static String lastCode(String mobile) {
        return System.getProperty("stubserver.sms." + mobile);
    }

    /**
     * One server per JVM on a free port; sets headline.host to its base URL and returns it. When
     * headline.host is already set and a server answers there, that one is used.
     */
    public static synchronized String ensureStarted() {
        if (shared == null) {
            String host = System.getProperty("headline.host");
            if (host != null && answers(host)) return host;
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // started from a daemon thread, so its dispatcher thread is a daemon and ends with the JVM
            Thread t = new Thread(shared.http::start);
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.setProperty("headline.host", shared.base);
        return shared.base;
    }

    private static boolean answers(String host) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host + "search/searchbox.content.groovy").openConnection();
            c.setConnectTimeout(500);
            c.setReadTimeout(1000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** Start command: java ... stubserver.StubServer [port] (default 8089). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("stub server: " + s.base + "  (set -Dheadline.host=" + s.base + ")");
    }

    static File dataDir() {
        String p = System.getProperty("headline.stub.data");
        if (p != null) return new File(p);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) return f;
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dheadline.stub.data");
    }

    // ---------------------------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/headline/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/headline/share/")) {
                send(ex, 200, "text/html;charset=utf-8", utf8(share(path.substring("/headline/share/".length()))));
            } else if (path.startsWith("/headline/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring("/headline/apk/".length())));
            } else if (path.startsWith("/headline/template/") && path.endsWith(".zip")) {
                send(ex, 200, "application/zip", template());
            } else if (path.equals("/headline/html/about/about.html")) {
                send(ex, 200, "text/html;charset=utf-8", Files.readAllBytes(new File(store.dataDir, "about.html").toPath()));
            } else if (path.startsWith("/weixin/sns/")) {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                send(ex, 200, "application/json;charset=utf-8", utf8(Api.weixin(store, path.substring("/weixin/sns/".length()), p).toString()));
            } else if (path.startsWith("/upyun/") && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json", utf8(Api.upyun(store, Multipart.parse(ex, body)).toString()));
            } else if (path.startsWith("/upyun/") || path.startsWith("/headline/file/")) {
                byte[] f = store.files.get(path.substring(path.indexOf('/', 1)));
                send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
            } else if (path.startsWith("/headline/")) {
                api(ex, path.substring("/headline/".length()), body);
            } else {
                send(ex, 404, "text/plain", utf8("not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", utf8(String.valueOf(e)));
        }
    }

    private void api(HttpExchange ex, String name, byte[] raw) throws IOException {
        Api.Handler h = routes.get(name);
        JsonObject head = new JsonObject();
        JsonElement out;
        int http = 200;
        try {
            if (h == null) {
                http = 404;
                throw new Api.Fail(404, "no such interface: " + name);
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Multipart mp = null;
            if (type != null && type.startsWith("multipart/")) mp = Multipart.parse(ex, raw);
            else form(new String(raw, StandardCharsets.UTF_8), p);
            if (mp != null) p.putAll(mp.fields);
            Api.Req r = new Api.Req(name, p, mp, store, head);
            synchronized (store) {
                out = h.handle(r);
            }
            JsonObject h0 = new JsonObject();
            h0.addProperty("status", 200);
            h0.addProperty("msg", "成功");
            for (Map.Entry<String, JsonElement> e : head.entrySet()) h0.add(e.getKey(), e.getValue());
            head = h0;
        } catch (Api.Fail f) {
            head = new JsonObject();
            head.addProperty("status", f.code);
            head.addProperty("msg", f.getMessage());
            out = f.body;
        }
        if (!head.has("hasMore")) head.addProperty("hasMore", false);
        JsonObject env = new JsonObject();
        env.add("head", head);
        env.add("body", out == null ? new JsonObject() : out);
        send(ex, http, "application/json;charset=utf-8", utf8(env.toString()));
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** A small flat-colour PNG for any image name the data files use (colour from the name). */
    private static byte[] image(String path) throws IOException {
        // Unlike a real image host, any path under /headline/img/ gets a 16x12 PNG in one flat
        // colour rather than a stored picture; the colour comes from the path's hash, masked to
        // 0x7f7f7f and OR'd with 0x808080, so each channel lies between 128 and 255 and the same
        // path always gives the same colour.
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 12; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** The web page of an item (share links, the app's web view). */
    private String share(String docId) {
        JsonObject n = store.docs.get(docId);
        if (n == null) return "<html><body>内容不存在</body></html>";
        String body = n.has("content") ? n.get("content").getAsString() : n.get("desc").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h1>"
                + n.get("title").getAsString() + "</h1>" + body + "</body></html>";
    }

    /** A stand-in package for any apk name the data files use: a zip whose one entry repeats the name. */
    private static byte[] apk(String name) throws IOException {
        // Unlike a real Android package, the zip holds only assets/package.txt and has no
        // AndroidManifest.xml or code, so Android's package installer rejects it. Only downloading
        // and handling the bytes can be exercised with it.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.setLevel(0);
            z.putNextEntry(new ZipEntry("assets/package.txt"));
            z.write(utf8((name + "\n").repeat(512)));
            z.closeEntry();
        }
        return o.toByteArray();
    }

    /** The detail template zip: the files of data/template under the template name's folder. */
    private byte[] template() throws IOException {
        File dir = new File(store.dataDir, "template");
        String folder = store.site.getAsJsonObject("template").get("name").getAsString();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            File[] files = dir.listFiles();
            if (files != null) for (File f : files) {
                z.putNextEntry(new ZipEntry(folder + "/" + f.getName()));
                z.write(Files.readAllBytes(f.toPath()));
                z.closeEntry();
            }
        }
        return o.toByteArray();
    }

    static JsonPrimitive str(Object o) {
        return new JsonPrimitive(String.valueOf(o));
    }
}
