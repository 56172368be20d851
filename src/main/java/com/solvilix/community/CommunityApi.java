/*
 * Turns calls from the app's screens into HTTP requests against a REST server covering forums,
 * teams, footprints, feedback, messages, app plans, badges, voice reminders, insurance claims,
 * check-ins, applets, coins, help articles and account data. Each method builds a path, either by
 * filling {name} placeholders in a static template with String.replace or by appending ids and
 * query text. It packs any body fields into a loopj RequestParams and hands both, with the
 * caller's handler, to the get, post, put or delete helper inherited from ApiModel. Responses go
 * straight to that handler; nothing here reads them. The only state is the lazily created shared
 * instance.
 */
package com.solvilix.community;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvilix.community.model.Group;
import com.solvilix.model.PayItemInfo;
import com.solvilix.net.ApiModel;

import java.io.ByteArrayInputStream;

/**
 * All requests leave through the inherited ApiModel helpers; this class keeps no per-request
 * state, so one instance can serve every caller.
 */
public class CommunityApi extends ApiModel {
    /**
     * Path templates: placeholders such as {forum_id} are filled by String.replace, which swaps
     * every occurrence of the literal text, so a template must spell each placeholder exactly as
     * its method does.
     */
    private static final String forumUrl = "/api/v1/forum/";
    /**
     * Listing and creating threads share this path. getForumThreads GETs it with page as a request
     * parameter, while createThread POSTs title and body to the same text held in createThreadUrl.
     */
    private static final String threadsUrl = "/api/v1/forum/{forum_id}/thread/";
    private static final String createThreadUrl = "/api/v1/forum/{forum_id}/thread/";

    private static final String forumLatestThreadsUrl = "/api/v1/forum/thread/?latest";
    private static final String forumNewThreadsUrl = "/api/v1/forum/thread/?new&page={page}&ipp={ipp}";
    private static final String forumImageUrl = "/api/v1/forum/image/";

    /**
     * page is already in the query, so getThreadPosts can add its reverse flag by appending
     * "&reverse" without a question mark.
     */
    private static final String postsUrl = "/api/v1/forum/thread/{thread_id}/post/?page={page}";
    private static final String myPostsUrl = "/api/v1/forum/post/?mine";
    /**
     * Replying and editing use the same path; the HTTP method, POST in replyToPost and PUT in
     * editPost, is what tells the two apart.
     */
    private static final String replyPostUrl = "/api/v1/forum/post/{post_id}/";
    private static final String editPostUrl = "/api/v1/forum/post/{post_id}/";

    /**
     * Used as a prefix: the footprint methods append an id, a sub-path and sometimes ?page= to it
     * rather than filling placeholders.
     */
    private static final String footprintUrl = "/api/v1/footprint/";
    private static final String footprintCollectionLatestUrl = "/api/v1/footprint/collection/latest/";
    private static final String footprintCommentReplyUrl = "/api/v1/footprint/comment/reply/";

    private static final String livenessTeamsUrl = "/api/v1/team/?liveness&page={page}";
    /**
     * ipp is the number of items per page; getNewTeams always fills it with 3, while
     * getRankedTeams lets the caller choose.
     */
    private static final String newTeamsUrl = "/api/v1/team/?new&page={page}&ipp={ipp}";
    private static final String rankedTeamsUrl = "/api/v1/team/?rank&page={page}&ipp={ipp}";
    private static final String recommendedTeamsUrl = "/api/v1/team/recommended/";

    private static final String teamBadgesUrl = "/api/v1/team/{team_id}/badge/";

    private static final String teamMemberByUserUrl = "/api/v1/team/member/?u={user_id}";

    /**
     * joinTeam POSTs here and quitGroup DELETEs the identical text stored in teamQuitUrl, so the
     * HTTP method alone decides between joining and leaving.
     */
    private static final String teamMembersUrl = "/api/v1/team/{team_id}/member/";

    private static final String teamMembersPageUrl = "/api/v1/team/{team_id}/member/?page={page}";

    private static final String teamQuitUrl = "/api/v1/team/{team_id}/member/";

    /**
     * starred is fixed at 1 in the template; only the team, the page size and the page vary.
     */
    private static final String starredTeamThreadsUrl = "/api/v1/team/{team_id}/thread/?starred=1&ipp={ipp}&page={page}";

    /**
     * uploadPersonalIdImage PUTs a multipart body to this path, which has no placeholders.
     */
    private static final String checkinUserplanUrl = "/api/v1/checkin/userplan/";

    private static final String teamThreadsUrl = "/api/v1/team/{team_id}/thread/?ipp={ipp}&page={page}";

    private static final String coinAccountUrl = "/api/v1/coins/useraccount/";

    private static final String referralCodeUrl = "/api/v1/referral/code/";

    private static final String listenUserHintUrl = "/api/v1/listen/userhint/";

    private static final String teamTagsUrl = "/api/v1/team/tag/";

    private static final String teamsByTagUrl = "/api/v1/team/?tag={tag}&page={page}";

    private static final String teamSearchUrl = "/api/v1/team/search/?page={page}";

    private static final String helpFaqUrl = "/api/v1/help/faq/";

    private static final String helpSearchUrl = "/api/v1/help/search/";

    /**
     * Used both whole and as a prefix: getFeedback appends ?id= and an id, getRepliedFeedbacks
     * appends replied/.
     */
    private static final String feedbackUrl = "api/v1/feedback/";

    private static final String feedbackReplyUrl = "api/v1/feedback/reply/";

    private static final String broadcastLatestUrl = "api/v1/broadcast/latest/";

    /**
     * Serves as the send path and as the base of per-message paths, which append an id and a
     * slash, optionally followed by reply/.
     */
    private static final String messageSendUrl = "/api/v1/message/";

    /**
     * {charged_only} is filled from the charge_only argument of getAppPlans; {app} also appears in
     * userPlansUrl, so the same app string selects both the plans and the user's plans.
     */
    private static final String plansUrl = "/api/v1/{app}/plan/?charged_only={charged_only}";

    /**
     * Read with GET, joined with POST carrying plan_id, and refreshed with PUT and no parameters.
     */
    private static final String userPlansUrl = "/api/v1/{app}/userplan/";

    private static final String messagesUrl = "/api/v1/message/?page={page}";

    private static final String messageBlacklistUrl = "/api/v1/message/blacklist/";

    private static final String messageSearchUrl = "/api/v1/message/search/?q={query}&target={target}";

    private static final String deferredBadgerAwardUrl = "/api/v1/badger/award/?deferred";

    private static final String badgerAwardUrl = "/api/v1/badger/award/";

    private static final String forumPromotionUrl = "/api/v1/forum/promotion/";

    private static final String forumHottestThreadsUrl = "/api/v1/forum/thread/?forum_hottest&page={page}&ipp={ipp}";

    private static final String notachieveBadgerAwardUrl = "/api/v1/badger/award/?notachieve";

    private static final String badgeUrl = "/api/v1/badger/{badge_id}/";

    /**
     * Unlike most templates this one has no trailing slash, so user 3 gives
     * /api/v1/badger/award/3.
     */
    private static final String userBadgerAwardUrl = "/api/v1/badger/award/{user_id}";

    private static final String badgeAwardUrl = "/api/v1/badger/award/badge/{badge_id}";

    /**
     * Holds the same text as voiceRemindUpdateUrl: getVoiceRemind GETs this constant, while the
     * setters POST or PUT to the other one.
     */
    private static final String voiceRemindUrl = "/api/v1/checkin/voice_remind/";

    private static final String sampleVoiceUrl = "/api/v1/checkin/sample/voice/";

    private static final String voiceRemindPriceUrl = "/api/v1/checkin/voice_remind/price/";

    private static final String voiceRemindUpdateUrl = "/api/v1/checkin/voice_remind/";

    /**
     * The page size is fixed at 6 in the template, so getMainTeams only fills {page}.
     */
    private static final String mainTeamsUrl = "/api/v1/team/main/?ipp=6&page={page}";

    /**
     * createTeam POSTs here; teamUrl adds a team id for reading one team.
     */
    private static final String teamsUrl = "api/v1/team/";

    /**
     * Same text as teamsByTagUrl, so getTeamsByTagPage and getTeamsByTag build identical requests.
     */
    private static final String teamsBytagUrl = "/api/v1/team/?tag={tag}&page={page}";

    private static final String teamsBytypeUrl = "/api/v1/team/?type={type}&page={page}";

    private static final String teamUrl = "api/v1/team/{team_id}";

    private static final String teamJoinStateUrl = "/api/v1/team/join_state/";

    /**
     * Same text as teamSearchUrl; the search word is not in the template but travels as the target
     * request parameter.
     */
    private static final String teamSearchByWordUrl = "/api/v1/team/search/?page={page}";

    private static final String teamHottestThreadsUrl = "api/v1/forum/thread/?team_hottest&page={page}";

    private static final String teamActivityThreadsUrl = "api/v1/forum/thread/?team_activity&page={page}";

    private static final String membershipLogUrl = "api/v1/team/membership_log/";

    private static final String bdcStatsTodayUrl = "api/v1/bdc/stats/today/";

    private static final String userPageInTeamRankingUrl = "/api/v1/team?rank&user_page";

    private static final String userPageInTeamMembersRankingUrl = "/api/v1/team/{team_id}/member/?user_page";

    private static final String privyCodeUrl = "/api/v1/team/privy_code/";

    private static final String forumSearchUrl = "/api/v1/forum/thread/search/";

    private static final String coinBillListUrl = "/api/v1/coins/bill/?page={page}";

    private static final String coinsPolicyUrl = "/api/v1/coins/coins_policy/";

    private static final String coinsPromotionBillCallbackUrl = "/api/v1/coins/promotion/callback/";

    private static final String examCategoryUrl = "/api/v1/insurance/examcategory/";

    private static final String examUrl = "/api/v1/insurance/exam/{exam_id}/";

    private static final String examConditionUrl = "/api/v1/insurance/exam/{exam_id}/condition/";

    private static final String peopleIdentityUrl = "/api/v1/people/identity/";

    /**
     * Used as a collection path and, with an id and slash appended, as one insurance's path for
     * GET and DELETE.
     */
    private static final String userInsuranceUrl = "/api/v1/insurance/userinsurance/";

    private static final String majorCompensationUrl = "/api/v1/insurance/compensation/major/?academic_type={academic_type}";

    /**
     * Both submitInsuranceGrade and submitInsuranceDetails PUT here; they differ only in how many
     * fields they send.
     */
    private static final String submitGradeUrl = "/api/v1/insurance/userinsurance/{user_insurance_id}/submitgrade/";

    /**
     * GET reads a claim and PUT submits one, both for the user insurance id filled into the path.
     */
    private static final String insuranceCompensationUrl = "/api/v1/insurance/userinsurance/{user_insurance_id}/compensation/";

    private static final String schoolSearchUrl = "/api/v1/school/search/?target={school}&level={school_level}";

    /**
     * GET reads today's check-in and POST creates it, on this one path.
     */
    private static final String checkinUrl = "/api/v1/checkin/";

    private static final String checkinNoteUrl = "/api/v1/checkin/{checkin_id}/note/";

    private static final String userCheckinsUrl = "/api/v1/checkin/user/{user_id}/?page={page}";

    private static final String checkinDetailUrl = "/api/v1/checkin/detail/?user_id={user_id}&date={date}";

    /**
     * GET lists recent days here and POST checks in for a given date, on the same path.
     */
    private static final String checkinMakeUpUrl = "/api/v1/checkin/makeup/";

    private static final String checkinCalendarLatestUrl = "/api/v1/checkin/calendar/latest/";

    private static final String checkinCalendarUrl = "/api/v1/checkin/calendar/?year={year}&month={month}";

    private static final String appletsUrl = "/api/v1/applet/";

    /**
     * enableApplet and disableApplet fill {applet_id} with a numeric id, while the price and
     * purchase paths below take an applet name string in {applet}.
     */
    private static final String appletUrl = "/api/v1/applet/{applet_id}/";

    private static final String appletPricesUrl = "/api/v1/applet/{applet}/price/";

    private static final String appletPurchaseUrl = "/api/v1/applet/{applet}/purchase/";

    private static final String alipayOrderUrl = "/api/v1/coins/alipay/order/";

    private static final String checkinDaysUrl = "/api/v1/checkin/days/?user_id={user_id}";

    private static final String avatarUrl = "/api/v1/account/avatar/";

    private static final String notificationIgnoreUrl = "api/v1/notification/{notification_id}/ignore/";

    private static final String helpCategoryUrl = "/api/v1/help/category/";

    private static final String checkinShareUrl = "/api/v1/checkin/{checkin_id}/share/";

    private static final String accountCompleteUrl = "/api/v1/account/complete/";

    private static final String pointsUrl = "/api/v1/points/";

    /**
     * {slug} is replaced with the caller's text as given, with no URL encoding.
     */
    private static final String helpArticleUrl = "/api/v1/help/article/{slug}/";

    /**
     * Shared instance, created by the first getInstance call and then kept in this static field.
     */
    private static CommunityApi instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CommunityApi() {
    }

    /**
     * Lazy creation: the first call builds the object and each later call returns that same
     * object.
     */
    public static CommunityApi getInstance() {
        if (instance == null) {
            instance = new CommunityApi();
        }
        return instance;
    }

    public void getForums(Context context, AsyncHttpResponseHandler handler) {
        get(context, forumUrl, null, handler);
    }

    /**
     * Forum 4, page 2 gives /api/v1/forum/4/thread/ with page=2 sent as a request parameter rather
     * than written into the path.
     */
    public void getForumThreads(Context context, long forumId, int page, AsyncHttpResponseHandler handler) {
        String url = threadsUrl.replace("{forum_id}", Long.toString(forumId));
        RequestParams params = new RequestParams();
        params.add("page", Integer.toString(page));
        get(context, url, params, handler);
    }

    /**
     * content travels as the body field; the path is the same as for listing threads, and POST
     * makes the request a creation.
     */
    public void createThread(Context context, long forumId, String title, String content, AsyncHttpResponseHandler handler) {
        String url = createThreadUrl.replace("{forum_id}", Long.toString(forumId));
        RequestParams params = new RequestParams();
        params.add("title", title);
        params.add("body", content);
        post(context, url, params, handler);
    }

    /**
     * 获取主题下回复列表
     *
     * @param context
     * @param threadId
     * @param page
     * @param reverse
     * @param handler
     */
    public void getThreadPosts(Context context, long threadId, int page, boolean reverse, AsyncHttpResponseHandler handler) {
        // Placeholders are filled in turn; for example thread 7, page 2, reverse true yields
        // /api/v1/forum/thread/7/post/?page=2&reverse.
        String url = postsUrl.replace("{thread_id}", Long.toString(threadId))
                .replace("{page}", Integer.toString(page));
        // reverse is a bare flag with no value; when it is false the path ends at the page number.
        if (reverse) {
            url += "&reverse";
        }
        get(context, url, null, handler);
    }

    public void getMyPosts(Context context, AsyncHttpResponseHandler handler) {
        get(context, myPostsUrl, null, handler);
    }

    public void replyToPost(Context context, long postId, String content, AsyncHttpResponseHandler handler) {
        String url = replyPostUrl.replace("{post_id}", Long.toString(postId));
        RequestParams params = new RequestParams();
        params.add("body", content);
        // header is sent with an empty value on every reply, while editPost sends body alone.
        params.add("header", "");
        post(context, url, params, handler);
    }

    public void editPost(Context context, long postId, String content, AsyncHttpResponseHandler handler) {
        String url = editPostUrl.replace("{post_id}", Long.toString(postId));
        RequestParams params = new RequestParams();
        params.add("body", content);
        // PUT to the reply path updates the post instead of replying to it.
        put(context, url, params, handler);
    }

    public void getLivenessTeams(Context context, int page, AsyncHttpResponseHandler handler){
        // page + "" gives the same decimal text as Integer.toString(page).
        String url = livenessTeamsUrl.replace("{page}", page + "");
        get(context, url, null, handler);
    }

    public void getNewTeams(Context context, int page, AsyncHttpResponseHandler handler) {
        String url = newTeamsUrl.replace("{page}", Integer.toString(page));
        // ipp is fixed at 3, so page 2 gives /api/v1/team/?new&page=2&ipp=3.
        url = url.replace("{ipp}", Integer.toString(3));
        get(context, url, null, handler);
    }

    public void getRecommendedTeams(Context context, AsyncHttpResponseHandler handler) {
        get(context, recommendedTeamsUrl, null, handler);
    }

    public void getRankedTeams(Context context, int page, int ipp, AsyncHttpResponseHandler handler){
        String url = rankedTeamsUrl.replace("{page}", page+"");
        url = url.replace("{ipp}", ipp+"");
        get(context, url, null, handler);
    }

    public void getTopRankedTeams(Context context, int page, AsyncHttpResponseHandler handler){
        // Fixes the page size at 10, so page 1 requests /api/v1/team/?rank&page=1&ipp=10.
        getRankedTeams(context, page, 10, handler);
    }

    public void getTeamBadges(Context context, long teamId, AsyncHttpResponseHandler handler) {
        String url = teamBadgesUrl.replace("{team_id}", Long.toString(teamId));
        get(context, url, null, handler);
    }

    public void getTeamMemberByUser(Context context, long userid, AsyncHttpResponseHandler handler){
        // The user id rides in the query as u; user 12 gives /api/v1/team/member/?u=12.
        String url = teamMemberByUserUrl.replace("{user_id}", Long.toString(userid));
        get(context, url, null, handler);
    }
    /**
     * 获取小队成员列表
     * @param context
     * @param id
     * @param page
     * @param handler
     * */
    public void getTeamMembers(Context context, long id, int page, AsyncHttpResponseHandler handler){
        // Team 5, page 3 gives /api/v1/team/5/member/?page=3; the template without the page,
        // teamMembersUrl, is the one used for joining.
        String url = teamMembersPageUrl.replace("{team_id}", Long.toString(id))
                        .replace("{page}", Integer.toString(page));
        get(context, url, null, handler);
    }

    public void joinTeam(Context context, long teamId, String privyCode, AsyncHttpResponseHandler handler) {
        String url = teamMembersUrl.replace("{team_id}", Long.toString(teamId));
        RequestParams params = new RequestParams();
        // The privy code is the only body field of the join request.
        params.add("privy_code", privyCode);
        post(context, url, params, handler);
    }

    public void quitGroup (Context context, long id , AsyncHttpResponseHandler handler){
        String url = teamQuitUrl.replace("{team_id}", Long.toString(id));
        // DELETE carries no parameters; the team id in the path is the only input sent.
        delete(context, url, handler);
    }

    /**
     * Page 3 gives /api/v1/footprint/?page=3, built by concatenation.
     */
    public void getFootprints(Context context, int page, AsyncHttpResponseHandler handler) {
        get(context, footprintUrl + "?page=" + Integer.toString(page), null, handler);
    }

    public void getLatestFootprintCollections(Context context, AsyncHttpResponseHandler handler) {
        get(context, footprintCollectionLatestUrl, null, handler);
    }

    /**
     * Footprint 42 gives /api/v1/footprint/42/; the favor, comment and reply paths extend this
     * same prefix.
     */
    public void getFootprint(Context context, long footprintId, AsyncHttpResponseHandler handler) {
        get(context, footprintUrl + Long.toString(footprintId) + "/", null, handler);
    }

    public void favorFootprint(Context context, long footprintId, AsyncHttpResponseHandler handler) {
        // POST with null params, so favoring sends no body fields, only the id in the path.
        post(context, footprintUrl + Long.toString(footprintId) + "/favor/", null, handler);
    }

    /**
     * Footprint 42, page 1 gives /api/v1/footprint/42/comment/?page=1; commentFootprint POSTs to
     * the same path without the query.
     */
    public void getFootprintComments(Context context, long footprintId, int page, AsyncHttpResponseHandler handler) {
        get(context, footprintUrl + Long.toString(footprintId) + "/comment/?page=" + Integer.toString(page), null, handler);
    }

    public void commentFootprint(Context context, long footprintId, String content, AsyncHttpResponseHandler handler) {
        String url = footprintUrl + Long.toString(footprintId) + "/comment/";
        RequestParams params = new RequestParams();
        params.add("content", content);
        post(context, url, params, handler);
    }

    /**
     * Same path and content field as commentFootprint; the added to_user_id field is the only
     * difference between a comment and a reply.
     */
    public void replyFootprintComment(Context context, long footprintId, long toUserId, String content, AsyncHttpResponseHandler handler) {
        String url = footprintUrl + Long.toString(footprintId) + "/comment/";
        RequestParams params = new RequestParams();
        params.add("content", content);
        params.add("to_user_id", Long.toString(toUserId));
        post(context, url, params, handler);
    }

    /**
     * Fixed path with no id, so the request is not tied to a single footprint.
     */
    public void getFootprintCommentReplies(Context context, AsyncHttpResponseHandler handler) {
        get(context, footprintCommentReplyUrl, null, handler);
    }

    public void getStarredTeamThreads(Context context, long teamId, int page, int ipp,
                                      AsyncHttpResponseHandler handler) {
        // Team 5, page 2, ipp 20 gives /api/v1/team/5/thread/?starred=1&ipp=20&page=2.
        String url = starredTeamThreadsUrl.replace("{team_id}", teamId+"").replace("{page}", page+"").replace("{ipp}", ipp+"");
        get(context, url, null, handler);
    }

    public void uploadPersonalIdImage(Context context, String name, byte[] idImage, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Asks loopj to close the image stream after it has been written.
        params.setAutoCloseInputStreams(true);
        params.put("name", name);
        // Putting an InputStream into the params makes loopj send the request as multipart, with
        // the image as a file part beside the name field.
        params.put("personal_id_img", new ByteArrayInputStream(idImage));
        // The upload is a PUT, not a POST, to the check-in user plan path.
        put(context, checkinUserplanUrl, params, handler);
    }

    public void getTeamThreads(Context context, long id, int page,
                               AsyncHttpResponseHandler handler){
        // The page size is fixed at 10; team 5, page 2 gives /api/v1/team/5/thread/?ipp=10&page=2.
        String url = teamThreadsUrl.replace("{team_id}", Long.toString(id))
                        .replace("{ipp}", Integer.toString(10))
                        .replace("{page}", Integer.toString(page));
        get(context, url, null, handler);
    }

    public void getCoinAccount(Context context, AsyncHttpResponseHandler handler){
        get(context, coinAccountUrl, null, handler);
    }

    public void getReferralCode(Context context, AsyncHttpResponseHandler handler){
        get(context, referralCodeUrl, null, handler);
    }

    public void getListenUserHint(Context context, AsyncHttpResponseHandler handler){
        get(context, listenUserHintUrl, null, handler);
    }

    public void getTeamTags (Context context, AsyncHttpResponseHandler handler){
        get(context, teamTagsUrl, null, handler);
    }

    public void getTeamsByTag (Context context, String tag, int page, AsyncHttpResponseHandler handler){
        // tag is inserted as given, without URL encoding; a null tag makes String.replace throw
        // NullPointerException.
        String url = teamsByTagUrl.replace("{tag}",tag)
                .replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    public void searchTeams(Context context, String target, int page, AsyncHttpResponseHandler handler){
        // target goes as a request parameter, which loopj encodes after the url, so "&" stays in
        // the value.
        String url = teamSearchUrl.replace("{page}", String.valueOf(page));
        get(context, url, new RequestParams("target", target), handler);
    }

    public void getHelpFaq(Context context, AsyncHttpResponseHandler handler){
        get(context, helpFaqUrl, null, handler);
    }

    public void searchHelp(Context context, String keyword, AsyncHttpResponseHandler handler){
        // keyword goes as the request parameter q.
        get(context, helpSearchUrl, new RequestParams("q", keyword), handler);
    }

    public void getBroadcastLatest(Context context, AsyncHttpResponseHandler handler){
        get(context, broadcastLatestUrl, null, handler);
    }

    public void submitFeedback(Context context, String body, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("content", body);
        post(context, feedbackUrl, params, handler);
    }

    /**
     * Feedback 9 gives api/v1/feedback/?id=9: the id is a query value on the list path rather than
     * a path segment.
     */
    public void getFeedback(Context context, long id, AsyncHttpResponseHandler handler){
        get(context, feedbackUrl + "?id=" + id, null, handler);
    }

    public void getFeedbacks(Context context, AsyncHttpResponseHandler handler){
        get(context, feedbackUrl, null, handler);
    }

    public void getRepliedFeedbacks(Context context, AsyncHttpResponseHandler handler){
        // Appends replied/ to the feedback prefix, giving api/v1/feedback/replied/.
        String url = feedbackUrl + "replied/";
        get(context, url, null, handler);
    }

    public void replyFeedback(Context context, long feedback_id, String body, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // feedback_id travels as decimal text in the body, not in the path as the message reply id
        // does.
        params.put("feedback_id", Long.toString(feedback_id));
        params.put("content", body);
        post(context, feedbackReplyUrl, params, handler);
    }



    public void getMessages (Context context, int page, AsyncHttpResponseHandler handler){
        String url = messagesUrl.replace("{page}", page+"");
        get(context, url, null, handler);
    }

    public void sendMessage(Context context, String to,
            String subject, String body, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Three body fields, recipient, subject and body, each taken as given.
        params.put("recipient", to);
        params.put("subject", subject);
        params.put("body", body);
        post(context, messageSendUrl, params, handler);
    }

    public void getMessage(Context context, long id, AsyncHttpResponseHandler handler){
        // Message 4 gives /api/v1/message/4/, the same path deleteMessage sends DELETE to.
        String url = messageSendUrl + id + "/";
        get(context, url, null, handler);
    }

    public void deleteMessage(Context context, long id, AsyncHttpResponseHandler handler){
        String url = messageSendUrl + id + "/";
        delete(context, url, handler);
    }

    public void getMessageReplies(Context context, long id, AsyncHttpResponseHandler handler){
        // Message 4 gives /api/v1/message/4/reply/; replyMessage POSTs its body to the same path.
        String url = messageSendUrl + id + "/reply/";
        get(context, url, null, handler);
    }

    public void replyMessage(Context context, long messageId, String body, AsyncHttpResponseHandler handler){
        String url = messageSendUrl + messageId + "/reply/";
        RequestParams params = new RequestParams();
        params.put("body", body);
        post(context, url, params, handler);
    }

    public void blockMessageUser(Context context, long userId, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // The blocked user's id is sent as decimal text in the body; the blacklist path itself has
        // no id.
        params.put("user_id", Long.toString(userId));
        post(context, messageBlacklistUrl, params, handler);
    }

    public void getAppPlans(Context context, String app,
            int charge_only, AsyncHttpResponseHandler handler){
        // charge_only 1 fills charged_only=1; the int is written as its decimal text, so any
        // value, not only 0 or 1, passes through.
        String url = plansUrl.replace("{app}", app)
                .replace("{charged_only}", String.valueOf(charge_only));
        get(context, url, null, handler);
    }

    public void getAppUserPlans(Context context, String app, AsyncHttpResponseHandler handler){
        String url = userPlansUrl.replace("{app}", app);
        get(context, url, null, handler);
    }

    public void joinAppPlan(Context context, String app, long planId, AsyncHttpResponseHandler handler){
        String url = userPlansUrl.replace("{app}", app);
        RequestParams params = new RequestParams();
        // Long.valueOf boxes the id before it is stored in the params.
        params.put("plan_id", Long.valueOf(planId));
        post(context, url, params, handler);
    }

    public void refreshAppUserPlan(Context context, String app, AsyncHttpResponseHandler handler){
        String url = userPlansUrl.replace("{app}", app);
        // PUT with null params: the request names only the app in its path and has no fields.
        put(context, url, null, handler);
    }

    public void getDeferredBadgerAwards(Context context, AsyncHttpResponseHandler handler){
        get(context, deferredBadgerAwardUrl, null, handler);
    }

    public void getUserBadgerAwards(Context context, long userId,
                                    AsyncHttpResponseHandler handler){
        String url = userBadgerAwardUrl.replace("{user_id}", Long.toString(userId));
        get(context, url, null, handler);
    }

    public void getBadgeAwards(Context context, Long badge_id,
                               AsyncHttpResponseHandler handler){
        // String.valueOf on the boxed Long gives its digits, or the text null when badge_id is
        // null; the request is a POST with no body.
        String url = badgeAwardUrl.replace("{badge_id}", String.valueOf(badge_id));
        post(context, url, null, handler);
    }

    public void getBadge(Context context, long badgeId, AsyncHttpResponseHandler handler){
        String url = badgeUrl.replace("{badge_id}", badgeId+"");
        get(context, url, null, handler);
    }

    public void getNotAchievedBadgerAwards(Context context, AsyncHttpResponseHandler handler){
        get(context, notachieveBadgerAwardUrl, null, handler);
    }

    public void getVoiceRemind(Context context, AsyncHttpResponseHandler handler){
        get(context, voiceRemindUrl, null, handler);
    }

    public void getVoiceSample(Context context, AsyncHttpResponseHandler handler){
        get(context, sampleVoiceUrl, null, handler);
    }

    public void getVoiceRemindPrice(Context context, AsyncHttpResponseHandler handler){
        get(context, voiceRemindPriceUrl, null, handler);
    }

    public void setVoiceRemindPrice(Context context, long price, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // The price is sent under the field name price_policy.
        params.put("price_policy", price);
        post(context, voiceRemindUpdateUrl, params, handler);
    }

    public void setVoiceRemindMobile(Context context, String mobile, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Same PUT path as verifyVoiceRemind; this call sends mobile without any code.
        put(context, voiceRemindUpdateUrl, params, handler);
    }

    public void verifyVoiceRemind(Context context, String mobile, String code, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // Carries the mobile together with the code on the same PUT path.
        put(context, voiceRemindUpdateUrl, params, handler);
    }

    public void setVoiceRemind(Context context, String hour, String minute, boolean enabled,
            AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("hour", hour);
        params.put("minute", minute);
        // The field is inverted: enabled true sends disabled=0, enabled false sends disabled=1.
        params.put("disabled", enabled ? 0 : 1);
        put(context, voiceRemindUpdateUrl, params, handler);
    }

    public void createTeam(Context context, Group group, byte[] emblem, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Asks loopj to close the emblem stream after it is sent.
        params.setAutoCloseInputStreams(true);
        // Six Group fields are copied as they stand; the Group object is only read.
        params.put("team_type", group.teamType);
        params.put("privy_code", group.privyCode);
        params.put("name", group.name);
        params.put("description", group.description);
        params.put("motto", group.motto);
        params.put("tags", group.tags);
        // The emblem part is added only for a non-empty array, so a null and a zero-length emblem
        // both produce a request without it.
        if (emblem != null && emblem.length > 0) {
            params.put("emblem", new ByteArrayInputStream(emblem));
        }
        post(context, teamsUrl, params, handler);
    }

    public void getMainTeams(Context context, int page,
            AsyncHttpResponseHandler handler){
        // Page 2 gives /api/v1/team/main/?ipp=6&page=2.
        String url = mainTeamsUrl.replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }


    public void getTeamsByTagPage(Context context, String tag, int page, AsyncHttpResponseHandler handler){
        // Gives the same result as getTeamsByTag; tag abc, page 1 gives
        // /api/v1/team/?tag=abc&page=1.
        String url = teamsBytagUrl.replace("{tag}", tag)
                .replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    public void getTeamsByType(Context context, String teamType,
            int page, AsyncHttpResponseHandler handler){
        // teamType is inserted unencoded; a null value throws NullPointerException from
        // String.replace.
        String url = teamsBytypeUrl.replace("{type}", teamType)
                .replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    public void searchTeamsByWord(Context context, String word, int page, AsyncHttpResponseHandler handler){
        // word goes as the request parameter target.
        String url = teamSearchByWordUrl.replace("{page}", String.valueOf(page));
        get(context, url, new RequestParams("target", word), handler);
    }

    public void getTeamHottestThreads(Context context, int page,
            AsyncHttpResponseHandler handler){
        // Page 3 gives api/v1/forum/thread/?team_hottest&page=3; the path contains no team id.
        String url = teamHottestThreadsUrl.replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    public void getTeamActivityThreads(Context context, int page,
            AsyncHttpResponseHandler handler){
        // Page 3 gives api/v1/forum/thread/?team_activity&page=3, differing from the hottest list
        // only in the flag.
        String url = teamActivityThreadsUrl.replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    public void getTeamMembershipLog (Context context, AsyncHttpResponseHandler handler){
        get(context, membershipLogUrl, null, handler);
    }

    /**
     * Team 8 gives api/v1/team/8.
     */
    public void getTeamInfo(Context context, long teamId, AsyncHttpResponseHandler handler){
        String url = teamUrl.replace("{team_id}", Long.toString(teamId));
        get(context, url, null, handler);
    }

    /**
     * Whether the signed-in user may create a group.
     */
    public void getTeamJoinState(Context context, AsyncHttpResponseHandler handler){
        get(context, teamJoinStateUrl, null, handler);
    }

    /**
     * Requests the same path as getBdcStatsToday, so the two methods send identical requests.
     */
    public void getBdcTodayStats (Context context, AsyncHttpResponseHandler handler){
        get(context, bdcStatsTodayUrl, null, handler);
    }

    /**
     * Sends user_page as a bare flag alongside rank, with no paging numbers.
     */
    public void getTeamRankByUser (Context context, AsyncHttpResponseHandler handler){
        get(context, userPageInTeamRankingUrl, null, handler);
    }

    public void updatePrivyCode(Context context, String code, long id, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("privy_code", code);
        // Here the team id goes in the body, not the path, together with the new privy_code.
        params.put("team_id", id);
        post(context, privyCodeUrl, params, handler);
    }

    public void searchForumThreads(Context context, String content,
            AsyncHttpResponseHandler handler){
        // content goes as the request parameter target.
        get(context, forumSearchUrl, new RequestParams("target", content), handler);
    }

    public void getCoinBills(Context context, int page,
            AsyncHttpResponseHandler handler){
        // Page 2 gives /api/v1/coins/bill/?page=2.
        String url = coinBillListUrl.replace("{page}", page+"");
        get(context, url, null, handler);
    }

    public void getCoinsPolicy(Context context,
            AsyncHttpResponseHandler handler){
        get(context, coinsPolicyUrl, null, handler);
    }

    public void coinsPromotionCallback(Context context, AsyncHttpResponseHandler handler){
        // POST with no parameters; the path alone carries the request.
        post(context, coinsPromotionBillCallbackUrl, null, handler);
    }

    @Override
    public void getBdcStatsToday(Context context, AsyncHttpResponseHandler handler) {
        get(context, bdcStatsTodayUrl, null, handler);
    }

    public void getExamCategories(Context context, AsyncHttpResponseHandler handler){
        get(context, examCategoryUrl, null, handler);
    }

    public void getExamCategory(Context context, long id, AsyncHttpResponseHandler handler){
        // Category 3 gives /api/v1/insurance/examcategory/3/.
        String url = examCategoryUrl + id + "/";
        get(context, url, null, handler);
    }

    public void getExam(Context context, long id, AsyncHttpResponseHandler handler){
        // Exam 8 gives /api/v1/insurance/exam/8/; getExamCondition adds condition/ after the same
        // id.
        String url = examUrl.replace("{exam_id}", String.valueOf(id));
        get(context, url, null, handler);
    }

    public void getExamCondition(Context context, long id, AsyncHttpResponseHandler handler){
        String url = examConditionUrl.replace("{exam_id}", String.valueOf(id));
        get(context, url, null, handler);
    }

    public void getPeopleIdentity(Context context, AsyncHttpResponseHandler handler){
        get(context, peopleIdentityUrl, null, handler);
    }

    public void submitIdentity(Context context, String name, byte[] image_data, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Asks loopj to close the image stream after sending.
        params.setAutoCloseInputStreams(true);
        params.put("name", name);
        // Only null skips the image; an empty array is still attached as a part.
        if (image_data != null){
            params.put("id_img", new ByteArrayInputStream(image_data));
        }
        // POST to the same path that getPeopleIdentity reads with GET.
        post(context, peopleIdentityUrl, params, handler);
    }

    public void getUserInsurances(Context context, AsyncHttpResponseHandler handler){
        get(context, userInsuranceUrl, null, handler);
    }

    public void getUserInsurance(Context context, long id, AsyncHttpResponseHandler handler){
        // Insurance 6 gives /api/v1/insurance/userinsurance/6/; deleteUserInsurance sends DELETE
        // to the same path.
        String url = userInsuranceUrl + id + "/";
        get(context, url, null, handler);
    }

    public void getMajorCompensations(Context context, int academic_type, AsyncHttpResponseHandler handler){
        // academic_type 2 gives /api/v1/insurance/compensation/major/?academic_type=2.
        String url = majorCompensationUrl.replace("{academic_type}", String.valueOf(academic_type));
        get(context, url, null, handler);
    }

    public void deleteUserInsurance(Context context, long id, AsyncHttpResponseHandler handler){
        String url = userInsuranceUrl + id + "/";
        delete(context, url, handler);
    }

    public void submitInsuranceGrade(Context context, long user_insurance_id, String grade, AsyncHttpResponseHandler handler){
        String url = submitGradeUrl.replace("{user_insurance_id}", String.valueOf(user_insurance_id));
        RequestParams params = new RequestParams();
        params.put("grade", grade);
        // The PUT carries only grade; submitInsuranceDetails uses the same path with more fields.
        put(context, url, params, handler);
    }

    public void submitInsuranceDetails(Context context, long user_insurance_id,
            long school, int academic_type, int major, String grade,
            AsyncHttpResponseHandler handler){
        String url = submitGradeUrl.replace("{user_insurance_id}",
                String.valueOf(user_insurance_id));
        RequestParams params = new RequestParams();
        // school, academic_type and major are sent as numbers, grade as text.
        params.put("school", school);
        params.put("academic_type", academic_type);
        params.put("major", major);
        params.put("grade", grade);
        put(context, url, params, handler);
    }

    public void searchSchools(Context context, String school_name,
            String school_level, AsyncHttpResponseHandler handler){
        // String.valueOf turns a null name or level into the text null instead of throwing; both
        // values are inserted unencoded.
        String url = schoolSearchUrl.replace("{school}", String.valueOf(school_name))
                .replace("{school_level}", String.valueOf(school_level));
        get(context, url, null, handler);
    }

    public void getInsuranceCompensation(Context context, long user_insurance_id,
            AsyncHttpResponseHandler handler){
        String url = insuranceCompensationUrl.replace("{user_insurance_id}", String.valueOf(user_insurance_id));
        get(context, url, null, handler);
    }

    /**
     * Builds the non-file fields of a claim. phone, alipay and ticket_num are always added;
     * school, academic_type and major are added only when they pass the checks below, so callers
     * can pass negative or zero values to leave them out.
     */
    private RequestParams buildCompensationParams(String phone, String alipay,
            String ticket_num, long school, int academic_type, int major){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("alipay", alipay);
        params.put("ticket_num", ticket_num);
        if (school >= 0){ //school 可能为0
            params.put("school", school);
        }
        // academic_type below 1 leaves the field out; for example 0 sends neither academic_type
        // nor major.
        if (academic_type >= 1){
            params.put("academic_type", academic_type);
        }
        // major is gated on academic_type, not on its own value, so a major of 0 is still sent
        // whenever academic_type is 1 or more.
        if (academic_type >= 1){
            params.put("major", major);
        }
        return params;
    }

    public void submitInsuranceCompensation(Context context, long user_insurance_id,
            String phone, String alipay, String ticket_num, long school,
            int academic_type, int major, byte[] exam_ticket,
            byte[] transcript, AsyncHttpResponseHandler handler){
        String url = insuranceCompensationUrl.replace("{user_insurance_id}", String.valueOf(user_insurance_id));
        // Builds the text fields first, then adds the two optional image parts.
        RequestParams params = buildCompensationParams(phone, alipay, ticket_num, school,
                academic_type, major);
        // Each image part is added only when its array is non-null, so the exam ticket and the
        // transcript can be sent independently.
        if (exam_ticket != null){
            params.put("exam_ticket", new ByteArrayInputStream(exam_ticket));
        }
        if (transcript != null){
            params.put("transcript", new ByteArrayInputStream(transcript));
        }
        // PUT to the compensation path that getInsuranceCompensation reads with GET.
        put(context, url, params, handler);
    }

    public void getPromotionForum(Context context, AsyncHttpResponseHandler handler){
        get(context, forumPromotionUrl, null, handler);
    }

    public void getHottestForumThreads(Context context, int page, int ipp, AsyncHttpResponseHandler handler){
        // Page 1, ipp 20 gives /api/v1/forum/thread/?forum_hottest&page=1&ipp=20.
        String url = forumHottestThreadsUrl.replace("{page}", String.valueOf(page))
                .replace("{ipp}", String.valueOf(ipp));
        get(context, url, null, handler);
    }

    /**
     * Today's check-in of the signed-in user, with the day's tasks.
     */
    public void getCheckin(Context context, AsyncHttpResponseHandler handler){
        get(context, checkinUrl, null, handler);
    }

    /**
     * Checks in for today; POSTs to the path getCheckin reads. note may be empty.
     */
    public void checkin(Context context, String note, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("note", note);
        post(context, checkinUrl, params, handler);
    }

    /**
     * Check-in 12 gives /api/v1/checkin/12/note/.
     */
    public void updateCheckinNote(Context context, long checkinId, String note, AsyncHttpResponseHandler handler){
        String url = checkinNoteUrl.replace("{checkin_id}", String.valueOf(checkinId));
        RequestParams params = new RequestParams();
        params.put("note", note);
        // PUT edits an existing note, while checkin POSTs a note when the check-in is created.
        put(context, url, params, handler);
    }

    public void getCheckinList(Context context, long userId, int page, AsyncHttpResponseHandler handler){
        // User 5, page 2 gives /api/v1/checkin/user/5/?page=2.
        String url = userCheckinsUrl.replace("{user_id}", String.valueOf(userId))
                .replace("{page}", String.valueOf(page));
        get(context, url, null, handler);
    }

    /**
     * One day of a user's check-ins; date is "yyyy-MM-dd", inserted unencoded.
     */
    public void getCheckinDetail(Context context, long userId, String date, AsyncHttpResponseHandler handler){
        // The user id is filled first, then date replaces {date}; a null date makes replace throw
        // NullPointerException.
        String url = checkinDetailUrl.replace("{user_id}", String.valueOf(userId)).replace("{date}", date);
        get(context, url, null, handler);
    }

    /**
     * The recent days keyed by "yyyy-MM-dd", each with checked, finished, tasks and
     * num_checkin_days.
     */
    public void getMakeUpCheckins(Context context, AsyncHttpResponseHandler handler){
        get(context, checkinMakeUpUrl, null, handler);
    }

    /**
     * Checks in late for date; POSTs to the path getMakeUpCheckins reads. The answer carries id,
     * share_urls, msgs and share_image.
     */
    public void getMakeUpTasks(Context context, String date, String note, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Two body fields, date and note, both sent as given.
        params.put("date", date);
        params.put("note", note);
        post(context, checkinMakeUpUrl, params, handler);
    }

    public void getCheckinCalendarLatest(Context context, AsyncHttpResponseHandler handler){
        get(context, checkinCalendarLatestUrl, null, handler);
    }

    /**
     * month is 1 to 12. The answer maps each "yyyy-MM-dd" of the month to whether it was checked
     * in.
     */
    public void getCheckinCalendar(Context context, int year, int month, AsyncHttpResponseHandler handler){
        // Year and month go in as plain decimal numbers with no zero padding, so month 3 gives
        // month=3.
        String url = checkinCalendarUrl.replace("{year}", String.valueOf(year))
                .replace("{month}", String.valueOf(month));
        get(context, url, null, handler);
    }

    /**
     * The user's applets with their purchase records.
     */
    public void getApplets(Context context, AsyncHttpResponseHandler handler){
        get(context, appletsUrl, null, handler);
    }

    /**
     * disableApplet and enableApplet PUT to the same path and differ only in the disabled flag.
     */
    public void disableApplet(Context context, long appletId, AsyncHttpResponseHandler handler){
        String url = appletUrl.replace("{applet_id}", String.valueOf(appletId));
        RequestParams params = new RequestParams();
        // disabled 1 switches the applet off; enableApplet sends 0 to the same path.
        params.put("disabled", 1);
        put(context, url, params, handler);
    }

    public void enableApplet(Context context, long appletId, AsyncHttpResponseHandler handler){
        String url = appletUrl.replace("{applet_id}", String.valueOf(appletId));
        RequestParams params = new RequestParams();
        params.put("disabled", 0);
        put(context, url, params, handler);
    }

    /**
     * applet is the code name ("collins", "roots" or "affixes"). The list includes the trial
     * price.
     */
    public void getAppletPrices(Context context, String applet, AsyncHttpResponseHandler handler){
        // A null applet name makes String.replace throw NullPointerException.
        String url = appletPricesUrl.replace("{applet}", applet);
        get(context, url, null, handler);
    }

    /**
     * Pays the price with coins, or starts the trial when priceId is the trial price.
     */
    public void purchaseApplet(Context context, String applet, long priceId, AsyncHttpResponseHandler handler){
        String url = appletPurchaseUrl.replace("{applet}", applet);
        RequestParams params = new RequestParams();
        // price_id is sent as a number; the path is chosen by the applet name, as in
        // getAppletPrices.
        params.put("price_id", priceId);
        post(context, url, params, handler);
    }

    /**
     * An Alipay order for rmb yuan of coins; the answer's order_info goes to the Alipay SDK.
     */
    public void createAlipayOrder(Context context, PayItemInfo payItemInfo, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Only the rmb field of payItemInfo is sent.
        params.put("rmb", payItemInfo.rmb);
        post(context, alipayOrderUrl, params, handler);
    }

    /**
     * User 5 gives /api/v1/checkin/days/?user_id=5. The data is a list whose first entry carries
     * num_checkin_days.
     */
    public void getCheckinDays(Context context, long userId, AsyncHttpResponseHandler handler){
        String url = checkinDaysUrl.replace("{user_id}", String.valueOf(userId));
        get(context, url, null, handler);
    }

    /**
     * Sends the JPEG bytes as the multipart part "avatar"; the data carries the new avatar url.
     */
    public void uploadAvatar(Context context, byte[] data, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // The four-argument put names the file avatar.jpg and sets its content type to image/jpeg,
        // whatever the bytes hold.
        params.put("avatar", new ByteArrayInputStream(data), "avatar.jpg", "image/jpeg");
        post(context, avatarUrl, params, handler);
    }

    /**
     * Marks one notification as handled, so it is no longer listed. The request has no body.
     */
    public void ignoreNotification(Context context, long notificationId, AsyncHttpResponseHandler handler){
        // Notification 9 gives api/v1/notification/9/ignore/.
        String url = notificationIgnoreUrl.replace("{notification_id}", String.valueOf(notificationId));
        post(context, url, null, handler);
    }

    public void getHelpCategories(Context context, AsyncHttpResponseHandler handler){
        get(context, helpCategoryUrl, null, handler);
    }

    /**
     * slug is inserted unencoded; the data carries the article's content_html.
     */
    public void getHelpDetail(Context context, String slug, AsyncHttpResponseHandler handler){
        // A null slug makes String.replace throw NullPointerException.
        String url = helpArticleUrl.replace("{slug}", slug);
        get(context, url, null, handler);
    }

    /**
     * Tells the server that a check-in was shared, with the channel, e.g. "weibo".
     */
    public void shareCheckin(Context context, long checkinId, String channel, AsyncHttpResponseHandler handler){
        // Check-in 12 gives /api/v1/checkin/12/share/, with channel as the single body field.
        String url = checkinShareUrl.replace("{checkin_id}", String.valueOf(checkinId));
        RequestParams params = new RequestParams();
        params.put("channel", channel);
        post(context, url, params, handler);
    }

    /**
     * Sets the user name, e-mail and password of an account made through a third-party log-in;
     * the data is the updated user.
     */
    public void completeAccount(Context context, String username, String email, String password,
                                AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("email", email);
        params.put("password", password);
        // All three fields go in the POST body, not in the path or query.
        post(context, accountCompleteUrl, params, handler);
    }

    /**
     * The user's points and level badges.
     */
    public void getPoints(Context context, AsyncHttpResponseHandler handler){
        get(context, pointsUrl, null, handler);
    }

    /**
     * Posts a picture to a path that a community web page named, as the multipart part
     * "image_file".
     */
    public void uploadPageImage(Context context, String path, byte[] data, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // The file name image.jpg and the type image/jpeg are fixed, whatever the page or bytes.
        params.put("image_file", new ByteArrayInputStream(data), "image.jpg", "image/jpeg");
        // path is used as given, with no template or prefix from this class.
        post(context, path, params, handler);
    }
}
