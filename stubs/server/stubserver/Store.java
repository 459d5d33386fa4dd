// Stands in for the app's server: its content (loaded from stubs/server/data) and everything
// clients send (users, tokens, codes, comments, likes, favourites, subscriptions, ...), in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the in-memory state once from site.json, channels.json and news.json in dataDir, turning
 * quoted img/, video/ and apk/ paths into URLs under base, then sorting news by descending id and
 * indexing it by docId. Every id comes from one counter that starts above 5000, and newUser
 * registers each user under its id and a fresh 32-hex-digit token. Verification codes are kept
 * under mobile#event for ten minutes; each one is also printed to standard output and stored in a
 * system property. Only files and wxTokens are concurrent maps, and the other collections are
 * plain ones.
 */
final class Store {

    final File dataDir;
    final String base;
    final JsonObject site;
    final JsonArray cates;
    final int fixedChannels;
    /** All channels by srpId: the data file's, then keyword channels users subscribe to. */
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /** News, newest (highest id) first. */
    final List<JsonObject> news = new ArrayList<>();
    final Map<String, JsonObject> docs = new HashMap<>();

    final Map<Long, User> users = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byAccount = new HashMap<>();
    final Map<String, User> byDevice = new HashMap<>();
    final Map<String, User> bySns = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();      // mobile#event -> {code, expiry ms}
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Reply> replies = new HashMap<>();
    final Map<String, Set<Long>> ups = new HashMap<>(), downs = new HashMap<>(); // docId -> user ids
    final Map<String, Integer> searches = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>(), dislikes = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>(); // uploads by path
    final Map<String, String> wxTokens = new ConcurrentHashMap<>(); // WeChat sign-in: access token -> its code
    private long nextId = 5000;
    private final SecureRandom random = new SecureRandom();

    static final class User {
        long id;
        String type = "0", account, password, nick = "", image = "", bigImage = "", bgUrl = "", token;
        List<String> channels;                              // srpIds in order; null = the default set
        final Set<String> hidden = new HashSet<>();         // docIds the user removed or disliked
        final LinkedHashMap<String, Long> favs = new LinkedHashMap<>(); // docId -> time
        final JsonObject push = new JsonObject();           // device tokens and switches
        long pushRead;
        int wrongPw;
    }

    static final class Comment {
        long id, time;
        String docId, docType, srpId, keyword, content;
        User user;
        final Set<Long> good = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        long id, time;
        Comment comment;
        User user;
        String content;
    }

    Store(File dataDir, String base) {
        this.dataDir = dataDir;
        this.base = base;
        site = read("site.json").getAsJsonObject();
        JsonObject ch = read("channels.json").getAsJsonObject();
        cates = ch.getAsJsonArray("cates");
        fixedChannels = ch.get("fixed").getAsInt();
        for (JsonElement e : ch.getAsJsonArray("channels"))
            channels.put(e.getAsJsonObject().get("srpId").getAsString(), e.getAsJsonObject());
        for (JsonElement e : read("news.json").getAsJsonArray()) news.add(e.getAsJsonObject());
        news.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        for (JsonObject n : news) docs.put(n.get("docId").getAsString(), n);
    }

    /** Reads a data file; relative media paths (img/, video/, apk/) become URLs on this server. */
    private JsonElement read(String name) {
        try {
            String s = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(s.replaceAll("\"(img|video|apk)/", "\"" + base + "$1/"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long id() {
        return ++nextId;
    }

    String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    User newUser(String type) {
        User u = new User();
        u.id = id();
        u.type = type;
        u.nick = ("0".equals(type) ? "游客" : "用户") + u.id;
        users.put(u.id, u);
        issueToken(u);
        return u;
    }

    void issueToken(User u) {
        u.token = secret(16);
        byToken.put(u.token, u);
    }

    String newCode(String mobile, String event) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + "#" + event, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        System.getProperties().put("stubserver.sms." + mobile, code); // readable from any class loader
        System.out.println("stub server: sms code for " + mobile + " (event " + event + "): " + code);
        return code;
    }

    boolean codeOk(String mobile, String event, String code, boolean consume) {
        String[] c = codes.get(mobile + "#" + event);
        boolean ok = c != null && c[0].equals(code) && System.currentTimeMillis() < Long.parseLong(c[1]);
        if (ok && consume) codes.remove(mobile + "#" + event);
        return ok;
    }


    /** The user's channel srpIds in order. */
    List<String> channelsOf(User u) {
        if (u != null && u.channels != null) return u.channels;
        List<String> l = new ArrayList<>();
        for (JsonObject c : channels.values()) if (c.has("default") && c.get("default").getAsBoolean()) l.add(c.get("srpId").getAsString());
        return l;
    }

    /** The channel an item belongs to (its first one after the home feed). */
    JsonObject channelOf(JsonObject item) {
        JsonArray cs = item.getAsJsonArray("channels");
        return channels.get(cs.get(cs.size() > 1 ? 1 : 0).getAsString());
    }

    static boolean inChannel(JsonObject item, String srpId) {
        for (JsonElement e : item.getAsJsonArray("channels")) if (e.getAsString().equals(srpId)) return true;
        return false;
    }

    int commentCount(String docId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.docId.equals(docId)) n++;
        return n;
    }

    static int count(Map<String, Set<Long>> m, String docId) {
        Set<Long> s = m.get(docId);
        return s == null ? 0 : s.size();
    }

    static boolean has(Map<String, Set<Long>> m, String docId, User u) {
        Set<Long> s = m.get(docId);
        return u != null && s != null && s.contains(u.id);
    }
}
