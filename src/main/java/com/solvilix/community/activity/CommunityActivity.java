/*
 * Base screen for the community section. It supplies the shared community API singleton as the
 * page's model and maps the action bar's Up button to back navigation. When the screen is the last
 * one in its task, it starts an implicit back-home intent in a new, cleared task before finishing.
 * The remaining hooks are empty for subclasses to override.
 */
package com.solvilix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MenuItem;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.net.ApiModel;

public class CommunityActivity extends BaseAppActivity {

    @Override
    public ApiModel createModel() {
        return getCommunityApi();
    }

    /**
     * The screen's floating action button, or null when its layout has none.
     */
    public FloatingActionButton getFloatButton() {
        return (FloatingActionButton) findViewById(R.id.float_button);
    }

    public CommunityApi getCommunityApi() {
        return CommunityApi.getInstance();
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public void onInitView() {

    }

    public void applyTheme() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // Only the Home item is consumed here; every other item falls through to the base class's
        // handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        // isTaskRoot is true when no other activity of this task sits below this one, so finishing
        // alone would close the task.
        if (isTaskRoot()) {
            try {
                Intent intent = new Intent();
                // The intent uses a custom action and a URI built from this app's package name,
                // and its flags start the target in a new task after clearing the existing one.
                // Any failure to start it, such as no matching activity, is swallowed so that
                // finish still runs.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setAction("com.solvilix.backhome");
                intent.setData(Uri.parse("solvilix://" + getPackageName()));
                startActivity(intent);
                Log.d("", "task root, go home by intent");
            } catch (Exception ignored) { }
        }
        finish();
    }

    @Override
    public void home(String tab) {
    }
}
