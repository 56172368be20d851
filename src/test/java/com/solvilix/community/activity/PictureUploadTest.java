/*
 * Covers choosing device pictures in the picker screen and uploading them. DeviceImages supplies
 * the media store and TestServer the backend. Each test installs its pictures, logs in, opens the
 * screen that asks for pictures and hands the picker's result back by hand, through pick or the
 * same steps written inline. The reply test follows the upload into the thread's stored text, the
 * new-thread test checks the three-picture cap, and the web-page test calls the page's script
 * interface directly.
 */
package com.solvilix.community.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.group.activity.NewTopicActivity;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking the device's pictures (PictureListActivity) and uploading them: into a forum reply
 * (ImageSelector, ShareImageTask, uploadImage) and for a community web page.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {

    /**
     * Prefix of the app's own in-page links; the reply link for a post is built on it.
     */
    private static final String PAGE = "shanbaycommunity://www.solvilix.com";

    @Rule
    public TestServer server = new TestServer();

    private static TopicDetailActivity openThread() {
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "《小王子》读后感")).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.html);
        // The thread page is a packaged asset. The test then calls onPageFinished itself so the
        // screen goes on as it would after a real load.
        waitUntil(() -> "file:///android_asset/community/thread.html".equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return detail;
    }

    private static void follow(Activity activity, String url) {
        WebView web = (WebView) activity.findViewById(R.id.html);
        // Following a link is played out by asking the screen's WebViewClient whether it takes
        // over the URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Picks these grid cells (0 is the camera) on the picker the screen opened, then 完成. */
    private static void pick(Activity opener, int... cells) {
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PictureListActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picture_list);
        for (int cell : cells) {
            // Cell 0 is the camera, so cell 1 is the first device picture.
            grid.performItemClick(null, cell, 0);
        }
        picker.findViewById(R.id.picture_done).performClick();
        // The picker's result is handed to the opener by hand, and the original intent is passed
        // along with it.
        shadowOf(opener).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void replyWithAPictureUploadsItAndShowsItInTheReply() throws Exception {
        DeviceImages.install(2);
        logIn("reader", "reader123");
        TopicDetailActivity detail = openThread();
        // The post's reply link opens the reply box for post 1, where the photo button lives.
        follow(detail, PAGE + "/post/1/reply/");
        detail.findViewById(R.id.reply_add_photo).performClick();
        pick(detail, 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.reply_photo_count)).getText().toString());
        ((EditText) detail.findViewById(R.id.reply_input)).setText("看这张图");
        detail.findViewById(R.id.reply_send).performClick();
        // The server stores the first upload as media image 1, so the sent reply should point at
        // this URL.
        String url = server.server.getBaseUrl() + "media/image/1.jpg";
        // After sending, the screen renders the reply again, and the new loaded URL carries the
        // image address.
        waitUntil(() -> shadowOf((WebView) detail.findViewById(R.id.html)).getLastLoadedUrl().contains(url));

        TopicDetailActivity reopened = openThread();
        // Reopening reads the thread from the server. The image link "](url)" in the stored text
        // shows the picture was saved with the reply.
        assertTrue(shadowOf((WebView) reopened.findViewById(R.id.html)).getLastLoadedUrl().contains("](" + url + ")"));
    }

    @Test
    public void newThreadTakesNoMoreThanThreePictures() throws Exception {
        DeviceImages.install(4);
        logIn("reader", "reader123");
        Activity compose = Robolectric.buildActivity(NewTopicActivity.class,
                NewTopicActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        compose.findViewById(R.id.add_image).performClick();
        Intent intent = shadowOf(compose).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PictureListActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picture_list);
        for (int cell = 1; cell <= 4; cell++) {
            // Four pictures are tapped. The fourth tap is refused with a toast, and the counter
            // stays at 3/3.
            grid.performItemClick(null, cell, 0);
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", ((TextView) picker.findViewById(R.id.picture_count)).getText().toString());
        picker.findViewById(R.id.picture_done).performClick();
        shadowOf(compose).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // three pictures, and no button to add a fourth
        LinearLayout images = (LinearLayout) compose.findViewById(R.id.image_container);
        // Three pictures give four children here while the add button is gone, so the container
        // holds one view besides the pictures.
        assertEquals(4, images.getChildCount());
        assertEquals(View.GONE, compose.findViewById(R.id.add_image).getVisibility());
    }

    @Test
    public void webPageUploadSendsThePickedPictureToThePathThePageNames() throws Exception {
        DeviceImages.install(1);
        logIn("reader", "reader123");
        TopicDetailActivity detail = openThread();
        // An outside web link followed from the thread starts the app's web page screen. Its
        // intent is read from the application's started activities.
        follow(detail, "http://www.wordsite.example/camp/cheer_squad/");
        Activity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.html);
        // the page's script asks for a picture, for this server path
        Object upload = shadowOf(web).getJavascriptInterface("solvilixUpload");
        // The registered interface object is called through reflection with a server path, as the
        // page's script would call upload(path).
        upload.getClass().getMethod("upload", String.class).invoke(upload, "/api/v1/media/image/user/upload");
        // The request shows the upload panel. Its pick button then opens the picker for a result.
        waitUntil(() -> page.findViewById(R.id.upload_panel).isShown());
        page.findViewById(R.id.upload_pick).performClick();
        pick(page, 1);
        // The upload finishes asynchronously, so the success toast is awaited before checking it.
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // then the page is loaded again
        assertEquals("http://www.wordsite.example/camp/cheer_squad/", shadowOf(web).getLastLoadedUrl());
    }
}
