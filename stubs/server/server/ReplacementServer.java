/*
 * Replacement server: a small stand-in for the app's backend, which is not available. It is not a
 * rebuild of that backend; it only answers the requests the SDK and component code send, from its
 * inputs and from in-memory state (users, coins, check-in streak and countdown, one-time multiple
 * keys). Nothing is persisted; a restart forgets everything.
 *
 * Every answer is HTTP 200 with the envelope {"status": int (0 = ok), "msg": String, "model": ...,
 * "ext": ...}; business errors are status 1 with a msg. An unknown path is HTTP 404, a malformed
 * JSON body HTTP 400, and setDown(true) makes every request HTTP 500. Parameters are read from the
 * query string, a form body and a JSON object body alike (merged; scalar values become Strings).
 * Requests after login carry "memberId" = the model.id that binduser returned. The protocol and
 * feedback pages are plain HTML, and "update.apk" is the apk that setUpdate offers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    /** Exact message the component compares to stop retrying share/bindwechat. */
    private static final String MSG_WECHAT_ALREADY_BOUND = "该微信号已绑定，无需重复绑定";

    /** Check-in rewards by streak day 1..7: type 0 (normal) and type 1 (red packet, larger). */
    private static final int[] NORMAL_REWARD = {100, 120, 150, 180, 200, 250, 300};
    private static final int[] PACKET_REWARD = {1000, 1500, 3000, 1500, 2000, 3000, 5000};
    /** Charge/MultipleDo credits baseCoin x MULTIPLE (the dialog shows MULTIPLE + 1 in total). */
    private static final int MULTIPLE = 2;
    private static final int FIRST_REWARD = 5000;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final class User {
        String id;
        String token;
        long registerTime;
        int coin;
        double bonusCash;
        boolean shareCodeEnabled = true;
        String shareCode = "";
        String wechatOpenId;
        // check-in
        int keepDays;
        int times;
        LocalDate lastDay;
        long nextAllowedAt;
    }

    private static final class MultipleKey {
        final String memberId;
        final int baseCoin;
        final int multiple;

        MultipleKey(String memberId, int baseCoin, int multiple) {
            this.memberId = memberId;
            this.baseCoin = baseCoin;
            this.multiple = multiple;
        }
    }

    /** A business error: answered as status 1 with this msg (and ext when the user is known). */
    private static final class Refusal extends Exception {
        final User user;

        Refusal(String msg, User user) {
            super(msg);
            this.user = user;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byOpenId = new HashMap<>();
    private final Map<String, User> byAndroidId = new HashMap<>();
    private final Map<String, User> byMac = new HashMap<>();
    private final Map<String, User> wechatBound = new HashMap<>();
    private final Map<String, MultipleKey> multipleKeys = new HashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<String> answered = new ArrayList<>();
    private int nextMemberNo = 100001;
    private JsonObject adConfigModel;
    private boolean down;
    private byte[] updateApk;
    private int updateIgnore;
    private final Clock clock = Clock.systemDefaultZone();

    private ReplacementServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static ReplacementServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            ReplacementServer server = new ReplacementServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server on port " + port, e);
        }
    }

    /** "http://127.0.0.1:<port>/" — clients append the path, e.g. "binduser" or "Home/Checkin". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For a start by hand: port from args[0] (default 8080); runs until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer server = start(port);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- test hooks

    /** Replaces the ad-config model (JSON object text); null restores the default. */
    public synchronized void setAdConfigModel(String json) {
        adConfigModel = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    /** true: every request answers HTTP 500. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /**
     * The apk that appupdate offers, served at "update.apk" (its model's apk is that URL); null (the
     * default) = no update.
     */
    public synchronized void setUpdate(byte[] apk, int ignore) {
        updateApk = apk;
        updateIgnore = ignore;
    }

    /** The received adevent reports, oldest first (parameter maps, scalar values as Strings). */
    public synchronized List<Map<String, Object>> events() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> e : events) {
            copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(e)));
        }
        return copy;
    }

    /** The paths of the requests answered so far, oldest first (as in "Home/Checkin"). */
    public synchronized List<String> answered() {
        return new ArrayList<>(answered);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (isDown()) {
                send(ex, 500, "{\"status\":500,\"msg\":\"server down\",\"model\":null,\"ext\":null}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            path = path.replaceAll("^/+", "").replaceAll("/+$", "");
            String page = page(path);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] apk = apk(path);
            if (apk != null) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Map<String, Object> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), scalar(e.getValue()));
                    }
                } catch (JsonParseException | IllegalStateException e) {
                    send(ex, 400, "{\"status\":400,\"msg\":\"malformed JSON body\",\"model\":null,\"ext\":null}");
                    return;
                }
            } else if (!body.isEmpty()) {
                parseForm(body, params);
            }
            JsonObject answer = answer(path, params);
            if (answer == null) {
                send(ex, 404, "{\"status\":404,\"msg\":\"unknown path\",\"model\":null,\"ext\":null}");
            } else {
                send(ex, 200, GSON.toJson(answer));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"status\":500,\"msg\":\"internal error\",\"model\":null,\"ext\":null}");
        } finally {
            ex.close();
            synchronized (this) {
                answered.add(ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", ""));
            }
        }
    }

    private synchronized boolean isDown() {
        return down;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, Object> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** JSON scalars become their text (as form values would), objects/arrays their JSON text. */
    private static Object scalar(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- routing

    /** The static pages that the app opens in its web page, or null. */
    private static String page(String path) {
        String title;
        String text;
        switch (path) {
            case "protocol/privacy":
                title = "隐私政策";
                text = "本政策说明我们如何收集、使用和保护您的个人信息。";
                break;
            case "protocol/agreement":
                title = "用户协议";
                text = "使用本应用即表示您同意本协议的全部条款。";
                break;
            case "feedback":
                title = "意见反馈";
                text = "如有问题或建议，请通过客服邮箱联系我们。";
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private synchronized byte[] apk(String path) {
        return "update.apk".equals(path) ? updateApk : null;
    }

    /** The envelope for one request, or null for an unknown path. */
    private synchronized JsonObject answer(String path, Map<String, Object> p) {
        try {
            switch (path) {
                case "binduser": return bindUser(p);
                case "RewardPreview": return rewardPreview(p);
                case "reward": return coinChange(member(p), intParam(p, "coin"), false);
                case "deduct": return coinChange(member(p), intParam(p, "coin"), true);
                case "RewardDo": return rewardDo(member(p), intParam(p, "coin"), 1);
                case "RewardDoubleDo": return rewardDo(member(p), intParam(p, "coin"), 2);
                case "Home/Checkin": return checkin(member(p), intParam(p, "checkinType"));
                case "Charge/MultipleDo": return multipleDo(member(p), str(p, "code"));
                case "Home/Setting": return homeSetting(member(p));
                case "appupdate": return appUpdate();
                case "v1/bindsharecode": return bindShareCode(member(p), str(p, "shareCode"));
                case "share/bindwechat": return bindWechat(member(p), p);
                case "adconfig": return adConfig(p);
                case "adevent":
                    events.add(new LinkedHashMap<>(p));
                    return envelope(0, "ok", null, null);
                case "optimize":
                    if (str(p, "type").isEmpty()) {
                        throw new Refusal("type为空", null);
                    }
                    intParam(p, "type");
                    return envelope(0, "ok", null, null);
                default: return null;
            }
        } catch (Refusal r) {
            return envelope(1, r.getMessage(), null, r.user == null ? null : coinExt(r.user));
        }
    }

    private JsonObject bindUser(Map<String, Object> p) {
        String openId = str(p, "id");
        String androidId = str(p, "androidId");
        String mac = str(p, "mac");
        User u;
        if (!openId.isEmpty()) {
            u = byOpenId.get(openId);
        } else if (!androidId.isEmpty()) {
            u = byAndroidId.get(androidId);
        } else if (!mac.isEmpty()) {
            u = byMac.get(mac);
        } else {
            u = null;
        }
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = String.valueOf(nextMemberNo++);
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.registerTime = clock.millis();
            users.put(u.id, u);
            if (!openId.isEmpty()) {
                byOpenId.putIfAbsent(openId, u);
            }
            if (!androidId.isEmpty()) {
                byAndroidId.putIfAbsent(androidId, u);
            }
            if (!mac.isEmpty()) {
                byMac.putIfAbsent(mac, u);
            }
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone(clock.getZone()));
        JsonObject model = new JsonObject();
        model.addProperty("id", u.id);
        model.addProperty("token", u.token);
        model.addProperty("newMember", created);
        model.addProperty("time", fmt.format(new Date(u.registerTime)));
        model.addProperty("shareCodeEnabled", u.shareCodeEnabled);
        model.addProperty("shareCode", u.shareCode);
        JsonObject ext = coinExt(u);
        ext.addProperty("bonusCash", u.bonusCash);
        return envelope(0, "ok", model, ext);
    }

    private JsonObject rewardPreview(Map<String, Object> p) throws Refusal {
        int count = Math.min(Math.max(str(p, "count").isEmpty() ? 0 : intParam(p, "count"), 0), 20);
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("coin", 50 * (i + 1));
            r.addProperty("title", "奖励" + (i + 1));
            list.add(r);
        }
        JsonObject model = new JsonObject();
        model.add("rewardList", list);
        return envelope(0, "ok", model, null);
    }

    private JsonObject coinChange(User u, int coin, boolean deduct) throws Refusal {
        if (coin <= 0) {
            throw new Refusal("金币数量无效", u);
        }
        if (deduct && u.coin < coin) {
            throw new Refusal("金币不足", u);
        }
        u.coin += deduct ? -coin : coin;
        return envelope(0, "ok", coinModel(coin), coinExt(u));
    }

    private JsonObject rewardDo(User u, int coin, int factor) throws Refusal {
        if (coin <= 0) {
            throw new Refusal("奖励金币数量无效", u);
        }
        int credited = coin * factor;
        u.coin += credited;
        return envelope(0, "ok", coinModel(credited), coinExt(u));
    }

    private JsonObject checkin(User u, int type) throws Refusal {
        long now = clock.millis();
        if (type != 0 && type != 1) {
            throw new Refusal("签到类型无效", u);
        }
        if (countdownSeconds(u, now) > 0) {
            throw new Refusal("今日已签到，请明天再来", u);
        }
        LocalDate today = LocalDate.now(clock);
        u.keepDays = today.minusDays(1).equals(u.lastDay) ? u.keepDays % 7 + 1 : 1;
        u.times++;
        u.lastDay = today;
        // One check-in a day: the next one from local midnight.
        u.nextAllowedAt = today.plusDays(1).atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
        int coin = (type == 0 ? NORMAL_REWARD : PACKET_REWARD)[u.keepDays - 1];
        u.coin += coin;
        JsonObject model = coinModel(coin);
        model.addProperty("checkinKeepDays", u.keepDays);
        if (type == 0) {
            String key = UUID.randomUUID().toString().replace("-", "");
            multipleKeys.put(key, new MultipleKey(u.id, coin, MULTIPLE));
            JsonObject multiple = new JsonObject();
            multiple.addProperty("mutiple", MULTIPLE);
            multiple.addProperty("key", key);
            model.add("mutiple", multiple);
        } else {
            model.addProperty("multiple", 1);
        }
        return envelope(0, "ok", model, coinExt(u));
    }

    private JsonObject multipleDo(User u, String code) throws Refusal {
        MultipleKey k = multipleKeys.get(code);
        if (k == null || !k.memberId.equals(u.id)) {
            throw new Refusal("奖励已领取或无效", u);
        }
        multipleKeys.remove(code);
        int credited = k.baseCoin * k.multiple;
        u.coin += credited;
        return envelope(0, "ok", coinModel(credited), coinExt(u));
    }

    private JsonObject homeSetting(User u) {
        long now = clock.millis();
        LocalDate today = LocalDate.now(clock);
        boolean streakAlive = today.equals(u.lastDay) || today.minusDays(1).equals(u.lastDay);
        JsonObject model = new JsonObject();
        model.addProperty("checkinCountdown", countdownSeconds(u, now));
        model.addProperty("checkinKeepDays", streakAlive ? u.keepDays : 0);
        model.addProperty("checkinCloseAble", 1);
        model.addProperty("isautocheckin", false);
        model.addProperty("ischeckin", true);
        model.addProperty("checkinRemain", today.equals(u.lastDay) ? 0 : 1);
        model.addProperty("checkinTimes", u.times);
        model.addProperty("firstReward", FIRST_REWARD);
        model.addProperty("autoGetVideo", false);
        return envelope(0, "ok", model, coinExt(u));
    }

    private JsonObject appUpdate() {
        JsonObject model = new JsonObject();
        model.addProperty("apk", updateApk == null ? "" : baseUrl() + "update.apk");
        model.addProperty("ignore", updateIgnore);
        return envelope(0, "ok", model, null);
    }

    private JsonObject bindShareCode(User u, String shareCode) throws Refusal {
        if (shareCode.isEmpty()) {
            throw new Refusal("邀请码为空", u);
        }
        if (!u.shareCode.isEmpty()) {
            throw new Refusal("已绑定邀请码", u);
        }
        u.shareCode = shareCode;
        JsonObject model = new JsonObject();
        model.addProperty("shareCode", shareCode);
        return envelope(0, "ok", model, null);
    }

    private JsonObject bindWechat(User u, Map<String, Object> p) throws Refusal {
        String openId = str(p, "openId");
        if (openId.isEmpty()) {
            throw new Refusal("openId为空", u);
        }
        if (wechatBound.containsKey(openId)) {
            throw new Refusal(MSG_WECHAT_ALREADY_BOUND, u);
        }
        if (u.wechatOpenId != null) {
            throw new Refusal("该账号已绑定其他微信号", u);
        }
        u.wechatOpenId = openId;
        wechatBound.put(openId, u);
        byOpenId.putIfAbsent(openId, u);
        JsonObject model = new JsonObject();
        model.addProperty("openId", openId);
        model.addProperty("nickname", str(p, "nickname"));
        return envelope(0, "ok", model, null);
    }

    private JsonObject adConfig(Map<String, Object> p) {
        User u = users.get(str(p, "memberId"));
        long registerTime = u != null ? u.registerTime : clock.millis();
        JsonObject model = adConfigModel != null ? adConfigModel.deepCopy() : defaultAdConfigModel();
        if (!model.has("register_time")) {
            model.addProperty("register_time", registerTime);
        }
        return envelope(0, "ok", model, null);
    }

    private static JsonObject defaultAdConfigModel() {
        JsonObject m = new JsonObject();
        m.addProperty("turn", 1);
        m.addProperty("adTurn", 1);
        m.addProperty("exAdTurn", 0);
        JsonObject platforms = new JsonObject();
        platforms.addProperty("csj", "5000001");
        platforms.addProperty("gdt", "1100001");
        m.add("platforms", platforms);
        JsonArray adList = new JsonArray();
        adList.add(adInfo("cleaner_splash", "csj", "901000001", 0, "开屏", 1));
        adList.add(adInfo("splash2", "csj", "901000002", 0, "回到前台开屏", 1));
        adList.add(adInfo("cleaner_fullscreen", "csj", "901000003", 0, "全屏视频", 1));
        adList.add(adInfo("cleaner_home_feed", "csj", "901000004", 1, "首页信息流", 1));
        adList.add(adInfo("cleaner_home_interaction", "csj", "901000005", 1, "首页插屏", 1));
        adList.add(adInfo("cleaner_ram_fullscreen", "csj", "901000006", 0, "内存加速全屏视频", 1));
        adList.add(adInfo("cleaner_rom_fullscreen", "csj", "901000007", 0, "垃圾清理全屏视频", 1));
        adList.add(adInfo("cleaner_temperature_fullscreen", "csj", "901000008", 0, "手机降温全屏视频", 1));
        adList.add(adInfo("cleaner_battery_fullscreen", "csj", "901000009", 0, "省电优化全屏视频", 1));
        adList.add(adInfo("cleaner_risk_fullscreen", "csj", "901000010", 0, "风险扫描全屏视频", 1));
        adList.add(adInfo("cleaner_rom_feed", "csj", "901000011", 1, "垃圾清理完成信息流", 1));
        adList.add(adInfo("cleaner_temperature_feed", "csj", "901000012", 1, "手机降温完成信息流", 1));
        adList.add(adInfo("cleaner_battery_feed", "csj", "901000013", 1, "省电优化完成信息流", 1));
        adList.add(adInfo("cleaner_risk_feed", "csj", "901000014", 1, "风险扫描完成信息流", 1));
        adList.add(adInfo("checkin_feed", "csj", "901000015", 1, "签到信息流", 1));
        adList.add(adInfo("checkin_direct_feed", "csj", "901000016", 1, "签到奖励信息流", 1));
        adList.add(adInfo("checkin_multiple_feed", "csj", "901000017", 1, "红包奖励信息流", 1));
        adList.add(adInfo("checkin_multiple_reward", "csj", "901000018", 0, "签到翻倍激励视频", 1));
        adList.add(adInfo("checkin_RP_reward", "csj", "901000019", 0, "签到红包激励视频", 1));
        adList.add(adInfo("np_feed", "csj", "901000020", 1, "新人奖励信息流", 1));
        adList.add(adInfo("lockscreen_feed", "csj", "901000021", 1, "锁屏信息流", 1));
        adList.add(adInfo("mine_feed", "csj", "901000022", 1, "我的信息流", 1));
        adList.add(adInfo("mine_interaction", "csj", "901000023", 1, "我的插屏", 1));
        m.add("adList", adList);
        m.add("template", JsonParser.parseString("{\"weChatAppID\":\"wx0000000000000000\","
                + "\"bottomNavigationList\":{\"list\":["
                + "{\"name\":\"QFQ_CLEANER\",\"title\":\"清理\",\"action\":0,\"supportPreloading\":-1},"
                + "{\"name\":\"QFQ_BD_CONTENT\",\"title\":\"资讯\",\"action\":0,\"supportPreloading\":-1}],"
                + "\"defaultIndex\":0,\"defaultIndexV2\":0},"
                + "\"lockScreen\":{\"onoff\":false,\"ejectCount\":0},"
                + "\"masterControl\":{\"installActiveMin\":0}}"));
        return m;
    }

    private static JsonObject adInfo(String adCode, String channel, String adId, int renderType, String desc, int priority) {
        JsonObject a = new JsonObject();
        a.addProperty("adCode", adCode);
        a.addProperty("channel", channel);
        a.addProperty("adId", adId);
        a.addProperty("renderType", renderType);
        a.addProperty("desc", desc);
        a.addProperty("adModule", "cleaner");
        a.addProperty("adModuleName", "清理");
        a.addProperty("priority", priority);
        return a;
    }

    // ---------------------------------------------------------------- helpers

    private User member(Map<String, Object> p) throws Refusal {
        String id = str(p, "memberId");
        if (id.isEmpty()) {
            throw new Refusal("用户未登录", null);
        }
        User u = users.get(id);
        if (u == null) {
            throw new Refusal("用户不存在", null);
        }
        return u;
    }

    private static long countdownSeconds(User u, long now) {
        long ms = u.nextAllowedAt - now;
        return ms <= 0 ? 0 : (ms + 999) / 1000;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? "" : v.toString().trim();
    }

    private static int intParam(Map<String, Object> p, String key) throws Refusal {
        String v = str(p, key);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                throw new Refusal("参数" + key + "无效", null);
            }
        }
    }

    private static JsonObject coinModel(int coin) {
        JsonObject model = new JsonObject();
        model.addProperty("coin", coin);
        return model;
    }

    private static JsonObject coinExt(User u) {
        JsonObject ext = new JsonObject();
        ext.addProperty("coin", u.coin);
        ext.addProperty("cash", u.coin / 10000.0);
        return ext;
    }

    private static JsonObject envelope(int status, String msg, JsonElement model, JsonElement ext) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("model", model == null ? JsonNull.INSTANCE : model);
        o.add("ext", ext == null ? JsonNull.INSTANCE : ext);
        return o;
    }
}
