// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.slice;

import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Routes for the reader's library, books, shelf, settings and stats; state seeded from stubs/server/reader.json. */
final class ReaderRoutes {

    private static final Map<StubServer, ReaderRoutes> INSTANCES = new WeakHashMap<>();

    private final StubServer server;
    private final Seed data;
    private long nextCommentId = 1;

    ReaderRoutes(StubServer server) {
        this.server = server;
        this.data = StubData.loadSeed("reader", Seed.class);
        for (Book book : data.books) {
            book.coverUrl = server.picture(book.coverUrl);
        }
        for (Topic topic : data.topics) {
            topic.promotionImgUrl = server.picture(topic.promotionImgUrl);
            topic.thumbnailImgUrl = server.picture(topic.thumbnailImgUrl);
            topic.topicImgUrl = server.picture(topic.topicImgUrl);
        }
        for (Comment comment : data.comments) {
            nextCommentId = Math.max(nextCommentId, comment.id + 1);
        }
        synchronized (INSTANCES) {
            INSTANCES.put(server, this);
        }
        // Specific paths first: "{id}" below would also match "tags", "latest" and the others.
        server.route("GET", "/api/v1/read/user_book/", this::userBooks);
        server.route("GET", "/api/v1/read/user_book/{book_id}/", this::userBook);
        server.route("DELETE", "/api/v1/read/user_book/{book_id}/", this::deleteUserBook);
        server.route("POST", "/api/v1/read/book/user/", this::addUserBooks);
        server.route("POST", "/api/v1/read/book/purchase/", this::purchaseBook);
        server.route("GET", "/api/v1/read/book/tags/", this::tags);
        server.route("GET", "/api/v1/read/book/grades/", this::grades);
        server.route("GET", "/api/v1/read/book/latest/", this::latestBooks);
        server.route("GET", "/api/v1/read/book/articles/{id}/", this::bookArticles);
        server.route("GET", "/api/v1/read/book/", this::booksByValue);
        server.route("GET", "/api/v1/read/book/{id}/", this::book);
        server.route("GET", "/api/v1/read/search/", this::search);
        server.route("GET", "/api/v1/read/promotion/book/", this::promotionBooks);
        server.route("GET", "/api/v1/read/promotion/topic/", this::promotionTopics);
        server.route("GET", "/api/v1/read/topic/", this::topics);
        server.route("GET", "/api/v1/read/topic/{topic_id}/", this::topic);
        server.route("POST", "/api/v1/book/comment/read/", this::createComment);
        server.route("GET", "/api/v1/book/comment/read/{id}/pagination/", this::comments);
        server.route("GET", "/api/v1/book/comment/read/{id}/mine/", this::myComment);
        server.route("PUT", "/api/v1/book/comment/{comment_id}/", this::updateComment);
        server.route("GET", "/api/v1/read/category/", this::category);
        server.route("PUT", "/api/v1/read/category/", this::selectCategory);
        server.route("GET", "/api/v1/read/user_setting/{user_id}/", this::userSetting);
        server.route("GET", "/api/v1/notification/subscribe/", this::subscriptions);
        server.route("PUT", "/api/v1/notification/subscribe/", this::updateSubscription);
        server.route("GET", "/api/v1/read/stats/", this::stats);
        backgroundRoutes();
    }

    /** This server's reader state, for another module (e.g. the reading part when an article is finished). */
    static ReaderRoutes of(StubServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    /** Records that the user finished an article: the shelf's progress, the table of contents and the stats show it. */
    void articleFinished(User user, long articleId) {
        Book book = bookOfArticle(articleId);
        if (book == null) {
            return;
        }
        if (finished(user).add(articleId)) {
            statsOf(user).today.finishedArticles++;
            statsOf(user).today.encounteredWords += articleOf(book, articleId).length;
            statsOf(user).today.activatedWords += articleOf(book, articleId).length / 50;
        }
    }

    // ---- the shelf ----

    private Object userBooks(Request req) {
        User user = server.currentUser(req);
        int intensity = intParam(req, "intensity", 0);
        List<Object> rows = new ArrayList<>();
        for (ShelfRow row : shelf(user)) {
            Book book = findBook(row.bookId);
            if (intensity == 0 || book.intensity == intensity) {
                rows.add(userBookJson(user, book, row));
            }
        }
        return page(rows, intParam(req, "page", 1), intParam(req, "ipp", 6), "objects");
    }

    private Object userBook(Request req) {
        User user = server.currentUser(req);
        ShelfRow row = shelfRow(user, idPath(req, "book_id"));
        if (row == null) {
            throw new StubServer.ApiError(404, "这本书不在书架上");
        }
        return userBookJson(user, findBook(row.bookId), row);
    }

    private Object deleteUserBook(Request req) {
        User user = server.currentUser(req);
        ShelfRow row = shelfRow(user, idPath(req, "book_id"));
        if (row == null) {
            throw new StubServer.ApiError(404, "这本书不在书架上");
        }
        shelf(user).remove(row);
        return new JsonObject();
    }

    /** book_id (+ status=try for a trial) adds one book; book_ids ("[1,2]") buys several with coins. */
    private Object addUserBooks(Request req) {
        User user = server.currentUser(req);
        if (!req.param("book_ids").isEmpty()) {
            List<Book> books = new ArrayList<>();
            int cost = 0;
            for (String id : req.param("book_ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                Book book = requireBook(parseId(id));
                ShelfRow row = shelfRow(user, book.id);
                if (row == null || !row.purchased) {
                    books.add(book);
                    cost += book.price;
                }
            }
            if (cost > user.coins) {
                throw new StubServer.ApiError(1, "贝壳余额不足");
            }
            user.coins -= cost;
            for (Book book : books) {
                putPurchased(user, book);
            }
            return new JsonObject();
        }
        Book book = requireBook(parseId(req.param("book_id")));
        if (shelfRow(user, book.id) != null) {
            throw new StubServer.ApiError(1, "这本书已经在书架上了");
        }
        ShelfRow row = new ShelfRow();
        row.bookId = book.id;
        if ("try".equals(req.param("status"))) {
            row.trial = true;
        } else if (book.price > 0) {
            throw new StubServer.ApiError(1, "请先购买这本书");
        } else {
            row.purchased = true;
        }
        shelf(user).add(0, row);
        return new JsonObject();
    }

    private Object purchaseBook(Request req) {
        User user = server.currentUser(req);
        Book book = requireBook(parseId(req.param("book_id")));
        ShelfRow row = shelfRow(user, book.id);
        if (row != null && row.purchased) {
            throw new StubServer.ApiError(1, "你已经购买过这本书了");
        }
        if (book.price > user.coins) {
            throw new StubServer.ApiError(1, "贝壳余额不足");
        }
        user.coins -= book.price;
        putPurchased(user, book);
        JsonObject result = new JsonObject();
        result.addProperty("balance", user.coins);
        return result;
    }

    private void putPurchased(User user, Book book) {
        ShelfRow row = shelfRow(user, book.id);
        if (row == null) {
            row = new ShelfRow();
            row.bookId = book.id;
            shelf(user).add(0, row);
        }
        row.purchased = true;
        row.trial = false;
    }

    private JsonObject userBookJson(User user, Book book, ShelfRow row) {
        JsonObject json = StubData.GSON.toJsonTree(bookSummary(book)).getAsJsonObject();
        int progress = progress(user, book);
        Article target = targetArticle(user, book);
        JsonObject targetJson = new JsonObject();
        targetJson.addProperty("id", target == null ? 0 : target.id);
        targetJson.addProperty("is_finished", target != null && finished(user).contains(target.id));
        JsonObject info = new JsonObject();
        info.addProperty("progress", progress);
        info.addProperty("balance", user.coins);
        info.addProperty("is_trial", row.trial);
        info.addProperty("is_purchased", row.purchased);
        info.add("target_article", targetJson);
        json.add("user_info", info);
        json.addProperty("progress", progress);
        json.addProperty("grade", book.grade);
        json.addProperty("num_articles", book.articles.size());
        json.addProperty("status", row.purchased ? 2 : 1);
        json.addProperty("intensity", book.intensity);
        json.addProperty("is_trial", row.trial);
        return json;
    }

    /** The first article not yet finished; the last one when all are. */
    private Article targetArticle(User user, Book book) {
        for (Article article : book.articles) {
            if (!finished(user).contains(article.id)) {
                return article;
            }
        }
        return book.articles.isEmpty() ? null : book.articles.get(book.articles.size() - 1);
    }

    private int progress(User user, Book book) {
        int count = 0;
        for (Article article : book.articles) {
            if (finished(user).contains(article.id)) {
                count++;
            }
        }
        return count;
    }

    // ---- the library ----

    private Object tags(Request req) {
        Set<String> tags = new LinkedHashSet<>();
        for (Book book : booksOfIntensity(req.param("intensity"))) {
            tags.addAll(book.tags);
        }
        return tags;
    }

    private Object grades(Request req) {
        Set<String> grades = new LinkedHashSet<>();
        for (Book book : booksOfIntensity(req.param("intensity"))) {
            grades.add(book.gradeInfo);
        }
        return grades;
    }

    /**
     * With page: one page of the books of one grade, tag or intensity (BookCategory). Without:
     * one row per comma-separated value, with its total and first three books.
     */
    private Object booksByValue(Request req) {
        String type = req.param("type");
        if (!type.equals("grade") && !type.equals("tag") && !type.equals("intensity")) {
            throw new StubServer.ApiError(1, "不支持的分类");
        }
        if (!req.param("page").isEmpty()) {
            List<Object> rows = new ArrayList<>();
            for (Book book : booksOfIntensity(req.param("intensity"))) {
                if (matches(book, type, req.param("value"))) {
                    rows.add(categoryDetail(book));
                }
            }
            return page(rows, intParam(req, "page", 1), 10, "objects");
        }
        List<JsonObject> lists = new ArrayList<>();
        for (String value : req.param("value").split(",")) {
            if (value.isEmpty()) {
                continue;
            }
            List<Object> books = new ArrayList<>();
            int total = 0;
            for (Book book : booksOfIntensity(req.param("intensity"))) {
                if (matches(book, type, value)) {
                    total++;
                    if (books.size() < 3) {
                        books.add(bookSummary(book));
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty(type.equals("grade") ? "grade" : "tag", value);
            list.addProperty("total", total);
            list.add("books", StubData.GSON.toJsonTree(books));
            lists.add(list);
        }
        return lists;
    }

    private static boolean matches(Book book, String type, String value) {
        switch (type) {
            case "grade":
                return value.equals(book.gradeInfo);
            case "tag":
                return book.tags.contains(value);
            default:
                return value.equals(String.valueOf(book.intensity));
        }
    }

    private Object latestBooks(Request req) {
        List<Book> books = new ArrayList<>(data.books);
        books.sort((a, b) -> b.date.compareTo(a.date));
        int count = intParam(req, "count", 10);
        List<Object> rows = new ArrayList<>();
        for (Book book : books.subList(0, Math.min(count, books.size()))) {
            rows.add(categoryDetail(book));
        }
        return rows;
    }

    private Object search(Request req) {
        String target = req.param("target").trim().toLowerCase(Locale.ROOT);
        if (target.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入书名或者作者名");
        }
        List<Object> rows = new ArrayList<>();
        for (Book book : data.books) {
            if (book.nameCn.toLowerCase(Locale.ROOT).contains(target)
                    || book.author.toLowerCase(Locale.ROOT).contains(target)) {
                rows.add(categoryDetail(book));
            }
        }
        return page(rows, intParam(req, "page", 1), 10, "objects");
    }

    private Object promotionBooks(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (long id : data.recommendedBookIds) {
            Book book = findBook(id);
            JsonObject json = new JsonObject();
            json.addProperty("id", book.id);
            json.addProperty("cover_url", book.coverUrl);
            json.addProperty("name_cn", book.nameCn);
            json.addProperty("intensity", book.intensity);
            json.addProperty("introduction", book.descriptionCn);
            json.addProperty("url", book.url);
            rows.add(json);
        }
        return rows;
    }

    private Object promotionTopics(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (Topic topic : data.topics) {
            if (topic.promoted) {
                JsonObject json = new JsonObject();
                json.addProperty("id", topic.id);
                json.addProperty("promotion_img_url", topic.promotionImgUrl);
                json.addProperty("title", topic.title);
                rows.add(json);
            }
        }
        return rows;
    }

    private Object topics(Request req) {
        boolean activeOnly = req.param("status").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (Topic topic : data.topics) {
            if (!activeOnly || topic.status == 1) {
                JsonObject json = new JsonObject();
                json.addProperty("id", topic.id);
                json.addProperty("title", topic.title);
                json.addProperty("thumbnail_img_url", topic.thumbnailImgUrl);
                json.addProperty("topic_img_url", topic.topicImgUrl);
                rows.add(json);
            }
        }
        return rows;
    }

    private Object topic(Request req) {
        User user = server.currentUser(req);
        long id = idPath(req, "topic_id");
        for (Topic topic : data.topics) {
            if (topic.id == id) {
                JsonObject json = new JsonObject();
                json.addProperty("id", topic.id);
                json.addProperty("title", topic.title);
                json.addProperty("description", topic.description);
                json.addProperty("topic_img_url", topic.topicImgUrl);
                json.add("price_polices", StubData.GSON.toJsonTree(topic.pricePolices));
                List<JsonObject> books = new ArrayList<>();
                for (long bookId : topic.bookIds) {
                    books.add(bookDetail(user, findBook(bookId)));
                }
                json.add("books", StubData.GSON.toJsonTree(books));
                return json;
            }
        }
        throw new StubServer.ApiError(404, "专题不存在");
    }

    // ---- one book ----

    private Object book(Request req) {
        User user = server.currentUser(req);
        return bookDetail(user, requireBook(idPath(req, "id")));
    }

    private JsonObject bookDetail(User user, Book book) {
        JsonObject json = StubData.GSON.toJsonTree(bookSummary(book)).getAsJsonObject();
        json.addProperty("description_cn", book.descriptionCn);
        json.addProperty("grade_info", book.gradeInfo);
        json.addProperty("num_articles", book.articles.size());
        ShelfRow row = shelfRow(user, book.id);
        JsonObject info = new JsonObject();
        info.addProperty("progress", progress(user, book));
        info.addProperty("is_finished", row != null && progress(user, book) == book.articles.size());
        info.addProperty("is_trial", row != null && row.trial);
        info.addProperty("is_purchased", row != null && row.purchased);
        json.add("user_info", info);
        return json;
    }

    private Object bookArticles(Request req) {
        User user = server.currentUser(req);
        Book book = requireBook(idPath(req, "id"));
        List<JsonObject> rows = new ArrayList<>();
        for (Article article : book.articles) {
            JsonObject json = StubData.GSON.toJsonTree(article).getAsJsonObject();
            json.addProperty("intensity", book.intensity);
            json.addProperty("is_finished", finished(user).contains(article.id));
            json.addProperty("name_cn", book.nameCn);
            json.addProperty("grade_info", book.gradeInfo);
            JsonObject row = new JsonObject();
            row.add("article", json);
            row.addProperty("status", 1);
            rows.add(row);
        }
        return rows;
    }

    // ---- comments ----

    private Object comments(Request req) {
        server.currentUser(req);
        long bookId = requireBook(idPath(req, "id")).id;
        List<Object> rows = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (comment.bookId == bookId) {
                rows.add(commentJson(comment));
            }
        }
        Collections.reverse(rows);
        return page(rows, intParam(req, "page", 1), 10, "comments");
    }

    private Object myComment(Request req) {
        User user = server.currentUser(req);
        Comment comment = findComment(user, requireBook(idPath(req, "id")).id);
        if (comment == null) {
            throw new StubServer.ApiError(404, "还没有评论");
        }
        return commentJson(comment);
    }

    private Object createComment(Request req) {
        User user = server.currentUser(req);
        Book book = requireBook(parseId(req.param("book_id")));
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "评论内容不能为空");
        }
        if (findComment(user, book.id) != null) {
            throw new StubServer.ApiError(1, "你已经评论过这本书了");
        }
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.bookId = book.id;
        comment.userId = user.userId;
        comment.title = req.param("title");
        comment.content = content;
        comment.createTime = LocalDate.now().toString();
        data.comments.add(comment);
        return commentJson(comment);
    }

    private Object updateComment(Request req) {
        User user = server.currentUser(req);
        long id = idPath(req, "comment_id");
        for (Comment comment : data.comments) {
            if (comment.id == id) {
                if (comment.userId != user.userId) {
                    throw new StubServer.ApiError(1, "只能修改自己的评论");
                }
                String content = req.param("content").trim();
                if (content.isEmpty()) {
                    throw new StubServer.ApiError(1, "评论内容不能为空");
                }
                comment.content = content;
                return commentJson(comment);
            }
        }
        throw new StubServer.ApiError(404, "评论不存在");
    }

    private Comment findComment(User user, long bookId) {
        for (Comment comment : data.comments) {
            if (comment.bookId == bookId && comment.userId == user.userId) {
                return comment;
            }
        }
        return null;
    }

    private JsonObject commentJson(Comment comment) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("book_id", comment.bookId);
        json.addProperty("title", comment.title);
        json.addProperty("content", comment.content);
        json.addProperty("create_time", comment.createTime);
        json.addProperty("num_vote", comment.numVote);
        json.addProperty("voted", false);
        User author = server.findUser(comment.userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", comment.userId);
        user.addProperty("username", author == null ? "" : author.username);
        user.addProperty("nickname", author == null ? "" : author.nickname);
        user.addProperty("avatar", author == null ? "" : author.avatar);
        json.add("user", user);
        return json;
    }

    // ---- settings ----

    /** The user's word category; with ?all=true the names of all categories, by number. */
    private Object category(Request req) {
        User user = server.currentUser(req);
        if (req.param("all").equals("true")) {
            JsonObject all = new JsonObject();
            for (Map.Entry<String, String> entry : data.categories.entrySet()) {
                all.addProperty(entry.getKey(), entry.getValue());
            }
            return all;
        }
        return categoryJson(userCategory(user));
    }

    private Object selectCategory(Request req) {
        User user = server.currentUser(req);
        String category = req.param("category");
        if (!data.categories.containsKey(category)) {
            throw new StubServer.ApiError(1, "没有这个类别");
        }
        data.userCategories.put(String.valueOf(user.userId), Integer.parseInt(category));
        return categoryJson(Integer.parseInt(category));
    }

    private int userCategory(User user) {
        Integer category = data.userCategories.get(String.valueOf(user.userId));
        return category == null ? data.defaultCategory : category;
    }

    private JsonObject categoryJson(int category) {
        JsonObject json = new JsonObject();
        json.addProperty("category", category);
        json.addProperty("name", data.categories.get(String.valueOf(category)));
        return json;
    }

    private Object userSetting(Request req) {
        server.currentUser(req);
        long userId = idPath(req, "user_id");
        if (server.findUser(userId) == null) {
            throw new StubServer.ApiError(404, "用户不存在");
        }
        UserSetting setting = data.userSettings.get(String.valueOf(userId));
        return setting == null ? data.defaultUserSetting : setting;
    }

    private Object subscriptions(Request req) {
        User user = server.currentUser(req);
        List<JsonObject> rows = new ArrayList<>();
        Set<String> disabled = disabledNotifications(user);
        for (Map.Entry<String, String> entry : data.notifications.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("notification_name", entry.getKey());
            json.addProperty("event_name", entry.getValue());
            json.addProperty("disabled", disabled.contains(entry.getKey()));
            rows.add(json);
        }
        return rows;
    }

    /** disabled=on switches a notification off, disabled=off switches it on. */
    private Object updateSubscription(Request req) {
        User user = server.currentUser(req);
        String name = req.param("notification_name");
        if (!data.notifications.containsKey(name)) {
            throw new StubServer.ApiError(404, "没有这种通知");
        }
        switch (req.param("disabled")) {
            case "on":
                disabledNotifications(user).add(name);
                break;
            case "off":
                disabledNotifications(user).remove(name);
                break;
            default:
                throw new StubServer.ApiError(1, "参数错误");
        }
        return new JsonObject();
    }

    private Set<String> disabledNotifications(User user) {
        return data.disabledNotifications.computeIfAbsent(String.valueOf(user.userId), k -> new LinkedHashSet<>());
    }

    // ---- stats ----

    /** Seven days, today first, labelled "yyyy-MM-dd HH:mm": the seeded past days plus what was finished today; totals accumulate. */
    private Object stats(Request req) {
        User user = server.currentUser(req);
        UserStats stats = statsOf(user);
        List<DayStats> days = new ArrayList<>();
        days.add(stats.today);
        days.addAll(stats.pastDays);
        while (days.size() < 7) {
            days.add(new DayStats());
        }
        days = days.subList(0, 7);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd 00:00");
        LocalDate date = LocalDate.now();
        String[] names = {"finished_articles", "encountered_words", "activated_words"};
        JsonObject json = new JsonObject();
        for (String name : names) {
            List<List<String>> daily = new ArrayList<>();
            List<List<String>> accumulative = new ArrayList<>();
            int total = 0;
            for (int i = days.size() - 1; i >= 0; i--) {
                int value = days.get(i).get(name);
                total += value;
                String label = date.minusDays(i).format(format);
                daily.add(0, listOf(label, String.valueOf(value)));
                accumulative.add(0, listOf(label, String.valueOf(total)));
            }
            json.add(name + "_daily", StubData.GSON.toJsonTree(daily));
            json.add(name + "_accumulative", StubData.GSON.toJsonTree(accumulative));
        }
        json.addProperty("length", days.size());
        return json;
    }

    private UserStats statsOf(User user) {
        return data.stats.computeIfAbsent(String.valueOf(user.userId), k -> new UserStats());
    }

    private static List<String> listOf(String a, String b) {
        List<String> list = new ArrayList<>();
        list.add(a);
        list.add(b);
        return list;
    }

    // ---- helpers ----

    private List<ShelfRow> shelf(User user) {
        return data.shelves.computeIfAbsent(String.valueOf(user.userId), k -> new ArrayList<>());
    }

    private ShelfRow shelfRow(User user, long bookId) {
        for (ShelfRow row : shelf(user)) {
            if (row.bookId == bookId) {
                return row;
            }
        }
        return null;
    }

    private Set<Long> finished(User user) {
        return data.finishedArticles.computeIfAbsent(String.valueOf(user.userId), k -> new LinkedHashSet<>());
    }

    private Book findBook(long id) {
        for (Book book : data.books) {
            if (book.id == id) {
                return book;
            }
        }
        return null;
    }

    private Book requireBook(long id) {
        Book book = findBook(id);
        if (book == null) {
            throw new StubServer.ApiError(404, "书籍不存在");
        }
        return book;
    }

    private Book bookOfArticle(long articleId) {
        for (Book book : data.books) {
            if (articleOf(book, articleId) != null) {
                return book;
            }
        }
        return null;
    }

    private static Article articleOf(Book book, long articleId) {
        for (Article article : book.articles) {
            if (article.id == articleId) {
                return article;
            }
        }
        return null;
    }

    private List<Book> booksOfIntensity(String intensity) {
        List<Book> books = new ArrayList<>();
        for (Book book : data.books) {
            if (intensity.isEmpty() || intensity.equals(String.valueOf(book.intensity))) {
                books.add(book);
            }
        }
        return books;
    }

    private static BookSummary bookSummary(Book book) {
        BookSummary summary = new BookSummary();
        summary.id = book.id;
        summary.coverUrl = book.coverUrl;
        summary.author = book.author;
        summary.nameCn = book.nameCn;
        summary.price = book.price;
        summary.date = book.date;
        summary.url = book.url;
        summary.status = 1;
        summary.gradeInfo = book.gradeInfo;
        return summary;
    }

    private static JsonObject categoryDetail(Book book) {
        JsonObject json = new JsonObject();
        json.addProperty("id", book.id);
        json.addProperty("cover_url", book.coverUrl);
        json.addProperty("name_cn", book.nameCn);
        json.addProperty("author", book.author);
        json.addProperty("description_cn", book.descriptionCn);
        json.addProperty("grade_info", book.gradeInfo);
        return json;
    }

    /** One 1-based page of rows: {total, page, ipp, <listName>: [...]}. */
    private static JsonObject page(List<?> rows, int page, int ipp, String listName) {
        JsonObject json = new JsonObject();
        json.addProperty("total", rows.size());
        json.addProperty("page", page);
        json.addProperty("ipp", ipp);
        json.add(listName, StubData.GSON.toJsonTree(slice(rows, page, ipp)));
        return json;
    }

    private static int intParam(Request req, String name, int fallback) {
        try {
            return req.param(name).isEmpty() ? fallback : Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "参数错误");
        }
    }

    private static long idPath(Request req, String name) {
        return parseId(req.path(name));
    }

    private static long parseId(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new StubServer.ApiError(404, "不存在");
        }
    }

    // ---- the seed (stubs/server/reader.json) ----

    static final class Seed {
        List<Book> books = new ArrayList<>();
        List<Long> recommendedBookIds = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        /** By user id: the shelf, newest first. */
        Map<String, List<ShelfRow>> shelves = new HashMap<>();
        /** By user id: the articles finished. */
        Map<String, Set<Long>> finishedArticles = new HashMap<>();
        /** Word categories by number, in order. */
        LinkedHashMap<String, String> categories = new LinkedHashMap<>();
        int defaultCategory;
        Map<String, Integer> userCategories = new HashMap<>();
        UserSetting defaultUserSetting = new UserSetting();
        Map<String, UserSetting> userSettings = new HashMap<>();
        /** Notification kinds: name to the label shown. */
        LinkedHashMap<String, String> notifications = new LinkedHashMap<>();
        Map<String, Set<String>> disabledNotifications = new HashMap<>();
        Map<String, UserStats> stats = new HashMap<>();
    }

    static final class Book {
        long id;
        String nameCn;
        String author;
        int intensity;
        int price;
        int grade;
        String gradeInfo;
        List<String> tags = new ArrayList<>();
        String descriptionCn;
        String coverUrl = "";
        String url = "";
        String date;
        List<Article> articles = new ArrayList<>();
    }

    static final class Article {
        long id;
        String titleCn;
        String titleEn;
        String summary = "";
        int length;
        boolean isTrial;
        String thumbnailSmall = "";
        String thumbnailLarge = "";
        String url = "";
        int timesRead;
    }

    static final class BookSummary {
        long id;
        String coverUrl;
        String author;
        String nameCn;
        int price;
        String date;
        String url;
        int status;
        String gradeInfo;
    }

    static final class Topic {
        long id;
        String title;
        String description;
        int status;
        boolean promoted;
        String promotionImgUrl = "";
        String thumbnailImgUrl = "";
        String topicImgUrl = "";
        List<Double> pricePolices = new ArrayList<>();
        List<Long> bookIds = new ArrayList<>();
    }

    static final class Comment {
        long id;
        long bookId;
        long userId;
        String title = "";
        String content;
        String createTime;
        int numVote;
    }

    static final class ShelfRow {
        long bookId;
        boolean purchased;
        boolean trial;
    }

    static final class UserSetting {
        int targetRetention;
        String autoPlayMode;
        boolean showNote;
    }

    static final class UserStats {
        DayStats today = new DayStats();
        /** Yesterday first. */
        List<DayStats> pastDays = new ArrayList<>();
    }

    static final class DayStats {
        int finishedArticles;
        int encounteredWords;
        int activatedWords;

        int get(String name) {
            switch (name) {
                case "finished_articles":
                    return finishedArticles;
                case "encountered_words":
                    return encounteredWords;
                default:
                    return activatedWords;
            }
        }
    }

    // ---- background reports: the log host, the installed-app list and measurement sessions ----

    /** field_data of each accepted record, per app_key, in arrival order. */
    private final Map<String, List<String>> logRecords = new HashMap<>();
    /** The last app list (comma-joined) per user id. */
    private final Map<Long, String> appLists = new HashMap<>();
    /** Measurement sessions opened per user id. */
    private final Map<Long, Integer> measurementSessions = new HashMap<>();

    private void backgroundRoutes() {
        server.route("POST", "/eslog/log/", this::log);
        server.route("POST", "/api/v1/mobile/app/list/", this::appList);
        server.route("GET", "/api/v1/measurement/session/", this::measurementSession);
    }

    /** Stores a record whose signature is md5(app_key + field_data); answers the app_key's stored records. */
    private Object log(Request req) {
        String appKey = req.param("app_key") != null ? req.param("app_key") : "";
        String fieldData = req.param("field_data");
        String signature = req.param("signature");
        if (fieldData == null || signature == null || !signature.equals(md5(appKey + fieldData))) {
            throw new StubServer.ApiError(1, "签名错误");
        }
        List<String> records = logRecords.computeIfAbsent(appKey, k -> new ArrayList<>());
        records.add(fieldData);
        JsonObject answer = new JsonObject();
        answer.addProperty("count", records.size());
        answer.add("records", StubData.GSON.toJsonTree(records));
        return answer;
    }

    /** Stores the signed-in user's comma-joined app list; answers how many apps it holds. */
    private Object appList(Request req) {
        User user = server.currentUser(req);
        String list = req.param("app_list") != null ? req.param("app_list") : "";
        appLists.put(user.userId, list);
        JsonObject answer = new JsonObject();
        answer.addProperty("count", list.isEmpty() ? 0 : list.split(",").length);
        return answer;
    }

    /** Opens a new measurement session for the signed-in user: its number counts the user's sessions. */
    private Object measurementSession(Request req) {
        User user = server.currentUser(req);
        int number = measurementSessions.merge(user.userId, 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", user.userId + "-" + number);
        answer.addProperty("count", number);
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
