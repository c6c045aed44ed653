/*
 * Answers the app's HTTP calls from memory, on a loopback-only port, in place of the real backend.
 * handle reads each exchange into a Req: query fields first, then the body as multipart parts,
 * JSON fields or form fields. It logs the request and, under the server's lock, either answers 500
 * for a path given to fail() or passes it to route. route picks by path: the two page JSONs, the
 * api dispatcher, the upload host, the tracker, generated images, uploaded files, media and
 * article HTML. In api, a token that maps to no user is refused with 401 before any endpoint runs;
 * the private endpoints also need a valid token. Endpoints change shared state (mData, the token,
 * code and upload maps, the logs) that the test accessors read under the same lock.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's backend: the API gateway (every path under ".../api/"), the boot-image host, the
 * upload storage host (POST "/"), the traffic tracker ("/traffic.php"), the two JSON documents of the 政务/服务
 * pages (GET "*affair*.json" / "*service*.json"), and the images, article pages, media and uploaded files
 * that the data points at. JDK HttpServer on 127.0.0.1, state in memory, seeded from data.json.
 * Replies use the envelope {"code":200,"msg":"","data":...}; wrong input gets code 400/401/404 and a msg.
 * The app's requests reach it through OkHttpHelper when the system property rmt.backend.url holds url().
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final int DEFAULT_PORT = 40123;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mUrl;
    private final Data mData;
    private final Random mRandom = new SecureRandom();

    private final Map<String, String> mTokens = new HashMap<>();           // token -> userId
    private final Map<String, Code> mCodes = new HashMap<>();              // serialCode -> code
    private final Map<String, String> mLastCodes = new HashMap<>();        // mobile -> last code
    private final Map<String, Upload> mUploads = new HashMap<>();          // storageName -> upload
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final List<Map<String, String>> mRequests = new ArrayList<>();
    private final List<Map<String, String>> mReports = new ArrayList<>();
    private final List<Map<String, String>> mFeedbacks = new ArrayList<>();
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private final Set<String> mFailing = new LinkedHashSet<>();             // path ends answered with 500
    private int mNextId = 100;

    // ---------------------------------------------------------------- seed data (data.json)

    static class Data {
        boolean bootImage;
        boolean newVersion;
        JsonElement boot;
        List<Map<String, String>> versions;
        Map<String, String> newerVersion;
        List<Map<String, String>> channels;
        List<Item> contents;
        List<User> users;
        Map<String, String> units;
        List<Msg> messages;
        List<Cmt> comments;
        Map<String, Integer> points;
        JsonElement affair;
        JsonElement service;
    }

    /** One piece of content; "list" names the list endpoint it belongs to: news, wechat, media, gov. */
    static class Item {
        String id, list, channelId, type, title, summary, content, url, origin, originalTitle, date;
        int displayType, images, readCount, commentCount, shareCount, goodCount, collectionCount;
    }

    static class User {
        String userId, mobile, nickname, gender, birthday, avatarUrl, qqOpenId, wxOpenId, unitInviteCode, unitName;
        int points;
        final Map<String, String> favorites = new LinkedHashMap<>();   // contentId -> date
        final Set<String> likes = new LinkedHashSet<>();
        final List<Msg> messages = new ArrayList<>();
    }

    static class Msg {
        String content, createDate, url;

        Msg() {
        }

        Msg(String content, String createDate, String url) {
            this.content = content;
            this.createDate = createDate;
            this.url = url;
        }
    }

    static class Cmt {
        String id, contentId, userId, content, timestamp;
        int likeCount;
        boolean liked;
    }

    static class Code {
        String mobile, code;
        long expires;
    }

    static class Upload {
        String uploadToken, storageName, fileName, userId, contentType;
        byte[] bytes;
    }

    /** One request as the server saw it: query and form fields, plus method, path and the token/key headers. */
    static class Req {
        String method, path;
        final Map<String, String> p = new LinkedHashMap<>();
        String token, key, fileName, fileType;
        byte[] file;

        String get(String name) {
            return p.get(name);
        }

        boolean blank(String name) {
            String v = p.get(name);
            return v == null || v.trim().isEmpty();
        }
    }

    static class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    // ---------------------------------------------------------------- life cycle

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // Every "@/" in data.json becomes this server's own URL, so seeded links reach it on
        // whatever port it got; with port 0 the system picks a free port, and mUrl reads the port
        // actually bound.
        mData = GSON.fromJson(readData().replace("@/", mUrl + "/"), Data.class);
        for (Item it : mData.contents) {
            // The counts are not kept from data.json; they come from the id's hash, so the same id
            // always starts with the same numbers. readCount falls in 20..319, goodCount in 0..29
            // and shareCount in 0..9.
            it.readCount = 20 + Math.abs(it.id.hashCode()) % 300;
            it.goodCount = Math.abs(it.id.hashCode()) % 30;
            it.shareCount = Math.abs(it.id.hashCode()) % 10;
        }
        for (Cmt c : mData.comments) item(c.contentId).commentCount++;
        for (User u : mData.users) u.messages.addAll(mData.messages);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public String url() {
        return mUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Usage: BackendServer [port] [--no-boot-image] [--new-version]. Prints the URL and stays up. */
    public static void main(String[] args) throws InterruptedException {
        int port = DEFAULT_PORT;
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
        }
        BackendServer server = start(port);
        for (String a : args) {
            if (a.equals("--no-boot-image")) {
                server.setBootImage(false);
            } else if (a.equals("--new-version")) {
                server.setNewVersion(true);
            }
        }
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    /** data.json: system property rmt.backend.data, else the class path (backend/data.json), else stubs/backend/. */
    private static String readData() throws IOException {
        String path = System.getProperty("rmt.backend.data");
        if (path == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
                if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            }
            path = "stubs/backend/data.json";
        }
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- switches and accessors for tests

    /** Boot page with an image (true, the data file's default) or with none. */
    public synchronized void setBootImage(boolean withImage) {
        mData.bootImage = withImage;
    }

    /** Offers an Android version newer than 1.0.0 (true) or only 1.0.0 itself (false, the default). */
    public synchronized void setNewVersion(boolean newer) {
        mData.newVersion = newer;
    }

    /** From now on requests whose path ends with one of these get HTTP 500, as a server in trouble answers; none: all work. */
    public synchronized void fail(String... pathEnds) {
        mFailing.clear();
        Collections.addAll(mFailing, pathEnds);
    }

    /** The last verification code issued for this mobile, or null. */
    public synchronized String codeFor(String mobile) {
        return mLastCodes.get(mobile);
    }

    /** Requests whose path ends with the given text (e.g. "news/dataList", "/traffic.php", "/"), oldest first. */
    public synchronized List<Map<String, String>> requests(String pathEnd) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : mRequests) {
            if (r.get("_path").endsWith(pathEnd)) list.add(r);
        }
        return list;
    }

    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(mReports);
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    /** The tracker's hits. */
    public synchronized List<Map<String, String>> hits() {
        return new ArrayList<>(mHits);
    }

    /** A user's stored fields and counts (points, favorites, likes, messages), or null for an unknown mobile. */
    public synchronized Map<String, String> user(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : userVo(u).entrySet()) {
            m.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        m.put("points", String.valueOf(u.points));
        m.put("favorites", String.join(",", u.favorites.keySet()));
        m.put("likes", String.join(",", u.likes));
        m.put("messages", String.valueOf(u.messages.size()));
        return m;
    }

    /** Issues a token for the user with this mobile (created when new), as a code login would. */
    public synchronized String tokenFor(String mobile) {
        return login(userOrNew(mobile));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        Resp resp;
        try {
            Req r = read(ex);
            Map<String, String> logged = new LinkedHashMap<>(r.p);
            logged.put("_method", r.method);
            logged.put("_path", r.path);
            if (r.token != null) logged.put("_token", r.token);
            if (r.key != null) logged.put("_key", r.key);
            synchronized (this) {
                mRequests.add(logged);
                // Paths given to fail() get HTTP 500 with a 500 envelope no matter which endpoint
                // they name. This holds even though the request was already logged, so tests can
                // see that the call was made.
                resp = mFailing.stream().anyMatch(r.path::endsWith) ? json(500, envelope(500, "服务器错误", null)) : route(r);
            }
        } catch (Exception e) {
            resp = json(500, envelope(500, "服务器错误: " + e, null));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("token");
        r.key = ex.getRequestHeaders().getFirst("key");
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String given = ex.getRequestHeaders().getFirst("Content-Type");
        String type = given == null ? "" : given.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            // The boundary is the text after "boundary=", cut at the next ";" and stripped of
            // quotes; it is taken from the header as sent, while its position comes from the
            // lower-cased copy.
            parseMultipart(body, given.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), r);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                r.p.put("body", json.toString());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body: text parts become fields, the part with a filename becomes the file. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps each byte to one char, so indexes found in text are also byte offsets
        // into body. That is what lets copyOfRange cut binary file parts unchanged, and why the
        // filename is re-decoded as UTF-8 afterwards.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = text.indexOf("\r\n", pos);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (start < 0 || next < 0) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd > 0 && headEnd < next) {
                String head = text.substring(start + 2, headEnd);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                if (fileName != null) {
                    r.file = value;
                    r.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    int ct = head.toLowerCase(Locale.ROOT).indexOf("content-type:");
                    r.fileType = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).split("\r\n")[0].trim();
                    r.p.put("_partName", name);
                } else if (name != null) {
                    r.p.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Resp route(Req r) {
        String path = r.path;
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (last.endsWith(".json") && last.contains("affair")) return ok(mData.affair);
        if (last.endsWith(".json") && last.contains("service")) return ok(mData.service);
        int api = path.indexOf("/api/");
        if (api >= 0) return api(path.substring(api + 5), r);
        if (path.equals("/") || path.isEmpty()) return upload(r);
        if (path.endsWith("/traffic.php")) {
            Map<String, String> hit = new LinkedHashMap<>(r.p);
            hit.put("_time", now());
            mHits.add(hit);
            return ok(null);
        }
        if (path.startsWith("/img/")) return bytes("image/png", image(path.substring(5)));
        if (path.startsWith("/files/")) {
            Upload u = mUploads.get(path.substring(7));
            return u == null || u.bytes == null ? notFound() : bytes(u.contentType, u.bytes);
        }
        if (path.startsWith("/media/") || path.startsWith("/download/")) {
            String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            // Media and download paths get the short text "placeholder <path>" under a video,
            // audio or octet-stream type, never real media bytes.
            return bytes(type, ("placeholder " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/article/") && path.endsWith(".html")) {
            Item it = item(path.substring(9, path.length() - 5));
            return it == null ? notFound() : html(article(it));
        }
        if (last.endsWith(".html")) {
            String name = last.substring(0, last.length() - 5);
            return html("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><p>页面：" + name + "</p></body></html>");
        }
        return notFound();
    }

    // ---------------------------------------------------------------- API (paths after ".../api/")

    private Resp api(String api, Req r) {
        User me = null;
        if (r.token != null && !r.token.isEmpty()) {
            // A blank or missing token means an anonymous caller, and me stays null; the public
            // endpoints below still answer without one.
            me = userById(mTokens.get(r.token));
            if (me == null) return err(401, "登录已失效，请重新登录");
        }
        switch (api) {
            case "bootPage/result":
                return ok(mData.bootImage ? mData.boot : new ArrayList<>());
            case "system/getVersion":
                return version();
            case "news/channelList":
                return channels(r);
            case "news/dataList":
                return list("news", r, me);
            case "weChart/dataList":
                return list("wechat", r, me);
            case "mediaVideo/dataList":
                return list("media", r, me);
            case "government/dataList":
                return list("gov", r, me);
            case "search/result":
                return r.blank("keyword") ? ok(new ArrayList<>()) : list(null, r, me);
            case "article/cmsDetail":
            case "search/getContentById": {
                Item it = item(r.get("contentId"));
                return it == null ? err(404, "内容不存在") : ok(vo(it, me));
            }
            case "article/addRead": {
                Item it = item(r.get("contentId"));
                if (it == null) return err(404, "内容不存在");
                it.readCount++;
                return ok(map("readCount", it.readCount));
            }
            case "article/getCountInfo": {
                List<Object> list = new ArrayList<>();
                for (String id : String.valueOf(r.get("contentIds")).split(",")) {
                    Item it = item(id.trim());
                    if (it != null) list.add(vo(it, me));
                }
                return r.blank("contentIds") ? err(400, "contentIds不能为空") : ok(list);
            }
            case "article/editLikeArticle":
                return likeArticle(r, me);
            case "article/editLikeComment":
                return likeComment(r);
            case "article/getComments":
                return comments(r);
            case "validateCode/send":
                return sendCode(r);
            case "member/loginWithCheckCode": {
                String wrong = checkCode(r);
                return wrong != null ? err(400, wrong) : ok(map("token", login(userOrNew(r.get("mobile")))));
            }
            case "member/qqLogin":
            case "member/weixinLogin":
                return thirdLogin(api.equals("member/qqLogin"), r);
            case "member/qqRegister":
            case "member/weixinRegister":
                return thirdRegister(api.equals("member/qqRegister"), r);
            default:
                break;
        }
        // everything below belongs to a signed-in user
        if (!isKnown(api)) {
            Resp resp = err(404, "接口不存在: " + api);
            // Unknown API paths also get HTTP status 404. Known paths that fail a check keep HTTP
            // 200 and carry the error only in the envelope code.
            resp.status = 404;
            return resp;
        }
        if (me == null) return err(401, "请先登录");
        switch (api) {
            case "member/getMemberInfo":
                return ok(userVo(me));
            case "myPage/count": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("messageCount", String.valueOf(me.messages.size()));
                m.put("collectCount", String.valueOf(me.favorites.size()));
                m.put("commentCount", String.valueOf(myComments(me).size()));
                return ok(m);
            }
            case "messagePush/result": {
                List<Msg> list = new ArrayList<>(me.messages);
                list.sort((a, b) -> b.createDate.compareTo(a.createDate));
                return ok(map("messageList", list));
            }
            case "article/getMyComments": {
                List<Object> records = new ArrayList<>();
                for (Cmt c : myComments(me)) records.add(commentVo(c));
                return ok(page(records, r.get("pageNo"), r.get("pageSize")));
            }
            case "article/collectList": {
                List<Object> records = new ArrayList<>();
                List<String> ids = new ArrayList<>(me.favorites.keySet());
                Collections.reverse(ids);
                for (String id : ids) {
                    Item it = item(id);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("contentId", id);
                    m.put("title", it.title);
                    m.put("titleImageUrl", cover(it));
                    m.put("url", url(it));
                    m.put("createDate", me.favorites.get(id));
                    records.add(m);
                }
                return ok(page(records, r.get("pageNo"), r.get("pageSize")));
            }
            case "article/editKeepArticle":
                return keep(r, me);
            case "article/isKeep": {
                Item it = item(r.get("contentId"));
                return it == null ? err(404, "内容不存在") : ok(map("favorite", me.favorites.containsKey(it.id)));
            }
            case "article/addComment":
                return addComment(r, me);
            case "member/point/add": {
                Integer points = mData.points.get(String.valueOf(r.get("operation")));
                if (points == null) return err(400, "积分类型错误");
                me.points += points;
                return ok(map("points", me.points));
            }
            case "report/result":
                return report(r, me);
            case "member/feedback": {
                if (r.blank("content")) return err(400, "请输入爆料内容");
                Map<String, String> f = new LinkedHashMap<>();
                f.put("userId", me.userId);
                f.put("mobile", me.mobile);
                f.put("content", r.get("content"));
                f.put("time", now());
                mFeedbacks.add(f);
                return ok(null);
            }
            case "member/updateMemberInfo":
                return updateUser(r, me);
            case "storage/getUploadTokens":
                return uploadTokens(r, me);
            case "storage/getMaterialUrls":
                return materialUrls(r, me);
            case "member/getUnitNameByInviteCode": {
                String unit = r.blank("unitInviteCode") ? null : mData.units.get(r.get("unitInviteCode").trim());
                if (unit == null) return err(404, "邀请码无效");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("unitInviteCode", r.get("unitInviteCode").trim());
                m.put("unitName", unit);
                return ok(m);
            }
            case "member/updateUnitInviteCode": {
                String code = r.blank("unitInviteCode") ? null : r.get("unitInviteCode").trim();
                if (code == null || !mData.units.containsKey(code)) return err(404, "邀请码无效");
                me.unitInviteCode = code;
                me.unitName = mData.units.get(code);
                me.messages.add(new Msg("您已加入" + me.unitName + "，邀请码 " + code, now(), ""));
                return ok(userVo(me));
            }
            default:
                return err(404, "接口不存在: " + api);
        }
    }

    private static boolean isKnown(String api) {
        return api.matches("member/(getMemberInfo|point/add|feedback|updateMemberInfo|getUnitNameByInviteCode|updateUnitInviteCode)"
                + "|myPage/count|messagePush/result|article/(getMyComments|collectList|editKeepArticle|isKeep|addComment)"
                + "|report/result|storage/(getUploadTokens|getMaterialUrls)");
    }

    private Resp version() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> v : mData.versions) {
            list.add(mData.newVersion && "2".equals(v.get("osType")) ? mData.newerVersion : v);
        }
        return ok(list);
    }

    private Resp channels(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : mData.channels) {
            if (r.blank("type") || c.get("showType").equals(r.get("type"))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("name", c.get("name"));
                list.add(m);
            }
        }
        return ok(list);
    }

    /**
     * A content list: by list (null = search over all lists), channel (channelId, subChannelId or terminalChannelId;
     * a special's id, or an item whose origin names a special, gives the special's items), type and keyword,
     * newest first, paged by form (1-based) and size.
     */
    private Resp list(String list, Req r, User me) {
        String channel = r.blank("channelId") ? r.blank("subChannelId") ? r.get("terminalChannelId") : r.get("subChannelId") : r.get("channelId");
        if (channel != null && !channel.trim().isEmpty()) {
            Item special = item(channel);
            // A special is a content item used as a channel; its origin field names the channel
            // whose items are listed. For example, channelId "s1" whose item has origin "c9" lists
            // the items with channelId "c9".
            if (special != null && special.origin != null) channel = special.origin;
        } else {
            channel = null;
        }
        String keyword = r.blank("keyword") ? null : r.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<Item> found = new ArrayList<>();
        for (Item it : mData.contents) {
            if ((list == null || list.equals(it.list))
                    && (channel == null || channel.equals(it.channelId))
                    && (r.blank("type") || r.get("type").equals(it.type))
                    && (keyword == null || (it.title + " " + it.summary).toLowerCase(Locale.ROOT).contains(keyword))) {
                found.add(it);
            }
        }
        found.sort((a, b) -> b.date.compareTo(a.date));
        List<Object> vos = new ArrayList<>();
        for (Object it : (List<?>) page(found, r.get("form"), r.get("size")).get("records")) vos.add(vo((Item) it, me));
        return ok(vos);
    }

    private Resp likeArticle(Req r, User me) {
        Item it = item(r.get("contentId"));
        String op = r.get("operationType");
        if (it == null) return err(404, "内容不存在");
        if (!"1".equals(op) && !"2".equals(op)) return err(400, "operationType错误");
        boolean like = "1".equals(op);
        if (me == null) {
            it.goodCount = Math.max(0, it.goodCount + (like ? 1 : -1));
        } else if (like ? me.likes.add(it.id) : me.likes.remove(it.id)) {
            it.goodCount = Math.max(0, it.goodCount + (like ? 1 : -1));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("likeType", like ? "2" : "1");
        m.put("goodCount", it.goodCount);
        return ok(m);
    }

    /** operationType "1" collects, anything else (also none: the app then shows 取消收藏) removes. */
    private Resp keep(Req r, User me) {
        Item it = item(r.get("contentId"));
        if (it == null) return err(404, "内容不存在");
        if ("1".equals(r.get("operationType"))) {
            if (!me.favorites.containsKey(it.id)) {
                me.favorites.put(it.id, now());
                it.collectionCount++;
            }
        } else if (me.favorites.remove(it.id) != null) {
            it.collectionCount = Math.max(0, it.collectionCount - 1);
        }
        return ok(map("favorite", me.favorites.containsKey(it.id)));
    }

    private Resp comments(Req r) {
        Item it = item(r.get("contentId"));
        if (it == null) return err(404, "内容不存在");
        List<Object> list = new ArrayList<>();
        for (Cmt c : mData.comments) {
            if (c.contentId.equals(it.id)) list.add(0, commentVo(c));
        }
        return ok(page(list, r.get("pageNo"), r.get("pageSize")));
    }

    private Resp addComment(Req r, User me) {
        Item it = item(r.get("contentId"));
        if (it == null) return err(404, "内容不存在");
        if (r.blank("content")) return err(400, "评论内容不能为空");
        Cmt c = new Cmt();
        c.id = "c" + (mNextId++);
        c.contentId = it.id;
        c.userId = me.userId;
        c.content = r.get("content").trim();
        c.timestamp = now();
        mData.comments.add(c);
        it.commentCount++;
        return ok(commentVo(c));
    }

    /** No token comes with a comment like, so the like state is the comment's own. */
    private Resp likeComment(Req r) {
        Cmt c = null;
        for (Cmt x : mData.comments) {
            if (x.id.equals(r.get("commentId"))) c = x;
        }
        String op = r.get("operationType");
        if (c == null) return err(404, "评论不存在");
        if (!"1".equals(op) && !"2".equals(op)) return err(400, "operationType错误");
        boolean like = "1".equals(op);
        if (c.liked != like) {
            c.liked = like;
            c.likeCount = Math.max(0, c.likeCount + (like ? 1 : -1));
        }
        return ok(commentVo(c));
    }

    private Resp report(Req r, User me) {
        if (r.blank("contentId") || r.blank("type") || r.blank("jubaoType")) return err(400, "举报信息不完整");
        if ("0".equals(r.get("jubaoType")) && r.blank("text")) return err(400, "请填写举报内容");
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("userId", me.userId);
        rep.put("contentId", r.get("contentId"));
        rep.put("type", r.get("type"));
        rep.put("jubaoType", r.get("jubaoType"));
        rep.put("text", r.get("text"));
        rep.put("time", now());
        mReports.add(rep);
        return ok(null);
    }

    // ---------------------------------------------------------------- accounts

    private Resp sendCode(Req r) {
        String mobile = r.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return err(400, "手机号格式不正确");
        Code c = new Code();
        c.mobile = mobile;
        // No message carries the code anywhere; it is only stored, and tests read it through
        // codeFor. The code is six digits with leading zeros, e.g. 4213 gives "004213", and it
        // expires five minutes after issue.
        c.code = String.format("%06d", mRandom.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 5 * 60 * 1000;
        String serial = UUID.randomUUID().toString().replace("-", "");
        mCodes.put(serial, c);
        mLastCodes.put(mobile, c.code);
        return ok(map("serialCode", serial));
    }

    /** Checks mobile, checkCode and checkCodeKeyId; a code is used once. Returns the error message or null. */
    private String checkCode(Req r) {
        Code c = r.blank("checkCodeKeyId") ? null : mCodes.get(r.get("checkCodeKeyId"));
        if (c == null || !c.mobile.equals(r.get("mobile"))) return "请先获取验证码";
        if (c.expires < System.currentTimeMillis()) return "验证码已过期";
        if (!c.code.equals(r.get("checkCode"))) return "验证码错误";
        // The code is removed only after a match, so a wrong or expired try leaves it usable until
        // it expires.
        mCodes.remove(r.get("checkCodeKeyId"));
        return null;
    }

    private Resp thirdLogin(boolean qq, Req r) {
        String openId = r.get("openId");
        if (r.blank("openId")) return err(400, "openId不能为空");
        for (User u : mData.users) {
            if (openId.equals(qq ? u.qqOpenId : u.wxOpenId)) return ok(map("token", login(u)));
        }
        // An unknown openId gets code 200 with no token. Only the msg "请绑定手机号" tells the app to
        // register through the Register endpoint.
        return envelopeResp(200, "请绑定手机号", null);
    }

    private Resp thirdRegister(boolean qq, Req r) {
        if (r.blank("openId")) return err(400, "openId不能为空");
        String wrong = checkCode(r);
        if (wrong != null) return err(400, wrong);
        User u = userOrNew(r.get("mobile"));
        if (qq) {
            u.qqOpenId = r.get("openId");
        } else {
            u.wxOpenId = r.get("openId");
        }
        if (!r.blank("nickname") && u.nickname.startsWith("用户")) u.nickname = r.get("nickname");
        if (!r.blank("avatarUrl") && u.avatarUrl == null) u.avatarUrl = r.get("avatarUrl");
        return ok(map("token", login(u)));
    }

    private Resp updateUser(Req r, User me) {
        if (r.get("gender") != null && !r.get("gender").matches("男|女")) return err(400, "性别只能是男或女");
        if (r.get("birthday") != null && !r.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return err(400, "生日格式应为yyyy-MM-dd");
        }
        if (r.get("nickname") != null && r.get("nickname").trim().isEmpty()) return err(400, "昵称不能为空");
        if (r.get("nickname") != null) me.nickname = r.get("nickname").trim();
        if (r.get("gender") != null) me.gender = r.get("gender");
        if (r.get("birthday") != null) me.birthday = r.get("birthday");
        if (r.get("avatarUrl") != null) me.avatarUrl = r.get("avatarUrl");
        return ok(userVo(me));
    }

    private Resp uploadTokens(Req r, User me) {
        if (r.blank("fileNames")) return err(400, "fileNames不能为空");
        List<Object> list = new ArrayList<>();
        for (String name : r.get("fileNames").split(",")) {
            Upload u = new Upload();
            u.fileName = name.trim();
            u.userId = me.userId;
            u.uploadToken = UUID.randomUUID().toString().replace("-", "");
            // The storage name joins the user, the first 8 token characters and the file name with
            // anything other than letters, digits, "_", "." or "-" turned into "_". For example,
            // "my pic.png" becomes "user/u101/1a2b3c4d_my_pic.png".
            u.storageName = "user/" + me.userId + "/" + u.uploadToken.substring(0, 8) + "_" + u.fileName.replaceAll("[^\\w.-]", "_");
            mUploads.put(u.storageName, u);
            list.add(uploadVo(u));
        }
        return ok(list);
    }

    /** The storage host: a multipart POST with headers token = upload token and key = storage name. */
    private Resp upload(Req r) {
        Upload u = r.key == null ? null : mUploads.get(r.key);
        if (u == null || !u.uploadToken.equals(r.token)) return err(401, "上传凭证无效");
        if (r.file == null || r.file.length == 0) return err(400, "缺少文件");
        u.bytes = r.file;
        u.contentType = r.fileType;
        return ok(uploadVo(u));
    }

    private Resp materialUrls(Req r, User me) {
        List<Map<String, String>> resources;
        try {
            resources = GSON.fromJson(r.get("resources"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (RuntimeException e) {
            resources = null;
        }
        if (resources == null || resources.isEmpty()) return err(400, "resources不能为空");
        Map<String, String> urls = new LinkedHashMap<>();
        for (Map<String, String> res : resources) {
            Upload u = res == null ? null : mUploads.get(res.get("storageName"));
            if (u == null || u.bytes == null || !u.userId.equals(me.userId)) return err(404, "文件未上传");
            urls.put(u.storageName, mUrl + "/files/" + u.storageName);
        }
        return ok(urls);
    }

    private static Map<String, Object> uploadVo(Upload u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uploadToken", u.uploadToken);
        m.put("storageName", u.storageName);
        return m;
    }

    private User userOrNew(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.userId = "u" + (mNextId++);
            u.mobile = mobile;
            u.nickname = "用户" + mobile.substring(mobile.length() - 4);
            u.messages.addAll(mData.messages);
            u.messages.add(new Msg("注册成功，欢迎加入！", now(), ""));
            mData.users.add(u);
        }
        return u;
    }

    private String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u.userId);
        return token;
    }

    private User userByMobile(String mobile) {
        for (User u : mData.users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private User userById(String id) {
        for (User u : mData.users) {
            if (u.userId.equals(id)) return u;
        }
        return null;
    }

    private Map<String, Object> userVo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickname", u.nickname);
        m.put("avatarUrl", u.avatarUrl);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("mobile", u.mobile);
        m.put("unitInviteCode", u.unitInviteCode);
        m.put("unitName", u.unitName);
        return m;
    }

    private List<Cmt> myComments(User me) {
        List<Cmt> list = new ArrayList<>();
        for (Cmt c : mData.comments) {
            if (c.userId.equals(me.userId)) list.add(0, c);
        }
        return list;
    }

    private Map<String, Object> commentVo(Cmt c) {
        User u = userById(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("content", c.content);
        m.put("url", url(item(c.contentId)));
        m.put("timestamp", c.timestamp);
        m.put("accountAvatarUrl", u.avatarUrl != null ? u.avatarUrl : mUrl + "/img/avatar.png");
        m.put("accountNickname", u.nickname);
        m.put("likeType", c.liked ? "2" : "1");
        m.put("likeCount", c.likeCount);
        return m;
    }

    // ---------------------------------------------------------------- content

    private Item item(String id) {
        for (Item it : mData.contents) {
            if (it.id.equals(id)) return it;
        }
        return null;
    }

    private String url(Item it) {
        return it.url != null ? it.url : mUrl + "/article/" + it.id + ".html";
    }

    /** Title image: none for text rows (displayType 0) and scrolling text. */
    private String cover(Item it) {
        return it.displayType == 0 && !"wechat".equals(it.list) ? "" : mUrl + "/img/" + it.id + ".png";
    }

    private Map<String, Object> vo(Item it, User me) {
        List<Map<String, String>> images = new ArrayList<>();
        // Image count by displayType: 3 gives three numbered images, 6 gives the items' images
        // value (at least 1), and any other type gives one cover or none.
        int n = it.displayType == 3 ? 3 : it.displayType == 6 ? Math.max(it.images, 1) : cover(it).isEmpty() ? 0 : 1;
        for (int i = 1; i <= n; i++) {
            images.add(resource(n == 1 ? cover(it) : mUrl + "/img/" + it.id + "_" + i + ".png", it.title + (n == 1 ? "" : " " + i)));
        }
        List<Map<String, String>> videos = new ArrayList<>();
        if (it.displayType == 4 || it.displayType == 40 || "media".equals(it.list)) {
            videos.add(resource(mUrl + "/media/" + it.id + ("31".equals(it.type) ? ".mp3" : ".mp4"), it.title));
        }
        String channelName = null;
        for (Map<String, String> c : mData.channels) {
            if (c.get("id").equals(it.channelId)) channelName = c.get("name");
        }
        Item special = it.channelId == null ? null : item(it.channelId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("contentId", it.id);
        m.put("title", it.title);
        m.put("content", it.content != null ? it.content : it.summary);
        m.put("summary", it.summary);
        m.put("url", url(it));
        m.put("origin", it.origin);
        m.put("originalTitle", it.originalTitle);
        m.put("titleImageUrl", cover(it));
        m.put("images", GSON.toJson(images));
        m.put("videos", GSON.toJson(videos));
        m.put("attrs", GSON.toJson(map("title_image_type", String.valueOf(it.displayType))));
        m.put("channelName", special != null ? special.title : channelName);
        m.put("releaseDate", it.date);
        m.put("readCount", it.readCount);
        m.put("commentCount", it.commentCount);
        m.put("shareCount", it.shareCount);
        m.put("goodCount", it.goodCount);
        m.put("collectionCount", it.collectionCount);
        m.put("likeType", me != null && me.likes.contains(it.id) ? "2" : "1");
        m.put("collectionType", me != null && me.favorites.containsKey(it.id) ? "2" : "1");
        return m;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, String> resource(String url, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("name", name);
        return m;
    }

    private String article(Item it) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(it.title).append("</title>");
        if ("活动".equals(it.originalTitle)) {
            b.append("<meta name=\"slogan\" content=\"").append(it.title).append("\">")
                    .append("<meta name=\"intro\" content=\"").append(it.summary).append("\">")
                    .append("<meta name=\"shareurl\" content=\"").append(url(it)).append("\">");
        }
        b.append("</head><body><h1>").append(it.title).append("</h1><p>").append(it.date).append("</p><p>")
                .append(it.content != null ? it.content : it.summary).append("</p>");
        if (!cover(it).isEmpty()) b.append("<img src=\"").append(cover(it)).append("\">");
        return b.append("</body></html>").toString();
    }

    /** {records, total, current, size, pages} for a 1-based page; a bad or missing number gives page 1 / size 10. */
    private static Map<String, Object> page(List<?> all, String pageText, String sizeText) {
        int page = number(pageText, 1);
        int size = number(sizeText, 10);
        // A page past the end gives an empty records list, not an error. For example, 25 items at
        // size 10 and page 4: from = min(25, 30) = 25, records is empty, and pages is (25 + 9) /
        // 10 = 3.
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("total", all.size());
        m.put("current", page);
        m.put("size", size);
        m.put("pages", (all.size() + size - 1) / size);
        return m;
    }

    private static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n < 1 ? fallback : n;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- images

    private static final int[] COLORS = {0x1E88E5, 0x43A047, 0xE53935, 0xFB8C00, 0x8E24AA, 0x00897B, 0x6D4C41, 0x3949AB};

    /** A PNG for "name[_WxH].png": a solid colour picked from the name, with a lighter centre block. */
    private byte[] image(String name) {
        byte[] png = mImages.get(name);
        if (png == null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)\\.").matcher(name);
            boolean sized = m.find();
            int w = sized ? Math.max(1, Math.min(1080, Integer.parseInt(m.group(1)))) : 480;
            int h = sized ? Math.max(1, Math.min(1920, Integer.parseInt(m.group(2)))) : 270;
            // Images are drawn on request and cached by name. The colour depends only on the name
            // with any _WxH removed, so "a_100x50.png" and "a.png" share a colour; width is
            // clamped to 1..1080 and height to 1..1920.
            png = png(w, h, COLORS[Math.abs(name.replaceAll("_\\d+x\\d+", "").hashCode()) % COLORS.length]);
            mImages.put(name, png);
        }
        return png;
    }

    private static byte[] png(int w, int h, int rgb) {
        try {
            // The centre block's colour is each channel averaged with 255, e.g. 0x1E88E5 gives
            // 0x8EC3F2.
            int light = ((((rgb >> 16) & 255) + 255) / 2 << 16) | ((((rgb >> 8) & 255) + 255) / 2 << 8) | (((rgb & 255) + 255) / 2);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                // Each PNG scanline starts with a filter-type byte, left at 0 (none), followed by
                // w RGB triplets.
                byte[] row = new byte[1 + w * 3];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = x > w / 4 && x < w * 3 / 4 && y > h / 3 && y < h * 2 / 3 ? light : rgb;
                        row[1 + x * 3] = (byte) (c >> 16);
                        row[2 + x * 3] = (byte) (c >> 8);
                        row[3 + x * 3] = (byte) c;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(head);
            hd.writeInt(w);
            hd.writeInt(h);
            // Bit depth 8, colour type 2 (truecolour RGB), then the default compression, filter
            // and no interlace.
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", head.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- replies

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Resp json(int status, Object body) {
        Resp r = new Resp();
        r.status = status;
        r.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Resp envelopeResp(int code, String msg, Object data) {
        return json(200, envelope(code, msg, data));
    }

    private static Resp ok(Object data) {
        return envelopeResp(200, "success", data);
    }

    private static Resp err(int code, String msg) {
        return envelopeResp(code, msg, null);
    }

    private static Resp notFound() {
        return json(404, envelope(404, "not found", null));
    }

    private static Resp bytes(String type, byte[] body) {
        Resp r = new Resp();
        r.type = type;
        r.body = body;
        return r;
    }

    private static Resp html(String html) {
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
