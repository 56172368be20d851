/*
 * Handles the result of favoriting a footprint article. On success it marks the article favored,
 * swaps in the pressed icon, and increments and redisplays the favor count. It then records both
 * counts as the activity result for the opener. API errors are toasted unless handleError consumes
 * them.
 */
package com.solvilix.community.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class FootprintFavorCallback extends JsonResponseHandler {

    final FootprintDetailsActivity activity;

    FootprintFavorCallback(FootprintDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        // The favored flag and the counter change on the shared article object, so later reads see
        // the updated state.
        activity.article.favored = true;
        Drawable drawable = activity.getResources().getDrawable(R.drawable.biz_icon_foot_like_press);
        activity.favorView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The pre-increment updates the stored count before formatting: a count of 7 becomes 8 and
        // 8 is displayed.
        activity.favorView.setText(activity.formatTopicNumberSpanned(2, ++activity.article.numFavor));
        Intent intent = new Intent();
        intent.putExtra("num_comment", activity.article.numComments);
        intent.putExtra("num_favor", activity.article.numFavor);
        // setResult does not finish the activity, so the user stays on the page and the opener
        // gets code 51 with the counts when the page closes.
        activity.setResult(51, intent);
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
