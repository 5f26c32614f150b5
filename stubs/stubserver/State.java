// Part of the server replacement: its state (users, tokens, SMS codes, money, orders, coupons, messages, teams, addresses) and one handler per NetworkAPI act.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class State {

    static final String LOGIN_OTHER_PLACE = "您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）";
    static final String LOGIN_NOT_EFFECT = "登录失效，请重新登录";
    static final String[] BANKS = {"", "中国农业银行", "中国工商银行", "中国银行", "中国建设银行", "中国邮政储蓄银行", "招商银行",
            "浦发银行", "兴业银行", "中国光大银行", "中信银行", "华夏银行", "其他银行"};
    static final String[] LEVEL_NAMES = {"", "一级战队", "二级战队", "三级战队"};
    /** commission per team depth, percent of the member's stake */
    static final int[] PROPORTION = {0, 5, 3, 1};
    /** weekly commission levels: threshold and reward */
    static final double[][] LEVELS = {{100, 20}, {500, 120}, {2000, 600}};
    /** time types (minutes) with their base profit rate */
    static final int[][] TIME_TYPES = {{1, 75}, {3, 80}, {5, 85}};
    static final int MIN_AMOUNT = 10, MAX_AMOUNT = 5000;

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        int id, login, accountType = 1, sex = 2, birthday, invitedBy, bankId;
        String phone, password = "", token, trueName = "", nickName = "", inviteCode, clientId;
        String accountName, accountNumber, documenCode;
        double balance;
        long createTime;
    }

    /** Coupon kinds; ActivityID is the kind's id. */
    static final class Kind {
        final int id, type, amount;
        final double satisfy;
        final String name, timeTypes, remark, hint;

        Kind(int id, int type, String name, int amount, double satisfy, String timeTypes, String remark, String hint) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.amount = amount;
            this.satisfy = satisfy;
            this.timeTypes = timeTypes;
            this.remark = remark;
            this.hint = hint;
        }
    }

    static final Kind[] KINDS = {
            new Kind(1, 1, "必盈券", 10, 0, "", "<p>使用必盈券下单，到期必定盈利，收益按券面金额计算。</p>", "暂无可用必盈券"),
            new Kind(2, 2, "增益券", 10, 100, "", "<p>交易金额每满100元可使用一张，券面金额计入收益本金。</p>", "交易金额满100元可使用"),
            new Kind(3, 3, "直盈券", 20, 0, "1", "<p>直盈券仅限60秒周期使用，券面金额作为交易金额。</p>", "直盈券仅限60秒周期使用")};

    static final class Coupon {
        int userId, orderId;
        Kind kind;
        long addTime, overdueTime, usedTime;
    }

    /** Field names are those of AppTradingLimitedInfo / AppOrderListInfo. */
    static final class Order {
        int UserID, TradingLimitedID, Action, State = -1, TimeType, DecimalDigit;
        String Symbol, Source;
        long OpenTime, CloseTime, CurrDateTime;
        double Amount, OpenPrice, ClosePrice, Profit, ProfitRate, PriceCurrent;
        transient Feed.Product product;
        transient double cash, bonus;
        transient Kind kind;
    }

    /** Field names are those of AppRechargeWithDrawRecordsInfo. */
    static final class Transfer {
        int ID, UserID, TransferType, State;
        long Subtime;
        double Money, Fee;
        transient String tokenId;
    }

    /** Field names are those of AppTransactionInfo. */
    static final class Txn {
        int TransactionID, UserID, Action;
        long CreateTime;
        double ChangeFrontBalance, ChangeMoney, ChangeLastBalance;
    }

    /** Field names are those of AppMyMessageList. */
    static final class Msg {
        int ID, UserID, MsgType;
        String Title, Content;
        long ReadTime, SendTime;
    }

    /** Field names are those of AppDetailsAddressInfo. */
    static final class Address {
        int ID, UserID, Province, City, Area, IsDefault;
        String ProvinceName, CityName, AreaName, DetailAddress, ContactName, MobilePhone;
        long CreateTime;
    }

    static final class Commission {
        int agentId, userId, depth;
        double amount, commission;
        long time;
        boolean paid;
    }

    final Feed feed = new Feed();
    final String base;
    String ftpHost = "", ftpUser = "", ftpPassword = "";
    volatile String latestVersion = "1.1.2";
    volatile boolean tradingClosed;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Commission> commissions = new ArrayList<>();
    /** The window per Type in which that Type is closed (GetLsTranTimeLW); none at the start. */
    private final Map<Integer, Map<String, Object>> closedWindows = new HashMap<>();
    private final List<JsonObject> areas;
    private int nextUserId = 10001, nextId = 1;

    State(String base) {
        this.base = base;
        areas = gson.fromJson(new InputStreamReader(State.class.getResourceAsStream("areas.json"), StandardCharsets.UTF_8),
                new TypeToken<List<JsonObject>>() {
                }.getType());
    }

    // ---- helpers -------------------------------------------------------------------------------

    static long dayStart(long sec) {
        return startOf(Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private LocalDate today() {
        return Instant.ofEpochSecond(feed.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** DataType of the team screens: 1 today, 3 this week, otherwise all. */
    private long since(int dataType) {
        return dataType == 1 ? startOf(today()) : dataType == 3 ? startOf(today().with(DayOfWeek.MONDAY)) : 0;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = row("Status", 100, "Message", "操作成功");
        m.putAll(row(kv));
        return m;
    }

    private static Fail fail(String message) {
        return new Fail(0, message);
    }

    private static String s(JsonObject d, String k) {
        JsonElement e = d.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int i(JsonObject d, String k) {
        try {
            return (int) Double.parseDouble(s(d, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String mask(String phone) {
        return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static String name(User u) {
        return !u.nickName.isEmpty() ? u.nickName : !u.trueName.isEmpty() ? u.trueName : mask(u.phone);
    }

    private String avatar(User u) {
        return base + "img/avatar/" + u.id + ".png";
    }

    private static <T> List<T> page(List<T> list, JsonObject d) {
        int size = i(d, "PageSize") > 0 ? i(d, "PageSize") : 10, index = Math.max(1, i(d, "StartIndex"));
        int from = Math.min(list.size(), (index - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private Map<String, Object> paged(List<?> list, JsonObject d) {
        return ok("DataList", gson.toJson(page(list, d)), "TotalsNumber", list.size());
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User auth(String token) {
        Integer id = tokens.get(token);
        if (id == null) throw new Fail(101, LOGIN_NOT_EFFECT);
        User u = users.get(id);
        if (!token.equals(u.token)) throw new Fail(102, LOGIN_OTHER_PLACE);
        return u;
    }

    /** A visitor who has not logged in reads an empty account (the trade screen asks before login). */
    private User viewer(String token) {
        return token.isEmpty() ? new User() : auth(token);
    }

    private String newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return u.token;
    }

    private boolean codeOk(String phone, int type, String code) {
        String[] c = codes.get(phone + "/" + type);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) >= feed.now();
    }

    private void change(User u, double amount, int action) {
        Txn t = new Txn();
        t.TransactionID = nextId++;
        t.UserID = u.id;
        t.Action = action;
        t.CreateTime = feed.now();
        t.ChangeFrontBalance = u.balance;
        t.ChangeMoney = round2(amount);
        u.balance = round2(u.balance + amount);
        t.ChangeLastBalance = u.balance;
        txns.add(t);
    }

    private void message(User u, int type, String title, String content) {
        Msg m = new Msg();
        m.ID = nextId++;
        m.UserID = u.id;
        m.MsgType = type;
        m.Title = title;
        m.Content = content;
        m.SendTime = feed.now();
        msgs.add(m);
    }

    private <T> List<T> newestFirst(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private int status(Coupon c) {
        return c.usedTime != 0 ? 2 : c.overdueTime != 0 && c.overdueTime < feed.now() ? 3 : 1;
    }

    private List<Coupon> usable(User u, Kind k) {
        List<Coupon> r = new ArrayList<>();
        for (Coupon c : coupons) if (c.userId == u.id && c.kind == k && status(c) == 1) r.add(c);
        return r;
    }

    /** How many coupons of a kind this order may use. */
    private int allowed(User u, Kind k, double cash, int timeType) {
        int n = usable(u, k).size();
        if (k.satisfy > 0) n = Math.min(n, (int) (cash / k.satisfy));
        if (!k.timeTypes.isEmpty() && !("," + k.timeTypes + ",").contains("," + timeType + ",")) n = 0;
        return n;
    }

    private void give(User u, Kind k, int count, long days) {
        for (int n = 0; n < count; n++) {
            Coupon c = new Coupon();
            c.userId = u.id;
            c.kind = k;
            c.addTime = feed.now();
            c.overdueTime = feed.now() + days * 86400;
            coupons.add(c);
        }
    }

    /** Members of u's team up to depth 3: {userId, depth}. */
    private List<int[]> team(User u) {
        List<int[]> r = new ArrayList<>();
        List<Integer> level = Collections.singletonList(u.id);
        for (int depth = 1; depth <= 3; depth++) {
            List<Integer> next = new ArrayList<>();
            for (User m : users.values()) {
                if (level.contains(m.invitedBy)) {
                    next.add(m.id);
                    r.add(new int[]{m.id, depth});
                }
            }
            level = next;
        }
        return r;
    }

    private static int rate(int timeType) {
        for (int[] t : TIME_TYPES) if (t[0] == timeType) return t[1];
        return -1;
    }

    /** extra profit rate by cash amount: {start, end, rate} */
    private static final double[][] TIERS = {{0, 1000, 0}, {1000, 5001, 2}};

    private static double tier(double cash) {
        for (double[] t : TIERS) if (cash >= t[0] && cash < t[1]) return t[2];
        return 0;
    }

    // ---- clock-driven work -----------------------------------------------------------------

    synchronized void settleDue() {
        long now = feed.now();
        for (Order o : orders) {
            if (o.State != -1 || o.CloseTime > now) continue;
            User u = users.get(o.UserID);
            o.ClosePrice = feed.price(o.product, o.CloseTime);
            boolean up = o.ClosePrice > o.OpenPrice, down = o.ClosePrice < o.OpenPrice;
            o.State = o.kind != null && o.kind.type == 1 ? 2 : !up && !down ? 0 : (o.Action == 1 ? up : down) ? 2 : 1;
            String result;
            if (o.State == 2) {
                o.Profit = round2((o.cash + o.bonus) * o.ProfitRate / 100);
                change(u, o.cash + o.Profit, 2);
                result = "盈利" + String.format("%.2f", o.Profit) + "元";
                JsonObject p = new JsonObject();
                p.addProperty("Profit", String.format("%.2f", o.Profit));
                p.addProperty("UserDisplayName", name(u));
                JsonArray args = new JsonArray();
                args.add(p);
                feed.publish("ReceiveUserProfit", args);
            } else if (o.State == 0) {
                if (o.cash > 0) change(u, o.cash, 2);
                result = "价格无涨跌，退还" + String.format("%.2f", o.cash) + "元";
            } else {
                o.Profit = o.cash;
                result = "亏损" + String.format("%.2f", o.cash) + "元";
            }
            message(u, 1, "订单结算通知", "<p>您购买的" + o.Symbol + (o.Action == 1 ? "（买涨）" : "（买跌）") + o.TimeType * 60
                    + "秒订单已结算：开仓价" + feed.format(o.product, o.OpenPrice) + "，平仓价" + feed.format(o.product, o.ClosePrice) + "，" + result + "。</p>");
            User m = u;
            for (int depth = 1; depth <= 3 && m.invitedBy != 0; depth++) {
                m = users.get(m.invitedBy);
                if (m.accountType != 2 || o.cash <= 0) continue;
                Commission c = new Commission();
                c.agentId = m.id;
                c.userId = u.id;
                c.depth = depth;
                c.amount = o.cash;
                c.commission = round2(o.cash * PROPORTION[depth] / 100);
                c.time = o.CloseTime;
                commissions.add(c);
            }
        }
        // commissions are paid out the day after they were earned
        long today = dayStart(now);
        for (Commission c : commissions) {
            if (!c.paid && c.time < today) {
                c.paid = true;
                change(users.get(c.agentId), c.commission, 6);
            }
        }
    }

    /** The payment of a submitted recharge (a test's call, there is no payment service): credits it once. */
    synchronized void markPaid(String tokenId) {
        Transfer t = recharge(tokenId);
        if (t != null && t.State == 1) {
            t.State = 3;
            User u = users.get(t.UserID);
            change(u, t.Money, 3);
            message(u, 2, "充值到账通知", "<p>您的充值" + String.format("%.2f", t.Money) + "元已到账。</p>");
        }
    }

    synchronized void setClosedWindow(int type, long start, long end) {
        closedWindows.put(type, row("ID", type, "Type", type, "StartTime", start, "EndTime", end));
    }

    synchronized Transfer recharge(String tokenId) {
        for (Transfer t : transfers) if (t.TransferType == 1 && t.tokenId.equals(tokenId)) return t;
        return null;
    }

    synchronized String lastCode(String phone) {
        return lastCode.get(phone);
    }

    synchronized String clientId(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.clientId;
    }

    // ---- the acts -------------------------------------------------------------------------

    synchronized Map<String, Object> call(String act, JsonObject body) {
        settleDue();
        JsonObject d = new JsonObject();
        if (body.has("Data") && body.get("Data").isJsonPrimitive()) {
            JsonElement e = new JsonParser().parse(body.get("Data").getAsString());
            if (e.isJsonObject()) d = e.getAsJsonObject();
        }
        String token = "";
        if (body.has("Token") && body.get("Token").isJsonObject()) token = s(body.getAsJsonObject("Token"), "LoginToken");
        switch (act) {
            case "SyInitializa": return syInitializa(d);
            case "SendSms": return sendSms(d);
            case "CheckSms": return checkSms(d);
            case "Register": return register(d);
            case "Login": return login(d, token);
            case "ForgetPassword": return forgetPassword(d);
            case "UpdatePassword": return updatePassword(auth(token), d);
            case "SetPassword": return setPassword(auth(token), d);
            case "SetBirthday": auth(token).birthday = i(d, "Birthday"); return ok("Message", "设置成功");
            case "GetUserBalance": return ok("Balance", viewer(token).balance);
            case "GetUserBank": return userBank(auth(token));
            case "BindBankCard": return bindBankCard(auth(token), d);
            case "UnBank": return unBank(auth(token), d);
            case "AddRecharge": return addRecharge(auth(token), d);
            case "AddWithdraw": return addWithdraw(auth(token), d);
            case "GetLsTransferRecords": return transferRecords(auth(token), d);
            case "GetLsTransaction": return transactions(auth(token), d);
            case "GetLsUserCoupon": return userCoupons(auth(token), d);
            case "GetUserCouponNumber": return couponNumber(viewer(token));
            case "GetLsOrderUserCoupon": return orderCoupons(auth(token), d);
            case "AddOrder": return addOrder(auth(token), d);
            case "GetLsTradingLimited": return openOrders(viewer(token));
            case "GetTradingLimitedHistory": return orderResult(auth(token), d);
            case "GetLsTradingLimitedHistory": return orderHistory(auth(token), d);
            case "GetLsMyMsg": return paged(newestFirst(myMsgs(auth(token))), d);
            case "GetReadNumber": return readNumber(auth(token));
            case "GetMyMsgDetails": return msgDetails(auth(token), d);
            case "AKeyRead": return readAll(auth(token));
            case "GetPromptMsg": return ok("PromptMsg", prompt(i(d, "type")));
            case "GetLsAdvertising": return advertising();
            case "GetLsTranTime": return tranTime(i(d, "Type"), i(d, "Cycle"));
            case "GetLsTranTimeLW": return closedWindows(i(d, "Type"));
            case "GetLsSymbolTranTime": return symbolTranTime(i(d, "ContractTypeID"), i(d, "Cycle"));
            case "GetLsAppTradingLimitedSettings": return settings();
            case "GetHistoryQuotes": return historyQuotes(d);
            case "GetChartByTime": return chartByTime(d);
            case "GetTeamsSum": return teamsSum(auth(token));
            case "GetLsTeamsPeople": return teamsPeople(auth(token), d);
            case "GetLsTeamsLevelSum": return teamsLevelSum(auth(token), d);
            case "GetLsTeamsIncome": return teamsIncome(auth(token), d);
            case "AddAgent": return addAgent(auth(token));
            case "GetCommissionList": return commissionList(auth(token));
            case "GetUserCommissionInfo": return commissionInfo(auth(token));
            case "GetQrCode": return qrCode(auth(token));
            case "GetLsAddress": return addressList(auth(token), d);
            case "SaveAddress": return saveAddress(auth(token), d);
            case "DelAddress": return delAddress(auth(token), d);
            case "SetDefaultAddress": return setDefaultAddress(auth(token), d);
            case "GetLsAreas": return areaList(d);
            case "BindClient": auth(token).clientId = s(d, "ClientID"); return ok();
            case "UnBindClient": return unbindClient(d);
            default: throw fail("未知接口");
        }
    }

    private Map<String, Object> syInitializa(JsonObject d) {
        String[] a = latestVersion.split("\\."), b = s(d, "Version").split("\\.");
        int cmp = 0;
        for (int n = 0; n < Math.max(a.length, b.length) && cmp == 0; n++) {
            cmp = Integer.compare(n < a.length ? i(a[n]) : 0, n < b.length ? i(b[n]) : 0);
        }
        return ok("SignalRServerDomain", base.substring(0, base.length() - 1), "Version", latestVersion, "IsNew", cmp > 0 ? 1 : 0,
                "AdverImgUrl", base + "img/ad.png", "UserName", ftpUser, "PassWord", ftpPassword, "IsUpload", 1,
                "DownloadLink", base + "download/baofengtrade-" + latestVersion + ".apk", "LogUrl", ftpHost,
                "PointsMallUrl", base + "page/mall");
    }

    private static int i(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> sendSms(JsonObject d) {
        String phone = s(d, "Phone");
        int type = i(d, "Type");
        User u = byPhone(phone);
        if (phone.isEmpty()) throw new Fail(2, "请输入手机号码");
        if (type == 1 && u != null) throw new Fail(2, "该手机号已注册");
        if (type != 1 && u == null) throw new Fail(2, "手机用户不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, new String[]{code, String.valueOf(feed.now() + 600)});
        lastCode.put(phone, code);
        // The code is only printed to standard output and kept for lastCode, whereas a real SMS
        // act texts it to the phone.
        System.out.println("SMS to " + phone + " (type " + type + "): " + code);
        return ok("Message", "验证码已发送");
    }

    private Map<String, Object> checkSms(JsonObject d) {
        for (int type = 1; type <= 3; type++) {
            if (codeOk(s(d, "Phone"), type, s(d, "Code"))) return ok("Message", "验证成功");
        }
        throw fail("验证码错误");
    }

    private Map<String, Object> register(JsonObject d) {
        String phone = s(d, "Phone"), invite = s(d, "InviteCode");
        if (!codeOk(phone, 1, s(d, "Code"))) throw fail("验证码错误");
        if (byPhone(phone) != null) throw fail("该手机号已注册");
        User inviter = null;
        for (User m : users.values()) if (m.inviteCode.equals(invite)) inviter = m;
        if (!invite.isEmpty() && inviter == null) throw fail("邀请码不存在");
        codes.remove(phone + "/1");
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.login = 80000000 + u.id;
        u.inviteCode = String.valueOf(u.id);
        u.invitedBy = inviter == null ? 0 : inviter.id;
        u.createTime = feed.now();
        users.put(u.id, u);
        give(u, KINDS[0], 1, 30);
        give(u, KINDS[1], 2, 30);
        give(u, KINDS[2], 1, 30);
        message(u, 3, "欢迎注册", "<p>注册成功，新人优惠券已放入您的账户。</p>");
        return ok("Message", "注册成功", "UserID", u.id, "Login", u.login, "LoginToken", newToken(u));
    }

    /** A log-in that carries the user's live token (the app's own re-login) keeps that session. */
    private Map<String, Object> login(JsonObject d, String token) {
        User u = byPhone(s(d, "Phone"));
        if (i(d, "LoginType") == 2) {
            if (u == null) throw fail("手机用户不存在");
            if (!codeOk(u.phone, 2, s(d, "Password"))) throw fail("验证码错误");
            codes.remove(u.phone + "/2");
        } else if (u == null || u.password.isEmpty() || !u.password.equals(s(d, "Password"))) {
            throw fail("手机号码或密码不正确");
        }
        return ok("Message", "登录成功", "UserID", u.id, "TrueName", u.trueName, "Phone", u.phone, "Login", u.login,
                "AccountType", u.accountType, "Balance", String.format("%.2f", u.balance), "Avatar", avatar(u),
                "NickName", u.nickName, "Sex", u.sex, "Birthday", u.birthday, "IsReadOnly", 0, "IsTransfer", 0,
                "IsSetMobilePhone", 1, "IsBindBankCard", u.bankId != 0 ? 1 : 0, "BankID", u.bankId,
                "AccountName", u.accountName, "AccountNumber", u.accountNumber, "DocumenCode", u.documenCode,
                "LiveRoomUrl", base + "page/liveroom", "CustomerServiceUrl", base + "page/service",
                "LoginToken", token.equals(u.token) ? token : newToken(u));
    }

    private Map<String, Object> forgetPassword(JsonObject d) {
        User u = byPhone(s(d, "Phone"));
        if (u == null) throw fail("手机用户不存在");
        if (!codeOk(u.phone, 3, s(d, "Code"))) throw fail("验证码错误");
        if (s(d, "Password").isEmpty()) throw fail("新密码不能为空");
        codes.remove(u.phone + "/3");
        u.password = s(d, "Password");
        return ok("Message", "密码重置成功");
    }

    private Map<String, Object> updatePassword(User u, JsonObject d) {
        if (s(d, "OldPassWord").isEmpty()) throw fail("原密码不能为空");
        if (s(d, "PassWord").isEmpty()) throw fail("新密码不能为空");
        if (!u.password.equals(s(d, "OldPassWord"))) throw fail("原密码不正确");
        u.password = s(d, "PassWord");
        return ok("Message", "修改成功");
    }

    private Map<String, Object> setPassword(User u, JsonObject d) {
        if (s(d, "PassWord").isEmpty()) throw fail("新密码不能为空");
        u.password = s(d, "PassWord");
        return ok("Message", "设置成功");
    }

    private Map<String, Object> userBank(User u) {
        return ok("UserID", u.id, "DocumenCode", u.documenCode, "BankID", u.bankId, "BankName", BANKS[u.bankId],
                "AccountName", u.accountName, "IsBindBankCard", u.bankId != 0 ? 1 : 0, "AccountNumber", u.accountNumber);
    }

    private Map<String, Object> bindBankCard(User u, JsonObject d) {
        int bank = i(d, "BankID");
        if (bank < 1 || bank >= BANKS.length || s(d, "AccountName").isEmpty() || s(d, "AccountNumber").isEmpty()
                || s(d, "DocumenCode").isEmpty()) throw fail("修改失败");
        u.bankId = bank;
        u.accountName = s(d, "AccountName");
        u.accountNumber = s(d, "AccountNumber");
        u.documenCode = s(d, "DocumenCode");
        u.trueName = u.accountName;
        return ok("Message", "绑定成功");
    }

    private Map<String, Object> unBank(User u, JsonObject d) {
        if (!codeOk(u.phone, 3, s(d, "Code"))) throw fail("验证码错误");
        if (u.bankId == 0) throw fail("您还未绑定银行卡！");
        codes.remove(u.phone + "/3");
        u.bankId = 0;
        u.accountName = u.accountNumber = u.documenCode = null;
        return ok("Message", "解绑成功");
    }

    private Transfer transfer(User u, int type, double money, int state) {
        Transfer t = new Transfer();
        t.ID = nextId++;
        t.UserID = u.id;
        t.TransferType = type;
        t.State = state;
        t.Subtime = feed.now();
        t.Money = round2(money);
        t.tokenId = UUID.randomUUID().toString().replace("-", "");
        transfers.add(t);
        return t;
    }

    private Map<String, Object> addRecharge(User u, JsonObject d) {
        double money = money(s(d, "Money"));
        if (!(money > 0)) throw fail("充值金额不正确");
        Transfer t = transfer(u, 1, money, 1);
        String services = i(d, "PayType") == 1 ? base + "qr/pay/" + t.tokenId + ".png" : base + "pay/" + t.tokenId;
        return ok("Message", "充值订单已提交", "TokenID", t.tokenId, "Services", services);
    }

    private Map<String, Object> addWithdraw(User u, JsonObject d) {
        double money = money(s(d, "Money"));
        if (!(money >= 6)) throw fail("单笔最小提现额度为6.00元");
        if (u.bankId == 0) throw fail("您还未绑定银行卡！");
        if (money > u.balance) throw fail("余额不足");
        // the fee the app's confirm dialog shows: 5.00 below 50, otherwise 2.00, taken from the amount
        double fee = money < 50 ? 5 : 2;
        change(u, -(money - fee), 4);
        change(u, -fee, 11);
        transfer(u, 2, money, 0).Fee = fee;
        message(u, 2, "提现申请通知", "<p>您的提现申请" + String.format("%.2f", money) + "元已提交，扣除手续费"
                + String.format("%.2f", fee) + "元，实际到账" + String.format("%.2f", money - fee) + "元，将转入尾号"
                + u.accountNumber.substring(Math.max(0, u.accountNumber.length() - 4)) + "的银行卡。</p>");
        return ok("Message", "提现申请已提交");
    }

    private Map<String, Object> transferRecords(User u, JsonObject d) {
        List<Transfer> r = new ArrayList<>();
        for (Transfer t : newestFirst(transfers)) {
            if (t.UserID == u.id && (i(d, "Action") == 0 || t.TransferType == i(d, "Action"))) r.add(t);
        }
        return paged(r, d);
    }

    private Map<String, Object> transactions(User u, JsonObject d) {
        int timeType = i(d, "TimeType");
        LocalDate month = today().withDayOfMonth(1);
        long from = timeType == 1 ? startOf(month) : timeType == 2 ? startOf(month.minusMonths(2)) : 0;
        List<Txn> r = new ArrayList<>();
        for (Txn t : newestFirst(txns)) {
            if (t.UserID == u.id && t.CreateTime >= from && (i(d, "Action") == 0 || t.Action == i(d, "Action"))) r.add(t);
        }
        return paged(r, d);
    }

    private Map<String, Object> userCoupons(User u, JsonObject d) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Coupon c : newestFirst(coupons)) {
            if (c.userId != u.id || status(c) != i(d, "Type")) continue;
            String key = c.kind.id + "/" + c.addTime + "/" + c.overdueTime + "/" + c.usedTime;
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                groups.put(key, g = row("CouponName", c.kind.name, "CouponAmount", c.kind.amount, "Remark", c.kind.remark,
                        "Number", 0, "TimeTypes", c.kind.timeTypes, "SatisfyAmount", c.kind.satisfy, "AddTime", c.addTime,
                        "SymbolName", "", "OverdueTime", c.overdueTime, "CouponType", c.kind.type));
            }
            g.put("Number", (Integer) g.get("Number") + 1);
        }
        return paged(new ArrayList<>(groups.values()), d);
    }

    private Map<String, Object> couponNumber(User u) {
        int n = 0;
        for (Kind k : KINDS) n += usable(u, k).size();
        return ok("CouponNumber", n);
    }

    private Map<String, Object> orderCoupons(User u, JsonObject d) {
        List<Map<String, Object>> r = new ArrayList<>();
        double cash = money(s(d, "Amount"));
        for (Kind k : KINDS) {
            int held = usable(u, k).size();
            if (held == 0) continue;
            int n = allowed(u, k, Double.isNaN(cash) ? 0 : cash, i(d, "TimeType"));
            r.add(row("UserID", u.id, "NumberTotals", held, "CouponName", k.name, "Message", n == 0 ? k.hint : "",
                    "CouponTotalsAmount", held * k.amount, "CouponAmount", k.amount, "ActivityID", k.id, "CouponType", k.type,
                    "Number", n, "isSelected", false));
        }
        return ok("DataList", gson.toJson(r), "TotalsNumber", r.size());
    }

    private Map<String, Object> addOrder(User u, JsonObject d) {
        if (tradingClosed) throw fail("当前时间不允许交易");
        Feed.Product p = feed.product(i(d, "TradingLimitedSettingsID"));
        if (p == null) throw fail("未找到合约信息");
        int timeType = i(d, "TimeType"), action = i(d, "Action"), rate = rate(timeType);
        double amount = money(s(d, "Amount"));
        if (rate < 0 || (action != 1 && action != 2) || Double.isNaN(amount)) throw fail("数据不合法，请检测");
        Kind k = null;
        int n = i(d, "CouponNumber");
        double cash = amount, bonus = 0;
        if (i(d, "ActivityID") != 0 && n > 0) {
            for (Kind kind : KINDS) if (kind.id == i(d, "ActivityID")) k = kind;
            if (k == null || n > allowed(u, k, amount, timeType)) throw fail("券信息错误");
            bonus = n * k.amount;
            if (k.type != 2) cash = 0;
        }
        if (k == null || k.type == 2) {
            if (cash < MIN_AMOUNT) throw fail("交易金额不能小于:" + MIN_AMOUNT);
            if (cash > MAX_AMOUNT) throw fail("交易金额不能大于:" + MAX_AMOUNT);
        }
        if (cash > u.balance) throw fail("余额不足");
        Order o = new Order();
        o.TradingLimitedID = nextId++;
        o.UserID = u.id;
        o.product = p;
        o.Symbol = p.symbolName;
        o.Source = String.valueOf(p.id);
        o.DecimalDigit = p.digits;
        o.TimeType = timeType;
        o.Action = action;
        o.OpenTime = feed.now();
        o.CloseTime = o.OpenTime + timeType * 60L;
        o.OpenPrice = feed.price(p, o.OpenTime);
        o.cash = cash;
        o.bonus = bonus;
        o.kind = k;
        o.Amount = cash + (k != null && k.type != 2 ? bonus : 0);
        o.ProfitRate = rate + tier(cash);
        if (cash > 0) change(u, -cash, 1);
        if (k != null) {
            List<Coupon> use = usable(u, k);
            for (int c = 0; c < n; c++) {
                use.get(c).usedTime = o.OpenTime;
                use.get(c).orderId = o.TradingLimitedID;
            }
        }
        orders.add(o);
        JsonObject deal = new JsonObject();
        deal.addProperty("Symbol", p.symbolName);
        deal.addProperty("Timestamp", o.OpenTime);
        deal.addProperty("Subtime", new SimpleDateFormat("HH:mm:ss").format(new Date(o.OpenTime * 1000)));
        deal.addProperty("BuyCount", String.format("%.0f", cash));
        deal.addProperty("Direction", action);
        JsonArray args = new JsonArray();
        args.add(deal.toString());
        feed.publish("ReceiveTransaction", args);
        return ok("Message", "下单成功", "TradingLimitedID", o.TradingLimitedID, "OpenTime", o.OpenTime, "CloseTime", o.CloseTime,
                "CurrentTime", o.OpenTime, "CurrentPrice", o.OpenPrice, "OrderMoney", o.Amount, "Balance", u.balance);
    }

    private Order live(Order o) {
        o.CurrDateTime = feed.now();
        o.PriceCurrent = feed.price(o.product, Math.min(o.CurrDateTime, o.CloseTime));
        return o;
    }

    private Map<String, Object> openOrders(User u) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders) if (o.UserID == u.id && o.State == -1) r.add(live(o));
        return ok("DataList", gson.toJson(r), "TotalsNumber", r.size());
    }

    private Map<String, Object> orderResult(User u, JsonObject d) {
        for (Order o : orders) {
            if (o.UserID == u.id && o.TradingLimitedID == i(d, "OrderID") && o.State != -1) {
                return ok("Data", gson.toJson(live(o)));
            }
        }
        throw fail("未找到订单信息");
    }

    private Map<String, Object> orderHistory(User u, JsonObject d) {
        int days = i(d, "DateType");
        long from = days == -1 ? 0 : dayStart(feed.now()) - Math.max(0, days - 1) * 86400L;
        List<Order> r = new ArrayList<>();
        for (Order o : newestFirst(orders)) {
            if (o.UserID == u.id && o.State != -1 && o.CloseTime >= from) r.add(live(o));
        }
        return paged(r, d);
    }

    private List<Msg> myMsgs(User u) {
        List<Msg> r = new ArrayList<>();
        for (Msg m : msgs) if (m.UserID == u.id) r.add(m);
        return r;
    }

    private Map<String, Object> readNumber(User u) {
        int n = 0;
        for (Msg m : myMsgs(u)) if (m.ReadTime == 0) n++;
        return ok("Number", n);
    }

    private Map<String, Object> msgDetails(User u, JsonObject d) {
        for (Msg m : myMsgs(u)) {
            if (m.ID == i(d, "ID")) {
                if (m.ReadTime == 0) m.ReadTime = feed.now();
                return ok("Data", gson.toJson(m));
            }
        }
        throw fail("消息不存在");
    }

    private Map<String, Object> readAll(User u) {
        for (Msg m : myMsgs(u)) if (m.ReadTime == 0) m.ReadTime = feed.now();
        return ok("Message", "已全部标为已读", "state", 1);
    }

    private String prompt(int type) {
        switch (type) {
            case 1: return "单笔最低充值10.00元，支付成功后实时到账。";
            case 2: return "单笔最低提现6.00元||提现将转入您绑定的银行卡||工作日24小时内到账";
            case 3: return "提现申请提交后金额即从余额中扣除||到账时间以银行处理为准";
            case 5: return base + "page/teamrule";
            case 6: return "邀请好友注册并交易，您可获得一级" + PROPORTION[1] + "%、二级" + PROPORTION[2] + "%、三级" + PROPORTION[3] + "%的交易佣金。";
            case 8: return base + "page/traderule";
            case 10: return "<html><body><h3>用户注册协议</h3><p>注册即表示您同意遵守本平台的交易规则与隐私政策。</p></body></html>";
            case 11: return "[100,200,500]";
            default: return "";
        }
    }

    private Map<String, Object> advertising() {
        List<Map<String, Object>> r = new ArrayList<>();
        String[] titles = {"新手指引", "邀请有礼", "交易规则"};
        for (int n = 1; n <= titles.length; n++) {
            Map<String, Object> m = row("AddressUrl", base + "page/banner" + n, "ImgUrl", base + "img/banner" + n + ".png",
                    "Sort", n, "Title", titles[n - 1]);
            r.add(m);
        }
        return ok("DataList", gson.toJson(r), "TotalsNumber", r.size());
    }

    /** Type 1 trade, 2 withdraw, 3 top-up; open all day unless trading is closed. */
    private Map<String, Object> tranTime(int type, int cycle) {
        if (type == 1 && tradingClosed) return ok("DataList", "[]", "TotalsNumber", 0);
        Map<String, Object> w = window(type, cycle, 0, "00:00:00", "23:59:59");
        return ok("DataList", gson.toJson(Collections.singletonList(w)), "TotalsNumber", 1);
    }

    private Map<String, Object> closedWindows(int type) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (closedWindows.containsKey(type)) r.add(closedWindows.get(type));
        return ok("DataList", gson.toJson(r), "TotalsNumber", r.size());
    }

    private Map<String, Object> symbolTranTime(int contractTypeId, int cycle) {
        Map<String, Object> w = tradingClosed ? window(1, cycle, contractTypeId, "00:00:00", "00:00:01")
                : window(1, cycle, contractTypeId, "00:00:00", "23:59:59");
        return ok("DataList", gson.toJson(Collections.singletonList(w)), "TotalsNumber", 1);
    }

    private static Map<String, Object> window(int id, int cycle, int contractTypeId, String start, String end) {
        Map<String, Object> m = row("ID", id, "Cycle", cycle, "StartTime1", start, "EndTime1", end, "StartTime2", "",
                "EndTime2", "", "ContractTypeID", contractTypeId);
        return m;
    }

    private Map<String, Object> settings() {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = feed.now();
        for (Feed.Product p : feed.products) {
            List<Map<String, Object>> rates = new ArrayList<>(), times = new ArrayList<>();
            for (int[] t : TIME_TYPES) {
                for (double[] tier : TIERS) {
                    rates.add(row("TradingLimitedSettingsID", p.id, "TimeType", t[0], "ProfitRate", (int) tier[2],
                            "AmountStart", tier[0], "AmountEnd", tier[1]));
                }
                times.add(row("ID", p.id * 10 + t[0], "TradingLimitedSettingsID", p.id, "TimeType", t[0], "ProfitRate", t[1],
                        "MinAmount", MIN_AMOUNT, "MaxAmount", MAX_AMOUNT, "Sort", t[0],
                        "ProfitRatePrompt", t[0] * 60 + "秒后价格朝所选方向变动即盈利" + t[1] + "%，交易金额满1000元加赠2%"));
            }
            double[] hl = feed.highLow(p);
            list.add(row("TradingLimitedSettingsID", p.id, "Describe", p.symbolName + "涨跌判断", "Source", String.valueOf(p.id),
                    "TypeName", p.typeName, "SymbolName", p.symbolName, "Bid", feed.price(p, now), "Ask", feed.price(p, now),
                    "High", hl[0], "Low", hl[1], "InvestmentAmount", "10,50,100,500,1000", "DecimalDigit", p.digits,
                    "ContractTypeID", p.contractTypeId, "LsSettingProfitRate", rates, "LsSetting", times));
        }
        return ok("DataList", gson.toJson(list), "TotalsNumber", list.size());
    }

    private Map<String, Object> historyQuotes(JsonObject d) {
        Feed.Product p = feed.product(s(d, "Code"));
        if (p == null) throw fail("未找到合约信息");
        int iv = Feed.rangeSeconds(s(d, "Range")), count = i(d, "Count") > 0 ? i(d, "Count") : 60;
        long to = feed.now() / iv * iv - iv;
        return ok("DataList", feed.bars(p, s(d, "Range"), to - (count - 1L) * iv, to).toString(), "TotalsNumber", count);
    }

    private Map<String, Object> chartByTime(JsonObject d) {
        Feed.Product p = feed.product(s(d, "Code"));
        if (p == null) throw fail("未找到合约信息");
        long time = Math.min(Long.parseLong(s(d, "Time").isEmpty() ? "0" : s(d, "Time")), feed.now());
        return ok("DataList", feed.bars(p, s(d, "Range"), time, time).toString(), "TotalsNumber", 1);
    }

    /** per depth 1..3: {members, stake traded, commission} since a time */
    private double[][] teamTotals(User u, long from) {
        double[][] t = new double[4][3];
        for (int[] m : team(u)) {
            t[m[1]][0]++;
            for (Order o : orders) if (o.UserID == m[0] && o.State != -1 && o.CloseTime >= from) t[m[1]][1] += o.cash;
        }
        for (Commission c : commissions) if (c.agentId == u.id && c.time >= from) t[c.depth][2] += c.commission;
        return t;
    }

    private List<Map<String, Object>> levelIncome(User u, double[][] t) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int depth = 1; depth <= 3; depth++) {
            Map<String, Object> m = row("UserID", u.id, "Name", LEVEL_NAMES[depth], "Depth", depth,
                    "TotalTransactions", round2(t[depth][1]), "Proportion", PROPORTION[depth], "DeservedIncome", round2(t[depth][2]));
            r.add(m);
        }
        return r;
    }

    private double[] gains(User u) {
        double all = 0, unpaid = 0;
        for (Commission c : commissions) {
            if (c.agentId != u.id) continue;
            all += c.commission;
            if (!c.paid) unpaid += c.commission;
        }
        return new double[]{round2(all), round2(unpaid)};
    }

    private Map<String, Object> teamsSum(User u) {
        double[][] t = teamTotals(u, 0);
        List<Map<String, Object>> people = new ArrayList<>();
        for (int depth = 1; depth <= 3; depth++) {
            Map<String, Object> m = row("UserID", u.id, "Number", (int) t[depth][0], "Name", LEVEL_NAMES[depth], "Depth", depth);
            people.add(m);
        }
        double[] g = gains(u);
        return ok("UserID", u.id, "CumulativeGain", g[0], "UnsettledEarnings", g[1], "Number", team(u).size(),
                "DataPeopleList", gson.toJson(people), "DataIncomeList", gson.toJson(levelIncome(u, t)));
    }

    private Map<String, Object> teamsPeople(User u, JsonObject d) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int[] m : team(u)) {
            User x = users.get(m[0]);
            Map<String, Object> row = row("TrueName", name(x), "CreateTime", x.createTime, "Avatar", avatar(x), "Depth", m[1],
                    "Name", LEVEL_NAMES[m[1]]);
            r.add(row);
        }
        Collections.sort(r, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) b.get("CreateTime"), (Long) a.get("CreateTime"));
            }
        });
        return paged(r, d);
    }

    private Map<String, Object> teamsLevelSum(User u, JsonObject d) {
        double[] g = gains(u);
        return ok("DataList", gson.toJson(levelIncome(u, teamTotals(u, since(i(d, "DataType"))))), "CumulativeGain", g[0],
                "UnsettledEarnings", g[1]);
    }

    private Map<String, Object> teamsIncome(User u, JsonObject d) {
        long from = since(i(d, "DataType"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Commission c : newestFirst(commissions)) {
            if (c.agentId != u.id || c.time < from || (i(d, "Depth") != 0 && c.depth != i(d, "Depth"))) continue;
            User x = users.get(c.userId);
            Map<String, Object> row = row("TrueName", name(x), "MobilePhone", mask(x.phone), "Amount", c.amount,
                    "Avatar", avatar(x), "CloseTime", c.time, "Depth", c.depth, "Commissions", c.commission, "Name", LEVEL_NAMES[c.depth]);
            r.add(row);
        }
        return paged(r, d);
    }

    private Map<String, Object> addAgent(User u) {
        if (u.accountType == 2) return ok("Message", "您已是经纪会员");
        u.accountType = 2;
        return ok("Message", "恭喜您成为经纪会员");
    }

    /** this week's commission and its level (0 = none yet) */
    private double[] week(User u) {
        double sum = 0;
        for (Commission c : commissions) if (c.agentId == u.id && c.time >= since(3)) sum += c.commission;
        int level = 0;
        while (level < LEVELS.length && sum >= LEVELS[level][0]) level++;
        return new double[]{round2(sum), level};
    }

    private Map<String, Object> commissionList(User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int n = 0; n < LEVELS.length; n++) {
            Map<String, Object> m = row("Commission", "≥" + (int) LEVELS[n][0], "Level", n + 1, "Reward", LEVELS[n][1]);
            r.add(m);
        }
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        Map<String, Object> model = row("Level", (int) week(u)[1], "BeginTime", monday.toString(), "EndTime", monday.plusDays(6).toString(),
                "LevelTitle", "等级", "CommissionTitle", "周佣金(元)", "RewardTitle", "奖励(元)", "ActivityTitle", "周佣金奖励活动");
        return ok("DataList", gson.toJson(r), "Model", gson.toJson(model));
    }

    private Map<String, Object> commissionInfo(User u) {
        double[] w = week(u);
        int level = (int) w[1], next = Math.min(level + 1, LEVELS.length);
        double nextCommission = LEVELS[next - 1][0], gap = Math.max(0, round2(nextCommission - w[0]));
        Map<String, Object> info = row("Level", level, "NextLevel", next, "RewardAmount", level == 0 ? 0 : LEVELS[level - 1][1],
                "NextRewardAmount", LEVELS[next - 1][1], "Commission", w[0], "NextCommission", nextCommission,
                "DisparityAmount", gap, "Progress", (int) Math.min(100, w[0] * 100 / nextCommission), "isExist", u.accountType == 2,
                "ProgressText", gap > 0 ? "距离" + next + "级还差" + gap + "元佣金" : "已达到最高等级");
        return ok("Data", gson.toJson(info));
    }

    private Map<String, Object> qrCode(User u) {
        if (u.accountType != 2) throw fail("非经纪会员不能生成二维码");
        return ok("QrCodeUrl", base + "qr/invite/" + u.inviteCode + ".png", "ShareTitle", "邀请好友一起赚",
                "ShareMsg", "使用我的邀请码" + u.inviteCode + "注册，领取新人优惠券", "ShareUrl", base + "page/invite?code=" + u.inviteCode,
                "ShareImg", base + "img/logo.png");
    }

    private List<Address> myAddresses(User u) {
        List<Address> r = new ArrayList<>();
        for (Address a : addresses) if (a.UserID == u.id) r.add(a);
        return r;
    }

    private Address address(User u, int id) {
        for (Address a : myAddresses(u)) if (a.ID == id) return a;
        throw fail("地址不存在");
    }

    private Map<String, Object> addressList(User u, JsonObject d) {
        List<Address> r = newestFirst(myAddresses(u));
        Collections.sort(r, new Comparator<Address>() {
            @Override
            public int compare(Address a, Address b) {
                return b.IsDefault - a.IsDefault;
            }
        });
        return paged(r, d);
    }

    private Map<String, Object> saveAddress(User u, JsonObject d) {
        if (s(d, "ContactName").isEmpty() || s(d, "MobilePhone").isEmpty() || s(d, "DetailAddress").isEmpty()) {
            throw fail("数据不合法，请检测");
        }
        Address a;
        if (i(d, "ID") == 0) {
            a = new Address();
            a.ID = nextId++;
            a.UserID = u.id;
            a.CreateTime = feed.now();
            addresses.add(a);
        } else {
            a = address(u, i(d, "ID"));
        }
        a.Province = i(d, "Province");
        a.City = i(d, "City");
        a.Area = i(d, "Area");
        a.ProvinceName = s(d, "ProvinceName");
        a.CityName = s(d, "CityName");
        a.AreaName = s(d, "AreaName");
        a.DetailAddress = s(d, "DetailAddress");
        a.ContactName = s(d, "ContactName");
        a.MobilePhone = s(d, "MobilePhone");
        if (i(d, "IsDefault") == 1 || myAddresses(u).size() == 1) makeDefault(u, a);
        return ok("Message", "保存成功");
    }

    private void makeDefault(User u, Address a) {
        for (Address x : myAddresses(u)) x.IsDefault = x == a ? 1 : 0;
    }

    private Map<String, Object> delAddress(User u, JsonObject d) {
        Address a = address(u, i(d, "ID"));
        addresses.remove(a);
        List<Address> rest = myAddresses(u);
        if (a.IsDefault == 1 && !rest.isEmpty()) makeDefault(u, rest.get(rest.size() - 1));
        return ok("Message", "删除成功");
    }

    private Map<String, Object> setDefaultAddress(User u, JsonObject d) {
        makeDefault(u, address(u, i(d, "ID")));
        return ok("Message", "设置成功");
    }

    private Map<String, Object> areaList(JsonObject d) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : areas) {
            if (a.get("ParentID").getAsInt() == i(d, "ParentID") && (i(d, "Type") == 0 || a.get("Type").getAsInt() == i(d, "Type"))) {
                r.add(a);
            }
        }
        return ok("DataList", gson.toJson(r), "TotalsNumber", r.size());
    }

    private Map<String, Object> unbindClient(JsonObject d) {
        User u = users.get(i(d, "UserID"));
        if (u != null && (s(d, "ClientID").isEmpty() || s(d, "ClientID").equals(u.clientId))) u.clientId = null;
        return ok();
    }
}
