// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.stub.StubData.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Routes for articles, quizzes, reviews and word look-up; state seeded from stubs/server/reading.json. */
final class ReadingRoutes {

    /** Reviews per page of an article's review list. */
    static final int REVIEW_IPP = 10;

    /** Where the audio files are served: article audio and word pronunciations, by file name. */
    static final String AUDIO_PATH = "/media/audio/";

    private final StubServer server;
    private final Seed data;

    ReadingRoutes(StubServer server) {
        this.server = server;
        this.data = StubData.loadSeed("reading", Seed.class);
        for (Article article : data.articles) {
            article.bookCoverUrl = server.picture(article.bookCoverUrl);
            article.thumbnailSmall = server.picture(article.thumbnailSmall);
        }
        for (Review review : data.reviews) {
            nextReviewId = Math.max(nextReviewId, review.id + 1);
        }
        for (Learning learning : data.learnings) {
            nextLearningId = Math.max(nextLearningId, learning.id + 1);
        }

        server.route("GET", AUDIO_PATH + "{name}", this::audio);
        server.route("GET", "/api/v1/read/article/{id}", this::article);
        server.route("GET", "/api/v1/read/article/{id}/test", this::test);
        server.route("GET", "/api/v1/read/article/{id}/quizzes/", this::quizzes);
        server.route("GET", "/api/v1/read/article/answers/", this::answers);
        server.route("POST", "/api/v1/read/article/answers/", this::submitAnswers);
        server.route("GET", "/api/v1/read/article/language_point/", this::languagePoints);
        server.route("GET", "/api/v1/read/vocabulary/match/{id}/all/", this::vocabularyAll);
        server.route("GET", "/api/v1/read/vocabulary/match/{id}/unlearned/", this::vocabularyUnlearned);
        server.route("GET", "/api/v1/read/article/annotation/{id}/", this::annotations);
        server.route("PUT", "/api/v1/read/article/user/{id}/", this::finish);
        server.route("GET", "/api/v1/read/article/{id}/lrc/", this::lrc);

        server.route("GET", "/api/v1/read/article_review/{id}/mine/", this::myReview);
        server.route("POST", "/api/v1/read/article_review/{id}/", this::postReview);
        server.route("GET", "/api/v1/read/article/{id}/review/", this::reviews);
        server.route("PUT", "/api/v1/read/article/{id}/review/{review_id}/", this::vote);

        server.route("GET", "/api/v1/bdc/search/", this::search);
        server.route("GET", "/api/v1/bdc/example/", this::examples);
        server.route("GET", "/api/v1/bdc/collins/", this::collins);
        server.route("POST", "/api/v1/bdc/learning/", this::addLearning);
        server.route("PUT", "/api/v1/bdc/learning/{id}/", this::setLearningSense);
        server.route("PUT", "/api/v1/bdc/learning/{id}/forget/", this::forgetLearning);
    }

    // ---- seed and state ----

    static final class Seed {
        List<Article> articles = new ArrayList<>();
        /** Finished articles, one row per user and article. */
        List<Reading> readings = new ArrayList<>();
        /** The choices a user has sent, one row per user and quiz. */
        List<Answer> answers = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        /** The word-study dictionary. */
        List<Word> words = new ArrayList<>();
        List<Learning> learnings = new ArrayList<>();
    }

    static final class Article {
        long id;
        long bookId;
        int intensity;
        String titleEn;
        String titleCn;
        String summary;
        String bookCoverUrl;
        String thumbnailSmall;
        int quizType;
        int minUsedSeconds;
        int length;
        /** The audio file's name; blank when the article has no audio. */
        String audioName;
        long audioLength;
        String contentEn;
        List<JsonObject> sentences = new ArrayList<>();
        List<JsonObject> vocabulary = new ArrayList<>();
        List<JsonObject> annotations = new ArrayList<>();
        /** Intensive articles: the test, its quizzes and their language points. */
        JsonObject test;
        List<Quiz> quizzes = new ArrayList<>();
        List<JsonObject> languagePoints = new ArrayList<>();

        boolean hasAudio() {
            return audioName != null && !audioName.isEmpty() && audioLength > 0;
        }
    }

    static final class Quiz {
        long id;
        int sequence;
        int quizType;
        String paragraphGid;
        String answerCode;
        List<Integer> answer = new ArrayList<>();
        boolean isFake;
        String content;
        String contentMarkdown;
        String explanation;
        String explanationMarkdown;
        List<JsonObject> highlights = new ArrayList<>();
        List<Choice> choices = new ArrayList<>();
        List<JsonObject> languagePoint = new ArrayList<>();
    }

    static final class Choice {
        long id;
        String code;
        String content;
        boolean isAnswer;
    }

    static final class Reading {
        long userId;
        long articleId;
        long usedTime;
    }

    static final class Answer {
        long userId;
        long articleId;
        long quizId;
        List<Long> choiceIds = new ArrayList<>();
    }

    static final class Review {
        long id;
        long articleId;
        long userId;
        String review;
        long usedTime;
        /** The users who voted the review up. */
        List<Long> voters = new ArrayList<>();
    }

    static final class Word {
        long id;
        String content;
        List<String> variants = new ArrayList<>();
        String definition;
        String audioName;
        JsonObject pronunciations;
        JsonObject enDefinitions;
        List<Sense> senses = new ArrayList<>();
        List<JsonObject> examples = new ArrayList<>();
    }

    static final class Sense {
        long senseId;
        String pos1;
        String endf;
        String cndf;
    }

    static final class Learning {
        long id;
        long userId;
        long vocabularyId;
        long senseId;
        /** Set by "forget": the word is learned again from the start. */
        boolean forgotten;
    }

    private long nextReviewId = 1;
    private long nextLearningId = 1;

    // ---- articles ----

    private Article findArticle(String id) {
        for (Article article : data.articles) {
            if (Long.toString(article.id).equals(id)) {
                return article;
            }
        }
        throw new StubServer.ApiError(404, "文章不存在");
    }

    private Reading findReading(long userId, long articleId) {
        for (Reading reading : data.readings) {
            if (reading.userId == userId && reading.articleId == articleId) {
                return reading;
            }
        }
        return null;
    }

    /** GET read/article/{id}: the ArticleContent, with the signed-in user's finished flag. */
    private Object article(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        JsonObject json = new JsonObject();
        json.addProperty("id", article.id);
        json.addProperty("book_id", article.bookId);
        json.addProperty("intensity", article.intensity);
        json.addProperty("title_en", article.titleEn);
        json.addProperty("title_cn", article.titleCn);
        json.addProperty("summary", article.summary);
        json.addProperty("book_cover_url", article.bookCoverUrl);
        json.addProperty("thumbnail_small", article.thumbnailSmall);
        json.addProperty("content_en", article.contentEn);
        json.addProperty("quiz_type", article.quizType);
        json.addProperty("length", article.length);
        json.addProperty("min_used_seconds", article.minUsedSeconds);
        json.addProperty("audio_length", article.hasAudio() ? article.audioLength : 0);
        json.addProperty("is_finished", findReading(user.userId, article.id) != null);
        json.addProperty("status", 1);
        json.addProperty("version", 1);
        json.addProperty("is_liked", false);
        json.addProperty("last_read_time", 0);
        json.addProperty("last_read_sentence", "");
        json.addProperty("original_url", "");
        json.add("notes", new JsonObject());
        JsonObject source = new JsonObject();
        source.addProperty("available_in_china", true);
        source.addProperty("name_en", "");
        source.addProperty("name_cn", "");
        source.addProperty("logo_url", "");
        json.add("source", source);
        return json;
    }

    /** GET read/article/{id}/test: the test's explanation and its time in minutes (0: untimed). */
    private Object test(Request req) {
        server.currentUser(req);
        Article article = findArticle(req.path("id"));
        if (article.test != null) {
            return article.test;
        }
        JsonObject none = new JsonObject();
        none.addProperty("test_explanation", "");
        none.addProperty("time", 0);
        return none;
    }

    private Object quizzes(Request req) {
        server.currentUser(req);
        return findArticle(req.path("id")).quizzes;
    }

    private Object languagePoints(Request req) {
        server.currentUser(req);
        return findArticle(req.param("article_id")).languagePoints;
    }

    /**
     * GET read/article/answers/?article_id: the user's choices per quiz ("12,15"), whether each is
     * right, the count of right ones and the time the article took.
     */
    private Object answers(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.param("article_id"));
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        int correct = 0;
        int quizNum = 0;
        for (Quiz quiz : article.quizzes) {
            if (quiz.isFake) {
                continue;
            }
            quizNum++;
            Answer answer = findAnswer(user.userId, quiz.id);
            if (answer == null) {
                continue;
            }
            boolean right = new HashSet<>(answer.choiceIds).equals(new HashSet<>(rightChoices(quiz)));
            if (right) {
                correct++;
            }
            StringBuilder ids = new StringBuilder();
            for (Long id : answer.choiceIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            JsonObject item = new JsonObject();
            item.addProperty("quiz_id", quiz.id);
            item.addProperty("choice_id", ids.toString());
            item.addProperty("is_correct", right);
            list.add(item);
        }
        Reading reading = findReading(user.userId, article.id);
        json.addProperty("used_time", reading == null ? 0 : reading.usedTime);
        json.addProperty("correct_num", correct);
        json.addProperty("quiz_num", quizNum);
        json.add("answers", list);
        return json;
    }

    private Answer findAnswer(long userId, long quizId) {
        for (Answer answer : data.answers) {
            if (answer.userId == userId && answer.quizId == quizId) {
                return answer;
            }
        }
        return null;
    }

    private static List<Long> rightChoices(Quiz quiz) {
        List<Long> ids = new ArrayList<>();
        for (Choice choice : quiz.choices) {
            if (choice.isAnswer) {
                ids.add(choice.id);
            }
        }
        return ids;
    }

    /**
     * POST read/article/answers/: one field per quiz, the quiz id as name and the chosen ids as a
     * JSON list ("[20012]"). A finished article's answers no longer change.
     */
    private Object submitAnswers(Request req) {
        User user = server.currentUser(req);
        Map<Quiz, List<Long>> sent = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : req.params.entrySet()) {
            Quiz quiz = findQuiz(field.getKey());
            List<Long> ids = new ArrayList<>();
            try {
                for (JsonElement id : JsonParser.parseString(field.getValue()).getAsJsonArray()) {
                    ids.add(id.getAsLong());
                }
            } catch (RuntimeException e) {
                throw new StubServer.ApiError(1, "答案格式不正确");
            }
            for (Long id : ids) {
                boolean known = false;
                for (Choice choice : quiz.choices) {
                    known |= choice.id == id;
                }
                if (!known) {
                    throw new StubServer.ApiError(1, "选项不属于该题");
                }
            }
            if (findReading(user.userId, articleOf(quiz).id) != null) {
                throw new StubServer.ApiError(1, "文章已完成，答案不能再修改");
            }
            sent.put(quiz, ids);
        }
        if (sent.isEmpty()) {
            throw new StubServer.ApiError(1, "没有提交任何答案");
        }
        for (Map.Entry<Quiz, List<Long>> entry : sent.entrySet()) {
            Answer answer = findAnswer(user.userId, entry.getKey().id);
            if (answer == null) {
                answer = new Answer();
                answer.userId = user.userId;
                answer.articleId = articleOf(entry.getKey()).id;
                answer.quizId = entry.getKey().id;
                data.answers.add(answer);
            }
            answer.choiceIds = entry.getValue();
        }
        return new JsonObject();
    }

    private Quiz findQuiz(String id) {
        for (Article article : data.articles) {
            for (Quiz quiz : article.quizzes) {
                if (Long.toString(quiz.id).equals(id)) {
                    return quiz;
                }
            }
        }
        throw new StubServer.ApiError(1, "题目不存在：" + id);
    }

    private Article articleOf(Quiz quiz) {
        for (Article article : data.articles) {
            if (article.quizzes.contains(quiz)) {
                return article;
            }
        }
        throw new IllegalStateException("quiz " + quiz.id + " has no article");
    }

    private Object vocabularyAll(Request req) {
        server.currentUser(req);
        return findArticle(req.path("id")).vocabulary;
    }

    /** The article's words that the user is not learning, or has forgotten. */
    private Object vocabularyUnlearned(Request req) {
        User user = server.currentUser(req);
        List<JsonObject> words = new ArrayList<>();
        for (JsonObject match : findArticle(req.path("id")).vocabulary) {
            Word word = findWord(match.get("word").getAsString());
            Learning learning = word == null ? null : findLearning(user.userId, word.id);
            if (learning == null || learning.forgotten) {
                words.add(match);
            }
        }
        return words;
    }

    private Object annotations(Request req) {
        server.currentUser(req);
        Article article = findArticle(req.path("id"));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject annotation : article.annotations) {
            JsonObject group = annotation.deepCopy();
            group.addProperty("article_id", article.id);
            groups.add(group);
        }
        return groups;
    }

    /**
     * PUT read/article/user/{id}/ with operation=finish and used_time in seconds. An extensive
     * article needs its minimum reading time; an intensive one needs every quiz answered.
     * Finishing again keeps the first time.
     */
    private Object finish(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        if (!"finish".equals(req.param("operation"))) {
            throw new StubServer.ApiError(1, "不支持的操作");
        }
        long usedTime;
        try {
            usedTime = Long.parseLong(req.param("used_time"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "阅读时间不正确");
        }
        Reading reading = findReading(user.userId, article.id);
        if (reading == null) {
            if (usedTime < article.minUsedSeconds) {
                throw new StubServer.ApiError(1, "阅读时间不足，请认真阅读");
            }
            for (Quiz quiz : article.quizzes) {
                if (!quiz.isFake && findAnswer(user.userId, quiz.id) == null) {
                    throw new StubServer.ApiError(1, "还有题目没有作答");
                }
            }
            reading = new Reading();
            reading.userId = user.userId;
            reading.articleId = article.id;
            reading.usedTime = usedTime;
            data.readings.add(reading);
            // The shelf, the table of contents and the stats are the reader part's.
            ReaderRoutes reader = ReaderRoutes.of(server);
            if (reader != null) {
                reader.articleFinished(user, article.id);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", article.id);
        json.addProperty("is_finished", true);
        json.addProperty("used_time", reading.usedTime);
        return json;
    }

    /** The article's sentences with their times in ms, and where its audio is. */
    private Object lrc(Request req) {
        server.currentUser(req);
        Article article = findArticle(req.path("id"));
        if (!article.hasAudio()) {
            throw new StubServer.ApiError(404, "这篇文章没有音频");
        }
        JsonObject json = new JsonObject();
        JsonArray sentences = new JsonArray();
        for (JsonObject sentence : article.sentences) {
            sentences.add(sentence);
        }
        JsonArray addresses = new JsonArray();
        addresses.add(AUDIO_PATH + article.audioName);
        json.add("sentences", sentences);
        json.add("audio_addresses", addresses);
        json.addProperty("audio_name", article.audioName);
        return json;
    }

    // ---- reviews ----

    private JsonObject reviewJson(Review review, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", review.id);
        json.addProperty("review", review.review);
        json.addProperty("used_time", review.usedTime);
        json.addProperty("is_voted", review.voters.contains(viewer.userId));
        json.addProperty("num_vote", review.voters.size());
        json.add("user", authorJson(server.findUser(review.userId)));
        return json;
    }

    private static JsonObject authorJson(User user) {
        JsonObject json = new JsonObject();
        if (user != null) {
            json.addProperty("id", user.userId);
            json.addProperty("username", user.username);
            json.addProperty("nickname", user.nickname);
            json.addProperty("avatar", user.avatar);
        }
        return json;
    }

    private Review findReview(long userId, long articleId) {
        for (Review review : data.reviews) {
            if (review.userId == userId && review.articleId == articleId) {
                return review;
            }
        }
        return null;
    }

    /**
     * The user's review of the article; without one, an empty review (id 0) that still carries
     * the time the user took to read the article.
     */
    private Object myReview(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        Review review = findReview(user.userId, article.id);
        if (review != null) {
            return reviewJson(review, user);
        }
        Reading reading = findReading(user.userId, article.id);
        Review none = new Review();
        none.review = "";
        none.usedTime = reading == null ? 0 : reading.usedTime;
        none.userId = user.userId;
        return reviewJson(none, user);
    }

    /** Writes (or rewrites) the user's review; only a finished article can be reviewed. */
    private Object postReview(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "读后感不能为空");
        }
        Reading reading = findReading(user.userId, article.id);
        if (reading == null) {
            throw new StubServer.ApiError(1, "读完文章后才能写读后感");
        }
        Review review = findReview(user.userId, article.id);
        if (review == null) {
            review = new Review();
            review.id = nextReviewId++;
            review.articleId = article.id;
            review.userId = user.userId;
            data.reviews.add(review);
        }
        review.review = content;
        review.usedTime = reading.usedTime;
        return reviewJson(review, user);
    }

    /** A page of the article's reviews, newest first, with the links to share them. */
    private Object reviews(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        int page = Math.max(1, parseInt(req.param("page"), 1));
        List<Review> all = new ArrayList<>();
        for (Review review : data.reviews) {
            if (review.articleId == article.id) {
                all.add(0, review);
            }
        }
        JsonArray reviews = new JsonArray();
        for (int i = (page - 1) * REVIEW_IPP; i < Math.min(all.size(), page * REVIEW_IPP); i++) {
            reviews.add(reviewJson(all.get(i), user));
        }
        String link = server.getBaseUrl() + "read/article/" + article.id + "/review/?channel=";
        JsonObject share = new JsonObject();
        share.addProperty("wechat", link + "wechat");
        share.addProperty("weibo", link + "weibo");
        share.addProperty("qzone", link + "qzone");
        share.addProperty("solvilix", link + "solvilix");
        JsonObject json = new JsonObject();
        json.addProperty("total", all.size());
        json.addProperty("page", page);
        json.addProperty("ipp", REVIEW_IPP);
        json.add("reviews", reviews);
        json.add("share_urls", share);
        return json;
    }

    /** vote=up once per user and review (not one's own); vote=down takes the user's vote back. */
    private Object vote(Request req) {
        User user = server.currentUser(req);
        Article article = findArticle(req.path("id"));
        Review review = null;
        for (Review r : data.reviews) {
            if (Long.toString(r.id).equals(req.path("review_id")) && r.articleId == article.id) {
                review = r;
            }
        }
        if (review == null) {
            throw new StubServer.ApiError(404, "读后感不存在");
        }
        String vote = req.param("vote");
        if ("up".equals(vote)) {
            if (review.userId == user.userId) {
                throw new StubServer.ApiError(1, "不能给自己点赞");
            }
            if (review.voters.contains(user.userId)) {
                throw new StubServer.ApiError(1, "你已经赞过了");
            }
            review.voters.add(user.userId);
        } else if ("down".equals(vote)) {
            if (!review.voters.remove(Long.valueOf(user.userId))) {
                throw new StubServer.ApiError(1, "你还没有赞过");
            }
        } else {
            throw new StubServer.ApiError(1, "vote 只能是 up 或 down");
        }
        return reviewJson(review, user);
    }

    // ---- word study ----

    private Word findWord(String text) {
        String key = text.trim().toLowerCase(Locale.ROOT);
        for (Word word : data.words) {
            if (word.content.equals(key) || word.variants.contains(key)) {
                return word;
            }
        }
        return null;
    }

    private Word findWordById(String id) {
        for (Word word : data.words) {
            if (Long.toString(word.id).equals(id)) {
                return word;
            }
        }
        throw new StubServer.ApiError(404, "单词不存在");
    }

    private Learning findLearning(long userId, long vocabularyId) {
        for (Learning learning : data.learnings) {
            if (learning.userId == userId && learning.vocabularyId == vocabularyId) {
                return learning;
            }
        }
        return null;
    }

    private Learning ownLearning(Request req, User user) {
        for (Learning learning : data.learnings) {
            if (Long.toString(learning.id).equals(req.path("id")) && learning.userId == user.userId) {
                return learning;
            }
        }
        throw new StubServer.ApiError(404, "没有这个学习记录");
    }

    /**
     * GET bdc/search/?word: the word (a variant finds its word), the user's learning id (-1: not
     * learning) and the sense being learned, whose Collins text is the word's en/cn definition.
     */
    private Object search(Request req) {
        User user = server.currentUser(req);
        String text = req.param("word");
        Word word = findWord(text);
        if (word == null) {
            throw new StubServer.ApiError(404, "没有找到单词 " + text.trim());
        }
        Learning learning = findLearning(user.userId, word.id);
        Sense sense = word.senses.get(0);
        for (Sense s : word.senses) {
            if (learning != null && s.senseId == learning.senseId) {
                sense = s;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", word.id);
        json.addProperty("learning_id", learning == null ? -1 : learning.id);
        json.addProperty("sense_id", sense.senseId);
        json.addProperty("content", word.content);
        json.addProperty("definition", word.definition);
        json.addProperty("num_sense", word.senses.size());
        json.addProperty("audio_name", word.audioName);
        JsonObject audio = new JsonObject();
        for (String accent : new String[] {"uk", "us"}) {
            JsonArray addresses = new JsonArray();
            addresses.add(server.getBaseUrl() + AUDIO_PATH.substring(1) + word.audioName + "_" + accent + ".mp3");
            audio.add(accent, addresses);
        }
        json.add("audio_addresses", audio);
        json.add("pronunciations", word.pronunciations);
        JsonObject en = new JsonObject();
        en.addProperty("pos", sense.pos1);
        en.addProperty("defn", sense.endf);
        JsonObject cn = new JsonObject();
        cn.addProperty("pos", sense.pos1);
        cn.addProperty("defn", sense.cndf);
        json.add("en_definition", en);
        json.add("cn_definition", cn);
        json.add("en_definitions", word.enDefinitions);
        return json;
    }

    private Object examples(Request req) {
        server.currentUser(req);
        return findWordById(req.param("vocabulary_id")).examples;
    }

    private Object collins(Request req) {
        server.currentUser(req);
        JsonObject json = new JsonObject();
        json.add("definitions", StubData.GSON.toJsonTree(findWordById(req.param("vocabulary_id")).senses));
        return json;
    }

    /** Adds the word to the user's learning (once; again gives the same id), learning its first sense. */
    private Object addLearning(Request req) {
        User user = server.currentUser(req);
        Word word = findWordById(req.param("vocabulary_id"));
        Learning learning = findLearning(user.userId, word.id);
        if (learning == null) {
            learning = new Learning();
            learning.id = nextLearningId++;
            learning.userId = user.userId;
            learning.vocabularyId = word.id;
            learning.senseId = word.senses.get(0).senseId;
            data.learnings.add(learning);
        }
        learning.forgotten = false;
        JsonObject json = new JsonObject();
        json.addProperty("id", learning.id);
        return json;
    }

    /** Makes one of the word's Collins senses the one learned. */
    private Object setLearningSense(Request req) {
        User user = server.currentUser(req);
        Learning learning = ownLearning(req, user);
        Word word = findWordById(Long.toString(learning.vocabularyId));
        for (Sense sense : word.senses) {
            if (Long.toString(sense.senseId).equals(req.param("sense_id"))) {
                learning.senseId = sense.senseId;
                JsonObject json = new JsonObject();
                json.addProperty("id", learning.id);
                json.addProperty("sense_id", learning.senseId);
                return json;
            }
        }
        throw new StubServer.ApiError(1, "该释义不属于这个单词");
    }

    private Object forgetLearning(Request req) {
        User user = server.currentUser(req);
        Learning learning = ownLearning(req, user);
        learning.forgotten = true;
        JsonObject json = new JsonObject();
        json.addProperty("id", learning.id);
        return json;
    }

    // ---- audio ----

    /**
     * Audio, sent as it is: "article_101.mp3" is the audio of an article with that audio name,
     * "pilot_us.mp3" a word's pronunciation; other names are 404.
     */
    private Object audio(Request req) {
        long seconds = audioSeconds(req.path("name"));
        if (seconds <= 0) {
            throw new StubServer.NotFound();
        }
        return new StubServer.Raw("audio/mpeg", silentMp3(seconds));
    }

    /** The length of the named audio, 0 when there is none. */
    private long audioSeconds(String name) {
        synchronized (server) {
            for (Article article : data.articles) {
                if (article.hasAudio() && article.audioName.equals(name)) {
                    return article.audioLength;
                }
            }
            for (Word word : data.words) {
                if (name.equals(word.audioName + "_uk.mp3") || name.equals(word.audioName + "_us.mp3")) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * MPEG-1 layer III frames of silence (128 kbit/s, 44.1 kHz, 417 bytes, 26 ms each): a few per
     * second of audio, enough to be a small audio/mpeg body.
     */
    private static byte[] silentMp3(long seconds) {
        int frames = (int) Math.min(seconds * 4, 400);
        byte[] body = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            body[i * 417] = (byte) 0xFF;
            body[i * 417 + 1] = (byte) 0xFB;
            body[i * 417 + 2] = (byte) 0x90;
            body[i * 417 + 3] = (byte) 0x64;
        }
        return body;
    }

}
