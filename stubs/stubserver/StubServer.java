// Part of the server replacement: the HTTP server (NetworkAPI endpoints, images, pages, pay page, the hub at /SignalR/signalr), the program's entry point and the few hooks tests use.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }
    };

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(DAEMON);
    private final State state;
    private final Ftp ftp;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Integer> calls = new HashMap<>();
    /** Acts whose next call fails, as a dropped connection or a failing server does for a moment. */
    private final Set<String> failNext = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(baseUrl);
        ftp = new Ftp();
        state.ftpHost = "127.0.0.1:" + ftp.port;
        state.ftpUser = ftp.user;
        state.ftpPassword = ftp.password;
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        final StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer: " + server.baseUrl());
        System.out.println("Crash-log FTP: " + server.state.ftpHost + " user " + server.ftp.user + " password "
                + server.ftp.password + " folder " + server.ftp.home);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    /** "http://127.0.0.1:PORT/", the base URL of the NetworkAPI. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        timer.shutdownNow();
        state.feed.close();
        http.stop(0);
        pool.shutdownNow();
        ftp.stop();
    }

    /** The last SMS code made for a phone (what the user would read on the phone). */
    public String smsCode(String phone) {
        return state.lastCode(phone);
    }

    /** Moves the server clock forward; orders that come due are settled at once. */
    public void advanceSeconds(long seconds) {
        state.feed.advance(seconds);
        state.settleDue();
    }

    /** Holds a product's price (by TypeName) at the given value until released with null: ticks, bars and settlements then use it. */
    public void holdPrice(String typeName, Double price) {
        state.feed.product(typeName).held = price;
    }

    /** The push client id that BindClient has bound to the user of a phone, or null. */
    public String clientId(String phone) {
        return state.clientId(phone);
    }

    /** How many times the app has called an act. */
    public synchronized int calls(String act) {
        return calls.getOrDefault(act, 0);
    }

    /** Answers the next call of an act with HTTP 503, as a server that fails for a moment. */
    public void failNext(String act) {
        failNext.add(act);
    }

    /** Marks a submitted recharge paid, as the payment service would; test code only, as the pay page answers unpaid. */
    public void markPaid(String tokenId) {
        state.markPaid(tokenId);
    }

    /** Sets the window (Unix seconds) in which Type 1 trade, 2 withdrawal or 3 top-up is closed, replacing an earlier one. */
    public void setClosedWindow(int type, long startSecond, long endSecond) {
        state.setClosedWindow(type, startSecond, endSecond);
    }

    public void setTradingClosed(boolean closed) {
        state.tradingClosed = closed;
    }

    /** The version SyInitializa compares the app's version with (default 1.1.2). */
    public void setLatestVersion(String version) {
        state.latestVersion = version;
    }

    /** The FTP account's home folder, where uploaded crash logs land. */
    public File ftpHome() {
        return ftp.home;
    }

    private void tick() {
        try {
            state.feed.publishPrices();
            state.settleDue();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/User/") && path.endsWith(".ashx")) {
                if (failNext.remove(String.valueOf(q.get("act")))) send(ex, 503, "text/plain; charset=utf-8", "unavailable");
                else send(ex, 200, "application/json; charset=utf-8", api(q.get("act"), read(ex.getRequestBody())));
            } else if (path.equals("/SignalR/signalr/negotiate")) {
                send(ex, 200, "application/json; charset=utf-8", state.feed.negotiate().toString());
            } else if (path.equals("/SignalR/signalr/poll")) {
                long cursor = q.containsKey("cursor") ? Long.parseLong(q.get("cursor")) : 0;
                JsonObject r = state.feed.poll(q.get("token"), cursor, 10000);
                send(ex, r == null ? 404 : 200, "application/json; charset=utf-8", r == null ? "{}" : r.toString());
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                int size = name.startsWith("avatar/") ? 120 : 200;
                int color = 0x404040 | (name.hashCode() & 0x7F7F7F);
                byte[] png = name.equals("ad") ? Images.solid(720, 1280, 0xC72D18)
                        : name.startsWith("banner") ? Images.solid(750, 300, color) : Images.solid(size, size, color);
                send(ex, 200, "image/png", png);
            } else if (path.matches("/qr/pay/\\w+\\.png") && state.recharge(path.substring(8, path.length() - 4)) != null) {
                send(ex, 200, "image/png", Images.qr(baseUrl + "pay/" + path.substring(8, path.length() - 4)));
            } else if (path.matches("/qr/invite/\\w+\\.png")) {
                send(ex, 200, "image/png", Images.qr(baseUrl + "page/invite?code=" + path.substring(11, path.length() - 4)));
            } else if (path.startsWith("/pay/")) {
                pay(ex, path.substring(5));
            } else if (path.startsWith("/page/")) {
                if (ex.getRequestMethod().equals("POST")) q.putAll(query(read(ex.getRequestBody())));
                page(ex, path.substring(6), q);
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(state.latestVersion));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** One NetworkAPI call: always HTTP 200 with Res, and BizData repeating Status and Message. */
    private String api(String act, String body) {
        synchronized (this) {
            calls.merge(String.valueOf(act), 1, Integer::sum);
        }
        Map<String, Object> biz;
        try {
            JsonElement e = new JsonParser().parse(body);
            if (!e.isJsonObject()) throw new State.Fail(0, "数据不合法，请检测");
            biz = state.call(act == null ? "" : act, e.getAsJsonObject());
        } catch (State.Fail f) {
            biz = new LinkedHashMap<>();
            biz.put("Status", f.status);
            biz.put("Message", f.getMessage());
        } catch (RuntimeException r) {
            biz = new LinkedHashMap<>();
            biz.put("Status", 0);
            biz.put("Message", "数据不合法，请检测");
        }
        JsonObject res = new JsonObject();
        res.addProperty("Status", (Integer) biz.get("Status"));
        res.addProperty("Message", (String) biz.get("Message"));
        JsonObject out = new JsonObject();
        out.add("Res", res);
        out.addProperty("BizData", gson.toJson(biz));
        return out.toString();
    }

    /**
     * The cashier page that a non-WeChat recharge opens (WeChat's QR code points here too): a stand-in for the payment
     * service, which is not rebuilt. It shows the recharge and its state; its confirmation answers unpaid and moves no money.
     */
    private void pay(HttpExchange ex, String token) throws IOException {
        State.Transfer t = state.recharge(token);
        if (t == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        String body = "<p>充值金额：" + String.format("%.2f", t.Money) + "元</p><p>" + (t.State == 3 ? "支付成功" : "待支付") + "</p>"
                + (ex.getRequestMethod().equals("POST") ? "<p>未支付：此处没有支付服务，充值仍待支付。</p>" : t.State == 3 ? ""
                : "<form method=\"post\" action=\"/pay/" + token + "\"><button type=\"submit\">确认支付</button></form>");
        send(ex, 200, "text/html; charset=utf-8", html("收银台", body));
    }

    private void page(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        Map<String, String> pages = new HashMap<>();
        pages.put("teamrule", "<p>邀请好友注册并交易，您可获得一级" + State.PROPORTION[1] + "%、二级" + State.PROPORTION[2] + "%、三级"
                + State.PROPORTION[3] + "%的交易佣金，佣金次日到账。</p>");
        StringBuilder rules = new StringBuilder();
        for (int[] t : State.TIME_TYPES) rules.append("<p>").append(t[0] * 60).append("秒：判断正确盈利").append(t[1]).append("%</p>");
        pages.put("traderule", rules.toString());
        if (name.equals("invite")) pages.put("invite", invite(q));
        pages.put("liveroom", "<p>直播间</p>");
        pages.put("service", "<p>在线客服</p>");
        pages.put("mall", "<p>积分商城</p>");
        for (int n = 1; n <= 3; n++) pages.put("banner" + n, "<p>活动" + n + "</p>");
        if (!pages.containsKey(name)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", html(name, pages.get(name)));
    }

    /** The invitation link's page: a friend registers here (SMS code, then Register) with the inviter's code. */
    private String invite(Map<String, String> q) {
        String code = q.get("code"), phone = q.containsKey("phone") ? q.get("phone").replaceAll("\\D", "") : null;
        String form = "<form method=\"post\" action=\"/page/invite?code=" + code + "\">";
        try {
            if (phone == null) {
                return "<p>邀请码：" + code + "</p>" + form + "<p>手机号：<input name=\"phone\"></p><button type=\"submit\">获取验证码</button></form>";
            }
            if (!q.containsKey("sms")) {
                state.call("SendSms", envelope("Phone", phone, "Type", "1"));
                return form + "<input type=\"hidden\" name=\"phone\" value=\"" + phone + "\"><p>验证码：<input name=\"sms\"></p><button type=\"submit\">注册</button></form>";
            }
            state.call("Register", envelope("Phone", phone, "Code", q.get("sms"), "InviteCode", code));
            return "<p>注册成功，请下载App用手机验证码登录。</p>";
        } catch (State.Fail f) {
            return "<p>" + f.getMessage() + "</p>";
        }
    }

    /** A request body as the app sends it, with Data as JSON text. */
    private static JsonObject envelope(String... keyValues) {
        JsonObject data = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) data.addProperty(keyValues[i], keyValues[i + 1]);
        JsonObject body = new JsonObject();
        body.addProperty("Data", data.toString());
        return body;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
