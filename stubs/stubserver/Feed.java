// Part of the server replacement: the server clock, one computed price path per product, and the long-polling hub.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a server clock (system time plus an offset that advance moves forward), the four products
 * it creates, whose price at a second depends only on product id and second unless held, and a hub
 * log of at most 300 messages numbered up to lastId. publish appends and wakes pollers; poll waits
 * up to waitMs for an id past the cursor and returns each kept message after it with the new
 * cursor. close drops every token, so waiting polls end and later ones return null.
 */
final class Feed {

    static final class Product {
        final int id, digits, contractTypeId;
        final String typeName, symbolName;
        final double base;
        /** a price the market stands still at (a test's hook), or null */
        volatile Double held;
        long dayStart = -1, last;
        double high, low;

        Product(int id, String typeName, String symbolName, int digits, double base) {
            this.id = id;
            this.typeName = typeName;
            this.symbolName = symbolName;
            this.digits = digits;
            this.contractTypeId = id;
            this.base = base;
        }
    }

    final List<Product> products = new ArrayList<>();
    private volatile long offsetMs;
    private final ArrayDeque<JsonObject> hubLog = new ArrayDeque<>();
    private long firstId = 1, lastId = 0;
    private final Set<String> connections = ConcurrentHashMap.newKeySet();

    Feed() {
        products.add(new Product(1, "Silver", "白银", 0, 3850));
        products.add(new Product(2, "Copper", "铜", 0, 47500));
        products.add(new Product(3, "SB", "白糖", 0, 5650));
        products.add(new Product(4, "Coffee", "咖啡", 2, 128.5));
    }

    long nowMs() {
        return System.currentTimeMillis() + offsetMs;
    }

    long now() {
        return nowMs() / 1000;
    }

    void advance(long seconds) {
        offsetMs += seconds * 1000;
    }

    Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    Product product(String typeName) {
        for (Product p : products) if (p.typeName.equalsIgnoreCase(typeName)) return p;
        return null;
    }

    /** The product's price at a second: three layers of seeded value noise around its base price, rounded to its digits. */
    double price(Product p, long sec) {
        if (p.held != null) return p.held;
        double x = 0.012 * noise(p.id * 3L, sec / 900.0) + 0.004 * noise(p.id * 3L + 1, sec / 120.0)
                + 0.0012 * noise(p.id * 3L + 2, sec / 8.0);
        double f = Math.pow(10, p.digits);
        return Math.round(p.base * (1 + x) * f) / f;
    }

    private static double noise(long seed, double x) {
        long i = (long) Math.floor(x);
        double t = x - i;
        t = t * t * (3 - 2 * t);
        double a = rnd(seed, i), b = rnd(seed, i + 1);
        return a + (b - a) * t;
    }

    private static double rnd(long seed, long i) {
        long z = seed * 0x9E3779B97F4A7C15L + i * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (z >>> 11) * 0x1.0p-53 * 2 - 1;
    }

    String format(Product p, double v) {
        return String.format(Locale.ROOT, "%." + p.digits + "f", v);
    }

    /** Updates and returns {high, low} of the server day so far. */
    synchronized double[] highLow(Product p) {
        long now = now(), day = State.dayStart(now);
        if (p.dayStart != day) {
            p.dayStart = day;
            p.high = p.low = price(p, day);
            p.last = day;
        }
        // Gaps over an hour, such as after advance(7200), are scanned every 60th second rather
        // than every second, which keeps the loop near 120 steps.
        long step = now - p.last > 3600 ? 60 : 1;
        for (long s = p.last + step; s <= now; s += step) {
            double v = price(p, s);
            p.high = Math.max(p.high, v);
            p.low = Math.min(p.low, v);
        }
        p.last = now;
        return new double[]{p.high, p.low};
    }

    static int rangeSeconds(String range) {
        if ("M5".equals(range)) return 300;
        if ("M15".equals(range)) return 900;
        if ("M30".equals(range)) return 1800;
        return 60;
    }

    /** AppHistoryQuotesInfo for bars of the range starting at from..to (bar starts, seconds); a bar's price is its close. */
    JsonObject bars(Product p, String range, long from, long to) {
        int iv = rangeSeconds(range);
        long now = now();
        StringBuilder quotes = new StringBuilder("[");
        JsonArray times = new JsonArray(), prices = new JsonArray();
        double hi = -Double.MAX_VALUE, lo = Double.MAX_VALUE;
        for (long t = from / iv * iv; t <= to; t += iv) {
            double v = price(p, Math.min(t + iv - 1, now));
            if (quotes.length() > 1) quotes.append(',');
            quotes.append('[').append(t * 1000).append(',').append(format(p, v)).append(",1]");
            hi = Math.max(hi, v);
            lo = Math.min(lo, v);
            if (times.size() == 0 || t + iv > to) times.add(new SimpleDateFormat("HH:mm:ss").format(new Date(t * 1000)));
        }
        for (int i = 0; i < 5 && hi >= lo; i++) prices.add(format(p, hi - (hi - lo) * i / 4));
        JsonObject info = new JsonObject();
        info.addProperty("quotesArr", quotes.append(']').toString());
        info.addProperty("range", range);
        info.addProperty("decimalPlace", p.digits);
        info.add("priceArr", prices);
        info.addProperty("type", p.typeName);
        info.add("timeArr", times);
        return info;
    }

    /** One ReceiveSymbolPrice per tick: args = [[{ask,bid,High,Low,TypeName,ctm}, ...]]. */
    void publishPrices() {
        long now = now();
        String ctm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(now * 1000));
        JsonArray list = new JsonArray();
        for (Product p : products) {
            double[] hl = highLow(p);
            JsonObject o = new JsonObject();
            o.addProperty("ask", price(p, now));
            o.addProperty("bid", price(p, now));
            o.addProperty("High", hl[0]);
            o.addProperty("Low", hl[1]);
            o.addProperty("TypeName", p.typeName);
            o.addProperty("ctm", ctm);
            list.add(o);
        }
        JsonArray args = new JsonArray();
        args.add(list);
        publish("ReceiveSymbolPrice", args);
    }

    synchronized void publish(String method, JsonArray args) {
        JsonObject m = new JsonObject();
        m.addProperty("hub", "ChatHub");
        m.addProperty("method", method);
        m.add("args", args);
        hubLog.add(m);
        lastId++;
        while (hubLog.size() > 300) {
            hubLog.poll();
            firstId++;
        }
        notifyAll();
    }

    synchronized JsonObject negotiate() {
        String token = UUID.randomUUID().toString();
        connections.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("ConnectionToken", token);
        o.addProperty("cursor", lastId);
        return o;
    }

    /** Waits up to waitMs for messages after cursor; null for an unknown connection token. */
    synchronized JsonObject poll(String token, long cursor, long waitMs) throws InterruptedException {
        if (token == null || !connections.contains(token)) return null;
        long end = System.currentTimeMillis() + waitMs;
        while (lastId <= cursor && System.currentTimeMillis() < end && connections.contains(token)) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        JsonArray messages = new JsonArray();
        long id = firstId;
        for (JsonObject m : hubLog) {
            if (id++ > cursor) messages.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cursor", lastId);
        o.add("messages", messages);
        return o;
    }

    synchronized void close() {
        connections.clear();
        notifyAll();
    }
}
