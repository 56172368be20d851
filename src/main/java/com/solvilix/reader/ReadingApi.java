/*
 * Turns reading features such as the bookshelf, book lists, articles and quizzes, reviews, plans,
 * notifications and purchases into HTTP requests on relative paths, and hands each one to the get,
 * post, put, delete, fetch and download methods inherited from ApiModel. Where a path needs
 * values, a method fills the constant template with literal String.replace calls, builds loopj
 * RequestParams for query or body values as needed, and passes the caller's
 * AsyncHttpResponseHandler (or Callback for downloads) straight through. Results therefore arrive
 * only through that handler, since every method returns void. The only shared state is the single
 * instance created lazily by getInstance; all templates are constants, so the calls need no
 * particular order.
 */
package com.solvilix.reader;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvilix.net.ApiModel;
import com.solvilix.net.Callback;
import com.solvilix.reader.model.IntensiveReadingSyncData;
import com.solvilix.util.AppInitializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The class holds only static constants and the shared instance, so one object from getInstance
 * can serve every caller without carrying state between requests.
 */
public class ReadingApi extends ApiModel {
    /**
     * Created by the first getInstance call and then reused; nothing in this class resets it.
     */
    private static ReadingApi instance;
    /**
     * Read with GET to load the stored answers for one article, while answersUrl, the same path
     * without the query, is where submitAnswers posts new ones.
     */
    private static final String answersByArticleUrl = "api/v1/read/article/answers/?article_id={article_id}";

    private static final String answersUrl = "api/v1/read/article/answers/";
    private static final String promotionBooksUrl = "api/v1/read/promotion/book/";
    private static final String latestBooksUrl = "api/v1/read/book/latest/";
    private static final String promotionTopicsUrl = "api/v1/read/promotion/topic/";
    private static final String topicsUrl = "api/v1/read/topic/";
    /**
     * Begins with a slash and carries its status filter in the fixed query, so getActiveTopics
     * needs no RequestParams; paths with and without a leading slash both go to ApiModel
     * unchanged.
     */
    private static final String activeTopicsUrl = "/api/v1/read/topic/?status=1";
    private static final String topicUrl = "api/v1/read/topic/{topic_id}/";

    /**
     * The {app} segment is filled with the caller's string without URL encoding by
     * getUserPlansByApp and getAppUserPlans, so callers must pass a value that is already valid as
     * a path segment.
     */
    private static final String userPlanByAppUrl = "api/v1/{app}/userplan/";
    /**
     * charged_only takes the decimal form of an int; for example, app "read" with 1 gives
     * "api/v1/read/plan/?charged_only=1".
     */
    private static final String plansByAppUrl = "api/v1/{app}/plan/?charged_only={charged_only}";
    private static final String languagePointUrl = "api/v1/read/article/language_point/";
    /**
     * Mixes one single-braced placeholder with two double-braced ones, so the replace calls must
     * use exactly these spellings or literal braces stay in the URL; the trailing "&v2" is a bare
     * flag. Type "grade", value "3" and page 2 give
     * "/api/v1/read/book/?type=grade&value=3&page=2&v2".
     */
    private static final String booksByGradeIntensityTagUrl = "/api/v1/read/book/?type={grade|intensity|tag}&value={{value}}&page={{page}}&v2";
    /**
     * Unlike the template above, every placeholder here is single-braced, and intensity is written
     * into the URL string rather than sent as a RequestParams entry.
     */
    private static final String booksByGradeTagIntensityUrl = "/api/v1/read/book/?type={grade|tag}&value={value}&intensity={intensity}";
    /**
     * Page and intensity are filled into the string and ipp=6 is fixed, so page 2 with intensity 1
     * requests "api/v1/read/user_book/?page=2&intensity=1&v2&ipp=6".
     */
    private static final String userBooksPageUrl = "api/v1/read/user_book/?page={{page}}&intensity={{intensity}}&v2&ipp=6";
    /**
     * Shared by getUserBook and deleteUserBook, so changing it moves both the read and the delete
     * of a shelf entry.
     */
    private static final String userBookUrl = "api/v1/read/user_book/{book_id}/";
    private static final String freeBooksUrl = "api/v1/read/books/free/?page={{page}}";
    private static final String articleLrcUrl = "/api/v1/read/article/{article_id}/lrc/";
    private static final String articleReviewsPageUrl = "/api/v1/read/article/{article_id}/review/?page={page}";
    private static final String articleReviewMineUrl = "/api/v1/read/article_review/{article_id}/mine/";
    private static final String articleReviewVoteUrl = "/api/v1/read/article/{article_id}/review/{id}/";
    private static final String articleReviewUrl = "/api/v1/read/article_review/{article_id}/";


    /**
     * Same path as latestBooksUrl with a fixed count of 4 in the query, used for the shorter
     * preview list.
     */
    private static final String latestBooksCountUrl = "api/v1/read/book/latest/?count=4";
    /**
     * Same path as readBookCommentUrl apart from the leading slash; createBookComment posts here
     * and addBookComment posts to the other one.
     */
    private static final String bookCommentCreateUrl = "/api/v1/book/comment/read/";
    private static final String bookCommentUrl = "/api/v1/book/comment/{comment_id}/";
    private static final String searchUrl = "/api/v1/read/search/?page={{page}}";
    private static final String readBookCommentUrl = "api/v1/book/comment/read/";
    private static final String articleAnnotationUrl = "api/v1/read/article/annotation/{articleId}/";
    private static final String intensityBooksUrl = "api/v1/read/book/intensity/1/";
    private static final String userBooksUrl = "api/v1/read/book/user/";
    private static final String bookTagsUrl = "api/v1/read/book/tags/";
    private static final String bookGradesUrl = "api/v1/read/book/grades/";
    private static final String bookArticlesUrl = "api/v1/read/book/articles/{id}/";
    /**
     * Has no page placeholder; getBookCommentsPage appends the page query itself.
     */
    private static final String bookCommentsPageUrl = "api/v1/book/comment/read/{id}/pagination/";
    private static final String bookCommentMineUrl = "api/v1/book/comment/read/{id}/mine/";
    private static final String relatedBooksUrl = "api/v1/read/book/relative/{id}/";
    private static final String bookUrl = "api/v1/read/book/{id}/";
    private static final String categoryUrl = "api/v1/read/category/";
    private static final String categoriesAllUrl = "api/v1/read/category/?all=true";
    private static final String plansUrl = "api/v1/read/plan/";
    private static final String userPlansUrl = "api/v1/read/userplan/";
    private static final String vocabularyAllUrl = "api/v1/read/vocabulary/match/{id}/all/";
    private static final String vocabularyUnlearnedUrl = "api/v1/read/vocabulary/match/{id}/unlearned/";
    private static final String articleUserUrl = "api/v1/read/article/user/{id}/";
    private static final String articleUrl = "api/v1/read/article/{id}";
    private static final String articleTestUrl = "api/v1/read/article/{id}/test";
    private static final String articleQuizzesUrl = "api/v1/read/article/{id}/quizzes/";

    /**
     * Returns the same object on every call after the first, which creates it.
     */
    public static ReadingApi getInstance() {
        if(instance==null) {
            instance = new ReadingApi();
        }
        return instance;
    }

    /**
     * Downloads partialUrl into the file that AudioCache.getAudioFile resolves for targetFilePath
     * and reports through the app's own Callback rather than a loopj handler; no encoding step
     * happens in this method itself.
     */
    public void requestEncoded(String partialUrl, final String targetFilePath,
                               final Callback callback) {
        super.download(partialUrl, AudioCache.getAudioFile(targetFilePath), callback);
    }

    // 获取带intensity的书籍列表
    public void getUserBooksPage(Context context, int page, int intensityTag, AsyncHttpResponseHandler handler) {
        // Both numbers become plain decimal text, and the double-braced placeholders must match
        // the template exactly, or the braces remain in the requested URL.
        String url = userBooksPageUrl.replace("{{page}}", Integer.toString(page)).replace("{{intensity}}", Integer.toString(intensityTag));
        super.get(context, url, null, handler);
    }

    // 获取自己添加进席位的书籍列表
    public void getUserBooks(Context context, AsyncHttpResponseHandler handler) {
        // GET on the same path that addUserBook, addUserBooks and addTrialBook post to.
        super.get(context, userBooksUrl, null, handler);
    }

    public void getUserBook(Context context, long book_id, AsyncHttpResponseHandler handler) {
        String url = userBookUrl.replace("{book_id}", Long.toString(book_id));
        // Goes through ApiModel.fetch instead of get and passes no RequestParams.
        super.fetch(context, url, handler);
    }

    public void getIntensityBooks(Context context, AsyncHttpResponseHandler handler) {
        // The intensity value 1 is fixed in the path, so this always asks for that one level.
        super.get(context, intensityBooksUrl, null, handler);
    }

    // 将书籍加入席位
    public void addUserBook(Context context, long book_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The id travels as text in the form body, not in the path.
        params.put("book_id", Long.toString(book_id));
        super.post(context, userBooksUrl, params, handler);
    }

    // 将多本书籍加入席位
    public void addUserBooks(Context context, List<Long> bookIds, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The whole list is sent as a single book_ids value produced by AppInitializer.stringify,
        // so the server receives one parameter instead of one key per book.
        params.put("book_ids", AppInitializer.stringify(bookIds));
        super.post(context, userBooksUrl, params, handler);
    }

    // 将书籍加入席位，并置状态为try
    public void addTrialBook(Context context, long book_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("book_id", Long.toString(book_id));
        // Same request as addUserBook with the extra status "try", so the shelf entry is added in
        // trial state.
        params.put("status", "try");
        super.post(context, userBooksUrl, params, handler);
    }

    public void getBooksByGradeTagIntensity(Context context, String type, String value, String
            intensity, AsyncHttpResponseHandler handler) {
        String url = null;
        try {
            // Each part is form-encoded before it goes into the URL, so a value "high school"
            // becomes "high+school". URLEncoder.encode throws NullPointerException for a null
            // string, so type, value and intensity must all be non-null.
            url = booksByGradeTagIntensityUrl.replace("{grade|tag}", URLEncoder.encode(type, "UTF-8"))
                    .replace("{value}", URLEncoder.encode(value, "UTF-8")).replace("{intensity}", URLEncoder.encode(intensity, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
            // Every Java runtime must support UTF-8, so this branch is not expected to run;
            // printing the stack trace is the only handling.
            ignored.printStackTrace();
        }
        super.get(context, url, null, handler);
    }

    public void getBooksByIntensityPage(Context context, String type, String value, int page,
                                        String intensity, AsyncHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        // Built up front but sent only when intensity is non-null, as decided below.
        param.put("intensity", intensity);
        String url = null;
        try {
            // Only type and value are encoded; the page goes in as plain digits. The this. prefix
            // still reads the static template.
            url = this.booksByGradeIntensityTagUrl.replace("{grade|intensity|tag}", URLEncoder.encode(type, "UTF-8"))
                    .replace("{{value}}", URLEncoder.encode(value, "UTF-8")).replace("{{page}}",
                            Integer.toString(page));
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        }
        // A null intensity sends no RequestParams at all, so the query has only type, value, page
        // and v2; otherwise loopj adds intensity to the query of this GET.
        if (intensity == null) {
            super.get(context, url, null, handler);
        } else {
            super.get(context, url, param, handler);
        }
    }

    public void getBooksByValuePage(Context context, String type, String value, int page, AsyncHttpResponseHandler handler) {
        String url = null;
        try {
            url = booksByGradeIntensityTagUrl.replace("{grade|intensity|tag}", URLEncoder.encode(type, "UTF-8"))
                    .replace("{{value}}", URLEncoder.encode(value, "UTF-8")).replace("{{page}}",
                            Integer.toString(page));
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        }
        // Makes loopj run this handler's callbacks on the request's pool thread instead of the
        // main thread, so the handler must not touch views directly. The flag is set on the
        // caller's handler object and stays set if that handler is reused.
        handler.setUsePoolThread(true);
        super.get(context, url, null, handler);
    }

    /**
     * Differs from getBooksByIntensityPage in two ways: intensity is put into the params without a
     * null check, and the handler is switched to pool-thread callbacks.
     */
    public void getBooksByIntensityPagePooled(Context context, String type, String value, int page,
                                              String intensity, AsyncHttpResponseHandler handler) {
        String url = null;
        RequestParams param = new RequestParams();
        param.put("intensity", intensity);
        try {
            url = this.booksByGradeIntensityTagUrl.replace("{grade|intensity|tag}", URLEncoder.encode(type, "UTF-8"))
                    .replace("{{value}}", URLEncoder.encode(value, "UTF-8")).replace("{{page}}",
                            Integer.toString(page));
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        }
        handler.setUsePoolThread(true);
        super.get(context, url, param, handler);
    }

    // 获取类型列表
    public void getBookTags(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, bookTagsUrl, null, handler);
    }

    // 获取阶段列表
    public void getBookGrades(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, bookGradesUrl, null, handler);
    }

    // 获取带intensity的类型列表
    public void getBookTagsByIntensity(Context context, String intensity, AsyncHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("intensity", intensity);
        // Same path as getBookTags, with intensity added by loopj as a query parameter of the GET.
        super.get(context, bookTagsUrl, param, handler);
    }

    // 获取带intensity的阶段列表
    public void getBookGradesByIntensity(Context context, String intensity, AsyncHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("intensity", intensity);
        super.get(context, bookGradesUrl, param, handler);
    }

    // 获取单本书的文章列表
    public void getBookArticles(Context context, long id, AsyncHttpResponseHandler handler) {
        String url = bookArticlesUrl.replace("{id}", Long.toString(id));
        super.get(context, url, null, handler);
    }

    public void getBookCommentsPage(Context context, long id, int page, AsyncHttpResponseHandler handler) {
        String url = bookCommentsPageUrl.replace("{id}", Long.toString(id));
        // The template has no query, so the page is appended here; book 42, page 3 gives
        // "api/v1/book/comment/read/42/pagination/?page=3".
        url = url + "?page=" + Integer.toString(page);
        super.get(context, url, null, handler);
    }

    // 获取我对某本书的评论
    public void getMyBookComments(Context context, long id, AsyncHttpResponseHandler handler) {
        String url = bookCommentMineUrl.replace("{id}", Long.toString(id));
        super.get(context, url, null, handler);
    }

    // 获取相关书籍列表
    public void getRelatedBooks(Context context, long book_id, AsyncHttpResponseHandler handler) {
        String url = relatedBooksUrl.replace("{id}", Long.toString(book_id));
        super.get(context, url, null, handler);
    }

    // 获取单本图书
    public void getBook(Context context, long bookId, AsyncHttpResponseHandler handler) {
        String url = bookUrl.replace("{id}", Long.toString(bookId));
        super.get(context, url, null, handler);
    }

    // 获取单篇文章
    public void getArticle(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = articleUrl.replace("{id}", Long.toString(articleId));
        // As in getBooksByValuePage, the caller's handler is switched to pool-thread callbacks
        // before sending; the test, quizzes and answers requests below do the same.
        handler.setUsePoolThread(true);
        super.get(context, url, null, handler);
    }

    public void getArticleTest(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = articleTestUrl.replace("{id}", Long.toString(articleId));
        handler.setUsePoolThread(true);
        super.get(context, url, null, handler);
    }

    public void getArticleQuizzes(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = articleQuizzesUrl.replace("{id}", Long.toString(articleId));
        handler.setUsePoolThread(true);
        super.get(context, url, null, handler);
    }

    public void getArticleAnswers(Context context, long articleId, AsyncHttpResponseHandler handler) {
        // GET with article_id in the query string, on the path that submitAnswers posts to.
        String url = answersByArticleUrl.replace("{article_id}", Long.toString(articleId));
        handler.setUsePoolThread(true);
        super.get(context, url, null, handler);
    }

    // 获取文章语言要点
    public void getLanguagePoints(Context context, long articleId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The article id is sent twice, as article_id and as object_id, with type fixed at "1";
        // all three become query parameters of this GET.
        params.put("article_id", Long.toString(articleId));
        params.put("type", "1");
        params.put("object_id", Long.toString(articleId));
        super.get(context, languagePointUrl, params, handler);
    }

    // 提交答案
    public void submitAnswers(Context context, List<IntensiveReadingSyncData> syncDataList, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        for (IntensiveReadingSyncData syncData : syncDataList) {
            // Each quiz id, turned into text by concatenation, becomes its own parameter name,
            // with that quiz's chosen ids stringified by AppInitializer as the value, so quiz 7
            // adds the key "7". An empty list posts with no parameters, and a null list throws
            // before any request is sent.
            params.put("" + syncData.getQuizId(), AppInitializer.stringify(syncData.getChoiceIdList()));
        }
        super.post(context, answersUrl, params, handler);
    }

    // 获取单篇文章的生词列表
    public void getVocabularyAll(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = vocabularyAllUrl.replace("{id}", Long.toString(articleId));
        super.get(context, url, null, handler);
    }

    // 获取单篇文章的生词列表，排除已学过的生词
    public void getVocabularyUnlearned(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = vocabularyUnlearnedUrl.replace("{id}", Long.toString(articleId));
        super.get(context, url, null, handler);
    }

    // 完成文章
    public void finishArticle(Context context, long articleId, String providedAnswers, long usedTime, AsyncHttpResponseHandler handler) {
        // Sends a PUT, not a POST, to the per-user article path; providedAnswers travels under the
        // key "comment", together with used_time and the fixed operation value "finish".
        String url = articleUserUrl.replace("{id}", Long.toString(articleId));
        RequestParams params = new RequestParams();
        params.put("used_time", Long.toString(usedTime));
        params.put("comment", providedAnswers);
        params.put("operation", "finish");
        super.put(context, url, params, handler);
    }

    // 获取计划列表
    public void getPlans(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, plansUrl, null, handler);
    }

    // 获取用户计划列表
    public void getUserPlans(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, userPlansUrl, null, handler);
    }

    // 订阅计划
    public void subscribePlan(Context context, int planId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("plan_id", Integer.toString(planId));
        super.post(context, userPlansUrl, params, handler);
    }

    // 获取类别
    public void getCategories(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, categoryUrl, null, handler);
    }

    // 获取所有类别
    public void getAllCategories(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, categoriesAllUrl, null, handler);
    }

    // 更新类别
    public void getCategoryBooks(Context context, int categoryId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("category", Integer.toString(categoryId));
        // Despite the get prefix, this sends a PUT with the category id in the form body to the
        // category list path.
        super.put(context, categoryUrl, params, handler);
    }

    // 获取文章注释
    public void getArticleAnnotation(Context context, long articleId, AsyncHttpResponseHandler handler) {
        // The placeholder here is camel-cased "{articleId}", unlike the snake-case ones elsewhere,
        // and the replace call must match it exactly.
        String url = articleAnnotationUrl.replace("{articleId}", Long.toString(articleId));
        super.get(context, url, null, handler);
    }

    // 添加带标题的书评
    public void addBookComment(Context context, long bookId, String title, String content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("book_id", Long.toString(bookId));
        // Sends an explicit title, while createBookComment sends the title empty and posts to the
        // slash-prefixed spelling of the same path.
        params.put("title", title);
        params.put("content", content);
        super.post(context, readBookCommentUrl, params, handler);
    }

    // 获取最新图书
    public void getLatestBooks(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, latestBooksUrl, null, handler);
    }

    // 获取最新图书预览
    public void getLatestBooksPreview(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, latestBooksCountUrl, null, handler);
    }

    // 获取推广书籍
    public void getPromotionBooks(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, promotionBooksUrl, null, handler);
    }

    // 获取推广专题
    public void getPromotionTopics(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, promotionTopicsUrl, null, handler);
    }

    // 获取all专题
    public void getTopics(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, topicsUrl, null, handler);
    }

    // 获取status为1的专题
    public void getActiveTopics(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, activeTopicsUrl, null, handler);
    }

    // 获取专题书籍
    public void getTopic(Context context, long topicId, AsyncHttpResponseHandler handler) {
        String url = topicUrl.replace("{topic_id}", Long.toString(topicId));
        super.get(context, url, null, handler);
    }

    public void getUserPlansByApp(Context context, String plantype, AsyncHttpResponseHandler handler) {
        // The app string is inserted raw, without encoding.
        String url = userPlanByAppUrl.replace("{app}", plantype);
        super.get(context, url, null, handler);
    }

    public void getPlansByApp(Context context, String plantype, int charged_only, AsyncHttpResponseHandler handler) {
        // String.valueOf gives the int's decimal text, the same as Integer.toString used
        // elsewhere.
        String url = plansByAppUrl.replace("{app}", plantype).replace("{charged_only}", String.valueOf(charged_only));
        super.get(context, url, null, handler);
    }

    //更新指定app的用户计划
    public void getAppUserPlans(Context context, String app, AsyncHttpResponseHandler handler) {

        String url = userPlanByAppUrl.replace("{app}", app);
        // The cast makes the compiler choose the put overload whose parameter is RequestParams;
        // the PUT carries no parameters and targets the same path that getUserPlansByApp reads.
        super.put(context, url, (RequestParams) null, handler);
    }


    //获取免费书籍列表
    public void getFreeBooks(Context context, int page, AsyncHttpResponseHandler handler) {
        // Only the page varies; it is inserted as digits into the double-braced placeholder.
        String url = ReadingApi.freeBooksUrl.replace("{{page}}", Integer.toString(page));
        super.get(context, url, null, handler);
    }

    //获取歌词lrc(for文章)
    public void getArticleLrc(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = ReadingApi.articleLrcUrl.replace("{article_id}", Long.toString(articleId));
        super.get(context, url, null, handler);
    }

    //获取本人为本文章添加的评论
    public void getMyArticleReviews(Context context, long articleId, AsyncHttpResponseHandler handler) {
        String url = ReadingApi.articleReviewMineUrl.replace("{article_id}", Long.toString(articleId));
        super.get(context, url, null, handler);
    }

    //获取文章评论列表
    public void getArticleReviews(Context context, long articleId, int page, AsyncHttpResponseHandler handler) {
        // Both placeholders are single-braced; article 5, page 2 gives
        // "/api/v1/read/article/5/review/?page=2".
        String url = ReadingApi.articleReviewsPageUrl.replace("{article_id}", Long.toString(articleId)).replace("{page}", Integer.toString(page));
        super.get(context, url, null, handler);
    }

    //给文章评论点赞
    public void voteArticleReview(Context context, long articleId, long reviewId, String vote, AsyncHttpResponseHandler handler) {
        // Neither placeholder contains the other, so the replace order does not matter; article 5
        // and review 9 give "/api/v1/read/article/5/review/9/", and vote goes into the PUT body as
        // given.
        String url = ReadingApi.articleReviewVoteUrl.replace("{article_id}", Long.toString(articleId)).replace("{id}", Long.toString(reviewId));
        RequestParams params = new RequestParams();
        params.put("vote", vote);
        super.put(context, url, params, handler);
    }

    //为文章添加评论
    public void postArticleReview(Context context, long articleId, String content, AsyncHttpResponseHandler handler) {
        String url = ReadingApi.articleReviewUrl.replace("{article_id}", Long.toString(articleId));
        RequestParams params = new RequestParams();
        params.put("content", content);
        super.post(context, url, params, handler);
    }

    // 添加书评
    public void createBookComment(Context context, String content, long id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // book_id is put as a long here, while the other methods convert ids with Long.toString
        // first.
        params.put("book_id", id);
        params.put("title", "");
        params.put("content", content);
        super.post(context, ReadingApi.bookCommentCreateUrl, params, handler);
    }

    // 书评修改
    public void updateBookComment(Context context, String content, long id, AsyncHttpResponseHandler handler) {
        // Here id is the comment id and goes into the path; only content is sent, with no title or
        // book id.
        String url = ReadingApi.bookCommentUrl.replace("{comment_id}", id + "");
        RequestParams params = new RequestParams();
        params.put("content", content);
        super.put(context, url, params, handler);
    }

    //搜索
    public void searchBooks(Context context, String content, int page, AsyncHttpResponseHandler handler) {
        // content + "" turns a null content into the text "null" in the query. It goes as a request
        // parameter, which loopj encodes after the url, so "&" stays in the value.
        String url = ReadingApi.searchUrl.replace("{{page}}", Integer.toString(page));
        super.get(context, url, new RequestParams("target", content + ""), handler);
    }

    // The paths below were chosen for these calls; appletsUrl is the one CommunityApi.getApplets
    // uses for the same list.
    private static final String userSettingUrl = "api/v1/read/user_setting/{user_id}/";
    private static final String appletsUrl = "api/v1/applet/";
    private static final String subscribeNotificationsUrl = "api/v1/notification/subscribe/";
    private static final String bookPurchaseUrl = "api/v1/read/book/purchase/";
    private static final String readingStatsUrl = "api/v1/read/stats/";

    // 获取用户的学习设置
    public void getUserSetting(Context context, long userId, AsyncHttpResponseHandler handler) {
        // The user id goes in the path, so this reads one user's settings by id rather than the
        // current session's.
        String url = userSettingUrl.replace("{user_id}", Long.toString(userId));
        super.get(context, url, null, handler);
    }

    // 获取用户的词典插件
    public void getApplets(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, appletsUrl, null, handler);
    }

    // 获取通知订阅列表
    public void getSubscribeNotifications(Context context, AsyncHttpResponseHandler handler) {
        super.get(context, subscribeNotificationsUrl, null, handler);
    }

    // 更新一项通知订阅: value "on" disables the notification, "off" enables it.
    public void updateNotificationSetting(Context context, String notificationName, String value,
                                          AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("notification_name", notificationName);
        params.put("disabled", value);
        // Sent as a PUT to the same path that getSubscribeNotifications reads, with the caller's
        // value passed through unchanged under the key "disabled".
        super.put(context, subscribeNotificationsUrl, params, handler);
    }

    // 用贝壳购买书籍
    public void purchaseBook(Context context, long bookId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("book_id", Long.toString(bookId));
        // Only the book id is sent in the POST body; the request carries no amount or payment
        // detail.
        super.post(context, bookPurchaseUrl, params, handler);
    }

    // 将书籍移出席位
    public void deleteUserBook(Context context, long bookId, AsyncHttpResponseHandler handler) {
        String url = userBookUrl.replace("{book_id}", Long.toString(bookId));
        // DELETE on the per-book shelf path that getUserBook reads, undoing addUserBook for that
        // id.
        super.delete(context, url, handler);
    }

    // 获取阅读统计
    public void fetchStats(Context context, AsyncHttpResponseHandler handler) {
        // Plain GET with no parameters, so the statistics returned depend only on the session that
        // ApiModel sends.
        super.get(context, readingStatsUrl, null, handler);
    }

}
