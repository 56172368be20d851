// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Routes for badges, notifications, private messages and broadcasts, help and feedback, and the
 * account changes (password, e-mail, user name, nickname, avatar); state seeded from
 * stubs/server/profile.json.
 */
final class ProfileRoutes {

    private final StubServer server;
    private final Seed data;
    private int avatarVersion;

    ProfileRoutes(StubServer server) {
        this.server = server;
        this.data = StubData.loadSeed("profile", Seed.class);
        for (Badge badge : data.badges) {
            badge.img = server.picture(badge.img);
        }
        // badges
        server.route("GET", "/api/v1/badger/award/", this::awards);
        server.route("GET", "/api/v1/badger/award/{user_id}", this::userAwards);
        server.route("POST", "/api/v1/badger/award/badge/{badge_id}", this::claim);
        server.route("GET", "/api/v1/badger/{badge_id}/", this::badgeShare);
        // notifications
        server.route("GET", "/api/v1/notification/", this::notifications);
        server.route("POST", "/api/v1/notification/{id}/ignore/", this::ignore);
        // messages and broadcasts
        server.route("GET", "/api/v1/message/", this::conversations);
        server.route("POST", "/api/v1/message/", this::send);
        server.route("POST", "/api/v1/message/blacklist/", this::block);
        server.route("GET", "/api/v1/message/{id}/", this::markRead);
        server.route("DELETE", "/api/v1/message/{id}/", this::deleteConversation);
        server.route("GET", "/api/v1/message/{id}/reply/", this::replies);
        server.route("POST", "/api/v1/message/{id}/reply/", this::reply);
        server.route("GET", "/api/v1/broadcast/latest/", req -> data.broadcasts);
        // help and feedback
        server.route("GET", "/api/v1/help/faq/", this::faqs);
        server.route("GET", "/api/v1/help/search/", this::searchHelp);
        server.route("GET", "/api/v1/help/category/", this::helpCategories);
        server.route("GET", "/api/v1/help/article/{slug}/", this::helpArticle);
        server.route("GET", "/api/v1/feedback/", this::feedbacks);
        server.route("POST", "/api/v1/feedback/", this::submitFeedback);
        server.route("POST", "/api/v1/feedback/reply/", this::replyFeedback);
        // account and profile
        server.route("PUT", "/api/v1/account/password/", this::changePassword);
        server.route("PUT", "/api/v1/account/email/", this::changeEmail);
        server.route("PUT", "/api/v1/account/username/", this::changeUsername);
        server.route("PUT", "/api/v1/account/nickname/", this::changeNickname);
        server.route("POST", "/api/v1/account/avatar/", this::uploadAvatar);
    }

    // ---- badges ----

    /** ?deferred: badges earned but not claimed; ?notachieve: badges not earned at all. */
    private Object awards(Request req) {
        User user = server.currentUser(req);
        List<JsonObject> list = new ArrayList<>();
        for (Badge badge : data.badges) {
            Award award = award(user.userId, badge.id);
            boolean wanted = req.params.containsKey("deferred") ? award != null && award.deferred
                    : req.params.containsKey("notachieve") && award == null;
            if (wanted) {
                list.add(badgeJson(badge));
            }
        }
        return list;
    }

    /** The badges a user has claimed. */
    private Object userAwards(Request req) {
        server.currentUser(req);
        long userId = Long.parseLong(req.path("user_id"));
        List<JsonObject> list = new ArrayList<>();
        for (Award award : data.awards) {
            if (award.userId == userId && !award.deferred) {
                list.add(badgeJson(badge(award.badgeId)));
            }
        }
        return list;
    }

    private Object claim(Request req) {
        User user = server.currentUser(req);
        Badge badge = badge(parseId(req.path("badge_id")));
        Award award = badge == null ? null : award(user.userId, badge.id);
        if (award == null || !award.deferred) {
            throw new StubServer.ApiError(1, "没有可领取的徽章");
        }
        award.deferred = false;
        return shareInfo(badge);
    }

    private Object badgeShare(Request req) {
        server.currentUser(req);
        Badge badge = badge(parseId(req.path("badge_id")));
        if (badge == null) {
            throw new StubServer.ApiError(404, "徽章不存在");
        }
        return shareInfo(badge);
    }

    private JsonObject shareInfo(Badge badge) {
        JsonObject json = new JsonObject();
        JsonObject img = new JsonObject();
        img.addProperty("img", badge.img);
        json.add("badge", img);
        JsonObject share = new JsonObject();
        share.addProperty("title", badge.shareTitle);
        share.addProperty("description", badge.description);
        json.add("share", share);
        JsonObject urls = new JsonObject();
        for (String channel : new String[]{"wechat", "weibo", "qzone", "solvilix"}) {
            urls.addProperty(channel, server.getBaseUrl() + "badger/" + badge.id + "/share/?channel=" + channel);
        }
        json.add("share_urls", urls);
        return json;
    }

    private static JsonObject badgeJson(Badge badge) {
        JsonObject json = new JsonObject();
        json.addProperty("id", badge.id);
        json.addProperty("title", badge.title);
        json.addProperty("description", badge.description);
        json.addProperty("img", badge.img);
        json.addProperty("badge_type_name", badge.badgeTypeName);
        json.addProperty("is_hidden", badge.isHidden);
        return json;
    }

    private Badge badge(long id) {
        for (Badge badge : data.badges) {
            if (badge.id == id) {
                return badge;
            }
        }
        return null;
    }

    private Award award(long userId, long badgeId) {
        for (Award award : data.awards) {
            if (award.userId == userId && award.badgeId == badgeId) {
                return award;
            }
        }
        return null;
    }

    // ---- notifications ----

    private Object notifications(Request req) {
        User user = server.currentUser(req);
        List<Notification> list = new ArrayList<>();
        for (Notification n : data.notifications) {
            if (n.userId == user.userId) {
                list.add(n);
            }
        }
        return list;
    }

    private Object ignore(Request req) {
        User user = server.currentUser(req);
        long id = parseId(req.path("id"));
        for (Iterator<Notification> it = data.notifications.iterator(); it.hasNext(); ) {
            Notification n = it.next();
            if (n.id == id && n.userId == user.userId) {
                it.remove();
                return new JsonObject();
            }
        }
        throw new StubServer.ApiError(404, "通知不存在");
    }

    // ---- messages ----

    private Object conversations(Request req) {
        User user = server.currentUser(req);
        List<Conversation> mine = new ArrayList<>();
        for (Conversation c : data.conversations) {
            if (c.userIds.contains(user.userId) && !c.deletedBy.contains(user.userId)) {
                mine.add(c);
            }
        }
        Collections.sort(mine, (a, b) -> b.updateAt().compareTo(a.updateAt()));
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int ipp = 10;
        List<JsonObject> messages = new ArrayList<>();
        for (int i = (page - 1) * ipp; i < Math.min(mine.size(), page * ipp); i++) {
            messages.add(conversationJson(mine.get(i), user));
        }
        JsonObject json = new JsonObject();
        json.addProperty("total", mine.size());
        json.addProperty("page", page);
        json.addProperty("ipp", ipp);
        json.add("messages", StubData.GSON.toJsonTree(messages));
        return json;
    }

    private Object send(Request req) {
        User user = server.currentUser(req);
        User to = null;
        for (long id = 1; server.findUser(id) != null; id++) {
            if (server.findUser(id).username.equals(req.param("recipient").trim())) {
                to = server.findUser(id);
            }
        }
        if (to == null) {
            throw new StubServer.ApiError(1, "收信人不存在");
        }
        if (to.userId == user.userId) {
            throw new StubServer.ApiError(1, "不能给自己发短信");
        }
        if (blocked(to.userId, user.userId)) {
            throw new StubServer.ApiError(1, "对方拒绝接收你的短信");
        }
        Conversation c = new Conversation();
        c.id = nextConversationId();
        c.subject = req.param("subject");
        c.userIds.add(user.userId);
        c.userIds.add(to.userId);
        c.unreadBy.add(to.userId);
        c.messages.add(message(user.userId, req.param("body")));
        data.conversations.add(c);
        return conversationJson(c, user);
    }

    /** Reading a conversation marks it read for the reader. */
    private Object markRead(Request req) {
        User user = server.currentUser(req);
        Conversation c = conversation(req, user);
        c.unreadBy.remove(user.userId);
        return conversationJson(c, user);
    }

    private Object deleteConversation(Request req) {
        User user = server.currentUser(req);
        Conversation c = conversation(req, user);
        if (!c.deletedBy.contains(user.userId)) {
            c.deletedBy.add(user.userId);
        }
        return new JsonObject();
    }

    private Object replies(Request req) {
        User user = server.currentUser(req);
        Conversation c = conversation(req, user);
        List<JsonObject> list = new ArrayList<>();
        for (Msg m : c.messages) {
            JsonObject json = new JsonObject();
            json.add("user", author(m.userId));
            json.addProperty("body", m.body);
            json.addProperty("create_at", m.createAt);
            list.add(json);
        }
        return list;
    }

    private Object reply(Request req) {
        User user = server.currentUser(req);
        Conversation c = conversation(req, user);
        long other = other(c, user.userId);
        if (blocked(other, user.userId)) {
            throw new StubServer.ApiError(1, "对方拒绝接收你的短信");
        }
        if (req.param("body").trim().isEmpty()) {
            throw new StubServer.ApiError(1, "内容不能为空");
        }
        c.messages.add(message(user.userId, req.param("body")));
        c.deletedBy.clear();
        c.unreadBy.clear();
        c.unreadBy.add(other);
        return new JsonObject();
    }

    /** Blocks a sender: no more messages from them, and the conversations with them go. */
    private Object block(Request req) {
        User user = server.currentUser(req);
        long blockedId = parseId(req.param("user_id"));
        if (server.findUser(blockedId) == null) {
            throw new StubServer.ApiError(1, "用户不存在");
        }
        if (!blocked(user.userId, blockedId)) {
            Block block = new Block();
            block.userId = user.userId;
            block.blockedUserId = blockedId;
            data.blacklist.add(block);
        }
        for (Conversation c : data.conversations) {
            if (c.userIds.contains(user.userId) && c.userIds.contains(blockedId) && !c.deletedBy.contains(user.userId)) {
                c.deletedBy.add(user.userId);
            }
        }
        return new JsonObject();
    }

    private boolean blocked(long userId, long blockedId) {
        for (Block block : data.blacklist) {
            if (block.userId == userId && block.blockedUserId == blockedId) {
                return true;
            }
        }
        return false;
    }

    private Conversation conversation(Request req, User user) {
        long id = parseId(req.path("id"));
        for (Conversation c : data.conversations) {
            if (c.id == id && c.userIds.contains(user.userId)) {
                return c;
            }
        }
        throw new StubServer.ApiError(404, "短信不存在");
    }

    private JsonObject conversationJson(Conversation c, User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("subject", c.subject);
        json.add("participant", author(other(c, user.userId)));
        json.addProperty("is_new", c.unreadBy.contains(user.userId));
        json.addProperty("update_at", c.updateAt());
        return json;
    }

    private JsonObject author(long userId) {
        User u = server.findUser(userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", userId);
        json.addProperty("username", u == null ? "" : u.username);
        json.addProperty("nickname", u == null ? "" : u.nickname);
        json.addProperty("avatar", u == null ? "" : u.avatar);
        return json;
    }

    private static long other(Conversation c, long userId) {
        for (long id : c.userIds) {
            if (id != userId) {
                return id;
            }
        }
        return userId;
    }

    private long nextConversationId() {
        long max = 0;
        for (Conversation c : data.conversations) {
            max = Math.max(max, c.id);
        }
        return max + 1;
    }

    private static Msg message(long userId, String body) {
        Msg m = new Msg();
        m.userId = userId;
        m.body = body;
        m.createAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        return m;
    }

    // ---- help and feedback ----

    private Object faqs(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (Faq faq : data.faqs) {
            JsonObject json = new JsonObject();
            json.addProperty("title", faq.title);
            json.addProperty("content", faq.content);
            if (faq.slug != null) {
                JsonObject article = new JsonObject();
                article.addProperty("slug", faq.slug);
                article.addProperty("is_in_use", article(faq.slug) != null);
                json.add("target_article", article);
            }
            list.add(json);
        }
        return list;
    }

    /** The categories with their articles' titles and slugs. */
    private Object helpCategories(Request req) {
        JsonArray list = new JsonArray();
        for (HelpCategory category : data.helpCategories) {
            JsonArray articles = new JsonArray();
            for (Article a : category.articles) {
                articles.add(result(a.title, null, a.slug));
            }
            JsonObject json = new JsonObject();
            json.addProperty("name", category.name);
            json.add("articles", articles);
            list.add(json);
        }
        return list;
    }

    /** Questions and articles whose title or text holds the words asked for. */
    private Object searchHelp(Request req) {
        String q = req.param("q").trim();
        JsonArray objects = new JsonArray();
        if (!q.isEmpty()) {
            for (Faq faq : data.faqs) {
                if (faq.title.contains(q) || faq.content.contains(q)) {
                    objects.add(result(faq.title, faq.content, faq.slug));
                }
            }
            for (HelpCategory category : data.helpCategories) {
                for (Article a : category.articles) {
                    if (a.title.contains(q) || a.contentHtml.contains(q)) {
                        objects.add(result(a.title, a.contentHtml.replaceAll("<[^>]*>", ""), a.slug));
                    }
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("total", objects.size());
        json.add("objects", objects);
        return json;
    }

    private static JsonObject result(String title, String summary, String slug) {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("summary", summary);
        json.addProperty("slug", slug);
        return json;
    }

    private Object helpArticle(Request req) {
        Article a = article(req.path("slug"));
        if (a == null) {
            throw new StubServer.ApiError(404, "文章不存在");
        }
        JsonObject content = new JsonObject();
        content.addProperty("content_html", a.contentHtml);
        JsonObject json = new JsonObject();
        json.addProperty("title", a.title);
        json.add("content", content);
        return json;
    }

    private Article article(String slug) {
        for (HelpCategory category : data.helpCategories) {
            for (Article a : category.articles) {
                if (a.slug.equals(slug)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Without ?id the user's feedbacks; with it one feedback and its replies, now read. */
    private Object feedbacks(Request req) {
        User user = server.currentUser(req);
        if (!req.param("id").isEmpty()) {
            Feedback f = feedback(user, parseId(req.param("id")));
            f.readStatus = false;
            JsonObject meta = new JsonObject();
            meta.addProperty("content", f.content);
            meta.addProperty("report_time", f.reportTime);
            meta.add("feedback_replies", StubData.GSON.toJsonTree(f.replies));
            JsonObject json = new JsonObject();
            json.add("feedback", meta);
            return json;
        }
        List<JsonObject> list = new ArrayList<>();
        for (Feedback f : data.feedbacks) {
            if (f.userId == user.userId) {
                JsonObject json = new JsonObject();
                json.addProperty("id", f.id);
                json.addProperty("status", f.status);
                json.addProperty("content", f.content);
                json.addProperty("last_modify_time", f.lastModifyTime());
                json.addProperty("read_status", f.readStatus);
                list.add(json);
            }
        }
        return list;
    }

    private Object submitFeedback(Request req) {
        User user = server.currentUser(req);
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "反馈内容不能为空");
        }
        Feedback f = new Feedback();
        for (Feedback other : data.feedbacks) {
            f.id = Math.max(f.id, other.id);
        }
        f.id++;
        f.userId = user.userId;
        f.content = content;
        f.reportTime = now();
        data.feedbacks.add(f);
        return new JsonObject();
    }

    private Object replyFeedback(Request req) {
        User user = server.currentUser(req);
        Feedback f = feedback(user, parseId(req.param("feedback_id")));
        if (f.status == 2) {
            throw new StubServer.ApiError(1, "该反馈已关闭");
        }
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "回复内容不能为空");
        }
        Reply r = new Reply();
        r.content = content;
        r.replierName = user.username;
        r.replyTime = now();
        f.replies.add(r);
        f.status = 0;
        return new JsonObject();
    }

    private Feedback feedback(User user, long id) {
        for (Feedback f : data.feedbacks) {
            if (f.id == id && f.userId == user.userId) {
                return f;
            }
        }
        throw new StubServer.ApiError(404, "反馈不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- account ----

    private Object changePassword(Request req) {
        User user = server.currentUser(req);
        if (!req.param("old_password").equals(user.password)) {
            throw new StubServer.ApiError(1, "原密码错误");
        }
        if (req.param("new_password").length() < 6) {
            throw new StubServer.ApiError(1, "新密码至少 6 位");
        }
        user.password = req.param("new_password");
        return new JsonObject();
    }

    private Object changeEmail(Request req) {
        User user = server.currentUser(req);
        String email = req.param("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            throw new StubServer.ApiError(1, "邮箱格式不正确");
        }
        user.email = email;
        return userJson(user);
    }

    private Object changeUsername(Request req) {
        User user = server.currentUser(req);
        String username = req.param("username").trim();
        if (!username.matches("[A-Za-z0-9_]{3,30}")) {
            throw new StubServer.ApiError(1, "用户名只能包含字母、数字和下划线，3 到 30 位");
        }
        for (long id = 1; server.findUser(id) != null; id++) {
            if (id != user.userId && server.findUser(id).username.equalsIgnoreCase(username)) {
                throw new StubServer.ApiError(1, "用户名已被注册");
            }
        }
        user.username = username;
        return userJson(user);
    }

    private Object changeNickname(Request req) {
        User user = server.currentUser(req);
        String nickname = req.param("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 20) {
            throw new StubServer.ApiError(1, "昵称长度为 1 到 20 个字");
        }
        user.nickname = nickname;
        return userJson(user);
    }

    /** The picture arrives as the multipart part "avatar"; the user's avatar becomes its new url. */
    private Object uploadAvatar(Request req) {
        User user = server.currentUser(req);
        byte[] image = req.file("avatar");
        if (image == null || image.length == 0) {
            throw new StubServer.ApiError(1, "请选择头像图片");
        }
        user.avatar = server.keepUpload("media/avatar/" + user.userId + "_" + (++avatarVersion) + ".jpg", image);
        JsonObject json = new JsonObject();
        json.addProperty("avatar", user.avatar);
        return json;
    }

    private static JsonObject userJson(User user) {
        JsonObject json = StubData.GSON.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        json.remove("coins");
        return json;
    }

    private static long parseId(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- state, in the shape of profile.json ----

    static final class Seed {
        List<Badge> badges = new ArrayList<>();
        List<Award> awards = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        List<Conversation> conversations = new ArrayList<>();
        List<Block> blacklist = new ArrayList<>();
        List<Broadcast> broadcasts = new ArrayList<>();
        List<Faq> faqs = new ArrayList<>();
        List<HelpCategory> helpCategories = new ArrayList<>();
        List<Feedback> feedbacks = new ArrayList<>();
    }

    static final class Badge {
        long id;
        String title;
        String description;
        String img;
        String badgeTypeName;
        boolean isHidden;
        String shareTitle;
    }

    /** A badge a user has earned; deferred until the user claims it. */
    static final class Award {
        long userId;
        long badgeId;
        boolean deferred;
    }

    static final class Notification {
        long id;
        long userId;
        String eventType;
        String eventName;
        String content;
    }

    /** A private conversation between two users. */
    static final class Conversation {
        long id;
        String subject;
        List<Long> userIds = new ArrayList<>();
        List<Long> unreadBy = new ArrayList<>();
        List<Long> deletedBy = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();

        String updateAt() {
            return messages.isEmpty() ? "" : messages.get(messages.size() - 1).createAt;
        }
    }

    static final class Msg {
        long userId;
        String body;
        String createAt;
    }

    static final class Block {
        long userId;
        long blockedUserId;
    }

    static final class Broadcast {
        long id;
        String content;
    }

    static final class Faq {
        String title;
        String content;
        String slug;
    }

    static final class HelpCategory {
        String name;
        List<Article> articles = new ArrayList<>();
    }

    static final class Article {
        String title;
        String slug;
        String contentHtml;
    }

    static final class Feedback {
        long id;
        long userId;
        int status;
        String content;
        String reportTime;
        boolean readStatus;
        List<Reply> replies = new ArrayList<>();

        String lastModifyTime() {
            return replies.isEmpty() ? reportTime : replies.get(replies.size() - 1).replyTime;
        }
    }

    static final class Reply {
        String content;
        String replierName;
        String replyTime;
    }
}
