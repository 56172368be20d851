/*
 * Turns a link into an in-app screen. route matches the link's path against the patterns in a
 * fixed order and starts the first matching destination. Only if none match is the whole link
 * checked against the site domain, which opens it in the in-app web page. Insurance paths go
 * through an asynchronous status check that InsuranceRouteCallback handles.
 */
package com.solvilix.community.media;

import android.app.Activity;
import android.net.Uri;

import com.solvilix.base.BaseActivity;
import com.solvilix.community.activity.FootprintDetailsActivity;
import com.solvilix.community.activity.SolvilixWebPageActivity;
import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.insurance.InsuranceStatusChecker;
import com.solvilix.community.sync.GroupNavigator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class LinkRouter {
    private static final String DOMAIN_REGEX = "^((http|https)://)?(www\\.)?(wordsite|vocabsite)\\.example(:[0-9]+)?(?=[/?#]|$)";

    /**
     * Each id pattern captures its digits in group 1 and is searched with find, so it may appear
     * anywhere in the path; /footprints/article/42/ yields 42.
     */
    private static final String FOOTPRINT_REGEX = "/footprints/article/([0-9]+)/";
    private static final String FORUM_REGEX = "/forum/thread/([0-9]+)/";
    /**
     * The first number is skipped: /team/thread/7/99/ captures 99.
     */
    private static final String TEAM_THREAD_REGEX = "/team/thread/[0-9]+/([0-9]+)/";
    private static final String TEAM_DETAIL_REGEX = "/team/detail/([0-9]+)/";
    private static final String CHECKIN_PLAN_PATH = "/checkin/plan/";
    private static final String INSURANCE_PATH = "/insurance/";

    private static final Pattern DOMAIN_PATTERN = Pattern.compile(DOMAIN_REGEX);
    private static final Pattern FOOTPRINT_PATTERN = Pattern.compile(FOOTPRINT_REGEX);
    private static final Pattern FORUM_PATTERN = Pattern.compile(FORUM_REGEX);
    private static final Pattern TEAM_THREAD_PATTERN = Pattern.compile(TEAM_THREAD_REGEX);
    private static final Pattern TEAM_DETAIL_PATTERN = Pattern.compile(TEAM_DETAIL_REGEX);
    private static final Pattern CHECKIN_PLAN_PATTERN = Pattern.compile(CHECKIN_PLAN_PATH);
    private static final Pattern INSURANCE_PATTERN = Pattern.compile(INSURANCE_PATH);

    /**
     * Route community href.
     *
     * @return whether the link was handled
     */
    public static boolean route(Activity activity, String linkString) {
        // True when the link was sent to a screen. This includes a team link that is dropped
        // because activity is not a BaseActivity.
        boolean isFooterPath = false;
        if (!StringUtils.isBlank(linkString)) {
            // Only the path is matched, so scheme, host and query play no part here. A link with
            // no path is matched as the empty string.
            String path = StringUtils.defaultString(Uri.parse(linkString).getPath());
            Matcher footerMatcher = FOOTPRINT_PATTERN.matcher(path);
            // The checks run in this order: footprint, forum, team thread, team detail, check-in
            // plan, insurance, then domain. The first match wins.
            if (footerMatcher.find()) {
                activity.startActivity(FootprintDetailsActivity.createIntent(activity, Long.valueOf(footerMatcher.group(1))));
                isFooterPath = true;
            } else {
                Matcher forumMatcher = FORUM_PATTERN.matcher(path);
                if (forumMatcher.find()) {
                    // Forum threads and team threads open the same topic screen, with an empty
                    // string as the third argument.
                    activity.startActivity(TopicDetailActivity.newIntent(activity, Long.valueOf(forumMatcher.group(1)), ""));
                    isFooterPath = true;
                } else {
                    Matcher teamThreadMatcher = TEAM_THREAD_PATTERN.matcher(path);
                    if (teamThreadMatcher.find()) {
                        activity.startActivity(TopicDetailActivity.newIntent(activity, Long.valueOf(teamThreadMatcher.group(1)), ""));
                        isFooterPath = true;
                    } else {
                        Matcher teamDetailMatcher = TEAM_DETAIL_PATTERN.matcher(path);
                        if (teamDetailMatcher.find()) {
                            long groupId = Long.valueOf(teamDetailMatcher.group(1));
                            // GroupNavigator needs a BaseActivity. Otherwise nothing opens, but
                            // the link still counts as handled.
                            if (activity instanceof BaseActivity) {
                                GroupNavigator.openGroup((BaseActivity) activity, groupId);
                            }
                            isFooterPath = true;
                        } else if (CHECKIN_PLAN_PATTERN.matcher(path).find()) {
                            // check insurance availability
                            openInsurance(activity);
                            isFooterPath = true;
                        } else if (INSURANCE_PATTERN.matcher(path).find()) {
                            openInsurance(activity);
                            isFooterPath = true;
                        } else if (DOMAIN_PATTERN.matcher(linkString).find()) {
                            activity.startActivity(SolvilixWebPageActivity.createIntent(activity, linkString));
                            isFooterPath = true;
                        }
                    }
                }
            }
        }
        return isFooterPath;
    }

    /** check if user has insurance and opens corresponding page eventually */
    private static void openInsurance(Activity activity) {
        // Returns at once; the screen opens when InsuranceRouteCallback receives the result.
        InsuranceStatusChecker.checkInsurance(new InsuranceRouteCallback(activity));
    }
}
