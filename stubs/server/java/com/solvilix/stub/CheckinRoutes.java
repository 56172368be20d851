// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Routes for check-in, reminders, plans, add-ons, coins and payment; state seeded from stubs/server/checkin.json. */
final class CheckinRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int IPP = 10;

    // ---- the seed (checkin.json) and the state it starts ----

    static final class Seed {
        String smsCode;
        int shareAward;
        String shareBaseUrl;
        String shareImage;
        String sampleVoiceUrl;
        int makeUpWindow;
        int nextOrderNo;
        List<App> apps = new ArrayList<>();
        List<Day> days = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        List<UserPlan> userPlans = new ArrayList<>();
        List<ReminderPrice> reminderPrices = new ArrayList<>();
        List<Reminder> reminders = new ArrayList<>();
        List<AppletPrice> appletPrices = new ArrayList<>();
        List<UserApplet> userApplets = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
        List<Integer> chargePolicies = new ArrayList<>();
        Promotion promotion;
    }

    static final class App {
        String identifier;
        String name;
        String description;
        String iconUrl;
        String rateUrl;
    }

    /** One day of one user: the day's tasks and whether it was checked in. */
    static final class Day {
        long userId;
        int daysAgo;
        boolean checked;
        String checkinTime;
        String note;
        boolean makeup;
        boolean shared;
        List<Task> tasks = new ArrayList<>();
        transient long id;
        transient LocalDate date;
    }

    static final class Task {
        String name;
        int numToday;
        int numLeft;
        int usedTime;
    }

    static final class Plan {
        long id;
        String app;
        int period;
        int coins;
        int price;
    }

    static final class UserPlan {
        long id;
        long userId;
        String app;
        long planId;
        int joinedDaysAgo;
        boolean quit;
        boolean paidOut;
        transient LocalDate joined;
    }

    static final class ReminderPrice {
        long id;
        int duration;
        int price;
    }

    static final class Reminder {
        long userId;
        Integer expiresInDays;
        String mobile;
        String hour;
        String minute;
        boolean disabled = true;
        transient LocalDate expiry;
        transient String pendingMobile;
    }

    static final class AppletPrice {
        long id;
        String codeName;
        int duration;
        int price;
        boolean isTrial;
    }

    static final class UserApplet {
        long id;
        long userId;
        String codeName;
        int dueInDays;
        boolean disabled;
        List<BuyRecord> records = new ArrayList<>();
        transient LocalDate due;
    }

    static final class BuyRecord {
        int daysAgo;
        long priceId;
        transient String time;
    }

    static final class Bill {
        long userId;
        int daysAgo;
        String note;
        String transactionType;
        int value;
        transient String timestamp;
    }

    static final class Promotion {
        String imageUrl;
        String description;
        int threshold;
        int bonus;
    }

    static final class Order {
        String outTradeNo;
        long userId;
        int rmb;
        boolean paid;
        boolean promoted;
    }

    private final StubServer server;
    private final Seed seed;
    private final LocalDate today = LocalDate.now();
    private final List<Order> orders = new ArrayList<>();
    private long nextCheckinId = 1;
    private long nextUserPlanId = 1;
    private long nextAppletId = 1;
    private int nextOrderNo;

    CheckinRoutes(StubServer server) {
        this.server = server;
        seed = StubData.loadSeed("checkin", Seed.class);
        seed.shareImage = server.picture(seed.shareImage);
        for (App app : seed.apps) {
            app.iconUrl = server.picture(app.iconUrl);
        }
        if (seed.promotion != null) {
            seed.promotion.imageUrl = server.picture(seed.promotion.imageUrl);
        }
        nextOrderNo = seed.nextOrderNo;
        seed.days.sort(Comparator.comparingInt((Day d) -> -d.daysAgo));
        for (Day day : seed.days) {
            day.date = today.minusDays(day.daysAgo);
            if (day.checked) {
                day.id = nextCheckinId++;
            }
        }
        for (UserPlan plan : seed.userPlans) {
            plan.joined = today.minusDays(plan.joinedDaysAgo);
            nextUserPlanId = Math.max(nextUserPlanId, plan.id + 1);
        }
        for (Reminder reminder : seed.reminders) {
            reminder.expiry = reminder.expiresInDays == null ? null : today.plusDays(reminder.expiresInDays);
        }
        for (UserApplet applet : seed.userApplets) {
            applet.due = today.plusDays(applet.dueInDays - 1);   // the last day of use
            for (BuyRecord record : applet.records) {
                record.time = today.minusDays(record.daysAgo).atTime(10, 0).format(STAMP);
            }
            nextAppletId = Math.max(nextAppletId, applet.id + 1);
        }
        for (Bill bill : seed.bills) {
            bill.timestamp = today.minusDays(bill.daysAgo).atTime(10, 0).format(STAMP);
        }

        // check-in
        server.route("GET", "/api/v1/checkin/", this::todayCheckin);
        server.route("POST", "/api/v1/checkin/", this::checkin);
        server.route("PUT", "/api/v1/checkin/{checkin_id}/note/", this::note);
        server.route("POST", "/api/v1/checkin/{checkin_id}/share/", this::share);
        server.route("GET", "/api/v1/checkin/user/{user_id}/", this::checkinList);
        server.route("GET", "/api/v1/checkin/detail/", this::checkinDetail);
        server.route("GET", "/api/v1/checkin/days/", this::checkinDays);
        server.route("GET", "/api/v1/bdc/stats/today/", this::todayStats);
        server.route("GET", "/api/v1/checkin/makeup/", this::makeUpDays);
        server.route("POST", "/api/v1/checkin/makeup/", this::makeUp);
        server.route("GET", "/api/v1/checkin/calendar/latest/", this::calendarLatest);
        server.route("GET", "/api/v1/checkin/calendar/", this::calendar);
        server.route("GET", "/api/v1/app/", req -> seed.apps);
        // voice reminder
        server.route("GET", "/api/v1/checkin/voice_remind/", this::reminder);
        server.route("POST", "/api/v1/checkin/voice_remind/", this::buyReminder);
        server.route("PUT", "/api/v1/checkin/voice_remind/", this::updateReminder);
        server.route("GET", "/api/v1/checkin/voice_remind/price/", this::reminderPrices);
        server.route("GET", "/api/v1/checkin/sample/voice/", req -> {
            JsonObject sound = new JsonObject();
            sound.addProperty("voice_url", seed.sampleVoiceUrl);
            return sound;
        });
        // plans: one path per app of the seed, so no other part's path is taken
        for (String app : new String[]{"read", "listen", "sentence"}) {
            server.route("GET", "/api/v1/" + app + "/plan/", req -> planInfos(app, req));
            server.route("GET", "/api/v1/" + app + "/userplan/", req -> userPlans(app, req));
            server.route("POST", "/api/v1/" + app + "/userplan/", req -> joinPlan(app, req));
            server.route("PUT", "/api/v1/" + app + "/userplan/", req -> quitPlan(app, req));
        }
        // add-ons
        server.route("GET", "/api/v1/applet/", this::applets);
        server.route("GET", "/store/", this::store);
        server.route("PUT", "/api/v1/applet/{applet_id}/", this::toggleApplet);
        server.route("GET", "/api/v1/applet/{applet}/price/", this::appletPrices);
        server.route("POST", "/api/v1/applet/{applet}/purchase/", this::purchaseApplet);
        // coins and payment
        server.route("GET", "/api/v1/coins/useraccount/", this::account);
        server.route("GET", "/api/v1/coins/bill/", this::bills);
        server.route("GET", "/api/v1/coins/coins_policy/", this::chargePolicy);
        server.route("POST", "/api/v1/coins/alipay/order/", this::createOrder);
        server.route("POST", "/api/v1/coins/alipay/notify/", this::alipayNotify);
        server.route("POST", "/api/v1/coins/promotion/callback/", this::promotion);
    }

    // ---- check-in ----

    private Object todayCheckin(Request req) {
        User user = server.currentUser(req);
        return checkinJson(user, dayOf(user.userId, today));
    }

    private Object checkin(Request req) {
        User user = server.currentUser(req);
        Day day = dayOf(user.userId, today);
        if (day.checked) {
            throw new StubServer.ApiError(1, "今天已经打过卡了");
        }
        if (!isFinished(day)) {
            throw new StubServer.ApiError(1, "今天的任务还没有完成，不能打卡");
        }
        markChecked(day, req.param("note"));
        settlePlans(user);
        return checkinJson(user, day);
    }

    private Object note(Request req) {
        User user = server.currentUser(req);
        Day day = checkedDay(user.userId, req.path("checkin_id"));
        day.note = req.param("note");
        return checkinJson(user, day);
    }

    /** Sharing a check-in earns the award once. */
    private Object share(Request req) {
        User user = server.currentUser(req);
        Day day = checkedDay(user.userId, req.path("checkin_id"));
        JsonObject result = new JsonObject();
        int award = 0;
        if (!day.shared) {
            day.shared = true;
            award = seed.shareAward;
            credit(user, award, "分享打卡奖励");
        }
        result.addProperty("award", award);
        result.addProperty("balance", user.coins);
        return result;
    }

    private Object checkinList(Request req) {
        server.currentUser(req);
        long userId = parseId(req.path("user_id"));
        if (server.findUser(userId) == null) {
            throw new StubServer.ApiError(404, "用户不存在");
        }
        List<Day> checked = new ArrayList<>();
        for (Day day : seed.days) {
            if (day.userId == userId && day.checked) {
                checked.add(0, day);   // days are kept oldest first
            }
        }
        int page = Math.max(1, parseInt(req.param("page"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * IPP; i < Math.min(checked.size(), page * IPP); i++) {
            rows.add(checkinRow(checked.get(i)));
        }
        return rows;
    }

    /** One day of a user's (by default the signed-in user's) check-ins. */
    private Object checkinDetail(Request req) {
        User user = server.currentUser(req);
        long userId = req.param("user_id").isEmpty() ? user.userId : parseId(req.param("user_id"));
        LocalDate date = parseDate(req.param("date"));
        Day day = date == null ? null : findDay(userId, date);
        if (day == null || !day.checked) {
            throw new StubServer.ApiError(404, "这一天没有打卡");
        }
        JsonObject row = checkinRow(day);
        row.add("share_urls", shareUrls("checkin/" + day.id + "/"));
        return row;
    }

    /** A list whose one entry carries num_checkin_days. */
    private Object checkinDays(Request req) {
        server.currentUser(req);
        long userId = parseId(req.param("user_id"));
        JsonObject days = new JsonObject();
        days.addProperty("user_id", userId);
        days.addProperty("num_checkin_days", countChecked(userId, today));
        JsonArray list = new JsonArray();
        list.add(days);
        return list;
    }

    /** Today's stats of the signed-in user: the days checked in so far. */
    private Object todayStats(Request req) {
        User user = server.currentUser(req);
        JsonObject stats = new JsonObject();
        stats.addProperty("num_checkin_days", countChecked(user.userId, today));
        return stats;
    }

    /** The days from today back through the make-up window, newest first. */
    private Object makeUpDays(Request req) {
        User user = server.currentUser(req);
        JsonObject days = new JsonObject();
        for (int ago = 0; ago <= seed.makeUpWindow; ago++) {
            LocalDate date = today.minusDays(ago);
            Day day = findDay(user.userId, date);
            JsonObject entry = new JsonObject();
            entry.addProperty("checked", day != null && day.checked);
            entry.addProperty("finished", day != null && isFinished(day));
            entry.add("tasks", tasksJson(user.userId, day));
            entry.addProperty("num_checkin_days", countChecked(user.userId, date));
            days.add(date.format(DATE), entry);
        }
        return days;
    }

    private Object makeUp(Request req) {
        User user = server.currentUser(req);
        LocalDate date = parseDate(req.param("date"));
        if (date == null || !date.isBefore(today) || date.isBefore(today.minusDays(seed.makeUpWindow))) {
            throw new StubServer.ApiError(1, "这一天不能补卡");
        }
        Day day = findDay(user.userId, date);
        if (day != null && day.checked) {
            throw new StubServer.ApiError(1, "这一天已经打过卡了");
        }
        if (day == null || !isFinished(day)) {
            throw new StubServer.ApiError(1, "这一天的任务没有完成，不能补卡");
        }
        day.makeup = true;
        markChecked(day, req.param("note"));
        settlePlans(user);
        JsonObject result = new JsonObject();
        result.addProperty("id", day.id);
        result.add("share_urls", shareUrls("checkin/" + day.id + "/"));
        result.add("msgs", shareMsgs(countChecked(user.userId, date)));
        result.addProperty("share_image", seed.shareImage);
        return result;
    }

    private Object calendarLatest(Request req) {
        server.currentUser(req);
        JsonObject latest = new JsonObject();
        latest.addProperty("notified_month", today.getYear() * 100 + today.getMonthValue());
        return latest;
    }

    /** Each day of the month up to today, with whether it was checked in. */
    private Object calendar(Request req) {
        User user = server.currentUser(req);
        int year = parseInt(req.param("year"), -1);
        int month = parseInt(req.param("month"), -1);
        if (year < 1 || month < 1 || month > 12) {
            throw new StubServer.ApiError(1, "月份不正确");
        }
        JsonObject checkins = new JsonObject();
        for (LocalDate date = LocalDate.of(year, month, 1);
             date.getMonthValue() == month && !date.isAfter(today); date = date.plusDays(1)) {
            Day day = findDay(user.userId, date);
            checkins.addProperty(date.format(DATE), day != null && day.checked);
        }
        JsonObject result = new JsonObject();
        result.add("checkins", checkins);
        result.add("share_urls", shareUrls("calendar/" + user.userId + "/" + (year * 100 + month) + "/"));
        return result;
    }

    private void markChecked(Day day, String note) {
        day.checked = true;
        day.checkinTime = LocalTime.now().withNano(0).format(TIME);
        day.note = note;
        day.id = nextCheckinId++;
    }

    private JsonObject checkinJson(User user, Day day) {
        JsonObject json = new JsonObject();
        json.addProperty("id", day.id);
        json.addProperty("checked", day.checked);
        json.addProperty("finished", isFinished(day));
        json.addProperty("num_checkin_days", countChecked(user.userId, day.date));
        json.addProperty("user_note", day.note == null ? "" : day.note);
        json.add("tasks", tasksJson(user.userId, day));
        json.add("share_urls", shareUrls("checkin/" + day.id + "/"));
        json.add("msgs", shareMsgs(countChecked(user.userId, day.date)));
        json.addProperty("share_image", seed.shareImage);
        return json;
    }

    /** One day as the check-in lists read it (CheckinList). */
    private JsonObject checkinRow(Day day) {
        JsonObject row = new JsonObject();
        row.addProperty("id", day.id);
        row.addProperty("checkin_date", day.date.format(DATE));
        row.addProperty("checkin_time", day.checked ? day.checkinTime : "");
        row.addProperty("num_checkin_days", countChecked(day.userId, day.date));
        row.addProperty("info", summary(day));
        row.addProperty("note", day.note == null ? "" : day.note);
        return row;
    }

    private JsonArray tasksJson(long userId, Day day) {
        JsonArray tasks = new JsonArray();
        if (day == null) {
            return tasks;
        }
        for (Task task : day.tasks) {
            JsonObject json = new JsonObject();
            json.addProperty("name", task.name);
            json.addProperty("is_in_plan", ongoingPlan(userId, task.name) != null ? 1 : 0);
            JsonObject meta = new JsonObject();
            meta.addProperty("num_today", task.numToday);
            meta.addProperty("num_left", task.numLeft);
            meta.addProperty("used_time", task.usedTime);
            json.add("meta", meta);
            tasks.add(json);
        }
        return tasks;
    }

    private static String summary(Day day) {
        StringBuilder text = new StringBuilder("学习了 ");
        for (Task task : day.tasks) {
            int done = task.numToday - task.numLeft;
            if (done <= 0) {
                continue;
            }
            if ("bdc".equals(task.name)) {
                text.append(done).append(" 个单词，");
            } else if ("read".equals(task.name)) {
                text.append(done).append(" 篇阅读，");
            } else if ("sentence".equals(task.name)) {
                text.append(done).append(" 个句子，");
            } else if ("listen".equals(task.name)) {
                text.append(done).append(" 篇听力，");
            }
        }
        String result = text.toString();
        return result.endsWith("，") ? result.substring(0, result.length() - 1) : result;
    }

    private JsonObject shareUrls(String path) {
        JsonObject urls = new JsonObject();
        String url = seed.shareBaseUrl + path;
        urls.addProperty("wechat", url + "?channel=wechat");
        urls.addProperty("weibo", url + "?channel=weibo");
        urls.addProperty("qzone", url + "?channel=qzone");
        urls.addProperty("solvilix", url);
        return urls;
    }

    private static JsonObject shareMsgs(int days) {
        JsonObject msgs = new JsonObject();
        String text = "我在示例读书坚持打卡第 " + days + " 天";
        msgs.addProperty("weibo", text + " #示例读书#");
        msgs.addProperty("wechat", text);
        msgs.addProperty("qzone", text);
        return msgs;
    }

    /** Today's day of a user, made empty (nothing to do yet) when the seed has none. */
    private Day dayOf(long userId, LocalDate date) {
        Day day = findDay(userId, date);
        if (day == null) {
            day = new Day();
            day.userId = userId;
            day.date = date;
            day.daysAgo = (int) ChronoUnit.DAYS.between(date, today);
            seed.days.add(day);
        }
        return day;
    }

    private Day findDay(long userId, LocalDate date) {
        for (Day day : seed.days) {
            if (day.userId == userId && day.date.equals(date)) {
                return day;
            }
        }
        return null;
    }

    private Day checkedDay(long userId, String id) {
        long checkinId = parseId(id);
        for (Day day : seed.days) {
            if (day.userId == userId && day.checked && day.id == checkinId) {
                return day;
            }
        }
        throw new StubServer.ApiError(404, "没有这次打卡");
    }

    /** A day's tasks are done when it has some and none is left over. */
    private static boolean isFinished(Day day) {
        if (day.tasks.isEmpty()) {
            return false;
        }
        for (Task task : day.tasks) {
            if (task.numLeft > 0) {
                return false;
            }
        }
        return true;
    }

    private int countChecked(long userId, LocalDate upTo) {
        int count = 0;
        for (Day day : seed.days) {
            if (day.userId == userId && day.checked && !day.date.isAfter(upTo)) {
                count++;
            }
        }
        return count;
    }

    // ---- voice reminder ----

    private Reminder reminderOf(long userId) {
        for (Reminder reminder : seed.reminders) {
            if (reminder.userId == userId) {
                return reminder;
            }
        }
        Reminder reminder = new Reminder();
        reminder.userId = userId;
        seed.reminders.add(reminder);
        return reminder;
    }

    private boolean isSubscribed(Reminder reminder) {
        return reminder.expiry != null && !reminder.expiry.isBefore(today);
    }

    private JsonObject reminderJson(Reminder reminder) {
        JsonObject json = new JsonObject();
        json.addProperty("subscribed", isSubscribed(reminder));
        json.addProperty("date_expired", reminder.expiry == null ? "" : reminder.expiry.format(DATE));
        json.addProperty("mobile", reminder.mobile == null ? "" : reminder.mobile);
        json.addProperty("hour", reminder.hour);
        json.addProperty("minute", reminder.minute);
        json.addProperty("disabled", reminder.disabled);
        return json;
    }

    private Object reminder(Request req) {
        return reminderJson(reminderOf(server.currentUser(req).userId));
    }

    private Object reminderPrices(Request req) {
        server.currentUser(req);
        JsonObject json = new JsonObject();
        json.add("price_policy", StubData.GSON.toJsonTree(seed.reminderPrices));
        return json;
    }

    /** Buys (or extends) the reminder service for the chosen price with coins. */
    private Object buyReminder(Request req) {
        User user = server.currentUser(req);
        long policyId = parseId(req.param("price_policy"));
        ReminderPrice price = null;
        for (ReminderPrice p : seed.reminderPrices) {
            if (p.id == policyId) {
                price = p;
            }
        }
        if (price == null) {
            throw new StubServer.ApiError(404, "没有这个价格");
        }
        spend(user, price.price, "购买语音提醒 " + price.duration + " 天");
        Reminder reminder = reminderOf(user.userId);
        LocalDate start = isSubscribed(reminder) ? reminder.expiry.plusDays(1) : today;
        reminder.expiry = start.plusDays(price.duration - 1);
        return reminderJson(reminder);
    }

    /**
     * One path for three changes: a mobile alone asks for a code (the stand-in "sends" the seed's
     * sms_code), a mobile with a code binds it, and hour, minute and disabled set the call.
     */
    private Object updateReminder(Request req) {
        User user = server.currentUser(req);
        Reminder reminder = reminderOf(user.userId);
        String mobile = req.param("mobile");
        String code = req.param("code");
        if (!code.isEmpty()) {
            if (reminder.pendingMobile == null || !reminder.pendingMobile.equals(mobile)) {
                throw new StubServer.ApiError(1, "请先获取验证码");
            }
            if (!code.equals(seed.smsCode)) {
                throw new StubServer.ApiError(1, "验证码错误");
            }
            reminder.mobile = mobile;
            reminder.pendingMobile = null;
            return reminderJson(reminder);
        }
        if (!mobile.isEmpty()) {
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.ApiError(1, "手机号码格式不正确");
            }
            reminder.pendingMobile = mobile;
            return reminderJson(reminder);
        }
        if (!isSubscribed(reminder)) {
            throw new StubServer.ApiError(1, "请先购买语音提醒服务");
        }
        String hour = req.param("hour");
        String minute = req.param("minute");
        if (!hour.isEmpty() || !minute.isEmpty()) {
            int h = parseInt(hour, -1);
            int m = parseInt(minute, -1);
            if (h < 0 || h > 23 || m < 0 || m > 59) {
                throw new StubServer.ApiError(1, "提醒时间不正确");
            }
            reminder.hour = hour;
            reminder.minute = minute;
        }
        boolean disabled = !"0".equals(req.param("disabled"));
        if (!disabled && (reminder.mobile == null || reminder.mobile.isEmpty() || reminder.hour == null)) {
            throw new StubServer.ApiError(1, "绑定手机并设置提醒时间后才可启动语音提示");
        }
        reminder.disabled = disabled;
        return reminderJson(reminder);
    }

    // ---- plans ----

    private Plan plan(long planId) {
        for (Plan plan : seed.plans) {
            if (plan.id == planId) {
                return plan;
            }
        }
        return null;
    }

    private Object planInfos(String app, Request req) {
        server.currentUser(req);
        boolean chargedOnly = "1".equals(req.param("charged_only"));
        List<Plan> plans = new ArrayList<>();
        for (Plan plan : seed.plans) {
            if (plan.app.equals(app) && (!chargedOnly || plan.price > 0)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /** The user's plans of the app, newest first: the first is the current one. */
    private List<UserPlan> plansOf(long userId, String app) {
        List<UserPlan> plans = new ArrayList<>();
        for (UserPlan plan : seed.userPlans) {
            if (plan.userId == userId && plan.app.equals(app)) {
                plans.add(plan);
            }
        }
        plans.sort(Comparator.comparing((UserPlan p) -> p.joined).thenComparingLong(p -> p.id).reversed());
        return plans;
    }

    private Object userPlans(String app, Request req) {
        User user = server.currentUser(req);
        settlePlans(user);
        JsonArray list = new JsonArray();
        for (UserPlan plan : plansOf(user.userId, app)) {
            list.add(userPlanJson(plan));
        }
        return list;
    }

    private Object joinPlan(String app, Request req) {
        User user = server.currentUser(req);
        Plan plan = plan(parseId(req.param("plan_id")));
        if (plan == null || !plan.app.equals(app)) {
            throw new StubServer.ApiError(404, "没有这个计划");
        }
        if (ongoingPlan(user.userId, app) != null) {
            throw new StubServer.ApiError(1, "你已经在计划中了");
        }
        spend(user, plan.price, "加入" + plan.period + "天计划保证金");
        UserPlan userPlan = new UserPlan();
        userPlan.id = nextUserPlanId++;
        userPlan.userId = user.userId;
        userPlan.app = app;
        userPlan.planId = plan.id;
        userPlan.joined = today;
        seed.userPlans.add(userPlan);
        return userPlanJson(userPlan);
    }

    /** Quitting ends the current plan as failed; the deposit is kept. */
    private Object quitPlan(String app, Request req) {
        User user = server.currentUser(req);
        UserPlan current = ongoingPlan(user.userId, app);
        if (current == null) {
            throw new StubServer.ApiError(1, "当前没有进行中的计划");
        }
        current.quit = true;
        return userPlanJson(current);
    }

    private UserPlan ongoingPlan(long userId, String app) {
        for (UserPlan plan : plansOf(userId, app)) {
            if (!isEnded(plan)) {
                return plan;
            }
        }
        return null;
    }

    private LocalDate expiry(UserPlan userPlan) {
        return userPlan.joined.plusDays(plan(userPlan.planId).period - 1);
    }

    /** The check-in dates from the join date through today or the last day of the plan. */
    private List<String> validDates(UserPlan userPlan) {
        List<String> dates = new ArrayList<>();
        LocalDate last = today.isBefore(expiry(userPlan)) ? today : expiry(userPlan);
        for (LocalDate date = userPlan.joined; !date.isAfter(last); date = date.plusDays(1)) {
            Day day = findDay(userPlan.userId, date);
            if (day != null && day.checked) {
                dates.add(date.format(DATE));
            }
        }
        return dates;
    }

    /** A day of the plan before today that was not checked in. */
    private boolean hasMissedDay(UserPlan userPlan) {
        LocalDate yesterday = today.minusDays(1);
        LocalDate last = yesterday.isBefore(expiry(userPlan)) ? yesterday : expiry(userPlan);
        for (LocalDate date = userPlan.joined; !date.isAfter(last); date = date.plusDays(1)) {
            Day day = findDay(userPlan.userId, date);
            if (day == null || !day.checked) {
                return true;
            }
        }
        return false;
    }

    private boolean isSucceeded(UserPlan userPlan) {
        return !userPlan.quit && validDates(userPlan).size() == plan(userPlan.planId).period;
    }

    private boolean isEnded(UserPlan userPlan) {
        return userPlan.quit || hasMissedDay(userPlan) || isSucceeded(userPlan) || today.isAfter(expiry(userPlan));
    }

    /** A plan completed gives back the deposit with the award, once. */
    private void settlePlans(User user) {
        for (UserPlan userPlan : seed.userPlans) {
            if (userPlan.userId == user.userId && !userPlan.paidOut && isSucceeded(userPlan)) {
                Plan plan = plan(userPlan.planId);
                userPlan.paidOut = true;
                credit(user, plan.price + plan.coins, "完成" + plan.period + "天计划，返还保证金并奖励");
            }
        }
    }

    private JsonObject userPlanJson(UserPlan userPlan) {
        Plan plan = plan(userPlan.planId);
        List<String> dates = validDates(userPlan);
        // What the user finished of the plan's app (its day task) from the join to the expiry date.
        int numFinished = 0;
        for (LocalDate date = userPlan.joined; !date.isAfter(expiry(userPlan)); date = date.plusDays(1)) {
            Day day = findDay(userPlan.userId, date);
            for (Task task : day == null ? Collections.<Task>emptyList() : day.tasks) {
                if (task.name.equals(userPlan.app)) {
                    numFinished += task.numToday - task.numLeft;
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", userPlan.id);
        json.add("plan", StubData.GSON.toJsonTree(plan));
        json.addProperty("date_joined", userPlan.joined.format(DATE));
        json.addProperty("date_expired", expiry(userPlan).format(DATE));
        json.addProperty("valid_days", dates.size());
        json.add("valid_dates", StubData.GSON.toJsonTree(dates));
        json.addProperty("num_finished", numFinished);
        json.add("share_urls", shareUrls("plan/" + userPlan.id + "/"));
        json.addProperty("finished", isEnded(userPlan));
        json.addProperty("valid", !userPlan.quit && !hasMissedDay(userPlan));
        return json;
    }

    // ---- add-ons ----

    private AppletPrice appletPrice(long id) {
        for (AppletPrice price : seed.appletPrices) {
            if (price.id == id) {
                return price;
            }
        }
        return null;
    }

    private UserApplet appletOf(long userId, String codeName) {
        for (UserApplet applet : seed.userApplets) {
            if (applet.userId == userId && applet.codeName.equals(codeName)) {
                return applet;
            }
        }
        return null;
    }

    /** 1 on trial, 2 bought, 3 disabled, 4 expired. */
    private int state(UserApplet applet) {
        if (applet.due.isBefore(today)) {
            return 4;
        }
        if (applet.disabled) {
            return 3;
        }
        for (BuyRecord record : applet.records) {
            if (!appletPrice(record.priceId).isTrial) {
                return 2;
            }
        }
        return 1;
    }

    private JsonObject appletJson(UserApplet applet) {
        JsonObject json = new JsonObject();
        json.addProperty("id", applet.id);
        json.addProperty("code_name", applet.codeName);
        json.addProperty("state", state(applet));
        json.addProperty("due_date", applet.due.format(DATE));
        json.addProperty("days_remain", Math.max(0, ChronoUnit.DAYS.between(today, applet.due) + 1));
        JsonArray records = new JsonArray();
        for (BuyRecord record : applet.records) {
            AppletPrice price = appletPrice(record.priceId);
            JsonObject policy = new JsonObject();
            policy.addProperty("duration", price.duration);
            policy.addProperty("price", price.price);
            policy.addProperty("is_iap", false);
            policy.addProperty("iap_price", 0);
            JsonObject row = new JsonObject();
            row.addProperty("time", record.time);
            row.add("price_policy", policy);
            records.add(row);
        }
        json.add("buy_records", records);
        return json;
    }

    private Object applets(Request req) {
        User user = server.currentUser(req);
        JsonArray list = new JsonArray();
        for (UserApplet applet : seed.userApplets) {
            if (applet.userId == user.userId) {
                list.add(appletJson(applet));
            }
        }
        return list;
    }

    private Object toggleApplet(Request req) {
        User user = server.currentUser(req);
        long id = parseId(req.path("applet_id"));
        for (UserApplet applet : seed.userApplets) {
            if (applet.userId == user.userId && applet.id == id) {
                boolean disable = "1".equals(req.param("disabled"));
                if (disable && state(applet) == 4) {
                    throw new StubServer.ApiError(1, "插件已过期");
                }
                applet.disabled = disable;
                return appletJson(applet);
            }
        }
        throw new StubServer.ApiError(404, "没有这个插件");
    }

    private Object appletPrices(Request req) {
        server.currentUser(req);
        String code = req.path("applet");
        List<AppletPrice> prices = new ArrayList<>();
        for (AppletPrice price : seed.appletPrices) {
            if (price.codeName.equals(code)) {
                prices.add(price);
            }
        }
        if (prices.isEmpty()) {
            throw new StubServer.ApiError(404, "没有这个插件");
        }
        return prices;
    }

    /** The trial price starts the one trial; another price is paid with coins and adds its days. */
    private Object purchaseApplet(Request req) {
        User user = server.currentUser(req);
        String code = req.path("applet");
        AppletPrice price = appletPrice(parseId(req.param("price_id")));
        if (price == null || !price.codeName.equals(code)) {
            throw new StubServer.ApiError(404, "没有这个价格");
        }
        UserApplet applet = appletOf(user.userId, code);
        if (price.isTrial && applet != null) {
            throw new StubServer.ApiError(1, "已经试用过了");
        }
        if (!price.isTrial) {
            spend(user, price.price, "购买" + code + "插件 " + price.duration + " 天");
        }
        if (applet == null) {
            applet = new UserApplet();
            applet.id = nextAppletId++;
            applet.userId = user.userId;
            applet.codeName = code;
            applet.due = today.minusDays(1);
            seed.userApplets.add(applet);
        }
        LocalDate start = applet.due.isBefore(today) ? today : applet.due.plusDays(1);
        applet.due = start.plusDays(price.duration - 1);
        applet.disabled = false;
        BuyRecord record = new BuyRecord();
        record.priceId = price.id;
        record.time = LocalDateTime.now().withNano(0).format(STAMP);
        applet.records.add(record);
        return appletJson(applet);
    }

    // ---- coins and payment ----

    private Object account(Request req) {
        User user = server.currentUser(req);
        JsonObject json = new JsonObject();
        json.addProperty("balance", user.coins);
        return json;
    }

    private Object bills(Request req) {
        User user = server.currentUser(req);
        List<Bill> mine = new ArrayList<>();
        for (Bill bill : seed.bills) {
            if (bill.userId == user.userId) {
                mine.add(0, bill);   // bills are kept oldest first
            }
        }
        int page = Math.max(1, parseInt(req.param("page"), 1));
        List<Bill> rows = new ArrayList<>();
        for (int i = (page - 1) * IPP; i < Math.min(mine.size(), page * IPP); i++) {
            rows.add(mine.get(i));
        }
        JsonObject json = new JsonObject();
        json.addProperty("total", mine.size());
        json.addProperty("page", page);
        json.addProperty("ipp", IPP);
        JsonArray objects = new JsonArray();
        for (Bill bill : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("note", bill.note);
            row.addProperty("timestamp", bill.timestamp);
            row.addProperty("transaction_type", bill.transactionType);
            row.addProperty("value", bill.value);
            objects.add(row);
        }
        json.add("objects", objects);
        return json;
    }

    private Object chargePolicy(Request req) {
        server.currentUser(req);
        JsonObject json = new JsonObject();
        json.add("policies", StubData.GSON.toJsonTree(seed.chargePolicies));
        json.add("promotion", StubData.GSON.toJsonTree(seed.promotion));
        return json;
    }

    /** An unpaid order; the coins come when Alipay tells that it was paid (alipayNotify). */
    private Object createOrder(Request req) {
        User user = server.currentUser(req);
        int rmb = parseInt(req.param("rmb"), 0);
        if (rmb <= 0) {
            throw new StubServer.ApiError(1, "充值金额不正确");
        }
        Order order = new Order();
        order.outTradeNo = "SV" + nextOrderNo++;
        order.userId = user.userId;
        order.rmb = rmb;
        orders.add(order);
        JsonObject json = new JsonObject();
        json.addProperty("order_info", "partner=\"stand-in\"&out_trade_no=\"" + order.outTradeNo
                + "\"&subject=\"贝壳充值\"&total_fee=\"" + rmb + "\"");
        return json;
    }

    /** Alipay's notice to the server that an order was paid: no user session. */
    private Object alipayNotify(Request req) {
        for (Order order : orders) {
            if (order.outTradeNo.equals(req.param("out_trade_no"))) {
                if (!order.paid && "TRADE_SUCCESS".equals(req.param("trade_status"))) {
                    order.paid = true;
                    credit(server.findUser(order.userId), order.rmb * 100, "充值 " + order.rmb + " 元");
                }
                return "success";
            }
        }
        throw new StubServer.ApiError(404, "没有这个订单");
    }

    /** The bonus for a paid order that reaches the promotion's threshold, once per order. */
    private Object promotion(Request req) {
        User user = server.currentUser(req);
        if (seed.promotion != null) {
            for (Order order : orders) {
                if (order.userId == user.userId && order.paid && !order.promoted
                        && order.rmb >= seed.promotion.threshold) {
                    order.promoted = true;
                    credit(user, seed.promotion.bonus, "充值活动赠送");
                    return account(req);
                }
            }
        }
        throw new StubServer.ApiError(1, "没有符合活动条件的充值");
    }

    private void spend(User user, int coins, String note) {
        if (user.coins < coins) {
            throw new StubServer.ApiError(1, "贝壳余额不足");
        }
        if (coins > 0) {
            user.coins -= coins;
            addBill(user, note, "支出", coins);
        }
    }

    private void credit(User user, int coins, String note) {
        user.coins += coins;
        addBill(user, note, "收入", coins);
    }

    private void addBill(User user, String note, String type, int value) {
        Bill bill = new Bill();
        bill.userId = user.userId;
        bill.note = note;
        bill.transactionType = type;
        bill.value = value;
        bill.timestamp = LocalDateTime.now().withNano(0).format(STAMP);
        seed.bills.add(bill);
    }

    // ---- parsing ----

    private static long parseId(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(404, "参数不正确");
        }
    }

    private static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The online store's page: the add-ons and their prices, as the app's store screen shows it. */
    private Object store(Request req) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>商城</title></head><body><h1>商城</h1><ul>");
        for (AppletPrice price : seed.appletPrices) {
            if (!price.isTrial) {
                html.append("<li>").append(price.codeName).append(" ").append(price.duration)
                        .append("天 ").append(price.price).append("贝壳</li>");
            }
        }
        html.append("</ul></body></html>");
        return new StubServer.Raw("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
