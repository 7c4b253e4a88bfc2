/*
 * Stand-in for the game's own sign-in and billing back end (the SDK's server: init, merge login,
 * orders, account centre, uploads). It is not the real server: it keeps its state in memory and
 * computes each answer from the request and that state, in the SDK's wire format:
 * - RequestHelper calls: body = Base64 of the joined 128-byte RSA blocks of the JSON text (or of its
 *   Base64 text); the server decrypts with its private key. The reply is
 *   Base64(RSA-private-encrypt(Base64(JSON))) in 117-byte blocks, which RSAUtils.decryptByPrivateKey
 *   undoes with the public key from the settings file (rsa_public_key).
 * - XyHttpSnc calls (time report, activation portal, old order/pop-up): plain JSON replies.
 * `sign` is not checked. Runs in-process (tests, start command) or alone through main().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Routes each HTTP request to a handler, first by exact path and then by the first matching prefix
 * in insertion order. The handler reads a Call and returns a code/msg/data envelope, which goes
 * back as JSON or as RSA-wrapped text depending on the route. All account, token, order and SMS
 * state lives in the maps below. That state is only read or changed while holding the instance
 * lock, so the public test hooks and the request threads see one consistent view.
 */
public class BackendServer {

    /** The port host_url names in gsdkCenter_eneral.properties. */
    public static final int DEFAULT_PORT = 18080;

    /** PKCS#8 private half of the test key pair; the settings file holds the X.509 public half. */
    private static final String PRIVATE_KEY =
            "MIICdBGLBCYONussophP0r5GAZWWFCSVXq6cgtPbWlVSLpXUBV7Uz/b6eMNbhMOr4hzr6hxmwqhssVKc7Kq2OEwgCXAbwSPSgxrt"
            + "LfuOH4s70e+KMqIVQ4Unp1kuItaMYltG+0JX204aGz/pOQFvu3GbL2fCKJee0FgOEWr0z7lGA8OCgkiejgYHKmgFf2klOtgJCZ1a"
            + "wM0VP4yBGHNirJ5zA2D0UqLBWAOZtIHVSrqWIn2JBHidPKKgik1B1hBclXFW4+aEsHL5ncoHFKHzkSy/cGHiIkpv+ixOsukXclOb"
            + "kJr2UWYhhMhyIBlYJPDH7AUU5Ws0sNrsz3AGoKCgyBaGWH8xZ/Dn0dLsX6q8py2kGAQRxOSQQoETP72p46T5olAK7v8VMY28ITPg"
            + "kQJBAV5jBIxgMgpqUIzmT1LxJqS9jD+gUZlevKR0TBEtnv68lv4P0N+D7NKpxNMN2s+DdgjHNU341rqwGYf0RI9CYU9ZRGQ97UQZ"
            + "0CN55At4MA/kO7TmFv6smMqedkHNUfRSj3F1LYV2mPI8nib/jrrIV7l0xV1NZ3T/100/tpDETDZlDYntVrSht3BVby55lALoeYuB"
            + "fHAt717QstwXa+LP67DgFEr6nnXV7BTgPoBTLDQO8MbveHsQsIR9+jTOJTfoweS1pTCuPnWb8uGGAfhD/QEc4VsB/SLBmmM/B1Sh"
            + "Wf8FgItaRwpN3N2tQ43OSgxuNDZY2xVl4m4CpSVS/GLGGC4qwku3luAEHtPoKrQy4DmdiZMeu87IzTt3+F6XqKo5zzryitzvYLX1"
            + "7PLohngn95wKQmh1n2Kd/B1d2A/TQLZe+zAsPdbnRvOE";

    // error codes the SDK tests for, and the server's own
    static final String TOKEN_INVALID = "108";      // AccountListPresenter: token 无效
    static final String BAD_PASSWORD = "203";       // AccountLoginPresenter: 用户名或者密码错误
    static final String BAD_SMS_CODE = "204";
    static final String BAD_ACT_CODE = "403";       // ActivationCode dialog

    /** One account of the account centre. */
    static class Account {
        /**
         * An empty password means password login is refused for the account. A null wechatId means
         * no WeChat binding, and an empty mobile means no phone; user() and bindList() test these
         * two in those different ways.
         */
        String xyid, account, password = "", mobile = "", regSource, wechatId, wechatName = "";
        String verified = "0", realName = "", idCard = "", cancelMsg = "";
        int cancelState = -1;   // -1 none, 1 applied, 2 confirmed, 4 revoked (applyCheck "type")
        boolean cancelChecked;  // passed the phone or identity check of the cancellation flow
        /**
         * Post-incremented on each merge login, so only the first one of an account answers state
         * "1" and every later one "0".
         */
        int mergeLogins;
        /**
         * Seconds since the epoch, reported as regInfo.create_time by mergeLogin; Order.time is in
         * milliseconds instead.
         */
        long createTime = System.currentTimeMillis() / 1000;
    }

    /** One order of /merge/v2/order (or the old /merge/order). */
    static class Order {
        /**
         * status "1" is unpaid and "2" is paid. amount and extDetails count every order whose
         * status is not "1".
         */
        String orderNo, xyid, productName, cpOrderId, status = "1";
        double money;
        /**
         * Milliseconds; amount compares it with the start of the current month to total this
         * month's spending.
         */
        long time = System.currentTimeMillis();
    }

    /** What a handler sees of a request. */
    static class Call {
        /**
         * tail is the part of the path after a matched prefix, and is empty for exact routes. p
         * holds the decoded request parameters.
         */
        String path, tail, host;
        JsonObject p;
        Map<String, List<String>> headers;

        /**
         * Reads a parameter as text whatever its JSON kind. A missing or null value gives "", a
         * number or boolean gives its string form, and an object or array gives its JSON text.
         * Because of the last case, json(c.s("extension")) works whether the client sent extension
         * as a string or as a nested object.
         */
        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /**
         * Scans every header entry with a case-insensitive name match and uses its first value. A
         * missing header gives "", so callers compare the result without null checks.
         */
        String header(String key) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (h.getKey() != null && h.getKey().equalsIgnoreCase(key) && !h.getValue().isEmpty()) {
                    return h.getValue().get(0);
                }
            }
            return "";
        }
    }

    interface Handler {
        JsonObject run(Call c);
    }

    /**
     * When plain is true, the handler's JSON is sent as is. When it is false, encryptReply wraps
     * the JSON for the RSA-speaking client.
     */
    private static class Route {
        final boolean plain;
        final Handler h;

        Route(boolean plain, Handler h) {
            this.plain = plain;
            this.h = h;
        }
    }

    /**
     * Exact paths are looked up first. Prefixes are kept in insertion order, so the first
     * registered matching prefix wins.
     */
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /**
     * Appended to each order number and pre-incremented, so the first order ends in 1001. This
     * keeps two orders created in the same second distinct.
     */
    private int seq = 1000;

    // state
    private JsonObject initConf;
    private final Map<String, Account> accounts = new LinkedHashMap<>();     // xyid -> account
    private final Map<String, String> tokens = new HashMap<>();              // token -> xyid
    private final Map<String, String> smsCodes = new HashMap<>();            // phone -> last code
    private final Map<String, String> smsTexts = new HashMap<>();            // phone -> last message
    private final Map<String, String> oneTapTokens = new HashMap<>();        // one-tap token -> phone
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();             // device -> push id
    private final Map<String, Integer> onlineReports = new HashMap<>();      // xyid -> reports
    /**
     * Event names recorded by collect, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One line per answered request, appended by exchange even for 404 and 500 replies.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * The phone that flashLogin and the non-MOBILE accountList resolve every one-tap token to,
     * until setOneTapPhone changes it.
     */
    private String oneTapPhone = "13800138000";
    private String lastOrderNo;
    private final Map<String, Double> coins = new HashMap<>();               // xyid -> coin balance in yuan
    private final Set<String> testAccounts = new HashSet<>();                // xyids that pay nothing

    /**
     * Decodes the built-in PKCS#8 key once, so a malformed key fails construction rather than the
     * first request. It then loads the init config and fills the route table; nothing listens
     * until start is called.
     */
    public BackendServer() {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        initConf = loadInitConf();
        table();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] listening on http://127.0.0.1:" + server.port());
    }

    // ------------------------------------------------------------------ life cycle and test hooks

    public BackendServer start() {
        return start(DEFAULT_PORT);
    }

    /**
     * Binds to the loopback address only; port 0 lets the system choose, and port() then reports
     * the result. Requests run on a cached pool of daemon threads. The routing and handler step of
     * each request runs under the instance lock, though, so at most one handler runs at a time.
     */
    public synchronized BackendServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    /**
     * Stops without delay and clears http, so port() returns -1 afterwards and a second call does
     * nothing.
     */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The initConf reply data, loaded from initConf.json; a test may change it before the app starts. */
    public synchronized JsonObject initConf() {
        return initConf;
    }

    /** Marks an order paid ("2"); until then /merge/status answers "1" (unpaid). */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            return false;
        }
        o.status = "2";
        System.out.println("[backend] order " + orderNo + " marked paid");
        return true;
    }

    public synchronized String orderStatus(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.status;
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** Verifies an account's real name with this id card (as an earlier idVerify would have); false if unknown. */
    public synchronized boolean setIdCard(String xyid, String idCard) {
        Account a = accounts.get(xyid);
        if (a != null) {
            a.verified = "1";
            a.idCard = idCard;
        }
        return a != null;
    }

    /** Gives an account a coin balance (yuan); an order it covers is paid from it and answered deliver 1. */
    public synchronized void setCoins(String xyid, double yuan) {
        coins.put(xyid, yuan);
    }

    /** Makes an account a test account: its orders are delivered free, answered with neither URL nor extension. */
    public synchronized void setTestAccount(String xyid) {
        testAccounts.add(xyid);
    }

    /** The last verification code sent to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last text message sent to a phone (codes, reset passwords), or null. */
    public synchronized String lastSms(String phone) {
        return smsTexts.get(phone);
    }

    /** Files a cancellation for an account (as applyCancelAccount would have); false if unknown. */
    public synchronized boolean applyCancellation(String xyid) {
        Account a = accounts.get(xyid);
        if (a != null) {
            a.cancelState = 1;
        }
        return a != null;
    }

    /** The phone the one-tap (carrier) login resolves every token to. */
    public synchronized void setOneTapPhone(String phone) {
        oneTapPhone = phone;
    }

    /** Seeds an account with a password; returns its xyid. */
    public synchronized String addAccount(String account, String password) {
        Account a = newAccount("1", account);
        a.password = password;
        return a.xyid;
    }

    /** Binds a phone to an account (as an earlier bind would have); false if unknown. */
    public synchronized boolean setMobile(String xyid, String phone) {
        Account a = accounts.get(xyid);
        if (a != null) {
            a.mobile = phone;
        }
        return a != null;
    }

    /** Ends every session of an account, as an expiry would: its tokens become unknown (108). */
    public synchronized void expireTokens(String xyid) {
        tokens.values().removeIf(xyid::equals);
    }

    /** Marks an account real-name verified (as an earlier idVerify would have); false if unknown. */
    public synchronized boolean setVerified(String xyid) {
        Account a = accounts.get(xyid);
        if (a != null) {
            a.verified = "1";
        }
        return a != null;
    }

    /** A snapshot of an account found by xyid, account name or phone, or null. */
    public synchronized JsonObject userInfo(String key) {
        for (Account a : accounts.values()) {
            if (key.equals(a.xyid) || key.equals(a.account) || key.equals(a.mobile)) {
                JsonObject o = user(a, "");
                o.remove("token");
                o.addProperty("password", a.password);
                o.addProperty("realName", a.realName);
                o.addProperty("idCard", a.idCard);
                o.addProperty("cancelState", a.cancelState);
                o.addProperty("onlineReports", onlineReports.containsKey(a.xyid) ? onlineReports.get(a.xyid) : 0);
                return o;
            }
        }
        return null;
    }

    /** Every answered request as "METHOD /path -> http code" (with " code=<envelope code>"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** Event names received on the upload paths (/collect/...). */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** The push registration ids the stand-in got (/sendWeb/push/.../init). */
    public synchronized List<String> pushIds() {
        return new ArrayList<>(pushIds.values());
    }

    // ------------------------------------------------------------------ handler table

    private void table() {
        // init, devices, push
        on("/init/v2/sdk/initConf", c -> ok(initConf));
        on("/init/v2/sdk/initDevices", this::initDevices);
        // The tail after this prefix is "<name>/init"; pushInit strips "/init" to report the push
        // name.
        prefix("/sendWeb/push/", false, this::pushInit);
        // merge login, orders
        on("/merge/v2/login", this::mergeLogin);
        prefix("/merge/v3/login/inland/", false, this::mergeLoginV3);
        on("/merge/v3/login/validate/qrCode", c -> ok(new JsonObject()));
        on("/merge/amount", this::amount);
        on("/merge/v2/order", this::order);
        on("/merge/status", this::status);
        // Shares the order handler with /merge/v2/order; order() checks c.path to pick the older
        // reply shape.
        routes.put("/merge/order", new Route(true, this::order));
        routes.put("/merge/ysdk/payVerify", new Route(true, this::ysdkPayVerify));
        routes.put("/merge/sdkpopup", new Route(true, this::popUp));
        prefix("/merge/couponUseCount/", true, c -> ok(new JsonPrimitive(0)));
        // activation portal, online-time report, uploads
        routes.put("/app/portal", new Route(true, this::portal));
        routes.put("/online/v3/report", new Route(true, this::onlineReport));
        prefix("/collect/", false, this::collect);
        // account centre
        on("/ucenter/reg/random", this::quickLogin);
        on("/ucenter/login/general", this::login);
        on("/ucenter/reg/general", this::register);
        on("/ucenter/user/phone/send", this::sendCode);
        on("/ucenter/user/phone/sendUserPhone", this::sendUserPhone);
        on("/ucenter/v3/send/code/inland/mobile", this::sendCodeV3);
        on("/ucenter/user/phone/phoneList", this::phoneLogin);
        on("/ucenter/flash/login/getFlashMobile", this::flashLogin);
        on("/ucenter/v2/accountList", this::accountList);
        on("/ucenter/login/token", this::tokenLogin);
        on("/ucenter/operate/getInto", this::getInto);
        on("/ucenter/v3/bind/account/bind/mobile", this::bindMobileV3);
        // Registered after the exact bind/mobile route. Because exact lookup runs first, that path
        // never reaches bindWechat.
        prefix("/ucenter/v3/bind/account/bind/", false, this::bindWechat);
        on("/ucenter/user/phone/bind", this::bindMobile);
        on("/ucenter/user/phone/verifyBothCode", this::verifyBothCode);
        on("/ucenter/user/phone/codeCheck", this::codeCheck);
        on("/ucenter/user/phone/verifyAccount", this::verifyAccount);
        on("/ucenter/user/phone/forget", this::forget);
        on("/ucenter/user/phone/updatePwd", this::updatePwd);
        on("/ucenter/operate/updatePwdByCurrent", this::updatePwdByCurrent);
        on("/ucenter/operate/idVerify", this::idVerify);
        on("/ucenter/ali/real/link", this::aliLink);
        on("/ucenter/ali/real/check", this::aliCheck);
        on("/ucenter/v2/cl/real/valid", this::hmtRealName);
        on("/ucenter/v2/verify/number", this::verifyNumber);
        on("/ucenter/v2/applyCheck", this::applyCheck);
        // Both cancellation steps share cancel(). Only the second one, with apply set to true,
        // files the request.
        on("/ucenter/v2/applyCancelAccountVerify", c -> cancel(c, false));
        on("/ucenter/v2/applyCancelAccount", c -> cancel(c, true));
        on("/ucenter/v2/applyConfirm", c -> cancelState(c, 2));
        on("/ucenter/v2/reCallApply", c -> cancelState(c, 4));
        on("/ucenter/v2/extDetails", this::extDetails);
    }

    private void on(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    private void prefix(String path, boolean plain, Handler h) {
        prefixRoutes.put(path, new Route(plain, h));
    }

    // ------------------------------------------------------------------ transport

    private void exchange(HttpExchange ex) {
        // Request bodies are read outside the lock; routing, decoding, the handler and encryption
        // run inside it. The status, reply bytes and content type are fixed before the single
        // response is written. They start as a 200 JSON reply and are changed by the pay-page, 404
        // and exception branches.
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String code = null;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            String body = read(ex.getRequestBody());
            synchronized (this) {
                // GET pages for paying and for payment results are HTML. They are served before
                // any route lookup, so these paths need no route entries.
                if ("GET".equals(method) && (path.startsWith("/merge/doPay/") || path.startsWith("/merge/doResult/"))) {
                    out = payPage(path).getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else {
                    Route r = routes.get(path);
                    String tail = "";
                    // Prefix matching only happens when no exact route exists. For example,
                    // /collect/v1/start matches "/collect/" with tail "v1/start".
                    if (r == null) {
                        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                            if (path.startsWith(e.getKey())) {
                                r = e.getValue();
                                tail = path.substring(e.getKey().length());
                                break;
                            }
                        }
                    }
                    if (r == null) {
                        status = 404;
                        out = "not found".getBytes(StandardCharsets.UTF_8);
                        type = "text/plain";
                    } else {
                        Call c = new Call();
                        c.path = path;
                        c.tail = tail;
                        c.headers = ex.getRequestHeaders();
                        c.host = c.header("Host");
                        // Parameters are decoded only after a route is found, so an unknown path
                        // never costs an RSA decryption.
                        c.p = decode(body, c.header("Content-Type"));
                        JsonObject reply = r.h.run(c);
                        // Handlers always return an envelope. Its code is kept only for the log
                        // line, where a missing code shows as empty.
                        code = reply.has("code") ? reply.get("code").getAsString() : "";
                        String json = reply.toString();
                        out = (r.plain ? json : encryptReply(json)).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        // For example "POST /ucenter/login/general -> 200 code=203". Pay pages, 404 replies and
        // 500 replies have no code part.
        String line = method + " " + path + " -> " + status + (code == null ? "" : " code=" + code);
        synchronized (this) {
            log.add(line);
        }
        System.out.println("[backend] " + line);
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            // The exact byte length is sent as the Content-Length, so the reply needs no chunking.
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            System.out.println("[backend] reply failed: " + e);
        }
    }

    /**
     * Collects the whole body as UTF-8 until the stream reports its end; an empty body gives "".
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Plain JSON, a form body, or RSA(JSON) / RSA(Base64(JSON)). */
    private JsonObject decode(String body, String contentType) throws Exception {
        String t = body.trim();
        if (t.isEmpty()) {
            return new JsonObject();
        }
        if (t.startsWith("{")) {
            return JsonParser.parseString(t).getAsJsonObject();
        }
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            JsonObject o = new JsonObject();
            for (String kv : t.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    o.addProperty(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            return o;
        }
        // If the decrypted text is not JSON, the client encrypted the Base64 of the JSON, so the
        // text is decoded once more.
        String plain = rsaDecrypt(t).trim();
        if (!plain.startsWith("{")) {
            plain = new String(Base64.getMimeDecoder().decode(plain), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    /**
     * The MIME decoder tolerates line breaks in the Base64 text. Each 128-byte block, the size of
     * a 1024-bit key, decrypts separately and the plaintexts are joined. For example, a 384-byte
     * body is three blocks.
     */
    private String rsaDecrypt(String b64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(b64);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += 128) {
            out.write(c.doFinal(data, off, Math.min(128, data.length - off)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Base64(RSA-private-encrypt(Base64(json))), 117-byte blocks. */
    private String encryptReply(String json) throws Exception {
        byte[] text = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.US_ASCII);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < text.length; off += 117) {
            out.write(c.doFinal(text, off, Math.min(117, text.length - off)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * The resource is looked up next to this class in the backend package. If it is missing,
     * initConf answers success with {} as data.
     */
    private static JsonObject loadInitConf() {
        InputStream in = BackendServer.class.getResourceAsStream("initConf.json");
        if (in == null) {
            System.out.println("[backend] initConf.json not on the class path: empty config");
            return new JsonObject();
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ------------------------------------------------------------------ envelopes and helpers

    private static JsonObject ok(JsonElement data) {
        return reply("1", "", data);
    }

    /**
     * Failure envelopes carry no data member at all.
     */
    private static JsonObject fail(String code, String msg) {
        return reply(code, msg, null);
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /**
     * Takes keys and values in alternating order, so the argument count must be even. Numbers and
     * booleans keep their JSON type; anything else becomes a string, with null becoming "". For
     * example, obj("deliver", 1) gives a number, while obj("state", "1") gives a string.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /**
     * Never throws. Invalid text or a non-object gives {}, so later str() lookups simply return
     * "".
     */
    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /**
     * Unlike Call.s, an object or array value gives "" rather than its JSON text.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /**
     * Eleven digits starting with 1. For example, 13800138000 passes, but a number with a country
     * prefix or spaces fails.
     */
    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * Keeps the first three and last two digits, so 13800138000 becomes 138******00. Any other
     * length, including an empty phone, is returned unchanged.
     */
    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "******" + phone.substring(9) : phone;
    }

    /**
     * Each digit is drawn on its own and leading zeros are kept, so a code such as "042917" keeps
     * six characters.
     */
    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /**
     * The xyid comes from the account count, so the first account is 10000001; nothing shown
     * removes accounts, which keeps ids unique. Without a name, a guest (regSource "0") gets
     * "guest" plus the xyid, for example guest10000001, and any other source gets "wx" plus the
     * xyid.
     */
    private Account newAccount(String regSource, String name) {
        Account a = new Account();
        a.xyid = String.valueOf(10000000 + accounts.size() + 1);
        a.regSource = regSource;
        a.account = name != null ? name : ("0".equals(regSource) ? "guest" : "wx") + a.xyid;
        accounts.put(a.xyid, a);
        return a;
    }

    /**
     * Linear search with an exact, case-sensitive match; the first account added under a name
     * wins.
     */
    private Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.account.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /**
     * An empty phone matches nothing, so accounts without a bound phone are never listed. Several
     * accounts can share one phone, because bind() does not check other accounts.
     */
    private List<Account> byPhone(String phone) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(a.mobile)) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * Two random longs in hex give at most 32 characters; toHexString drops leading zeros, so a
     * token can be shorter. An account may hold many tokens at once, and old ones stay valid until
     * expireTokens or resetToken removes them.
     */
    private String newToken(Account a) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, a.xyid);
        return t;
    }

    /** The account a token belongs to; when idKey names a non-empty param, it must be that account. */
    private Account auth(Call c, String idKey) {
        String xyid = tokens.get(c.s("token"));
        if (xyid == null || (idKey != null && !c.s(idKey).isEmpty() && !c.s(idKey).equals(xyid))) {
            return null;
        }
        return accounts.get(xyid);
    }

    /**
     * Text without a code, such as a password notice, passes null. The last code sent to that
     * phone then stays valid, while the last text is always replaced.
     */
    private void sms(String phone, String code, String text) {
        if (code != null) {
            smsCodes.put(phone, code);
        }
        smsTexts.put(phone, text);
        System.out.println("[backend] SMS to " + phone + ": " + text);
    }

    /**
     * Codes are not consumed and do not expire here. A code stays valid until the next code is
     * sent to the same phone, and an empty code never matches.
     */
    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** The user object ("U") the login endpoints answer. */
    private JsonObject user(Account a, String token) {
        return obj("xyid", a.xyid, "token", token, "userName", a.account, "account", a.account,
                "mobile", mask(a.mobile), "intactMobile", a.mobile,
                "password", "0".equals(a.regSource) ? a.password : "",
                "bindMobile", a.mobile.isEmpty() ? "0" : "1", "bindEmail", "0",
                "bindWeixin", a.wechatId == null ? "0" : "1", "weixin", a.wechatName,
                "verified", a.verified, "regSource", a.regSource);
    }

    /**
     * Issues a fresh token for each listed account. The client can then enter any account of the
     * list without a second code.
     */
    private JsonObject listEntry(Account a) {
        return obj("xyid", a.xyid, "token", newToken(a), "account", a.account, "regSource", a.regSource,
                "mobile", a.mobile);
    }

    /**
     * Lists only what is bound: a phone entry when mobile is not empty and a WeChat entry when
     * wechatId is set. An account with neither gives an empty array.
     */
    private JsonArray bindList(Account a) {
        JsonArray list = new JsonArray();
        if (!a.mobile.isEmpty()) {
            list.add(obj("type", "mobile", "name", a.mobile, "ext", ""));
        }
        if (a.wechatId != null) {
            list.add(obj("type", "weixin", "name", a.wechatName, "ext", ""));
        }
        return list;
    }

    /** Age in years from an 18-digit id card, or 18 when there is none. */
    private static int age(String idCard) {
        if (idCard.length() != 18) {
            return 18;
        }
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(idCard.substring(6, 14)));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return 18;
        }
    }

    /**
     * Empty or non-numeric text counts as 0.
     */
    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ init, devices, push, uploads

    private JsonObject initDevices(Call c) {
        return ok(obj("channel", c.s("channel"), "deviceNo", c.s("device_no")));
    }

    /**
     * extSdkData arrives as a JSON string; an invalid one gives an empty id. Ids are keyed by
     * device_no, so a device that registers again replaces its earlier id.
     */
    private JsonObject pushInit(Call c) {
        String regId = str(json(c.s("extSdkData")), "channelPushDeviceId");
        pushIds.put(c.s("device_no"), regId);
        return ok(obj("push", c.tail.replace("/init", ""), "channelPushDeviceId", regId));
    }

    /**
     * Without touch_action_type, the last path segment names the event. For example, tail
     * "v1/start" gives "start", and a tail without "/" is used whole.
     */
    private JsonObject collect(Call c) {
        String event = c.s("touch_action_type");
        events.add(event.isEmpty() ? c.tail.substring(c.tail.lastIndexOf('/') + 1) : event);
        return ok(new JsonObject());
    }

    /**
     * No token is checked. Reports are counted per xyid as sent, so a request without one is
     * counted under "".
     */
    private JsonObject onlineReport(Call c) {
        String xyid = c.s("xyid");
        Integer n = onlineReports.get(xyid);
        onlineReports.put(xyid, n == null ? 1 : n + 1);
        return ok(obj("xyid", xyid, "reports", onlineReports.get(xyid)));
    }

    private JsonObject popUp(Call c) {
        return ok(obj("popupNum", 0, "popupList", new JsonArray()));
    }

    // ------------------------------------------------------------------ merge login

    /** The account a channel login names: own accounts by uid+token, other channels by their openid. */
    private Account channelAccount(JsonObject ext) {
        String openid = str(ext, "openid");
        if (!openid.isEmpty()) {
            Account a = byName("ch_" + openid);
            return a != null ? a : newAccount("3", "ch_" + openid);
        }
        String xyid = tokens.get(str(ext, "token"));
        return xyid != null && xyid.equals(str(ext, "uid")) ? accounts.get(xyid) : null;
    }

    /**
     * The extension is re-serialised as a JSON string inside data rather than sent as an object.
     */
    private JsonObject mergeLogin(Call c) {
        Account a = channelAccount(json(c.s("extension")));
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String state = a.mergeLogins++ == 0 ? "1" : "0";
        JsonObject ext = obj("regInfo", obj("create_time", a.createTime, "os_family", "android", "company", ""));
        return ok(obj("xyid", a.xyid, "token", newToken(a), "oldSdkId", "", "state", state,
                "name", a.account, "regSource", a.regSource, "mobile", mask(a.mobile), "email", "",
                "extension", obj("isActivation", false).toString(),
                "accountBindList", bindList(a), "ext", ext));
    }

    /** /merge/v3/login/inland/{dscode}: WeChat login for "weixin", else a channel login (AuthTaskV3). */
    private JsonObject mergeLoginV3(Call c) {
        JsonObject ext = json(c.s("extension"));
        if (!"weixin".equals(c.tail)) {
            Account a = channelAccount(ext);
            if (a == null) {
                return fail(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return ok(obj("userId", a.xyid, "token", newToken(a), "account", a.account,
                    "state", a.mergeLogins++ == 0 ? "1" : "0", "oldSdkid", ""));
        }
        String key = wechatKey(ext);
        if (key.isEmpty()) {
            return fail("205", "微信授权失败");
        }
        Account a = null;
        // The loop does not stop at the first match, so the last account with this WeChat key
        // wins. bindWechat refuses to give one key to a second account.
        for (Account x : accounts.values()) {
            if (key.equals(x.wechatId)) {
                a = x;
            }
        }
        String state = "0";
        // Only a newly created WeChat account answers state "1". This branch leaves mergeLogins
        // untouched.
        if (a == null) {
            a = newAccount("3", null);
            a.wechatId = key;
            a.wechatName = wechatName(ext, key);
            state = "1";
        }
        return ok(obj("userId", a.xyid, "account", a.account, "token", newToken(a), "verified", a.verified,
                "regSource", a.regSource, "state", state, "nickName", a.wechatName, "currentMode", "weixin",
                "ext", new JsonObject(), "bindList", bindList(a)));
    }

    /**
     * Prefers unionid, then openid, then the authorisation code as the identity key; all three
     * empty gives "".
     */
    private static String wechatKey(JsonObject ext) {
        for (String k : new String[]{"unionid", "openid", "code"}) {
            if (!str(ext, k).isEmpty()) {
                return str(ext, k);
            }
        }
        return "";
    }

    /**
     * Uses nickname, then nickName. Without either, the name is a fixed prefix plus the key's last
     * four characters, so key "abc123456" ends in "3456"; a shorter key is used whole.
     */
    private static String wechatName(JsonObject ext, String key) {
        String name = str(ext, "nickname").isEmpty() ? str(ext, "nickName") : str(ext, "nickname");
        return name.isEmpty() ? "微信用户" + key.substring(Math.max(0, key.length() - 4)) : name;
    }

    // ------------------------------------------------------------------ billing

    private Account payer(Call c) {
        JsonObject ext = json(c.s("extension"));
        String xyid = tokens.get(str(ext, "token"));
        return xyid != null && xyid.equals(str(ext, "uid")) ? accounts.get(xyid) : null;
    }

    /** Anti-addiction limits before a pay: real name required, minors by age and month total. */
    private JsonObject amount(Call c) {
        Account a = accounts.get(c.s("xyid"));
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (a.account.startsWith("ch_")) {
            return ok(new JsonObject());    // another channel's account: its channel (YSDK) keeps its real name and limits
        }
        if ("0".equals(a.verified)) {
            return fail("302", "根据防沉迷规定，未实名认证的用户无法充值");
        }
        int age = age(a.idCard);
        if (age >= 18) {
            return ok(new JsonObject());
        }
        if (age < 8) {
            return fail("303", "未满8周岁的用户无法充值");
        }
        double single = age < 16 ? 50 : 100, month = age < 16 ? 200 : 400, money = money(c.s("money"));
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        double spent = 0;
        for (Order o : orders.values()) {
            // Counts this account's orders from this month that are not unpaid, so unpaid orders
            // do not use up the monthly limit.
            if (o.xyid.equals(a.xyid) && !"1".equals(o.status) && o.time >= start.getTimeInMillis()) {
                spent += o.money;
            }
        }
        if (money > single) {
            return fail("304", "根据防沉迷规定，单次充值不能超过" + (int) single + "元");
        }
        if (spent + money > month) {
            return fail("305", "根据防沉迷规定，每月充值不能超过" + (int) month + "元");
        }
        return ok(new JsonObject());
    }

    /**
     * The order is stored before payment is decided, so status and payPage know it in every
     * branch. The checks run in order: a coin balance that covers the amount, then a test account,
     * then the payment page. Only the last one leaves the order unpaid.
     */
    private JsonObject order(Call c) {
        Account a = payer(c);
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        Order o = new Order();
        o.orderNo = "XO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date()) + (++seq);
        o.xyid = a.xyid;
        o.money = money(c.s("money"));
        o.productName = c.s("productName");
        o.cpOrderId = c.s("cpOrderId");
        orders.put(o.orderNo, o);
        lastOrderNo = o.orderNo;
        Double balance = coins.get(a.xyid);
        if (balance != null && balance >= o.money) {
            coins.put(a.xyid, balance - o.money);
            o.status = "2";
            return ok(obj("orderNo", o.orderNo, "deliver", 1,
                    "deliverMsg", String.format(Locale.US, "已使用喵币抵扣%.2f元", o.money)));
        }
        if (testAccounts.contains(a.xyid)) {
            o.status = "2";
            return ok(obj("orderNo", o.orderNo, "deliver", 0, "deliverMsg", ""));
        }
        // Built from the request's Host header, so the client reaches the page at the address it
        // used. Without one, the loopback address and the listening port are used.
        String url = "http://" + (c.host.isEmpty() ? "127.0.0.1:" + port() : c.host) + "/merge/doPay/" + o.orderNo;
        JsonObject data = obj("orderNo", o.orderNo, "deliver", 0, "deliverMsg", "", "orderUrl", url);
        if ("/merge/order".equals(c.path)) {
            data = obj("orderNo", o.orderNo, "extension", "", "flag", "", "checkY", "", "orderUrl", url);
        }
        // Channel accounts get a notifyUrl extension instead of orderUrl. This replaces the
        // old-path shape too when the request came through /merge/order.
        if (a.account.startsWith("ch_")) {
            // an account of another channel's login (YSDK) pays through that channel: extension, no orderUrl
            String verify = "http://" + (c.host.isEmpty() ? "127.0.0.1:" + port() : c.host) + "/merge/ysdk/payVerify";
            data = obj("orderNo", o.orderNo, "deliver", 0, "deliverMsg", "", "extension", obj("notifyUrl", verify).toString());
        }
        return ok(data);
    }

    /**
     * PayVerifyTask of the YSDK channel (YSDK_PAY_URL_PAY, plain JSON reply): YSDK's payment result
     * checked against the order, its payer and its amount. It does not mark the order paid.
     */
    private JsonObject ysdkPayVerify(Call c) {
        Order o = orders.get(c.s("xyOrderNo"));
        JsonObject ext = json(c.s("extension"));
        if (o == null || !o.xyid.equals(c.s("uid"))) {
            return fail("0", "订单不存在");
        }
        if (!"0".equals(str(ext, "payState")) || money(c.s("money")) != o.money) {
            return fail("0", "支付结果与订单不符");
        }
        return reply("1", "验证成功", null);
    }

    /**
     * An unknown order answers code "0" with empty data instead of a failure envelope without
     * data.
     */
    private JsonObject status(Call c) {
        Order o = orders.get(c.s("orderNo"));
        return o == null ? reply("0", "订单不存在", new JsonPrimitive("")) : ok(new JsonPrimitive(o.status));
    }

    /**
     * The order number is the last path segment. The page says unpaid while status is "1" and paid
     * for anything else.
     */
    private String payPage(String path) {
        String orderNo = path.substring(path.lastIndexOf('/') + 1);
        Order o = orders.get(orderNo);
        String text = o == null ? "订单不存在"
                : (path.startsWith("/merge/doPay/") ? "支付订单 " : "支付结果 ") + orderNo + "：" + o.productName
                + " " + o.money + "元，" + ("1".equals(o.status) ? "待支付" : "已支付");
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p id=\"order\">" + text
                + "</p></body></html>";
    }

    // ------------------------------------------------------------------ activation portal

    private JsonObject portal(Call c) {
        if (!"ac10001".equals(c.header("tranCode"))) {
            return fail("400", "不支持的交易码");
        }
        // a licence-kind gate: the stand-in holds no codes and refuses every one
        return fail(BAD_ACT_CODE, "激活码无效或已被使用");
    }

    // ------------------------------------------------------------------ account centre: login

    private JsonObject quickLogin(Call c) {
        // A new guest account with a six-digit password; user() returns that password because
        // regSource is "0".
        Account a = newAccount("0", null);
        a.password = digits(6);
        return ok(user(a, newToken(a)));
    }

    /**
     * Both fields are trimmed. Accounts without a password, such as phone, WeChat or channel
     * accounts, always get 203.
     */
    private JsonObject login(Call c) {
        Account a = byName(c.s("account").trim());
        if (a == null || a.password.isEmpty() || !a.password.equals(c.s("password").trim())) {
            return fail(BAD_PASSWORD, "用户名或密码错误");
        }
        return ok(user(a, newToken(a)));
    }

    /**
     * Checks the format before the name: an empty name or a password under six characters gives
     * 202, and a taken name gives 201.
     */
    private JsonObject register(Call c) {
        String name = c.s("account").trim(), password = c.s("password").trim();
        if (name.isEmpty() || password.length() < 6) {
            return fail("202", "账号或密码格式错误");
        }
        if (byName(name) != null) {
            return fail("201", "该账号已被注册");
        }
        Account a = newAccount("1", name);
        a.password = password;
        return ok(user(a, newToken(a)));
    }

    /**
     * Every call sends a fresh code, which replaces the last one for that phone; codeOk accepts
     * only the newest.
     */
    private JsonObject sendCode(Call c) {
        String phone = c.s("mobile");
        if (!isPhone(phone)) {
            return fail("202", "手机号格式错误");
        }
        String code = digits(6);
        sms(phone, code, "验证码" + code + "，5分钟内有效");
        return ok(new JsonObject());
    }

    /**
     * The code goes to the account's bound phone, never to a phone named in the request.
     */
    private JsonObject sendUserPhone(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (a.mobile.isEmpty()) {
            return fail("205", "该账号未绑定手机号");
        }
        String code = digits(6);
        sms(a.mobile, code, "验证码" + code + "，5分钟内有效");
        return ok(new JsonObject());
    }

    /** HttpSendCode: the code goes to `account` (a phone) for the logged-in user. */
    private JsonObject sendCodeV3(Call c) {
        if (auth(c, "userId") == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        c.p.addProperty("mobile", c.s("account"));
        return sendCode(c);
    }

    /** Phone login: one account -> U; several -> code 2 with phoneList; none -> a new phone account. */
    private JsonObject phoneAccounts(String phone, String xyid) {
        List<Account> list = byPhone(phone);
        if (!xyid.isEmpty()) {
            for (Account a : list) {
                if (a.xyid.equals(xyid)) {
                    return ok(user(a, newToken(a)));
                }
            }
            return fail("206", "该账号未绑定此手机号");
        }
        if (list.isEmpty()) {
            Account a = newAccount("2", phone);
            a.mobile = phone;
            list.add(a);
        }
        if (list.size() == 1) {
            return ok(user(list.get(0), newToken(list.get(0))));
        }
        JsonArray phoneList = new JsonArray();
        for (Account a : list) {
            phoneList.add(listEntry(a));
        }
        return reply("2", "", obj("phoneList", phoneList));
    }

    /**
     * Passes when vcode is a non-empty prefix of a one-tap token recorded for this phone. For
     * example, token "abcdef" recorded for the phone accepts vcode "abc".
     */
    private boolean oneTapOk(String phone, String vcode) {
        for (Map.Entry<String, String> e : oneTapTokens.entrySet()) {
            if (!vcode.isEmpty() && e.getKey().startsWith(vcode) && e.getValue().equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A valid SMS code and a recorded one-tap token are both accepted as the code.
     */
    private JsonObject phoneLogin(Call c) {
        String phone = c.s("mobile"), vcode = c.s("vcode");
        if (!codeOk(phone, vcode) && !oneTapOk(phone, vcode)) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        return phoneAccounts(phone, c.s("xyid"));
    }

    /**
     * Any non-empty token is accepted and mapped to the current one-tap phone. Recording it lets a
     * later phoneList call use the token as its code.
     */
    private JsonObject flashLogin(Call c) {
        String token = c.s("token");
        if (token.isEmpty()) {
            return fail("207", "一键登录校验失败");
        }
        oneTapTokens.put(token, oneTapPhone);
        return phoneAccounts(oneTapPhone, "");
    }

    /**
     * MOBILE verification needs the SMS code of the given phone. Any other type takes the code as
     * a one-tap token and switches to the one-tap phone. Unlike phoneAccounts, the answer is
     * always a list, even of one account.
     */
    private JsonObject accountList(Call c) {
        String phone = c.s("mobile"), code = c.s("verifyCode");
        if ("MOBILE".equals(c.s("verifyType"))) {
            if (!codeOk(phone, code)) {
                return fail(BAD_SMS_CODE, "验证码错误");
            }
        } else {
            if (code.isEmpty()) {
                return fail("207", "一键登录校验失败");
            }
            phone = oneTapPhone;
            oneTapTokens.put(code, phone);
        }
        List<Account> list = byPhone(phone);
        if (list.isEmpty()) {
            Account a = newAccount("2", phone);
            a.mobile = phone;
            list.add(a);
        }
        JsonArray data = new JsonArray();
        for (Account a : list) {
            data.add(listEntry(a));
        }
        return ok(data);
    }

    /**
     * Answers with the same token the client sent, rather than a new one.
     */
    private JsonObject tokenLogin(Call c) {
        Account a = auth(c, "xyid");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return ok(user(a, c.s("token")));
    }

    /**
     * Only states 1 (applied) and 2 (confirmed) block entry; -1 (none) and 4 (revoked) pass.
     */
    private JsonObject getInto(Call c) {
        Account a = auth(c, "xyid");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (a.cancelState == 1 || a.cancelState == 2) {
            return fail("209", "该账号已申请注销，无法进入游戏");
        }
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ account centre: binding

    private JsonObject bind(Account a, String phone, String code) {
        if (!isPhone(phone)) {
            return fail("202", "手机号格式错误");
        }
        if (!codeOk(phone, code)) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        a.mobile = phone;
        return ok(obj("mobile", mask(phone)));
    }

    private JsonObject bindMobile(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject r = bind(a, c.s("mobile"), c.s("vcode"));
        // The text goes to a.mobile, which bind() has just set to the new phone, and carries no
        // code, so the phone's last code stays valid.
        if (!c.s("password").isEmpty() && "1".equals(r.get("code").getAsString())) {
            // a guest's account sent to its phone (page 8): the text holds the account and password
            sms(a.mobile, null, "您的账号：" + a.account + "，密码：" + a.password);
        }
        return r;
    }

    /** HttpBindPhone: extension {verifyCode, account, areaCode}. */
    private JsonObject bindMobileV3(Call c) {
        // The phone and its code are read from the extension JSON, not from top-level parameters.
        Account a = auth(c, "userId");
        JsonObject ext = json(c.s("extension"));
        return a == null ? fail(TOKEN_INVALID, "登录已失效，请重新登录")
                : bind(a, str(ext, "account"), str(ext, "verifyCode"));
    }

    /**
     * The code of the currently bound phone must match before the new phone is bound with its own
     * code.
     */
    private JsonObject verifyBothCode(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (!codeOk(a.mobile, c.s("offCode"))) {
            return fail(BAD_SMS_CODE, "原手机验证码错误");
        }
        return bind(a, c.s("onMobile"), c.s("onCode"));
    }

    private JsonObject codeCheck(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return codeOk(a.mobile, c.s("vcode")) ? ok(new JsonObject()) : fail(BAD_SMS_CODE, "验证码错误");
    }

    /**
     * Rebinding the same account is allowed and replaces its earlier WeChat key and name. A key
     * held by another account gives 208.
     */
    private JsonObject bindWechat(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject ext = json(c.s("extension"));
        String key = wechatKey(ext);
        if (key.isEmpty()) {
            return fail("205", "微信授权失败");
        }
        for (Account x : accounts.values()) {
            if (key.equals(x.wechatId) && x != a) {
                return fail("208", "该微信已绑定其他账号");
            }
        }
        a.wechatId = key;
        a.wechatName = wechatName(ext, key);
        return ok(obj("name", a.wechatName));
    }

    // ------------------------------------------------------------------ account centre: passwords

    private JsonObject verifyAccount(Call c) {
        Account a = byName(c.s("account").trim());
        if (a == null) {
            return fail("206", "账号不存在");
        }
        return a.mobile.equals(c.s("mobile")) ? ok(new JsonObject()) : fail("206", "该账号未绑定此手机号");
    }

    /** Forgotten password: after the phone code, a new password goes to the phone by SMS. */
    private JsonObject forget(Call c) {
        Account a = byName(c.s("account").trim());
        String phone = c.s("mobile");
        if (a == null || !a.mobile.equals(phone)) {
            return fail("206", "该账号未绑定此手机号");
        }
        if (!codeOk(phone, c.s("vcode"))) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        a.password = digits(8);
        sms(phone, null, "账号" + a.account + "的新密码为" + a.password);
        return ok(new JsonObject());
    }

    /**
     * Drops every token of the account, then issues one, so sessions on other devices get 108 from
     * their next call.
     */
    private String resetToken(Account a) {
        tokens.values().removeIf(a.xyid::equals);
        return newToken(a);
    }

    private JsonObject updatePwd(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (!codeOk(a.mobile, c.s("vcode"))) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        a.password = c.s("newPassword");
        return ok(obj("token", resetToken(a)));
    }

    private JsonObject updatePwdByCurrent(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (!a.password.equals(c.s("curPassword"))) {
            return fail(BAD_PASSWORD, "原密码错误");
        }
        a.password = c.s("newPassword");
        return ok(obj("xyid", a.xyid, "token", resetToken(a)));
    }

    // ------------------------------------------------------------------ account centre: real name

    private JsonObject idVerify(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if ("1".equals(a.verified)) {
            return fail("307", "该账号已实名认证");
        }
        String idCard = c.s("idCard").trim(), name = c.s("realName").trim();
        if (!idCard.matches("\\d{17}[\\dXx]") || name.isEmpty()) {
            return fail("306", "身份证号或姓名不正确");
        }
        a.idCard = idCard.toUpperCase(Locale.US);
        a.realName = name;
        a.verified = "1";
        return ok(obj("verified", "1"));
    }

    /**
     * Data is a plain string rather than an object, with a fresh eight-digit nonce each call.
     */
    private JsonObject aliLink(Call c) {
        Account a = auth(c, "userId");
        return a == null ? fail(TOKEN_INVALID, "登录已失效，请重新登录")
                : ok(new JsonPrimitive("scope=id_verify&target_id=" + a.xyid + "&nonce=" + digits(8)));
    }

    /**
     * Any non-empty authCode verifies the account without storing an id card, so amount treats the
     * account as 18.
     */
    private JsonObject aliCheck(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (c.s("authCode").isEmpty()) {
            return fail("306", "支付宝授权失败");
        }
        a.verified = "1";
        return ok(obj("verified", "1"));
    }

    /**
     * Stores the name but not the certificate number, so idCard stays empty and age() later counts
     * the account as 18.
     */
    private JsonObject hmtRealName(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (c.s("certNo").trim().isEmpty() || c.s("certName").trim().isEmpty()) {
            return fail("306", "证件号码或姓名不正确");
        }
        a.realName = c.s("certName").trim();
        a.verified = "1";
        return ok(obj("verified", "1"));
    }

    /**
     * The input is upper-cased and compared with the end of the stored card. For example, a card
     * ending "12345X" accepts "12345x". An account without a card always fails. A pass marks the
     * cancellation check done, and a later failure does not undo it.
     */
    private JsonObject verifyNumber(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String n = c.s("number").trim().toUpperCase(Locale.US);
        boolean result = n.length() == 6 && a.idCard.endsWith(n);
        a.cancelChecked |= result;
        return ok(obj("result", result, "msg", result ? "" : "身份证后六位不正确"));
    }

    // ------------------------------------------------------------------ account centre: cancellation

    private JsonObject applyCheck(Call c) {
        Account a = auth(c, "userId");
        return a == null ? fail(TOKEN_INVALID, "登录已失效，请重新登录") : ok(obj("type", a.cancelState));
    }

    /**
     * The cancellation check: verifyType 1 = a phone code (the bound phone, if any), 2 = the id card
     * on file. applyCancelAccount files the request once the check passed, in this call or earlier
     * (applyCancelAccountVerify, or the id-card last six digits).
     */
    private JsonObject cancel(Call c, boolean apply) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String phone = c.s("mobile"), idCard = c.s("idCard").trim();
        // Phone route: when no phone is bound, any phone with its current code passes; otherwise
        // it must be the bound phone. Id route: any non-empty card passes when none is on file;
        // otherwise it must match ignoring case.
        boolean passed = "1".equals(c.s("verifyType"))
                ? (a.mobile.isEmpty() || a.mobile.equals(phone)) && codeOk(phone, c.s("vCode"))
                : !idCard.isEmpty() && (a.idCard.isEmpty() || a.idCard.equalsIgnoreCase(idCard));
        a.cancelChecked |= passed;
        // the phone route sends the phone and its code again with the application itself
        if (!a.cancelChecked || (apply && "1".equals(c.s("verifyType")) && !passed)) {
            return "1".equals(c.s("verifyType")) ? fail(BAD_SMS_CODE, "手机号或验证码错误") : fail("306", "实名信息不匹配");
        }
        if (apply) {
            a.cancelState = 1;
            a.cancelMsg = c.s("cancelMsg") + " " + c.s("cancelDesc");
        }
        return ok(new JsonObject());
    }

    /**
     * Sets the state without checking the current one. For example, reCallApply on an account that
     * never applied still leaves state 4.
     */
    private JsonObject cancelState(Call c, int state) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        a.cancelState = state;
        return ok(new JsonObject());
    }

    /**
     * totalMoney sums every order that is not unpaid, of all time, as Double text such as "6.0".
     * The support configuration is always a fixed set of empty values.
     */
    private JsonObject extDetails(Call c) {
        Account a = auth(c, "userId");
        if (a == null) {
            return fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        double total = 0;
        for (Order o : orders.values()) {
            if (o.xyid.equals(a.xyid) && !"1".equals(o.status)) {
                total += o.money;
            }
        }
        JsonObject sobot = obj("faqid", "", "ext", "", "chooseAdminid", "", "groupId", "", "groupName", "",
                "serviceMode", "", "isQueueFirst", 0, "robotAlias", "", "robotCode", "", "routeGroupIds", "");
        return ok(obj("isVip", 0, "vipLevel", "0", "totalMoney", String.valueOf(total), "mobile", mask(a.mobile),
                "sobotConfig", sobot));
    }
}
