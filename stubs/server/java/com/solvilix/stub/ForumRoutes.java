// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.slice;

import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.LongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes for the forum, footprints, uploads and sharing; state seeded from stubs/server/forum.json.
 * The groups' forums (registered by GroupRoutes) keep their threads and posts here too, apart from
 * the forum's own lists.
 */
final class ForumRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern IMAGE = Pattern.compile("!\\[[^\\]]*\\]\\(([^)\\s]+)\\)");
    private static final int THREADS_IPP = 10;
    private static final int POSTS_IPP = 10;
    private static final int FOOTPRINTS_IPP = 10;
    private static final int COMMENTS_IPP = 10;

    private final StubServer server;
    private final Seed state;
    /** Authors who are not users of data.json (the groups' people); GroupRoutes names them. */
    LongFunction<AuthorOut> people = id -> null;
    /** Uploaded images so far; the n-th is served as media/image/n.jpg. */
    private int imageCount;

    ForumRoutes(StubServer server) {
        this.server = server;
        this.state = StubData.loadSeed("forum", Seed.class);
        for (Forum forum : state.forums) {
            forum.icon = server.picture(forum.icon);
        }
        for (Promotion promotion : state.promotions) {
            promotion.imgUrl = server.picture(promotion.imgUrl);
        }
        server.route("GET", "/api/v1/forum/", this::forums);
        server.route("GET", "/api/v1/forum/promotion/", this::promotions);
        server.route("GET", "/api/v1/forum/thread/", this::threadList);
        server.route("GET", "/api/v1/forum/thread/search/", this::searchThreads);
        server.route("GET", "/api/v1/forum/{forum_id}/thread/", this::forumThreads);
        server.route("POST", "/api/v1/forum/{forum_id}/thread/", this::createThread);
        server.route("GET", "/api/v1/forum/thread/{thread_id}/post/", this::threadPosts);
        server.route("GET", "/api/v1/forum/post/", this::myPosts);
        server.route("POST", "/api/v1/forum/post/{post_id}/", this::reply);
        server.route("PUT", "/api/v1/forum/post/{post_id}/", this::editPost);

        server.route("GET", "/api/v1/footprint/", this::footprints);
        server.route("GET", "/api/v1/footprint/collection/latest/", this::latestFootprint);
        server.route("GET", "/api/v1/footprint/comment/reply/", this::commentReplies);
        server.route("GET", "/api/v1/footprint/{id}/", this::footprint);
        server.route("POST", "/api/v1/footprint/{id}/favor/", this::favorFootprint);
        server.route("GET", "/api/v1/footprint/{id}/comment/", this::footprintComments);
        server.route("POST", "/api/v1/footprint/{id}/comment/", this::commentFootprint);

        server.route("POST", "/api/v1/media/image/user/upload", this::uploadImage);
        server.route("GET", "/api/v1/referral/code/", this::referralCode);
        server.route("POST", "/api/v1/account/complete/", this::completeAccount);
    }

    // ---- forum ----

    private Object forums(Request req) {
        List<ForumOut> out = new ArrayList<>();
        for (Forum forum : state.forums) {
            if (!forum.group) {
                out.add(forumOut(forum));
            }
        }
        return out;
    }

    private Object promotions(Request req) {
        List<PromotionOut> out = new ArrayList<>();
        for (Promotion promotion : state.promotions) {
            if (findThread(promotion.threadId) != null) {
                PromotionOut p = new PromotionOut();
                p.imgUrl = promotion.imgUrl;
                p.threadUrl = baseUrl(req) + "forum/thread/" + promotion.threadId + "/";
                out.add(p);
            }
        }
        return out;
    }

    /**
     * ?forum_hottest&page&ipp: all forum threads, the most replied first; ?team_hottest or
     * ?team_activity&page: the threads of all groups, the most replied or the latest reply first.
     */
    private Object threadList(Request req) {
        boolean teams = req.params.containsKey("team_hottest") || req.params.containsKey("team_activity");
        if (!teams && !req.params.containsKey("forum_hottest")) {
            throw new StubServer.ApiError(404, "未知的帖子列表");
        }
        List<ForumThread> threads = new ArrayList<>();
        for (ForumThread thread : state.threads) {
            if (inGroup(thread) == teams) {
                threads.add(thread);
            }
        }
        if (req.params.containsKey("team_activity")) {
            threads.sort(Comparator.comparing(this::latestPostTime, Comparator.reverseOrder()));
        } else {
            threads.sort(Comparator.comparingInt((ForumThread t) -> postsOf(t.id).size()).reversed()
                    .thenComparing(this::latestPostTime, Comparator.reverseOrder()));
        }
        ThreadPage page = new ThreadPage();
        page.total = threads.size();
        page.threads = threadsOut(req, slice(threads, page(req), ipp(req, THREADS_IPP)));
        return page;
    }

    /** Sticky threads first, then the latest reply first. */
    private Object forumThreads(Request req) {
        Forum forum = forumOrPass(req);
        List<ForumThread> threads = threadsOf(forum.id, false);
        ThreadPage page = new ThreadPage();
        page.total = threads.size();
        page.threads = threadsOut(req, slice(threads, page(req), ipp(req, THREADS_IPP)));
        return page;
    }

    /** A forum's threads (the starred ones only, if asked): sticky first, then the latest reply. */
    private List<ForumThread> threadsOf(long forumId, boolean starredOnly) {
        List<ForumThread> threads = new ArrayList<>();
        for (ForumThread thread : state.threads) {
            if (thread.forumId == forumId && (!starredOnly || thread.starred)) {
                threads.add(thread);
            }
        }
        threads.sort(Comparator.comparing((ForumThread t) -> !t.sticky)
                .thenComparing(this::latestPostTime, Comparator.reverseOrder()));
        return threads;
    }

    // ---- the groups' forums ----

    /** A group's forum: not listed with the forum's own, nor are its threads. */
    void addGroupForum(long id, String title) {
        Forum forum = new Forum();
        forum.id = id;
        forum.title = title;
        forum.slug = "";
        forum.group = true;
        state.forums.add(forum);
    }

    /** A page of a group forum's threads (the app's GroupTopicPage). */
    ObjectsPage groupThreads(Request req, long forumId, boolean starredOnly, int page, int ipp) {
        List<ForumThread> threads = threadsOf(forumId, starredOnly);
        ObjectsPage out = new ObjectsPage();
        out.total = threads.size();
        out.objects = threadsOut(req, slice(threads, page, ipp));
        return out;
    }

    private boolean inGroup(ForumThread thread) {
        Forum forum = findForum(String.valueOf(thread.forumId));
        return forum != null && forum.group;
    }

    private Object createThread(Request req) {
        User user = server.currentUser(req);
        Forum forum = forumOrPass(req);
        String title = req.param("title").trim();
        String body = req.param("body").trim();
        if (title.isEmpty() || body.isEmpty()) {
            throw new StubServer.ApiError(1, "标题和内容不能为空");
        }
        ForumThread thread = new ForumThread();
        thread.id = nextThreadId();
        thread.forumId = forum.id;
        thread.title = title;
        thread.authorId = user.userId;
        state.threads.add(thread);
        addPost(thread.id, user.userId, body, 0);
        return threadOut(req, thread);
    }

    /** Title or any post of the thread holds the words; the latest reply first. */
    private Object searchThreads(Request req) {
        String target = req.param("target").trim().toLowerCase(Locale.ROOT);
        if (target.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入搜索内容");
        }
        List<ForumThread> found = new ArrayList<>();
        for (ForumThread thread : state.threads) {
            if (inGroup(thread)) {
                continue;
            }
            boolean hit = thread.title.toLowerCase(Locale.ROOT).contains(target);
            for (Post post : postsOf(thread.id)) {
                hit |= post.body.toLowerCase(Locale.ROOT).contains(target);
            }
            if (hit) {
                found.add(thread);
            }
        }
        found.sort(Comparator.comparing(this::latestPostTime, Comparator.reverseOrder()));
        ObjectsPage page = new ObjectsPage();
        page.total = found.size();
        page.objects = threadsOut(req, found);
        return page;
    }

    /**
     * ?page[&reverse]: pages of posts, oldest first; with reverse the pages count from the newest
     * end (page 1 holds the latest posts), each still oldest first, as the app puts earlier pages
     * above.
     */
    private Object threadPosts(Request req) {
        ForumThread thread = findThread(parseId(req.path("thread_id")));
        if (thread == null) {
            throw new StubServer.Pass(); // a group's thread
        }
        List<Post> posts = postsOf(thread.id);
        boolean reverse = req.params.containsKey("reverse");
        if (reverse) {
            posts.sort(Comparator.comparingLong((Post p) -> p.id).reversed());
        }
        List<Post> shown = slice(posts, page(req), ipp(req, POSTS_IPP));
        if (reverse) {
            shown.sort(Comparator.comparingLong(p -> p.id));
        }
        PostPage page = new PostPage();
        page.total = posts.size();
        page.posts = new ArrayList<>();
        for (Post post : shown) {
            page.posts.add(postOut(req, post));
        }
        return page;
    }

    /** ?mine: the replies of others to my posts, newest first. */
    private Object myPosts(Request req) {
        User user = server.currentUser(req);
        List<PostOut> out = new ArrayList<>();
        for (int i = state.posts.size() - 1; i >= 0; i--) {
            Post post = state.posts.get(i);
            if (post.postToId != 0 && post.authorId != user.userId
                    && findPost(post.postToId) != null && findPost(post.postToId).authorId == user.userId) {
                out.add(postOut(req, post));
            }
        }
        return out;
    }

    /** A reply in the thread of the post replied to. */
    private Object reply(Request req) {
        User user = server.currentUser(req);
        long targetId = parseId(req.path("post_id"));
        Post target = findPost(targetId);
        if (targetId <= 0) {
            throw new StubServer.ApiError(1, "要回复的帖子不存在");
        }
        if (target == null) {
            throw new StubServer.Pass(); // a post in a group's thread
        }
        String body = req.param("body").trim();
        if (body.isEmpty()) {
            throw new StubServer.ApiError(1, "回复内容不能为空");
        }
        return postOut(req, addPost(target.threadId, user.userId, body, target.id));
    }

    private Object editPost(Request req) {
        User user = server.currentUser(req);
        Post post = findPost(parseId(req.path("post_id")));
        if (post == null) {
            throw new StubServer.Pass(); // a post in a group's thread
        }
        if (post.authorId != user.userId) {
            throw new StubServer.ApiError(1, "只能编辑自己的回复");
        }
        String body = req.param("body").trim();
        if (body.isEmpty()) {
            throw new StubServer.ApiError(1, "回复内容不能为空");
        }
        post.body = body;
        return postOut(req, post);
    }

    // ---- footprints (featured articles) ----

    /** ?page: the newest first. */
    private Object footprints(Request req) {
        User user = signedIn(req);
        List<Footprint> all = new ArrayList<>(state.footprints);
        all.sort(Comparator.comparing((Footprint f) -> f.date).reversed());
        ArticlePage page = new ArticlePage();
        page.total = all.size();
        page.articles = new ArrayList<>();
        for (Footprint footprint : slice(all, page(req), FOOTPRINTS_IPP)) {
            page.articles.add(articleOut(req, footprint, user));
        }
        return page;
    }

    private Object latestFootprint(Request req) {
        Footprint latest = null;
        for (Footprint footprint : state.footprints) {
            if (latest == null || footprint.date.compareTo(latest.date) > 0) {
                latest = footprint;
            }
        }
        if (latest == null) {
            throw new StubServer.ApiError(404, "还没有精选文章");
        }
        return articleOut(req, latest, signedIn(req));
    }

    private Object footprint(Request req) {
        return articleOut(req, footprintOrError(req), signedIn(req));
    }

    private Object favorFootprint(Request req) {
        User user = server.currentUser(req);
        Footprint footprint = footprintOrError(req);
        if (footprint.favoredBy.contains(user.userId)) {
            throw new StubServer.ApiError(1, "已经赞过了");
        }
        footprint.favoredBy.add(user.userId);
        JsonObject out = new JsonObject();
        out.addProperty("num_favor", footprint.favoredBy.size());
        return out;
    }

    /** ?page: the newest first. */
    private Object footprintComments(Request req) {
        Footprint footprint = footprintOrError(req);
        List<Comment> comments = commentsOf(footprint.id);
        CommentPage page = new CommentPage();
        page.total = comments.size();
        page.comments = new ArrayList<>();
        for (Comment comment : slice(comments, page(req), COMMENTS_IPP)) {
            page.comments.add(commentOut(comment));
        }
        return page;
    }

    /** content, and to_user_id when it replies to someone's comment. */
    private Object commentFootprint(Request req) {
        User user = server.currentUser(req);
        Footprint footprint = footprintOrError(req);
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "评论内容不能为空");
        }
        if (content.length() > 500) {
            throw new StubServer.ApiError(1, "评论不能超过500字");
        }
        long toUserId = req.param("to_user_id").isEmpty() ? 0 : parseId(req.param("to_user_id"));
        if (toUserId != 0 && server.findUser(toUserId) == null) {
            throw new StubServer.ApiError(1, "回复的用户不存在");
        }
        Comment comment = new Comment();
        comment.id = state.footprintComments.stream().mapToLong(c -> c.id).max().orElse(0) + 1;
        comment.footprintId = footprint.id;
        comment.userId = user.userId;
        comment.content = content;
        comment.time = now();
        comment.toUserId = toUserId;
        state.footprintComments.add(comment);
        return commentOut(comment);
    }

    /** Replies to me under any article, newest first. */
    private Object commentReplies(Request req) {
        User user = server.currentUser(req);
        List<ReplyedOut> out = new ArrayList<>();
        for (int i = state.footprintComments.size() - 1; i >= 0; i--) {
            Comment comment = state.footprintComments.get(i);
            Footprint footprint = findFootprint(comment.footprintId);
            if (comment.toUserId == user.userId && footprint != null) {
                ReplyedOut reply = new ReplyedOut();
                reply.time = comment.time;
                reply.user = author(comment.userId);
                reply.articleTitle = footprint.title;
                reply.articleId = footprint.id;
                reply.content = comment.content;
                out.add(reply);
            }
        }
        return out;
    }

    // ---- uploads, referral, account ----

    /** Multipart image_file (and type); the data is {"url": the image's address}. */
    private Object uploadImage(Request req) {
        server.currentUser(req);
        byte[] image = req.file("image_file");
        if (image == null || image.length == 0) {
            throw new StubServer.ApiError(1, "请选择要上传的图片");
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", server.keepUpload("media/image/" + (++imageCount) + ".jpg", image));
        return out;
    }

    /** The user's code, made once for a user that has none. */
    private Object referralCode(Request req) {
        User user = server.currentUser(req);
        String key = String.valueOf(user.userId);
        String code = state.referralCodes.get(key);
        if (code == null) {
            code = Long.toString(user.userId * 2654435761L % 2176782336L + 60466176L, 36);
            state.referralCodes.put(key, code);
        }
        JsonObject out = new JsonObject();
        out.addProperty("referral_url", baseUrl(req) + "referral/" + code + "/");
        return out;
    }

    /** A third-party account gets a user name, e-mail and password; the data is the user. */
    private Object completeAccount(Request req) {
        User user = server.currentUser(req);
        String username = req.param("username").trim();
        String email = req.param("email").trim();
        String password = req.param("password");
        if (username.isEmpty()) {
            throw new StubServer.ApiError(1, "请填写用户名");
        }
        if (!email.contains("@")) {
            throw new StubServer.ApiError(1, "邮箱格式不正确");
        }
        if (password.length() < 6) {
            throw new StubServer.ApiError(1, "密码至少6位");
        }
        // User ids are handed out one after another, so this walks every user.
        User other;
        for (long id = 1; (other = server.findUser(id)) != null; id++) {
            if (other != user && other.username.equals(username)) {
                throw new StubServer.ApiError(1, "用户名已被注册");
            }
        }
        user.username = username;
        user.email = email;
        user.password = password;
        user.changeNeeded = false;
        JsonObject out = StubData.GSON.toJsonTree(user).getAsJsonObject();
        out.remove("password");
        out.remove("coins");
        return out;
    }

    // ---- state helpers ----

    private Post addPost(long threadId, long authorId, String body, long postToId) {
        Post post = new Post();
        post.id = state.posts.stream().mapToLong(p -> p.id).max().orElse(0) + 1;
        post.threadId = threadId;
        post.authorId = authorId;
        post.body = body;
        post.time = now();
        post.postToId = postToId;
        state.posts.add(post);
        return post;
    }

    private long nextThreadId() {
        return state.threads.stream().mapToLong(t -> t.id).max().orElse(0) + 1;
    }

    /** The forum of the path, or on to the next route: group forums are the groups' own. */
    private Forum forumOrPass(Request req) {
        Forum forum = findForum(req.path("forum_id"));
        if (forum == null) {
            throw new StubServer.Pass();
        }
        return forum;
    }

    private Forum findForum(String id) {
        long forumId = parseId(id);
        for (Forum forum : state.forums) {
            if (forum.id == forumId) {
                return forum;
            }
        }
        return null;
    }

    private ForumThread findThread(long id) {
        for (ForumThread thread : state.threads) {
            if (thread.id == id) {
                return thread;
            }
        }
        return null;
    }

    private Post findPost(long id) {
        for (Post post : state.posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    /** The thread's posts, oldest first. */
    private List<Post> postsOf(long threadId) {
        List<Post> posts = new ArrayList<>();
        for (Post post : state.posts) {
            if (post.threadId == threadId) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong(p -> p.id));
        return posts;
    }

    private String latestPostTime(ForumThread thread) {
        String latest = "";
        for (Post post : postsOf(thread.id)) {
            if (post.time.compareTo(latest) > 0) {
                latest = post.time;
            }
        }
        return latest;
    }

    private Footprint findFootprint(long id) {
        for (Footprint footprint : state.footprints) {
            if (footprint.id == id) {
                return footprint;
            }
        }
        return null;
    }

    private Footprint footprintOrError(Request req) {
        Footprint footprint = findFootprint(parseId(req.path("id")));
        if (footprint == null) {
            throw new StubServer.ApiError(404, "文章不存在");
        }
        return footprint;
    }

    /** The article's comments, newest first. */
    private List<Comment> commentsOf(long footprintId) {
        List<Comment> comments = new ArrayList<>();
        for (Comment comment : state.footprintComments) {
            if (comment.footprintId == footprintId) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong((Comment c) -> c.id).reversed());
        return comments;
    }

    /** The signed-in user, or null: these pages are also shown to visitors. */
    private User signedIn(Request req) {
        try {
            return server.currentUser(req);
        } catch (StubServer.Unauthorized e) {
            return null;
        }
    }

    // ---- answers ----

    private ForumOut forumOut(Forum forum) {
        ForumOut out = new ForumOut();
        out.id = forum.id;
        out.title = forum.title;
        out.slug = forum.slug;
        out.icon = forum.icon;
        return out;
    }

    private AuthorOut author(long userId) {
        User user = server.findUser(userId);
        if (user == null) {
            return people.apply(userId);
        }
        AuthorOut out = new AuthorOut();
        out.id = user.userId;
        out.username = user.username;
        out.nickname = user.nickname;
        out.avatar = user.avatar;
        return out;
    }

    private List<ThreadOut> threadsOut(Request req, List<ForumThread> threads) {
        List<ThreadOut> out = new ArrayList<>();
        for (ForumThread thread : threads) {
            out.add(threadOut(req, thread));
        }
        return out;
    }

    private ThreadOut threadOut(Request req, ForumThread thread) {
        List<Post> posts = postsOf(thread.id);
        ThreadOut out = new ThreadOut();
        out.id = thread.id;
        out.title = thread.title;
        out.posts = posts.size();
        out.author = author(thread.authorId);
        out.latestPostTime = latestPostTime(thread);
        out.sticky = thread.sticky;
        out.activity = thread.activity;
        out.starred = thread.starred;
        Forum forum = findForum(String.valueOf(thread.forumId));
        out.forum = forum == null ? null : forumOut(forum);
        out.shareUrls = shareUrls(baseUrl(req) + "forum/thread/" + thread.id + "/");
        Set<Long> authors = new HashSet<>();
        out.topicPostImage = "";
        for (Post post : posts) {
            authors.add(post.authorId);
        }
        if (!posts.isEmpty()) {
            Matcher m = IMAGE.matcher(posts.get(0).body);
            out.topicPostImage = m.find() ? m.group(1) : "";
            out.isNew = LocalDateTime.parse(posts.get(0).time, TIME).isAfter(LocalDateTime.now().minusDays(1));
        }
        out.numAuthors = authors.size();
        return out;
    }

    private PostOut postOut(Request req, Post post) {
        PostOut out = new PostOut();
        out.id = post.id;
        out.body = post.body;
        out.time = post.time;
        out.author = author(post.authorId);
        Post to = findPost(post.postToId);
        out.postTo = to == null ? null : author(to.authorId);
        out.thread = threadOut(req, findThread(post.threadId));
        return out;
    }

    private ArticleOut articleOut(Request req, Footprint footprint, User user) {
        ArticleOut out = new ArticleOut();
        out.id = footprint.id;
        out.title = footprint.title;
        out.summary = footprint.summary;
        out.content = footprint.content;
        out.numFavor = footprint.favoredBy.size();
        out.numComments = commentsOf(footprint.id).size();
        out.favored = user != null && footprint.favoredBy.contains(user.userId);
        out.shareUrls = shareUrls(baseUrl(req) + "footprints/article/" + footprint.id + "/");
        return out;
    }

    private CommentOut commentOut(Comment comment) {
        CommentOut out = new CommentOut();
        out.id = comment.id;
        out.content = comment.content;
        out.time = comment.time;
        out.user = author(comment.userId);
        out.toUser = comment.toUserId == 0 ? new AuthorOut() : author(comment.toUserId);
        return out;
    }

    private static ShareUrls shareUrls(String url) {
        ShareUrls out = new ShareUrls();
        out.wechat = url + "?channel=wechat";
        out.weibo = url + "?channel=weibo";
        out.qzone = url + "?channel=qzone";
        out.solvilix = url;
        return out;
    }

    /** The server's own address, ending with "/", as the app reached it. */
    private static String baseUrl(Request req) {
        String host = req.exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + req.exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static long parseId(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int page(Request req) {
        long page = parseId(req.param("page"));
        return page < 1 ? 1 : (int) page;
    }

    private static int ipp(Request req, int fallback) {
        long ipp = parseId(req.param("ipp"));
        return ipp < 1 ? fallback : (int) ipp;
    }

    // ---- the seed (forum.json) and the state ----

    static final class Seed {
        List<Forum> forums = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>();
        List<ForumThread> threads = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Footprint> footprints = new ArrayList<>();
        List<Comment> footprintComments = new ArrayList<>();
        /** user id → referral code */
        Map<String, String> referralCodes = new HashMap<>();
    }

    static final class Forum {
        long id;
        String title;
        String slug;
        String icon = "";
        /** A group's forum (never in forum.json). */
        transient boolean group;
    }

    static final class Promotion {
        String imgUrl = "";
        long threadId;
    }

    static final class ForumThread {
        long id;
        long forumId;
        String title;
        long authorId;
        boolean sticky;
        boolean activity;
        boolean starred;
    }

    static final class Post {
        long id;
        long threadId;
        long authorId;
        String body;
        String time;
        /** The post replied to; 0 for none. */
        long postToId;
    }

    static final class Footprint {
        long id;
        String title;
        String summary;
        String content;
        String date;
        List<Long> favoredBy = new ArrayList<>();
    }

    static final class Comment {
        long id;
        long footprintId;
        long userId;
        String content;
        String time;
        /** The user replied to; 0 for a plain comment. */
        long toUserId;
    }

    // ---- answer shapes (the app's models) ----

    static final class ForumOut {
        long id;
        String title;
        String slug;
        String icon;
    }

    static final class PromotionOut {
        String imgUrl;
        String threadUrl;
    }

    static final class AuthorOut {
        long id;
        String username;
        String nickname;
        String avatar;
    }

    static final class ShareUrls {
        String wechat;
        String weibo;
        String qzone;
        String solvilix;
    }

    static final class ThreadOut {
        long id;
        String title;
        long posts;
        AuthorOut author;
        String latestPostTime;
        boolean sticky;
        boolean activity;
        boolean starred;
        ForumOut forum;
        ShareUrls shareUrls;
        boolean isNew;
        String topicPostImage;
        int numAuthors;
    }

    static final class ThreadPage {
        int total;
        List<ThreadOut> threads;
    }

    /** Threads as the app's SearchTopicPage and GroupTopicPage have them. */
    static final class ObjectsPage {
        int total;
        List<ThreadOut> objects;
    }

    static final class PostOut {
        long id;
        String body;
        String time;
        AuthorOut author;
        AuthorOut postTo;
        Object team;
        ThreadOut thread;
    }

    static final class PostPage {
        int total;
        List<PostOut> posts;
    }

    static final class ArticleOut {
        long id;
        String title;
        String summary;
        int numFavor;
        int numComments;
        boolean favored;
        String content;
        ShareUrls shareUrls;
    }

    static final class ArticlePage {
        int total;
        List<ArticleOut> articles;
    }

    static final class CommentOut {
        long id;
        String content;
        String time;
        AuthorOut user;
        AuthorOut toUser;
    }

    static final class CommentPage {
        int total;
        List<CommentOut> comments;
    }

    static final class ReplyedOut {
        String time;
        AuthorOut user;
        String articleTitle;
        long articleId;
        String content;
    }
}
