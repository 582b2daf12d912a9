// AppServer: the replacement backend standing in for the school's REST server, used by the
// tests and by the app's start runner. It keeps its state in memory (loaded fresh from
// seed.json for each instance) and computes every answer from that state.
// Not production code: no persistence, no real SMS, plain-text passwords.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle. It answers the agreement page and uploaded files itself,
 * merges the query, the body and the token header into one flat map of strings, and then has
 * dispatch pick the account and org endpoints by exact path or ask each Area in turn. The result
 * is wrapped as {"status":1,"data":...}, and a Refusal becomes {"status":0,"err":{"code","msg"}};
 * both go out with HTTP 200.
 */
public final class AppServer {

    // Error codes (strings).
    static final String E_NOT_FOUND = "404";        // 接口不存在
    static final String E_BAD_REQUEST = "100001";   // 参数错误
    static final String E_METHOD = "100002";        // 请求方法不支持
    static final String E_PHONE_FORMAT = "100003";  // 手机号格式不正确
    static final String E_SMS_TYPE = "100004";      // 验证码类型不正确
    static final String E_REGISTERED = "100005";    // 该手机号已注册
    static final String E_NOT_REGISTERED = "100006";// 该手机号未注册
    static final String E_CODE = "100007";          // 验证码错误
    static final String E_PWD_EMPTY = "100008";     // 密码不能为空
    static final String E_PWD_WRONG = "100009";     // 密码错误
    static final String E_INTERNAL = "100500";      // 服务器内部错误
    static final String E_TOKEN = "400101";         // 登录已失效: the app logs out and restarts

    /**
     * Exactly 11 digits, the first of them 1: "13800000000" matches, but "+8613800000000" and
     * "1380000000" do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * serializeNulls keeps null fields such as avatarUrl in the JSON, and keeps "data":null when
     * an endpoint returns null. disableHtmlEscaping writes characters such as < and = as they are.
     */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- state, as read from seed.json (Gson fills these by field name) ----
    static final class Org { String orgId, orgName, orgLogoUrl, orgIntro, orgDomainName; boolean recommend; }
    /**
     * token stays null until login sets it. requireUser matches requests against this field, so a
     * second login replaces it and the previous token stops working.
     */
    static final class User { String uid, phone, pwd, name, avatarUrl, signature, email, documentNumber, token; }
    static final class Agreement { String title; List<String> paragraphs; }
    static final class Seed { List<Org> orgs; List<User> users; Agreement agreement; }
    /**
     * requestId goes back to the client. register and changePhone require it to be sent back with
     * the code; updatePwd does not.
     */
    static final class SmsCode { final String code, requestId; SmsCode(String c, String r) { code = c; requestId = r; } }

    /** One area's endpoints (courses, Q&A, ...), in a class of its own beside this one. */
    interface Area {
        /** Answers the path, or returns NOT_MINE when it is another area's. */
        Object answer(String method, String path, Map<String, String> p);
    }

    /**
     * Compared by identity, so an area can still answer with null as real data.
     */
    static final Object NOT_MINE = new Object();

    /** A refused request: becomes a failure envelope. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Refusal(String code, String msg) { super(msg); this.code = code; }
    }

    private final Seed seed;
    private final List<Area> areas = new ArrayList<>();
    private final Uploads uploads = new Uploads(this);
    /**
     * Keyed by the current phone. changePhone moves an entry to its new key, and the LinkedHashMap
     * keeps seed order for requireUser's scan.
     */
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /**
     * Holds at most one code per phone and type; a newer request replaces the older code. A code
     * is removed only after it has been used successfully, so a failed attempt can be retried with
     * the same code.
     */
    private final Map<String, SmsCode> pendingCodes = new HashMap<>();  // key: phone + "|" + type
    /**
     * Never cleared: it keeps the newest code of any type for each phone.
     */
    private final Map<String, String> lastCodeByPhone = new HashMap<>(); // the "SMS gateway" log
    private final SecureRandom random = new SecureRandom();
    private int nextUid;
    private HttpServer http;
    private ExecutorService executor;

    /**
     * dispatch asks the areas in list order and takes the first answer that is not NOT_MINE, so
     * this order decides which area wins a path that two of them would accept.
     */
    private AppServer(JsonObject root) {
        this.seed = GSON.fromJson(root, Seed.class);
        areas.add(new CourseArea(this, root));
        int maxUid = 0;
        for (User u : seed.users) {
            usersByPhone.put(u.phone, u);
            // A uid that is not a number is skipped. For example, uids "1", "7" and "abc" give
            // nextUid 8; with no users it starts at 1.
            try { maxUid = Math.max(maxUid, Integer.parseInt(u.uid)); } catch (NumberFormatException ignored) { }
        }
        nextUid = maxUid + 1;
        areas.add(uploads);
        areas.add(new QaArea(this, root));
        areas.add(new QbankArea(this, root));
        areas.add(new MyArea(this, root));
        areas.add(new StudyArea(this, root));
        areas.add(new HomeArea(this, root));
    }

    // ---- public API ----

    /** Binds 127.0.0.1:port (0 = any free port) with fresh seed state, and starts serving. */
    public static AppServer start(int port) {
        // Each call parses the seed again, so two servers never share users or codes.
        AppServer s = new AppServer(loadSeed());
        try {
            // Port 0 lets the system choose a free port, and url() reads the port that was
            // actually bound. A backlog of 0 asks for the system default.
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Daemon threads do not keep the JVM alive, and stop interrupts them through shutdownNow.
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver-worker");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        // A single context at "/" sends every path to handle, which does all the routing itself.
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /**
     * Valid only after start, since http is set there.
     */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        // A delay of 0 does not wait for exchanges still in progress.
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code generated for this phone (any type), or null: stands in for the SMS gateway. */
    public synchronized String smsCode(String phone) { return lastCodeByPhone.get(phone); }

    public static void main(String[] args) {
        // Defaults to 8080; an argument that is not a number throws NumberFormatException.
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    private static JsonObject loadSeed() {
        // The name is relative to this class's package, so the resource looked for is
        // appserver/seed.json.
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("appserver/seed.json not found on the classpath");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // The root must be a JSON object, or getAsJsonObject throws.
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        // The finally block closes the exchange on every path, including an IOException while
        // sending.
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            // Checked before the uploads and before the body is read, and sent as plain HTML
            // without the JSON envelope.
            if (path.equals("/agreement/index.html") && method.equals("GET")) {
                send(ex, "text/html;charset=utf-8", agreementHtml());
                return;
            }
            // The uploads get the raw exchange first; a true result means they have already
            // replied.
            if (uploads.serve(ex)) return;
            Object data;
            try {
                Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
                // Body fields override query fields of the same name: ?a=1 with the JSON body
                // {"a":"2"} gives a=2.
                params.putAll(parseBody(ex));
                String token = ex.getRequestHeaders().getFirst("token");
                // putIfAbsent means a token sent as a query or body field wins over the header.
                if (token != null && !token.isEmpty()) params.putIfAbsent("token", token);
                data = dispatch(method, path, params);
            } catch (Refusal r) {
                sendJson(ex, failure(r.code, r.getMessage()));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                sendJson(ex, failure(E_INTERNAL, "服务器内部错误"));
                return;
            }
            // An area can return raw bytes, which go out with status 200 and no envelope.
            if (data instanceof byte[]) { // a file, sent as it is
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = ex.getResponseBody()) { out.write((byte[]) data); }
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("status", 1);
            env.put("data", data);
            sendJson(ex, env);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> failure(String code, String msg) {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("code", code);
        err.put("msg", msg);
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", 0);
        env.put("err", err);
        return env;
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, "application/json;charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        // The length is the UTF-8 byte count, not the character count. The HTTP status is 200 even
        // for a failure envelope, so clients must read "status".
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        // Pairs are decoded only after splitting, so an encoded %26 stays inside its value.
        // "ids=1&ids=2&x" gives ids "1,2" and x "". URLDecoder also turns + into a space.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated key (key=a&key=b) keeps all its values, joined by ","
            m.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
        }
        return m;
    }

    /** Body fields from a JSON or multipart/form-data body (other bodies are ignored). */
    private static Map<String, String> parseBody(HttpExchange ex) throws IOException {
        // The body is read in full before anything is checked, even when its type is then ignored.
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> m = new LinkedHashMap<>();
        if (body.length == 0 || type == null) return m;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/json")) {
            JsonElement root;
            try {
                root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Refusal(E_BAD_REQUEST, "参数错误");
            }
            // A top-level array or primitive is refused just like malformed JSON.
            if (!root.isJsonObject()) throw new Refusal(E_BAD_REQUEST, "参数错误");
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                // Primitives are stored as their text (5 becomes "5", true becomes "true"), nested
                // objects and arrays as their JSON text, and JSON nulls are dropped.
                if (v.isJsonPrimitive()) m.put(e.getKey(), v.getAsString());
                else if (!v.isJsonNull()) m.put(e.getKey(), v.toString());
            }
        } else if (lower.startsWith("multipart/form-data")) {
            // The boundary may be quoted, and \1 requires the closing quote to match the opening
            // one: boundary="abc" gives abc.
            Matcher b = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(type);
            if (!b.find()) throw new Refusal(E_BAD_REQUEST, "参数错误");
            // ISO-8859-1 maps bytes 1:1 to chars, so each part's bytes can be recovered and decoded as UTF-8.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            // Each piece begins with the CRLF after the delimiter; the headers end at the first
            // blank line.
            for (String part : all.split(Pattern.quote("--" + b.group(2)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue; // preamble, or the final "--" marker
                // Matching is case-insensitive, and \b keeps filename= from being taken as name=.
                // File parts become strings like any other field.
                Matcher name = Pattern.compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"")
                        .matcher(part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4);
                // Drops the CRLF that comes before the next delimiter. A later part with the same
                // name overwrites an earlier one.
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                m.put(latin1ToUtf8(name.group(1)), latin1ToUtf8(value));
            }
        }
        return m;
    }

    private static String latin1ToUtf8(String s) {
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * A known path called with the wrong method is refused here rather than passed on to the
     * areas.
     */
    static void require(String expected, String method) {
        if (!expected.equals(method)) throw new Refusal(E_METHOD, "请求方法不支持");
    }

    // ---- endpoints ----

    private synchronized Object dispatch(String method, String path, Map<String, String> p) {
        // dispatch is synchronized, so all endpoint work, including the areas', runs one request
        // at a time on the shared state, even though requests arrive on many worker threads.
        switch (path) {
            case "/student/org/recommendOrg": require("GET", method); return recommendOrg();
            case "/student/org/search": require("GET", method); return searchOrg(p);
            case "/api/sms/sendVerifyCode": require("POST", method); return sendVerifyCode(p);
            case "/student/user/register": require("POST", method); return register(p);
            case "/student/user/updatePwdByPhone": require("POST", method); return updatePwd(p);
            case "/student/user/login": require("POST", method); return login(p);
            default:
                // An unknown path gets error code 404 inside the envelope, while the HTTP status
                // itself is still 200.
                for (Area a : areas) {
                    Object data = a.answer(method, path, p);
                    if (data != NOT_MINE) return data;
                }
                throw new Refusal(E_NOT_FOUND, "接口不存在");
        }
    }

    /** The user whose token the request carries; else the app's "token expired" refusal. */
    User requireUser(Map<String, String> p) {
        String token = p.get("token");
        // A linear scan over all users; a missing token or one that matches nobody gives E_TOKEN.
        if (token != null) for (User u : usersByPhone.values()) if (token.equals(u.token)) return u;
        throw new Refusal(E_TOKEN, "登录已失效，请重新登录");
    }

    /** The registered area of the class, for an area that reads another's data. */
    <T extends Area> T area(Class<T> type) {
        // Takes the first matching area in list order. An unregistered class throws
        // IllegalStateException, which handle turns into E_INTERNAL.
        for (Area a : areas) if (type.isInstance(a)) return type.cast(a);
        throw new IllegalStateException(type.getName());
    }

    /** Moves the user to a new phone, checked by the code sent to it (type updatePhone). */
    void changePhone(User u, String phone, String code, String requestId) {
        // The code is checked first, so a wrong code is reported before a phone that is taken; the
        // phone is checked again here because it may have been registered after the code was sent.
        String key = checkCode(phone, "updatePhone", code, requestId, true);
        if (usersByPhone.containsKey(phone)) throw new Refusal(E_REGISTERED, "该手机号已注册");
        // The old key is removed before the new one is added, so the user appears in the map only
        // once.
        usersByPhone.remove(u.phone);
        u.phone = phone;
        usersByPhone.put(phone, u);
        pendingCodes.remove(key);
    }

    /** The page that pageNum (from 1) and pageSize pick from all: {"size": n, "list": [...]}. */
    static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int num, size;
        try {
            // A missing field also ends up here, since parseInt(null) throws
            // NumberFormatException.
            num = Integer.parseInt(p.get("pageNum"));
            size = Integer.parseInt(p.get("pageSize"));
        } catch (NumberFormatException e) {
            throw new Refusal(E_BAD_REQUEST, "参数错误");
        }
        if (num < 1 || size < 1) throw new Refusal(E_BAD_REQUEST, "参数错误");
        // Multiplying as long avoids int overflow before clamping. With 23 items, pageNum 3 and
        // pageSize 10 give items 20 to 22 (size 3); pageNum 5 gives from = 23 and an empty list.
        int from = (int) Math.min((long) (num - 1) * size, all.size());
        List<?> list = all.subList(from, Math.min(from + size, all.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("size", list.size());
        // Copied because subList is only a view of all.
        data.put("list", new ArrayList<>(list));
        return data;
    }

    private Object recommendOrg() {
        List<Object> list = new ArrayList<>();
        for (Org o : seed.orgs) if (o.recommend) list.add(orgView(o));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** Exactly one of orgName (substring) or orgDomainName (exact); a bare array, or null when nothing matches. */
    private Object searchOrg(Map<String, String> p) {
        String name = p.get("orgName"), domain = p.get("orgDomainName");
        // Both fields sent, or neither, is refused.
        if ((name == null) == (domain == null)) throw new Refusal(E_BAD_REQUEST, "参数错误");
        List<Object> found = new ArrayList<>();
        for (Org o : seed.orgs) {
            // An empty orgName matches nothing, although contains("") would match every org; the
            // domain must match exactly, and an org with no domain never matches.
            boolean hit = name != null ? !name.isEmpty() && o.orgName.contains(name) : domain.equals(o.orgDomainName);
            if (hit) found.add(orgView(o));
        }
        return found.isEmpty() ? null : found;
    }

    /**
     * orgDomainName and recommend are left out of the answer.
     */
    private static Map<String, Object> orgView(Org o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orgId", o.orgId);
        m.put("orgName", o.orgName);
        m.put("orgLogoUrl", o.orgLogoUrl);
        m.put("orgIntro", o.orgIntro);
        return m;
    }

    private Object sendVerifyCode(Map<String, String> p) {
        String phone = p.get("phone"), type = p.get("type");
        // The phone is checked before the type, so a bad phone sent with a bad type gives
        // E_PHONE_FORMAT.
        if (phone == null || !PHONE.matcher(phone).matches()) throw new Refusal(E_PHONE_FORMAT, "手机号格式不正确");
        if ("register".equals(type) || "updatePhone".equals(type)) {
            if (usersByPhone.containsKey(phone)) throw new Refusal(E_REGISTERED, "该手机号已注册");
        } else if ("updatePwd".equals(type)) {
            if (!usersByPhone.containsKey(phone)) throw new Refusal(E_NOT_REGISTERED, "该手机号未注册");
        } else {
            throw new Refusal(E_SMS_TYPE, "验证码类型不正确");
        }
        // %06d keeps leading zeros, so 4217 becomes "004217".
        SmsCode sms = new SmsCode(String.format("%06d", random.nextInt(1_000_000)), UUID.randomUUID().toString());
        pendingCodes.put(phone + "|" + type, sms);
        lastCodeByPhone.put(phone, sms.code);
        System.out.println("[sms] " + phone + " " + type + " code " + sms.code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestId", sms.requestId);
        return data;
    }

    /** Checks the code (and the requestId, when one is expected) against the last one issued; returns its key. */
    private String checkCode(String phone, String type, String code, String requestId, boolean needRequestId) {
        String key = phone + "|" + type;
        // A null phone or a null code also ends in E_CODE, since sms.code.equals(null) is false.
        SmsCode sms = phone == null ? null : pendingCodes.get(key);
        if (sms == null || !sms.code.equals(code) || (needRequestId && !sms.requestId.equals(requestId))) {
            throw new Refusal(E_CODE, "验证码错误");
        }
        return key;
    }

    private Object register(Map<String, String> p) {
        String phone = p.get("phone"), pwd = p.get("pwd");
        // The code is checked before the duplicate-phone and password checks, and stays pending
        // when those fail.
        String key = checkCode(phone, "register", p.get("smsVerifyCode"), p.get("requestId"), true);
        if (usersByPhone.containsKey(phone)) throw new Refusal(E_REGISTERED, "该手机号已注册");
        if (pwd == null || pwd.isEmpty()) throw new Refusal(E_PWD_EMPTY, "密码不能为空");
        User u = new User();
        // name defaults to the phone, and token stays null until the first login.
        u.uid = String.valueOf(nextUid++);
        u.phone = phone;
        u.pwd = pwd;
        u.name = phone;
        usersByPhone.put(phone, u);
        pendingCodes.remove(key);
        return null;
    }

    private Object updatePwd(Map<String, String> p) {
        String phone = p.get("phone"), newPwd = p.get("newPwd");
        String key = checkCode(phone, "updatePwd", p.get("smsVerifyCode"), null, false);
        User u = usersByPhone.get(phone);
        if (u == null) throw new Refusal(E_NOT_REGISTERED, "该手机号未注册");
        if (newPwd == null || newPwd.isEmpty()) throw new Refusal(E_PWD_EMPTY, "密码不能为空");
        u.pwd = newPwd;
        pendingCodes.remove(key);
        return null;
    }

    private Object login(Map<String, String> p) {
        User u = p.get("phone") == null ? null : usersByPhone.get(p.get("phone"));
        if (u == null) throw new Refusal(E_NOT_REGISTERED, "该手机号未注册");
        // A missing pwd makes equals false and gives E_PWD_WRONG.
        if (!u.pwd.equals(p.get("pwd"))) throw new Refusal(E_PWD_WRONG, "密码错误");
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder token = new StringBuilder();
        // Formatter treats a negative byte as unsigned, so -1 gives "ff"; 16 bytes make 32 hex
        // characters.
        for (byte b : t) token.append(String.format("%02x", b));
        u.token = token.toString();
        return userView(u);
    }

    /** The user as login and the profile answer it, token included. */
    static Map<String, Object> userView(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", u.uid);
        data.put("token", u.token);
        data.put("name", u.name);
        data.put("phone", u.phone);
        data.put("avatarUrl", u.avatarUrl);
        data.put("signature", u.signature);
        data.put("email", u.email);
        data.put("documentNumber", u.documentNumber);
        return data;
    }

    /**
     * Synchronized on the same lock as dispatch, and every piece of text is escaped before it goes
     * into the page.
     */
    private synchronized String agreementHtml() {
        Agreement a = seed.agreement;
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(a.title)).append("</title></head>\n<body>\n<h1>")
                .append(escape(a.title)).append("</h1>\n");
        for (String para : a.paragraphs) sb.append("<p>").append(escape(para)).append("</p>\n");
        return sb.append("</body></html>\n").toString();
    }

    private static String escape(String s) {
        // & is replaced first, so the entities added by the later replacements are not escaped
        // again: "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
