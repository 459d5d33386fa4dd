// Stands in for the app's server: the dispatch table of the /headline/ interfaces and their small
// handlers. Error statuses as Http.processError reads them: 601 unknown/missing token (the app
// fetches a new guest token), 604 account locked for a security check (body = account name),
// 700 and above a message the app shows (700 bad parameter, 701 wrong account or password,
// 702 wrong or expired code, 703 account exists, 704 not found, 705 not allowed).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Store.Comment;
import stubserver.Store.Reply;
import stubserver.Store.User;

final class Api {

    /**
     * One handler per path in the table that register fills: it turns a call's Req into the JSON
     * answer body, or throws Fail to refuse the call with an error status.
     */
    interface Handler {
        JsonElement handle(Req r) throws Fail;
    }

    /**
     * A refused call: code is one of the statuses listed at the top of the file, the message is
     * the user-facing text, and body is an optional JSON payload, set only by login's 604 to carry
     * the account name.
     */
    static final class Fail extends Exception {
        final int code;
        final JsonElement body;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonElement body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    /** One call: its parameters (query, form or multipart fields), the caller and the answer head. */
    static final class Req {
        final String name;
        /**
         * Call parameters; bkc adds the decrypted bk_c fields to this map, so it must be mutable
         * for RAW account calls.
         */
        final Map<String, String> p;
        /**
         * May be null; upload refuses a null or file-less one with 700.
         */
        final Multipart mp;
        final Store st;
        /**
         * Answer head that put and the paging helpers write extra fields into (guestId,
         * guestToken, hasMore).
         */
        final JsonObject head;
        /**
         * The caller, set by put's wrapper on OPEN and AUTH paths or by bkc on RAW account calls;
         * it stays null on RAW calls that resolve no known token.
         */
        User user;

        Req(String name, Map<String, String> p, Multipart mp, Store st, JsonObject head) {
            this.name = name;
            this.p = p;
            this.mp = mp;
            this.st = st;
            this.head = head;
        }

        String opt(String k) {
            // Absent keys read as "" and values are trimmed, so handlers test isEmpty instead of
            // null and a whitespace-only value counts as missing.
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) throws Fail {
            String v = opt(k);
            // need builds on opt, so an absent parameter and a blank one both fail with 700 naming
            // the key.
            if (v.isEmpty()) throw new Fail(700, "缺少参数 " + k);
            return v;
        }

        long num(String k, long def) {
            // Absent, blank or non-numeric values all give def: lastId=abc with def 0 reads as 0,
            // so paging falls back to the first page.
            try {
                return Long.parseLong(opt(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        User user() throws Fail {
            // Handlers call this rather than reading the field, so a caller that was never
            // resolved fails with 601 instead of a NullPointerException.
            if (user == null) throw new Fail(601, "请先获取token");
            return user;
        }
    }

    /**
     * Access kinds for put: they decide whether and how the token parameter becomes Req.user
     * before the handler runs.
     */
    private static final int OPEN = 0, AUTH = 1, RAW = 2;

    /**
     * Fills the path-to-handler table, wrapping each handler by its access kind; the inline
     * lambdas keep st and read its site data anew on each call, so a later edit to st.site shows
     * up in their answers.
     */
    static void register(Map<String, Handler> m, Store st) {
        // start
        put(m, RAW, "user/token.groovy", Api::token);
        // Splash answer: the clean-news flag as an int and the splash object, both taken from the
        // site data on each call.
        put(m, OPEN, "webdata/splash.screen.groovy", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("cleanNewsList", st.site.get("cleanNewsList").getAsInt());
            b.add("splashScreen", st.site.get("splash"));
            return b;
        });
        // The guide list is open to guests, but saving the choices needs a known token.
        put(m, OPEN, "webdata/guide.novice.show.groovy", Api::guide);
        put(m, AUTH, "webdata/guide.novice.save.groovy", Api::guideSave);
        put(m, OPEN, "olympic/olympic.config.groovy", r -> st.site.get("special"));
        put(m, OPEN, "update/update.info.groovy", r -> st.site.get("update"));
        // home
        put(m, OPEN, "subscribe/homepage.channel.list.groovy", r -> list(channelList(r, true)));
        put(m, OPEN, "subscribe/my.channel.list.groovy", r -> list(channelList(r, false)));
        put(m, AUTH, "subscribe/subscribe.channel.add.groovy", Api::subscribe);
        put(m, AUTH, "subscribe/subscribe.channel.delete.groovy", Api::unsubscribe);
        put(m, AUTH, "subscribe/channel.sort.groovy", Api::sort);
        put(m, OPEN, "subscribe/subscribe.cate.list.groovy", r -> list(st.cates));
        // parentId is required; an unknown one gives an empty dataList, not an error.
        put(m, OPEN, "subscribe/cate.children.groovy", r -> list(cateChildren(r, r.need("parentId"))));
        // This answer is a bare array, unlike cate.children's dataList wrapper.
        put(m, OPEN, "subscribe/group.children.groovy", r -> groupChildren(r, r.need("groupId")));
        put(m, OPEN, "webdata/homepage.news.groovy", Api::homeNews);
        put(m, OPEN, "webdata/love.explore.groovy", Api::explore);
        // Deleting a history entry only hides the item for this user; the id may be a docId or a
        // numeric id, as doc accepts both.
        put(m, AUTH, "webdata/history.del.groovy", r -> hide(r, doc(r, r.need("id"))));
        put(m, AUTH, "news/disLike.groovy", Api::dislike);
        // The search box text is the top entry of hotWords, whose most-searched words come first.
        put(m, OPEN, "search/searchbox.content.groovy", r -> obj("content", hotWords(st).get(0)));
        put(m, OPEN, "search/hotsearch.list.groovy", Api::hotSearch);
        put(m, OPEN, "search/search.content.groovy", Api::search);
        put(m, OPEN, "recommend/search.enjoy.content.groovy", Api::suggest);
        put(m, OPEN, "im/news.remind.groovy", Api::remind);
        // detail
        put(m, OPEN, "detail/detail.main.groovy", Api::detail);
        put(m, OPEN, "detail/detail.foot.groovy", Api::foot);
        // The article template folder lives under this server's base URL.
        put(m, OPEN, "detail/template.path.groovy", r -> obj("path", st.base + "template/"));
        // Both paths answer the same gallery body; push.news finds its item among pushed news by
        // push time, id or docId.
        put(m, OPEN, "detail/news.detail.groovy", r -> gallery(r, doc(r, r.need("docId"))));
        put(m, OPEN, "im/push.news.groovy", r -> gallery(r, pushItem(r, r.need("keyId"))));
        put(m, OPEN, "comment/comment.list.groovy", Api::comments);
        put(m, AUTH, "comment/comment.add.groovy", Api::commentAdd);
        put(m, AUTH, "comment/comment.del.groovy", Api::commentDel);
        put(m, AUTH, "comment/comment.reply.add.groovy", Api::replyAdd);
        put(m, OPEN, "comment/comment.reply.list.groovy", Api::replyList);
        put(m, AUTH, "comment/reply.del.groovy", Api::replyDel);
        // Up and down votes share vote, told apart by the boolean.
        put(m, AUTH, "comment/comment.dogood.groovy", r -> vote(r, true));
        put(m, AUTH, "comment/comment.dobad.groovy", r -> vote(r, false));
        put(m, OPEN, "comment/comment.count.groovy", Api::commentCount);
        put(m, AUTH, "news/report.unfit.groovy", Api::report);
        put(m, AUTH, "favorite/favorite.add.groovy", Api::favAdd);
        put(m, AUTH, "favorite/favorite.delete.groovy", Api::favDel);
        // mine
        put(m, RAW, "user/login.groovy", Api::login);
        put(m, RAW, "user/login.sns.groovy", Api::loginSns);
        put(m, RAW, "user/sendMobileVerify.groovy", Api::sendCode);
        put(m, RAW, "user/checkVerification.groovy", Api::checkCode);
        put(m, RAW, "user/register.groovy", Api::registerUser);
        put(m, RAW, "user/resetPwd.groovy", Api::resetPwd);
        put(m, AUTH, "user/user.info.update.groovy", Api::userInfo);
        put(m, AUTH, "user/user.image.update.groovy", Api::userImage);
        put(m, AUTH, "user/feedback.groovy", Api::feedback);
        // Uploads are stored under a per-user prefix: a caller with id 12 gets paths starting
        // /file/u12/.
        put(m, AUTH, "upload/image.groovy", r -> upload(r.st, r.mp, "/file/u" + r.user().id + "/"));
        put(m, AUTH, "favorite/favorite.list.groovy", Api::favList);
        put(m, AUTH, "comment/comment.list.my.groovy", Api::myComments);
        // push
        put(m, OPEN, "im/news.list.groovy", Api::pushList);
        put(m, AUTH, "im/update.device.token.groovy", Api::pushToken);
        put(m, AUTH, "im/news.notify.shield.groovy", Api::pushSwitch);
    }

    /**
     * OPEN: any caller; an unknown token is refused (601), a call without one gets a new guest
     * (head guestId/guestToken, which the app stores). AUTH: a known token is required. RAW: the
     * handler reads the caller itself (account calls carry the token inside bk_c).
     */
    private static void put(Map<String, Handler> m, int kind, String path, Handler h) {
        // RAW handlers are stored as they are; every other handler is wrapped so that Req.user is
        // resolved before it runs.
        m.put(path, kind == RAW ? h : r -> {
            String token = r.opt("token");
            // A token that is sent but unknown is refused with 601 even on OPEN paths, so a stale
            // token never quietly turns into a new guest.
            if (!token.isEmpty()) {
                r.user = r.st.byToken.get(token);
                if (r.user == null) throw new Fail(601, "token已失效，请重新获取");
            } else if (kind == AUTH) {
                throw new Fail(601, "缺少token");
            } else {
                // OPEN call without a token: a fresh guest of type 0 is made on each such call,
                // and its id and token travel back in the answer head.
                r.user = r.st.newUser("0");
                r.head.addProperty("guestId", r.user.id);
                r.head.addProperty("guestToken", r.user.token);
            }
            return h.handle(r);
        });
    }

    // ------------------------------------------------------------------------------------- helpers

    static JsonObject obj(Object... kv) {
        // Builds an object from alternating key/value arguments: JSON values are embedded, numbers
        // and booleans stay typed, null becomes "" and anything else its String.valueOf. For
        // example obj("n", 2, "t", null, "x", 'c') gives {"n":2,"t":"","x":"c"}. Keys must be
        // Strings and the argument count even, or the cast or kv[i + 1] throws.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    /**
     * Most list answers are wrapped as {"dataList": [...]}.
     */
    static JsonObject list(JsonArray a) {
        return obj("dataList", a);
    }

    /**
     * Missing keys and JSON nulls both read as ""; other values go through getAsString, so a
     * number reads as its decimal text.
     */
    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    /**
     * Formats in the JVM's default time zone and locale, since SimpleDateFormat is built without
     * either; a new instance per call avoids sharing that non-thread-safe class.
     */
    static String time(long ms, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(ms));
    }

    /** A news item by docId or by its numeric id. */
    static JsonObject doc(Req r, String id) throws Fail {
        // Looks up docs by docId first; only on a miss does it scan the news list for a matching
        // numeric id, where the last match wins. An id found in neither gives 704.
        JsonObject n = r.st.docs.get(id);
        if (n == null) for (JsonObject x : r.st.news) if (s(x, "id").equals(id)) n = x;
        if (n == null) throw new Fail(704, "内容不存在或已删除");
        return n;
    }

    /**
     * Channel row for the tab lists; sort is the 1-based position the caller counts, sent as text,
     * and invokeType is always 0.
     */
    static JsonObject channel(JsonObject c, int sort) {
        return obj("category", c.get("category"), "title", s(c, "title"), "keyword", s(c, "keyword"), "srpId", s(c, "srpId"),
                "image", s(c, "image"), "sortNum", String.valueOf(sort), "invokeType", 0);
    }

    /** A list row as the app's BaseListData deserializer reads it (viewType, invokeType, footView ...). */
    static JsonObject item(Store st, JsonObject n, User u) {
        // Builds one row: foot carries the counters and this user's own marks, each as 1 or 0 (a
        // null user gives 0 for all marks); the tag shows the hot label only for items in srp_hot.
        String docId = s(n, "docId");
        JsonObject ch = st.channelOf(n);
        JsonObject foot = obj("footType", 1, "ctime", time(n.get("pubTime").getAsLong(), "MM-dd HH:mm"), "source", s(n, "source"),
                "channelName", s(ch, "title"), "author", s(n, "source"),
                "tag", Store.inChannel(n, "srp_hot") ? obj("热", "#E84C3D") : new JsonObject(), "showMenu", 1,
                "commentCount", st.commentCount(docId), "upCount", Store.count(st.ups, docId), "isUp", Store.has(st.ups, docId, u) ? 1 : 0,
                "downCount", Store.count(st.downs, docId), "isDown", Store.has(st.downs, docId, u) ? 1 : 0,
                "isFavorator", u != null && u.favs.containsKey(docId) ? 1 : 0, "shareUrl", st.base + "share/" + docId,
                "channelInvokeType", 0);
        // An item without its own url gets the share page under the server base, that is base +
        // "share/" + docId.
        JsonObject o = obj("id", n.get("id"), "docId", docId, "docType", n.get("docType"), "title", s(n, "title"), "desc", s(n, "desc"),
                "source", s(n, "source"), "pubTime", n.get("pubTime"), "image", n.get("image"), "bigImgUrl", s(n, "bigImgUrl"),
                "viewType", n.get("viewType"), "invokeType", n.get("invokeType"), "category", ch.get("category"),
                "srpId", s(ch, "srpId"), "keyword", s(ch, "keyword"), "url", n.has("url") ? s(n, "url") : st.base + "share/" + docId,
                "titleIcon", new JsonObject(), "footView", foot);
        return o;
    }

    /**
     * Newest-first paging by the ids the app sends: lastId (older than the last row shown) or
     * indexId/firstId (newer than the first row shown); neither = the first page.
     */
    static List<JsonObject> page(Req r, List<JsonObject> all, String lastKey, String firstKey, int size) {
        // Worked case: ids 30, 20, 10 in that order and size 2. No ids gives 30, 20 and hasMore
        // true; lastId=20 skips 30 and 20 and gives 10 with hasMore false; indexId=20 skips 20 and
        // 10 and gives 30. lastId wins when both are sent.
        long last = r.num(lastKey, 0), first = r.num(firstKey, 0);
        List<JsonObject> out = new ArrayList<>();
        boolean more = false;
        for (JsonObject n : all) {
            long id = n.get("id").getAsLong();
            if (last > 0 ? id >= last : first > 0 && id <= first) continue;
            // One eligible row past a full page only sets hasMore; it is not returned.
            if (out.size() == size) {
                more = true;
                break;
            }
            out.add(n);
        }
        // hasMore goes into the answer head rather than the body.
        r.head.addProperty("hasMore", more);
        return out;
    }

    /**
     * News the filter accepts, minus items this user hid (history deletes and dislikes), in store
     * order; a null user filters by f alone.
     */
    static List<JsonObject> visible(Req r, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : r.st.news)
            if (f.test(n) && (r.user == null || !r.user.hidden.contains(s(n, "docId")))) l.add(n);
        return l;
    }

    /**
     * Rows are built against the caller, so each row's vote and favourite marks are theirs.
     */
    static JsonArray items(Req r, List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject n : l) a.add(item(r.st, n, r.user));
        return a;
    }

    /**
     * Merges the configured hot words with every searched word not yet listed, then sorts by
     * search count, highest first.
     */
    static List<String> hotWords(Store st) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : st.site.getAsJsonArray("hotWords")) l.add(e.getAsString());
        for (String k : st.searches.keySet()) if (!l.contains(k)) l.add(k);
        // searched words climb; the data file's order breaks ties
        List<String> base = new ArrayList<>(l);
        // Ties compare positions in a frozen copy, since indexOf on l would shift while it is
        // being sorted. E.g. configured [a, b] with b searched twice and a new word c searched
        // once sorts to [b, c, a].
        l.sort((a, b) -> {
            int c = st.searches.getOrDefault(b, 0) - st.searches.getOrDefault(a, 0);
            return c != 0 ? c : base.indexOf(a) - base.indexOf(b);
        });
        return l;
    }

    // --------------------------------------------------------------------------------- start/home

    private static JsonElement token(Req r) {
        // One guest per device: imei|uuid|mac is the key, and a key of just the two separators
        // (length 2, no ids sent) is never stored, so such calls always get a new guest. A known
        // device keeps its user and gets a fresh token from issueToken.
        Store st = r.st;
        String device = r.opt("imei") + "|" + r.opt("uuid") + "|" + r.opt("mac");
        User u = device.length() > 2 ? st.byDevice.get(device) : null;
        if (u == null) {
            u = st.newUser("0");
            if (device.length() > 2) st.byDevice.put(device, u);
        } else {
            st.issueToken(u);
        }
        return user(u);
    }

    /**
     * Account view of a user as the token and login calls answer it; a user without an account
     * gets "" for userName.
     */
    static JsonObject user(User u) {
        return obj("userId", u.id, "token", u.token, "userType", u.type, "userName", u.account == null ? "" : u.account,
                "nickName", u.nick, "image", u.image, "bigImage", u.bigImage, "bgUrl", u.bgUrl);
    }

    /**
     * loveId is a 1-based running position over all channels, so lastId pages by skipping the
     * first lastId channels; category 100 channels are never offered but still take a position.
     * E.g. lastId=3 starts at the fourth channel.
     */
    private static JsonElement guide(Req r) {
        JsonArray a = new JsonArray();
        long last = r.num("lastId", 0);
        List<String> mine = r.st.channelsOf(r.user);
        int love = 0;
        for (JsonObject c : r.st.channels.values()) {
            if (++love <= last || c.get("category").getAsInt() == 100) continue;
            a.add(obj("loveId", love, "keyword", s(c, "keyword"), "category", s(c, "category"), "srpId", s(c, "srpId"),
                    "isSelected", mine.contains(s(c, "srpId")) ? 1 : 0, "image", s(c, "image")));
        }
        return list(a);
    }

    /** Guide choices ("guides" or "dataList": JSON array of {srpId, keyword, category}) become the user's channels. */
    private static JsonElement guideSave(Req r) throws Fail {
        // Choices are appended after the user's current channels in the order sent, duplicates
        // dropped; unknown keywords become new keyword channels through channelFor. guides wins
        // when both parameters are sent.
        User u = r.user();
        String json = r.opt("guides").isEmpty() ? r.need("dataList") : r.opt("guides");
        // Works on a copy and assigns it at the end, leaving the list channelsOf returned
        // untouched.
        List<String> l = new ArrayList<>(r.st.channelsOf(u));
        for (JsonElement e : parseArray(json)) {
            String id = channelFor(r.st, s(e.getAsJsonObject(), "srpId"), s(e.getAsJsonObject(), "keyword"));
            if (!l.contains(id)) l.add(id);
        }
        u.channels = l;
        return list(channelList(r, true));
    }

    /**
     * Any parse failure, or JSON that is not an array, becomes a 700 instead of a runtime
     * exception.
     */
    static JsonArray parseArray(String json) throws Fail {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(700, "参数格式错误");
        }
    }

    /** The user's channels (tabs) or, with mine=false, the recommended ones they don't have. */
    static JsonArray channelList(Req r, boolean mine) {
        // sortNum is the 1-based position in this answer; the recommended list offers only
        // channels that have a cate, so keyword channels made by channelFor never appear there.
        List<String> own = r.st.channelsOf(r.user);
        JsonArray a = new JsonArray();
        if (mine) for (String id : own) a.add(channel(r.st.channels.get(id), a.size() + 1));
        else for (JsonObject c : r.st.channels.values())
            if (!own.contains(s(c, "srpId")) && c.has("cate")) a.add(channel(c, a.size() + 1));
        return a;
    }

    /** srpId of a known channel (by srpId or keyword), or a new keyword channel. */
    static String channelFor(Store st, String srpId, String keyword) throws Fail {
        // Resolution order: exact srpId, then the first channel with the same non-empty keyword,
        // then a new keyword channel.
        if (st.channels.containsKey(srpId)) return srpId;
        for (JsonObject c : st.channels.values()) if (!keyword.isEmpty() && s(c, "keyword").equals(keyword)) return s(c, "srpId");
        // An unknown srpId without a keyword cannot become a channel, so it fails with 704.
        if (keyword.isEmpty()) throw new Fail(704, "频道不存在");
        // A new channel's id is the srpId sent or, if none, "kw_" plus the keyword's hashCode in
        // hex, the same id search and suggest build; it has no cate, so it never shows in
        // recommendations or cate lists.
        String id = srpId.isEmpty() ? "kw_" + Integer.toHexString(keyword.hashCode()) : srpId;
        st.channels.put(id, obj("category", 10, "title", keyword, "keyword", keyword, "srpId", id, "image", "", "subscribers", 0));
        return id;
    }

    /**
     * Subscribing may create the channel through channelFor; subscribers is raised only when the
     * channel was not already in the user's list, so repeated calls count once.
     */
    private static JsonElement subscribe(Req r) throws Fail {
        User u = r.user();
        String id = channelFor(r.st, r.opt("srpId"), r.opt("keyword"));
        List<String> l = new ArrayList<>(r.st.channelsOf(u));
        if (!l.contains(id)) {
            l.add(id);
            JsonObject c = r.st.channels.get(id);
            c.addProperty("subscribers", c.get("subscribers").getAsInt() + 1);
        }
        u.channels = l;
        // Answers the channel's category and the resolved srpId, which for a new keyword channel
        // is the generated id.
        return obj("category", r.st.channels.get(id).get("category"), "srpId", id);
    }

    private static JsonElement unsubscribe(Req r) throws Fail {
        User u = r.user();
        String id = channelFor(r.st, r.opt("srpId"), r.opt("keyword"));
        List<String> l = new ArrayList<>(r.st.channelsOf(u));
        // The first fixedChannels positions of the user's list cannot be removed (705). A channel
        // not in the list is no error: nothing changes and the counter is not touched; the counter
        // never drops below 0.
        if (l.indexOf(id) >= 0 && l.indexOf(id) < r.st.fixedChannels) throw new Fail(705, "该频道不能取消");
        if (l.remove(id)) {
            JsonObject c = r.st.channels.get(id);
            c.addProperty("subscribers", Math.max(0, c.get("subscribers").getAsInt() - 1));
        }
        u.channels = l;
        return new JsonObject();
    }

    /** channels = JSON array [{srpId, category}] of the positions after the fixed ones. */
    private static JsonElement sort(Req r) throws Fail {
        // Rebuilds the order: the fixed head stays first, then the channels sent in their order,
        // then any owned channel left out, in its old order. E.g. own [a, b, c, d] with 1 fixed
        // and channels [d, b] gives [a, d, b, c]. Naming a channel the user lacks fails with 700
        // and changes nothing.
        User u = r.user();
        List<String> own = r.st.channelsOf(u);
        List<String> l = new ArrayList<>(own.subList(0, Math.min(r.st.fixedChannels, own.size())));
        for (JsonElement e : parseArray(r.need("channels"))) {
            String id = s(e.getAsJsonObject(), "srpId");
            if (!own.contains(id)) throw new Fail(700, "未订阅的频道: " + id);
            if (!l.contains(id)) l.add(id);
        }
        for (String id : own) if (!l.contains(id)) l.add(id);
        u.channels = l;
        return list(channelList(r, true));
    }

    /**
     * Channels whose cate equals the given id, with subscriber 1 for ones this user owns and the
     * live subscriber count.
     */
    static JsonArray cateChildren(Req r, String cate) {
        List<String> own = r.st.channelsOf(r.user);
        JsonArray a = new JsonArray();
        for (JsonObject c : r.st.channels.values())
            if (cate.equals(s(c, "cate")))
                a.add(obj("srpId", s(c, "srpId"), "category", s(c, "category"), "keyword", s(c, "keyword"), "logo", s(c, "image"),
                        "subscriber", own.contains(s(c, "srpId")) ? 1 : 0, "countSubscribe", c.get("subscribers")));
        return a;
    }

    /** The group's channels as a bare array (HomeGroupChildRequest parses the body as a list). */
    static JsonElement groupChildren(Req r, String cate) {
        // sortNum counts from 1 within this group.
        JsonArray a = new JsonArray();
        for (JsonObject c : r.st.channels.values()) if (cate.equals(s(c, "cate"))) a.add(channel(c, a.size() + 1));
        return a;
    }

    /**
     * No category or category 100 means the home feed (srp_home). Otherwise an srpId naming a
     * known channel picks that channel's items, and an unknown srpId falls back to matching
     * keyword in titles.
     */
    private static JsonElement homeNews(Req r) {
        String category = r.opt("category"), srpId = r.opt("srpId"), keyword = r.opt("keyword");
        boolean home = category.isEmpty() || "100".equals(category);
        String ch = home ? "srp_home" : r.st.channels.containsKey(srpId) ? srpId : "";
        List<JsonObject> all = visible(r, n -> ch.isEmpty() ? s(n, "title").contains(keyword) : Store.inChannel(n, ch));
        // First page means neither lastId nor indexId was sent; only then are top items, focus
        // items and, on home, the hot-search row added.
        boolean firstPage = r.num("lastId", 0) == 0 && r.num("indexId", 0) == 0;
        List<JsonObject> top = new ArrayList<>(), focus = new ArrayList<>(), rest = new ArrayList<>();
        // Each item lands in one bucket: top first, focus only on the home feed, the rest paged 10
        // at a time; so top items, and focus items on home, never appear in newsList.
        for (JsonObject n : all) {
            if (n.has("top") && n.get("top").getAsBoolean()) top.add(n);
            else if (home && n.has("focus") && n.get("focus").getAsBoolean()) focus.add(n);
            else rest.add(n);
        }
        JsonObject b = new JsonObject();
        // topList is always present, empty past the first page; focusList is added only when
        // non-empty.
        b.add("topList", items(r, firstPage ? top : new ArrayList<>()));
        if (firstPage && !focus.isEmpty()) b.add("focusList", items(r, focus));
        b.add("newsList", items(r, page(r, rest, "lastId", "indexId", 10)));
        if (firstPage && home) {
            JsonArray words = new JsonArray();
            // The hot-search row shows the first four hotWords; subList needs at least four words,
            // so the site's hotWords list must hold four or more.
            for (String w : hotWords(r.st).subList(0, 4)) words.add(w);
            JsonArray hot = new JsonArray();
            hot.add(obj("id", -1, "viewType", 3, "invokeType", 0, "title", "热搜", "hotData", words));
            b.add("hotSearchList", hot);
        }
        return b;
    }

    /**
     * Explore page: focus items as rolling images, the four most subscribed channels (with a cate,
     * not category 100) as hot, the remaining ones the user lacks as recommendations, and the
     * first six visible items as new.
     */
    private static JsonElement explore(Req r) {
        List<JsonObject> all = visible(r, n -> true);
        JsonArray rolling = new JsonArray(), hot = new JsonArray(), rec = new JsonArray();
        for (JsonObject n : all) if (n.has("focus")) rolling.add(item(r.st, n, r.user));
        List<JsonObject> cs = new ArrayList<>(r.st.channels.values());
        cs.removeIf(c -> !c.has("cate") || c.get("category").getAsInt() == 100);
        // Sorted by subscribers, highest first; the first four go to hot even if the user owns
        // them.
        cs.sort((a, b) -> b.get("subscribers").getAsInt() - a.get("subscribers").getAsInt());
        List<String> own = r.st.channelsOf(r.user);
        for (JsonObject c : cs) {
            JsonObject o = obj("srpId", s(c, "srpId"), "keyword", s(c, "keyword"), "title", s(c, "title"), "imageUrl", s(c, "image"),
                    "countSubscribe", c.get("subscribers"), "category", c.get("category"));
            if (hot.size() < 4) hot.add(o);
            else if (!own.contains(s(c, "srpId"))) rec.add(o);
        }
        return obj("newFoundList", items(r, all.subList(0, Math.min(6, all.size()))), "rollingImagesList", rolling,
                "hotSubscribeList", hot, "recommentList", rec);
    }

    /**
     * Hiding is per user and by docId; visible drops hidden items from every list built through
     * it.
     */
    private static JsonElement hide(Req r, JsonObject n) throws Fail {
        r.user().hidden.add(s(n, "docId"));
        return new JsonObject();
    }

    /**
     * Records the dislike with its reason and time, then hides the item for this user through
     * hide.
     */
    private static JsonElement dislike(Req r) throws Fail {
        JsonObject n = doc(r, r.need("docId"));
        r.st.dislikes.add(obj("userId", r.user().id, "docId", s(n, "docId"), "reason", r.opt("reason"), "channel", r.opt("channel"),
                "type", r.opt("type"), "time", System.currentTimeMillis()));
        return hide(r, n);
    }

    /**
     * count defaults to 30 and is capped at the number of words.
     */
    private static JsonElement hotSearch(Req r) {
        JsonArray a = new JsonArray();
        List<String> words = hotWords(r.st);
        for (String w : words.subList(0, (int) Math.min(words.size(), r.num("count", 30)))) a.add(obj("keyword", w));
        return list(a);
    }

    /**
     * A known srpId, or else the last channel whose keyword equals the word, turns the search into
     * that channel's feed; otherwise items match by title or desc. Only calls without lastId raise
     * the word's count in searches, so paging to older results does not inflate hotWords.
     */
    private static JsonElement search(Req r) throws Fail {
        String kw = r.opt("keyword"), srp = r.opt("srpId");
        if (kw.isEmpty() && srp.isEmpty()) throw new Fail(700, "请输入搜索内容");
        JsonObject ch = r.st.channels.get(srp);
        if (ch == null) for (JsonObject c : r.st.channels.values()) if (s(c, "keyword").equals(kw)) ch = c;
        final JsonObject chan = ch;
        if (!kw.isEmpty() && r.num("lastId", 0) == 0) r.st.searches.merge(kw, 1, Integer::sum);
        List<JsonObject> all = visible(r, n -> chan != null ? Store.inChannel(n, s(chan, "srpId"))
                : s(n, "title").contains(kw) || s(n, "desc").contains(kw));
        // srpInfo names the channel if one matched; otherwise the srpId sent, or "kw_" plus the
        // word's hashCode in hex, which is the id channelFor gives that word when it is later
        // subscribed.
        String srpId = chan != null ? s(chan, "srpId") : srp.isEmpty() ? "kw_" + Integer.toHexString(kw.hashCode()) : srp;
        JsonObject b = new JsonObject();
        b.add("topList", new JsonArray());
        b.add("newsList", items(r, page(r, all, "lastId", "firstId", 10)));
        b.add("srpInfo", obj("srpId", srpId, "keyword", chan != null ? s(chan, "keyword") : kw,
                "subscribe", r.st.channelsOf(r.user).contains(srpId) ? 1 : 0));
        return b;
    }

    /**
     * Suggestions: channels (not category 100) whose title contains the word or is contained in
     * it, then hot words containing it while fewer than 10 rows exist; channel matches are not
     * capped.
     */
    private static JsonElement suggest(Req r) throws Fail {
        String kw = r.need("keyword");
        JsonArray a = new JsonArray();
        for (JsonObject c : r.st.channels.values())
            if (c.get("category").getAsInt() != 100 && (s(c, "title").contains(kw) || kw.contains(s(c, "title"))))
                a.add(obj("srpId", s(c, "srpId"), "title", s(c, "title"), "keyword", s(c, "keyword")));
        for (String w : hotWords(r.st))
            if (w.contains(kw) && a.size() < 10) a.add(obj("srpId", "kw_" + Integer.toHexString(w.hashCode()), "title", w, "keyword", w));
        return list(a);
    }

    // ------------------------------------------------------------------------------------- detail

    private static JsonElement detail(Req r) throws Fail {
        // A gallery item's content is rebuilt as HTML, one image paragraph and one caption
        // paragraph per picture, replacing any content text.
        JsonObject n = doc(r, r.need("docId"));
        JsonObject ch = r.st.channelOf(n);
        String content = s(n, "content");
        if (n.has("gallery")) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : n.getAsJsonArray("gallery"))
                sb.append("<p><img src=\"").append(s(e.getAsJsonObject(), "url")).append("\"/></p><p>").append(s(e.getAsJsonObject(), "desc")).append("</p>");
            content = sb.toString();
        }
        // templateVersion joins the site template's version and name with "!"; e.g. version 3 and
        // name news give "3!news".
        JsonObject t = r.st.site.getAsJsonObject("template");
        JsonObject show = obj("title", s(n, "title"), "datetime", time(n.get("pubTime").getAsLong(), "yyyy-MM-dd HH:mm"),
                "source", s(n, "source"), "content", content, "templateVersion", s(t, "version") + "!" + s(t, "name"),
                "url", r.st.base + "share/" + s(n, "docId"));
        // notShowData carries the ids and share data the screen needs without showing them.
        JsonObject key = obj("signId", s(n, "id"), "userId", r.user == null ? 0 : r.user.id, "keyword", s(ch, "keyword"),
                "srpId", s(ch, "srpId"), "shortUrl", r.st.base + "share/" + s(n, "docId"), "docId", s(n, "docId"),
                "docType", s(n, "docType"), "shareTitle", s(n, "title"), "shareImage", n.get("image"));
        return obj("showData", show, "notShowData", key);
    }

    /**
     * Related list as HTML of up to three items, each li tagged with its docId, plus the counter
     * block.
     */
    private static JsonElement foot(Req r) throws Fail {
        JsonObject n = doc(r, r.need("docId"));
        String docId = s(n, "docId");
        StringBuilder html = new StringBuilder("<ul class=\"relate\">");
        for (JsonObject x : related(r, n, 3))
            html.append("<li data-docid=\"").append(s(x, "docId")).append("\">").append(s(x, "title")).append("</li>");
        html.append("</ul>");
        return obj("htmlString", html.toString(), "commentsInfo", counts(r, docId));
    }

    /**
     * Counters for one docId; hasUp and hasDown are booleans here while hasFavorited is 1 or 0,
     * and zsbCount is always 0.
     */
    static JsonObject counts(Req r, String docId) {
        return obj("commentsCount", r.st.commentCount(docId), "upCount", Store.count(r.st.ups, docId),
                "downCount", Store.count(r.st.downs, docId), "zsbCount", 0, "hasUp", Store.has(r.st.ups, docId, r.user),
                "hasDown", Store.has(r.st.downs, docId, r.user),
                "hasFavorited", r.user != null && r.user.favs.containsKey(docId) ? 1 : 0);
    }

    /**
     * Same-channel items first, in store order, then every other visible item, never the item
     * itself; trimmed to max and copied so callers can sort it.
     */
    static List<JsonObject> related(Req r, JsonObject n, int max) {
        String ch = s(r.st.channelOf(n), "srpId");
        List<JsonObject> l = visible(r, x -> x != n && Store.inChannel(x, ch));
        for (JsonObject x : visible(r, x -> x != n)) if (!l.contains(x)) l.add(x);
        return new ArrayList<>(l.subList(0, Math.min(max, l.size())));
    }

    /** The gallery screen's body (content, images, relate, data, shortUrl). */
    private static JsonElement gallery(Req r, JsonObject n) throws Fail {
        // A gallery uses its own entries; an article instead gets one entry per image URL, each
        // with the article's desc. No entries gives 704.
        JsonArray content = new JsonArray(), images = new JsonArray(), relate = new JsonArray();
        if (n.has("gallery")) for (JsonElement e : n.getAsJsonArray("gallery")) content.add(e);
        else for (JsonElement e : n.getAsJsonArray("image")) content.add(obj("url", e, "desc", s(n, "desc"))); // an article's pictures
        if (content.size() == 0) throw new Fail(704, "图集不存在");
        for (JsonElement e : content) images.add(e.getAsJsonObject().get("url"));
        List<JsonObject> rel = related(r, n, 99);
        // Related items with a gallery move ahead of the rest; List.sort is stable, so each group
        // keeps its store order. At most five are shown.
        rel.sort((a, b) -> Boolean.compare(b.has("gallery"), a.has("gallery")));
        for (JsonObject x : rel.subList(0, Math.min(5, rel.size()))) {
            JsonObject c = r.st.channelOf(x);
            // url here holds the docId, not a web address.
            relate.add(obj("url", s(x, "docId"), "srpid", s(c, "srpId"), "keyword", s(c, "keyword"), "title", s(x, "title"),
                    "newstime", time(x.get("pubTime").getAsLong(), "yyyy-MM-dd HH:mm"), "source", s(x, "source"),
                    "img", x.getAsJsonArray("image").size() > 0 ? x.getAsJsonArray("image").get(0) : new JsonPrimitive("")));
        }
        JsonObject c = r.st.channelOf(n);
        JsonObject data = obj("keyword", s(c, "keyword"), "srpid", s(c, "srpId"), "title", s(n, "title"), "source", s(n, "source"),
                "newstime", time(n.get("pubTime").getAsLong(), "yyyy-MM-dd HH:mm"), "docId", s(n, "docId"));
        return obj("content", content, "images", images, "relate", relate, "data", data, "shortUrl", r.st.base + "share/" + s(n, "docId"));
    }

    /**
     * reply_time is the epoch milliseconds as text.
     */
    static JsonObject reply(Reply p) {
        return obj("reply_id", p.id, "user_id", p.user.id, "nickname", p.user.nick, "content", p.content, "reply_time", String.valueOf(p.time));
    }

    /** A comment row of the article comment list (CommentsForCircleAndNews). */
    static JsonObject comment(Comment c, User u) {
        // Only the first three replies are embedded; replyTotalSize carries the full count.
        JsonArray rs = new JsonArray();
        for (Reply p : c.replies) if (rs.size() < 3) rs.add(reply(p));
        return obj("comment_id", c.id, "blog_id", c.id, "nickname", c.user.nick, "image_url", c.user.image,
                "create_time", String.valueOf(c.time), "good_num", String.valueOf(c.good.size()), "replyTotalSize", c.replies.size(),
                "user_id", c.user.id, "has_praised", u != null && c.good.contains(u.id), "content", c.content, "replyList", rs);
    }

    /**
     * Comments of one article with store order reversed by inserting at index 0. lastSortNum pages
     * by comment id, skipping ids at or above it, and psize sets the page size (default 10).
     */
    private static JsonElement comments(Req r) throws Fail {
        String docId = s(doc(r, r.need("docId")), "docId");
        long last = r.num("lastSortNum", 0);
        int size = (int) r.num("psize", 10);
        List<Comment> all = new ArrayList<>();
        for (Comment c : r.st.comments.values()) if (c.docId.equals(docId)) all.add(0, c);
        JsonArray list = new JsonArray(), hot = new JsonArray();
        boolean more = false;
        for (Comment c : all) {
            if (last > 0 && c.id >= last) continue;
            if (list.size() == size) {
                more = true;
                break;
            }
            list.add(comment(c, r.user));
        }
        // The hot list appears only on the first page: up to three comments with at least one up
        // vote, most votes first.
        if (last == 0) {
            List<Comment> h = new ArrayList<>(all);
            h.removeIf(c -> c.good.isEmpty());
            h.sort((a, b) -> b.good.size() - a.good.size());
            for (Comment c : h.subList(0, Math.min(3, h.size()))) hot.add(comment(c, r.user));
        }
        r.head.addProperty("hasMore", more);
        // commentsCount counts all comments of the article, not just this page.
        return obj("list", list, "hotlist", hot, "commentsCount", all.size());
    }

    /**
     * Required text of at most 500 chars, counted as String.length counts them (UTF-16 units).
     */
    static String text(Req r, String k) throws Fail {
        String t = r.need(k);
        if (t.length() > 500) throw new Fail(700, "内容不能超过500字");
        return t;
    }

    /**
     * srpId and keyword default to the article's channel when not sent; the caller is stored as
     * author.
     */
    private static JsonElement commentAdd(Req r) throws Fail {
        JsonObject n = doc(r, r.need("docId"));
        Comment c = new Comment();
        c.id = r.st.id();
        c.time = System.currentTimeMillis();
        c.docId = s(n, "docId");
        c.docType = s(n, "docType");
        c.srpId = r.opt("srpId").isEmpty() ? s(r.st.channelOf(n), "srpId") : r.opt("srpId");
        c.keyword = r.opt("keyword").isEmpty() ? s(r.st.channelOf(n), "keyword") : r.opt("keyword");
        c.content = text(r, "content");
        c.user = r.user();
        r.st.comments.put(c.id, c);
        return comment(c, c.user);
    }

    /**
     * Any existing comment by commentId, whoever wrote it; a missing or non-numeric id reads as -1
     * and fails with 704. Ownership checks are up to callers.
     */
    static Comment ownComment(Req r) throws Fail {
        Comment c = r.st.comments.get(r.num("commentId", -1));
        if (c == null) throw new Fail(704, "评论不存在或已删除");
        return c;
    }

    /**
     * Only the author may delete; the comment's replies leave the reply index too, so replyDel
     * cannot find them later.
     */
    private static JsonElement commentDel(Req r) throws Fail {
        Comment c = ownComment(r);
        if (c.user != r.user()) throw new Fail(705, "只能删除自己的评论");
        r.st.comments.remove(c.id);
        for (Reply p : c.replies) r.st.replies.remove(p.id);
        return obj("comment_id", c.id);
    }

    /**
     * Anyone may reply to any comment; the reply is linked both ways, in the comment's list and in
     * the store's reply index, and replyDel removes both.
     */
    private static JsonElement replyAdd(Req r) throws Fail {
        Comment c = ownComment(r);
        Reply p = new Reply();
        p.id = r.st.id();
        p.time = System.currentTimeMillis();
        p.comment = c;
        p.user = r.user();
        p.content = text(r, "content");
        c.replies.add(p);
        r.st.replies.put(p.id, p);
        return reply(p);
    }

    /**
     * The answer embeds the replies twice, inside the comment bean and beside it; title is "" if
     * the article is gone.
     */
    private static JsonElement replyList(Req r) throws Fail {
        Comment c = ownComment(r);
        JsonArray rs = new JsonArray();
        for (Reply p : c.replies) rs.add(reply(p));
        JsonObject n = r.st.docs.get(c.docId);
        JsonObject bean = obj("comment_id", c.id, "user_id", c.user.id, "blog_userid", c.user.id, "nick_name", c.user.nick,
                "user_image", c.user.image, "content", c.content, "good_num", c.good.size(), "create_time", c.time,
                "update_time", c.time, "srp_id", c.srpId, "srp_word", c.keyword, "title", n == null ? "" : s(n, "title"),
                "url", r.st.base + "share/" + c.docId, "operflag", 3, "has_praised", r.user != null && c.good.contains(r.user.id),
                "replyList", rs);
        return obj("comment", bean, "replyList", rs);
    }

    /**
     * Only the reply's author may delete it; it is unlinked from its comment and from the index.
     */
    private static JsonElement replyDel(Req r) throws Fail {
        Reply p = r.st.replies.get(r.num("replyId", -1));
        if (p == null) throw new Fail(704, "回复不存在或已删除");
        if (p.user != r.user()) throw new Fail(705, "只能删除自己的回复");
        p.comment.replies.remove(p);
        r.st.replies.remove(p.id);
        return obj("reply_id", p.id);
    }

    /** actionTargetType 2 = a comment (commentId), otherwise the article; one vote per user. */
    private static JsonElement vote(Req r, boolean up) throws Fail {
        // On a comment the caller's id is added to its good collection and the new count answered.
        // On an article a user cannot vote both ways: an up after a down, or a down after an up,
        // fails with 705, while repeating the same vote leaves the count as it was, since the ids
        // sit in a HashSet.
        User u = r.user();
        String target = r.opt("actionTargetType").isEmpty() ? r.opt("actionTargetType ") : r.opt("actionTargetType");
        if ("2".equals(target)) {
            Comment c = ownComment(r);
            c.good.add(u.id);
            return obj("comment_id", c.id, "good_num", c.good.size());
        }
        String docId = s(doc(r, r.need("docId")), "docId");
        if (Store.has(up ? r.st.downs : r.st.ups, docId, u)) throw new Fail(705, up ? "您已经踩过了" : "您已经赞过了");
        (up ? r.st.ups : r.st.downs).computeIfAbsent(docId, k -> new HashSet<>()).add(u.id);
        return counts(r, docId);
    }

    private static JsonElement commentCount(Req r) throws Fail {
        return counts(r, s(doc(r, r.need("docId")), "docId"));
    }

    /**
     * A web page is reported by its URL as given; anything else must be a known item. reasons
     * echoes the configured report reasons found inside the reason text, and reportId is the
     * running count of reports.
     */
    private static JsonElement report(Req r) throws Fail {
        String docId = r.need("docId"); // a web page is reported by its URL
        if (!docId.startsWith("http")) docId = s(doc(r, docId), "docId");
        String reason = r.need("reason");
        JsonArray known = new JsonArray();
        for (JsonElement e : r.st.site.getAsJsonArray("reportReasons")) if (reason.contains(e.getAsString())) known.add(e);
        r.st.reports.add(obj("userId", r.user().id, "docId", docId, "reason", reason, "content", r.opt("content")));
        return obj("reportId", r.st.reports.size(), "reasons", known);
    }

    /**
     * Accepts docId or, failing that, newsId. The remove before put moves the entry to the newest
     * position when favs keeps insertion order, which favList's backwards walk relies on.
     */
    private static JsonElement favAdd(Req r) throws Fail {
        JsonObject n = doc(r, r.opt("docId").isEmpty() ? r.need("newsId") : r.opt("docId"));
        r.user().favs.remove(s(n, "docId"));
        r.user.favs.put(s(n, "docId"), System.currentTimeMillis());
        return obj("docId", s(n, "docId"), "hasFavorited", 1);
    }

    /**
     * Unfavouriting an item not in favs fails with 704; the docId is not checked against the
     * store.
     */
    private static JsonElement favDel(Req r) throws Fail {
        String docId = r.opt("docId").isEmpty() ? r.need("newsId") : r.opt("docId");
        if (r.user().favs.remove(docId) == null) throw new Fail(704, "未收藏该内容");
        return obj("docId", docId, "hasFavorited", 0);
    }

    // --------------------------------------------------------------------------------------- mine

    /** AES key of the app's AesHelper (same constant; the app's own setting). */
    private static final String AES_KEY = System.getProperty("headline.aes.key", "YOUR_AES_KEY_16B");

    /** Decodes bk_c as AesHelper builds it: HEX(iv 16 bytes) + HEX(AES/OFB128/NoPadding(json)). */
    static Map<String, String> bkc(Req r) throws Fail {
        // Layout of bk_c: the first 32 hex chars are the IV, the rest the ciphertext, decrypted
        // with the key from the headline.aes.key system property. The decoded JSON's fields are
        // copied into the parameters, overriding same-named ones, and its token sets the caller. A
        // short or bad value, a wrong key giving non-JSON, or a non-text field value all end in
        // 700.
        String v = r.need("bk_c");
        try {
            Cipher c = Cipher.getInstance("AES/OFB128/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(hex(v.substring(0, 32))));
            JsonObject o = JsonParser.parseString(new String(c.doFinal(hex(v.substring(32))), StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, String> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
            r.p.putAll(m);
            // An unknown or missing token leaves user null here; the RAW account handlers do not
            // require one.
            r.user = r.st.byToken.get(r.opt("token"));
            return m;
        } catch (Exception e) {
            throw new Fail(700, "参数解析失败");
        }
    }

    /**
     * Two hex digits per byte, an odd trailing char is ignored; a non-hex pair throws
     * NumberFormatException, which bkc turns into 700. E.g. "0aff" gives {0x0a, (byte) 0xff = -1}.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * A 1 followed by exactly ten digits, eleven in all; matches needs the whole value to fit, so
     * 13800000000 passes and 1380000000 fails.
     */
    static String mobile(Req r, String k) throws Fail {
        String m = r.need(k);
        if (!m.matches("1\\d{10}")) throw new Fail(700, "请输入正确的手机号");
        return m;
    }

    /**
     * Lengths 6 to 16 pass, both ends included.
     */
    static String password(Req r, String k) throws Fail {
        String p = r.need(k);
        if (p.length() < 6 || p.length() > 16) throw new Fail(700, "密码长度为6-16位");
        return p;
    }

    /**
     * Every successful sign-in makes the user type 1, which member requires, clears the
     * wrong-password count and issues a new token.
     */
    static JsonObject loggedIn(Store st, User u) {
        u.type = "1";
        u.wrongPw = 0;
        st.issueToken(u);
        return user(u);
    }

    /**
     * Two modes: a verifyNum means code login (event 6), which creates an account for a new
     * mobile; otherwise name and password. Five wrong passwords lock password login with 604 until
     * a reset or a successful login clears the count; a code login also clears it.
     */
    private static JsonElement login(Req r) throws Fail {
        bkc(r);
        String name = r.need("name");
        User u = r.st.byAccount.get(name);
        if (!r.opt("verifyNum").isEmpty()) {
            if (!r.st.codeOk(name, "6", r.opt("verifyNum"), true)) throw new Fail(702, "验证码错误或已过期");
            if (u == null) u = account(r.st, mobile(r, "name"), null);
            return loggedIn(r.st, u);
        }
        String pw = r.need("password");
        // An unknown name and a wrong password give the same 701, so the answer does not reveal
        // which one failed.
        if (u == null) throw new Fail(701, "用户名或密码错误");
        if (u.wrongPw >= 5) throw new Fail(604, "账号存在安全风险，请验证身份", new JsonPrimitive(name));
        // Each wrong password counts toward the lock: the fifth failure still answers 701, and the
        // sixth attempt, even with the right password, gets 604.
        if (!pw.equals(u.password)) {
            u.wrongPw++;
            throw new Fail(701, "用户名或密码错误");
        }
        return loggedIn(r.st, u);
    }

    /**
     * New member accounts are keyed by mobile, which is also the starting nickname; code logins
     * pass a null password, so password login never matches until a reset sets one.
     */
    static User account(Store st, String mobile, String password) {
        User u = st.newUser("1");
        u.account = mobile;
        u.password = password;
        u.nick = mobile;
        st.byAccount.put(mobile, u);
        return u;
    }

    /**
     * Social sign-in keys users by type:uid; the first sign-in creates the user with the nick (or
     * the default nick) and image sent, later ones reuse it without updating them.
     */
    private static JsonElement loginSns(Req r) throws Fail {
        bkc(r);
        String key = r.need("type") + ":" + r.need("uid");
        User u = r.st.bySns.get(key);
        if (u == null) {
            u = r.st.newUser("1");
            u.nick = r.opt("nick").isEmpty() ? u.nick : r.opt("nick");
            u.image = r.opt("image");
            u.bigImage = u.image;
            r.st.bySns.put(key, u);
        }
        return loggedIn(r.st, u);
    }

    /** eventType 1 register (number must be new), 2 reset password (must exist), 6 quick login. */
    private static JsonElement sendCode(Req r) throws Fail {
        // The checks run in this order, so a registered number asking for event 1 gets 703 before
        // the event type is validated; an event other than 1, 2 or 6 gets 700.
        bkc(r);
        String m = mobile(r, "mobile"), ev = r.need("eventType");
        if ("1".equals(ev) && r.st.byAccount.containsKey(m)) throw new Fail(703, "该手机号已注册");
        if ("2".equals(ev) && !r.st.byAccount.containsKey(m)) throw new Fail(704, "该手机号未注册");
        if (!ev.matches("[126]")) throw new Fail(700, "未知的验证码类型");
        r.st.newCode(m, ev);
        return obj("mobile", m, "expire", 600);
    }

    /**
     * Passes false as codeOk's last argument, where register, login and reset pass true.
     */
    private static JsonElement checkCode(Req r) throws Fail {
        bkc(r);
        if (!r.st.codeOk(mobile(r, "mobile"), r.need("eventType"), r.need("verifyNum"), false)) throw new Fail(702, "验证码错误或已过期");
        // Echoes the mobile as sent, trimmed.
        return obj("mobile", r.opt("mobile"));
    }

    /**
     * Order: mobile and password format, then duplicate account (703), then the event-1 code from
     * validate; only then is the account created and signed in.
     */
    private static JsonElement registerUser(Req r) throws Fail {
        bkc(r);
        String m = mobile(r, "account"), pw = password(r, "password");
        if (r.st.byAccount.containsKey(m)) throw new Fail(703, "该手机号已注册");
        if (!r.st.codeOk(m, "1", r.need("validate"), true)) throw new Fail(702, "验证码错误或已过期");
        return loggedIn(r.st, account(r.st, m, pw));
    }

    /**
     * eventType defaults to 2; the new password is set and the lock count cleared, but this call
     * issues no token.
     */
    private static JsonElement resetPwd(Req r) throws Fail {
        bkc(r);
        String m = mobile(r, "mobile"), pw = password(r, "newPwd");
        User u = r.st.byAccount.get(m);
        if (u == null) throw new Fail(704, "该手机号未注册");
        if (!r.st.codeOk(m, r.opt("eventType").isEmpty() ? "2" : r.opt("eventType"), r.need("verifyNum"), true))
            throw new Fail(702, "验证码错误或已过期");
        u.password = pw;
        u.wrongPw = 0;
        return obj("mobile", m);
    }

    /**
     * Members are type 1; guests (type 0) get 705, so a known token alone is not enough.
     */
    static User member(Req r) throws Fail {
        if (!"1".equals(r.user().type)) throw new Fail(705, "请先登录");
        return r.user;
    }

    /**
     * nick must be 2 to 12 chars and unused by any other user; the caller's current nick may be
     * sent again. Either nick or bgUrl alone is enough; with neither the call fails with 700.
     */
    private static JsonElement userInfo(Req r) throws Fail {
        User u = member(r);
        String nick = r.opt("nick");
        if (!nick.isEmpty()) {
            if (nick.length() < 2 || nick.length() > 12) throw new Fail(700, "昵称长度为2-12个字");
            for (User o : r.st.users.values()) if (o != u && nick.equals(o.nick)) throw new Fail(703, "昵称已被使用");
            u.nick = nick;
        }
        if (!r.opt("bgUrl").isEmpty()) u.bgUrl = r.opt("bgUrl");
        if (nick.isEmpty() && r.opt("bgUrl").isEmpty()) throw new Fail(700, "缺少参数 nick");
        return user(u);
    }

    /**
     * Only values starting with http are accepted, such as a URL returned by upload/image; the
     * same URL serves as small and big image.
     */
    private static JsonElement userImage(Req r) throws Fail {
        User u = member(r);
        String img = r.need("image");
        if (!img.startsWith("http")) throw new Fail(700, "头像地址无效");
        u.image = img;
        u.bigImage = img;
        return user(u);
    }

    /**
     * Feedback text is 5 to 500 chars; its id is its 1-based position in the feedback list.
     */
    private static JsonElement feedback(Req r) throws Fail {
        String t = text(r, "content");
        if (t.length() < 5) throw new Fail(700, "反馈内容至少5个字");
        r.st.feedback.add(obj("id", r.st.feedback.size() + 1, "userId", r.user().id, "content", t, "contact", r.opt("contact"),
                "time", System.currentTimeMillis()));
        return obj("id", r.st.feedback.size());
    }

    /** Stores the request's first file; answers its URL on this server. */
    static JsonElement upload(Store st, Multipart mp, String dir) throws Fail {
        // Takes the first file field the multipart iterator yields; its file name keeps only
        // letters, digits, dot, underscore and hyphen, others become "_". E.g. dir /file/u12/, id
        // 57 and name "my photo.jpg" give /file/u12/57_my_photo.jpg, answered as base +
        // "file/u12/57_my_photo.jpg".
        if (mp == null || mp.files.isEmpty()) throw new Fail(700, "没有上传文件");
        String field = mp.files.keySet().iterator().next();
        String name = mp.fileNames.get(field).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = dir + st.id() + "_" + name;
        st.files.put(path, mp.files.get(field));
        return obj("url", st.base + path.substring(1), "size", mp.files.get(field).length);
    }

    /** UpYun-style form upload (policy = base64 JSON with save-key); answers {code, message, url}. */
    static JsonObject upyun(Store st, Multipart mp) {
        // policy is base64 JSON; the file goes under "/" + bucket + save-key, e.g. bucket b and
        // save-key /x.png give /b/x.png, and the answer's url is the save-key alone. A missing or
        // bad policy, an empty save-key or no file all give code 400 instead of throwing.
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getDecoder().decode(mp.fields.get("policy")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String key = s(policy, "save-key");
            if (key.isEmpty() || mp.files.isEmpty()) throw new IllegalArgumentException();
            String bucket = s(policy, "bucket");
            st.files.put("/" + bucket + key, mp.files.values().iterator().next());
            return obj("code", 200, "message", "ok", "url", key, "time", System.currentTimeMillis() / 1000);
        } catch (RuntimeException e) {
            return obj("code", 400, "message", "bad policy or no file");
        }
    }

    /** WeChat sign-in (sns/oauth2/access_token, sns/userinfo): a code the WeChat stand-in granted gives a token once, a token its profile. */
    static JsonObject weixin(Store st, String call, Map<String, String> p) {
        // Each granted code can be exchanged only once: putIfAbsent records token wx+code, and a
        // second exchange finds it and falls through to 40029. The token then unlocks a fixed
        // profile; anything else gets an errcode answer, 40001 for userinfo and 40029 for other
        // calls.
        String code = p.getOrDefault("code", ""), token = p.getOrDefault("access_token", "");
        if (call.equals("oauth2/access_token") && code.startsWith("wxgrant-") && st.wxTokens.putIfAbsent("wx" + code, code) == null)
            return obj("access_token", "wx" + code, "expires_in", 7200, "openid", "wx-openid-1", "scope", "snsapi_userinfo");
        if (call.equals("userinfo") && st.wxTokens.containsKey(token))
            return obj("openid", "wx-openid-1", "unionid", "wx-unionid-1", "nickname", "微信用户", "headimgurl", st.base + "img/wx-user.png");
        return call.equals("userinfo") ? obj("errcode", 40001, "errmsg", "invalid access_token") : obj("errcode", 40029, "errmsg", "invalid code");
    }

    /**
     * Newest favourites first by walking favs' keys backwards; lastId is the numeric id of the
     * last row shown and paging resumes after its position, 20 rows a page. An unknown lastId
     * restarts at the top.
     */
    private static JsonElement favList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        List<String> ids = new ArrayList<>(r.user.favs.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) l.add(r.st.docs.get(ids.get(i)));
        long last = r.num("lastId", 0);
        int from = 0;
        for (int i = 0; i < l.size(); i++) if (last > 0 && l.get(i).get("id").getAsLong() == last) from = i + 1;
        List<JsonObject> pageL = l.subList(from, Math.min(l.size(), from + 20));
        // hasMore compares from + 20 to the total: 45 favourites with from 20 gives true, with
        // from 40 false.
        r.head.addProperty("hasMore", from + 20 < l.size());
        return list(items(r, pageL));
    }

    /** myCommentType 1: the user's comments; 2: replies others wrote to them. Paged by lastId. */
    private static JsonElement myComments(Req r) {
        // Rows are sorted by the row's id (comment id, or reply id in mode 2) descending, then
        // lastId drops ids at or above it; hasMore is true when more than psize rows remain.
        boolean replies = "2".equals(r.opt("myCommentType"));
        long last = r.num("lastId", 0);
        int size = (int) r.num("psize", 10);
        List<JsonObject> rows = new ArrayList<>();
        List<Comment> all = new ArrayList<>(r.st.comments.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment c = all.get(i);
            if (!replies && c.user == r.user) rows.add(myRow(r, c, c.id, c.content, c.time, c.good.size()));
            // Mode 2 lists replies others left on the caller's comments, not replies the caller
            // wrote.
            if (replies && c.user == r.user)
                for (Reply p : c.replies) if (p.user != r.user) rows.add(myRow(r, c, p.id, p.content, p.time, 0));
        }
        rows.sort((a, b) -> Long.compare(b.getAsJsonObject("subBlog").get("comment_id").getAsLong(),
                a.getAsJsonObject("subBlog").get("comment_id").getAsLong()));
        rows.removeIf(o -> last > 0 && o.getAsJsonObject("subBlog").get("comment_id").getAsLong() >= last);
        // E.g. psize 10 with 11 remaining rows gives hasMore true and returns 10.
        r.head.addProperty("hasMore", rows.size() > size);
        return list(arr(rows.subList(0, Math.min(size, rows.size()))));
    }

    /**
     * A missing article gives an empty title, no image and invokeType 10.
     */
    static JsonObject myRow(Req r, Comment c, long id, String content, long time, int good) {
        JsonObject n = r.st.docs.get(c.docId);
        JsonObject main = obj("title", n == null ? "" : s(n, "title"), "invokeType", n == null ? 10 : n.get("invokeType"),
                "docId", c.docId, "docType", c.docType, "srp_id", c.srpId, "srp_word", c.keyword,
                "phoneImageUrl", n != null && n.getAsJsonArray("image").size() > 0 ? n.getAsJsonArray("image").get(0) : new JsonPrimitive(""));
        JsonObject sub = obj("content", content, "create_time", time, "goodNum", good, "comment_id", id, "nickname", c.user.nick);
        return obj("mainBlog", main, "subBlog", sub);
    }

    // --------------------------------------------------------------------------------------- push

    /** Push history: items with a push time, newest first; lastUpdate (ms) pages to older ones. */
    static List<JsonObject> pushed(Store st) {
        // Items with a push key, newest push time first; the push value doubles as the key id
        // pushItem matches.
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : st.news) if (n.has("push")) l.add(n);
        l.sort((a, b) -> Long.compare(b.get("push").getAsLong(), a.get("push").getAsLong()));
        return l;
    }

    /**
     * keyId may be a push time, a numeric id or a docId; the first pushed item matching any of
     * them wins.
     */
    static JsonObject pushItem(Req r, String keyId) throws Fail {
        for (JsonObject n : pushed(r.st)) if (s(n, "push").equals(keyId) || s(n, "id").equals(keyId) || s(n, "docId").equals(keyId)) return n;
        throw new Fail(704, "推送内容不存在");
    }

    /**
     * 20 rows per page, older than lastUpdate when given; viewType follows the image count: 3 or
     * more gives 15, 1 or 2 gives 16, none 17. A first-page call sets pushRead to now, so remind
     * then counts only later pushes.
     */
    private static JsonElement pushList(Req r) {
        long before = r.num("lastUpdate", 0);
        JsonArray a = new JsonArray();
        for (JsonObject n : pushed(r.st)) {
            if (before > 0 && n.get("push").getAsLong() >= before) continue;
            if (a.size() == 20) break;
            JsonObject o = item(r.st, n, r.user);
            o.addProperty("viewType", n.getAsJsonArray("image").size() >= 3 ? 15 : n.getAsJsonArray("image").size() > 0 ? 16 : 17);
            o.addProperty("pushTime", n.get("push").getAsLong());
            a.add(o);
        }
        if (before == 0) r.user.pushRead = System.currentTimeMillis();
        return obj("newsList", a);
    }

    /**
     * Unread count: pushed items whose push time is later than the caller's pushRead.
     */
    private static JsonElement remind(Req r) {
        int n = 0;
        for (JsonObject x : pushed(r.st)) if (x.get("push").getAsLong() > r.user.pushRead) n++;
        return obj("noRead", n);
    }

    /** pushChannel 1 Xiaomi, 2 JPush, 4 Huawei. */
    private static JsonElement pushToken(Req r) throws Fail {
        // One entry per channel (1, 2 or 4) under key channel+N; a new token for the same channel
        // replaces the old entry, since JsonObject.add overwrites. The answer is the whole push
        // settings object.
        String ch = r.need("pushChannel");
        if (!ch.matches("[124]")) throw new Fail(700, "未知的推送通道");
        r.user().push.add("channel" + ch, obj("deviceToken", r.need("deviceToken"), "deviceType", r.opt("deviceType"),
                "userId", r.opt("userId"), "time", System.currentTimeMillis()));
        return r.user.push;
    }

    /**
     * Each of the three switches is optional and must be 0 or 1; values are checked and stored one
     * by one, so an invalid later one leaves earlier ones saved. With no switches sent it just
     * returns the current settings.
     */
    private static JsonElement pushSwitch(Req r) throws Fail {
        for (String k : new String[]{"isNewsNotifyShielded", "hasSound", "hasVibrate"}) {
            String v = r.opt(k);
            if (v.isEmpty()) continue;
            if (!v.matches("[01]")) throw new Fail(700, "参数错误 " + k);
            r.user().push.addProperty(k, Integer.parseInt(v));
        }
        return r.user().push;
    }
}
