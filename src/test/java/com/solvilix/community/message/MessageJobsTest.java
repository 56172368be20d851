/*
 * Robolectric tests of private messages and broadcasts on MessageActivity and its compose and
 * reply screens, all against the per-test TestServer. openMessages() signs in and starts the list,
 * and conversations() waits until the list has loaded or the blank view is showing. Tests then
 * drive the UI and check the results against the server, either by reopening a screen or by
 * reading the message API directly. Where one screen starts another, the test captures the started
 * intent, builds the target activity from it, and then feeds the target's result code back through
 * receiveResult, so the list screen reloads as it would on a device.
 */
package com.solvilix.community.message;

import static com.solvilix.community.Screens.idle;
import static com.solvilix.community.Screens.get;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.community.Screens.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvilix.community.model.Broadcast;
import com.solvilix.community.model.Message;
import com.solvilix.community.model.ShortMessageReply;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Private messages and broadcasts, from the mine page's 短信 row. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Rule
    public TestServer server = new TestServer();

    /** The mine page's 短信 row opens MessageActivity with a plain intent (MineFragment.openMessages). */
    private static MessageActivity openMessages() {
        // Sets up the signed-in session before the activity starts, so its first load is
        // authorized.
        signedIn();
        return start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
    }

    private static ListView conversations(MessageActivity messages) {
        ListView list = (ListView) messages.findViewById(R.id.short_message_list);
        // Loading is complete in one of two ways: more than one row is in the adapter, or the
        // blank placeholder is showing. Either one ends the wait.
        waitUntil(() -> list.getAdapter().getCount() > 1 || messages.findViewById(R.id.short_message_blank).isShown());
        return list;
    }

    private static Message row(ListView list, int position) {
        // Reads the model object behind a row rather than the row's view, so the assertions do not
        // depend on the row layout.
        return (Message) list.getAdapter().getItem(position);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both set to the current uptime, and the 0 is the
        // meta state. The event is recycled after dispatch, and idle() runs whatever the touch
        // posted.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void readingAConversationMarksItReadAndDeletingItRemovesIt() {
        ListView list = conversations(openMessages());
        Message message = row(list, 0);
        assertEquals("爱丽丝", message.participant.nickname);
        assertTrue(message.isNew);

        // Opening the first conversation is what marks it read on the server.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageActivity messages = (MessageActivity) list.getContext();
        started(messages, ShortMessageReplyActivity.class);
        // Polls the message API until the first conversation's is_new flag turns false. Only then
        // does reopening the list show it as read.
        waitUntil(() -> !get("api/v1/message/?page=1").getAsJsonObject().getAsJsonArray("messages")
                .get(0).getAsJsonObject().get("is_new").getAsBoolean());
        ListView reopened = conversations(openMessages());
        assertFalse(row(reopened, 0).isNew);

        // Swipe the row open, then tap its delete button.
        View rowView = reopened.getChildAt(0);
        // All touches are at the row's vertical middle. For example, a row from 0 to 200 gives y =
        // 100.
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        float width = rowView.getWidth();
        // The swipe starts 10 px in from the right edge and drags to a third of the width. For a
        // width of 1080 that is 1070 to 360, which opens the row.
        touch(reopened, MotionEvent.ACTION_DOWN, width - 10, y);
        touch(reopened, MotionEvent.ACTION_MOVE, width / 3, y);
        touch(reopened, MotionEvent.ACTION_UP, width / 3, y);
        // A tap at the same right-edge point then lands on the delete button that the swipe
        // revealed.
        touch(reopened, MotionEvent.ACTION_DOWN, width - 10, y);
        touch(reopened, MotionEvent.ACTION_UP, width - 10, y);
        assertEquals("删除成功！", waitForToast());
        MessageActivity again = openMessages();
        conversations(again);
        // With its only conversation deleted, the reopened list shows the blank placeholder.
        assertTrue(again.findViewById(R.id.short_message_blank).isShown());
    }

    @Test
    public void writingANewMessageListsTheConversation() {
        MessageActivity messages = openMessages();
        conversations(messages);
        shadowOf(messages).clickMenuItem(R.id.write_message);
        // The compose intent is kept so its result can be delivered back to the list screen later.
        Intent intent = started(messages, ShortMessageNewActivity.class);
        ShortMessageNewActivity compose = Robolectric.buildActivity(ShortMessageNewActivity.class, intent).setup().get();
        ((EditText) compose.findViewById(R.id.recipient)).setText("alice");
        ((EditText) compose.findViewById(R.id.subject)).setText("周末读书会");
        ((EditText) compose.findViewById(R.id.content)).setText("周六一起读书吧？");
        shadowOf(compose).clickMenuItem(R.id.new_short_message);
        // Sending finishes the compose screen with RESULT_OK.
        waitUntil(compose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());

        // Delivering the result triggers the list's reload. Without it the new conversation would
        // not appear.
        shadowOf(messages).receiveResult(intent, Activity.RESULT_OK, null);
        ListView list = (ListView) messages.findViewById(R.id.short_message_list);
        // The new conversation makes three rows, and it sorts first.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("周末读书会", row(list, 0).subject);
        assertEquals("alice", row(list, 0).participant.username);
    }

    @Test
    public void replyingInAConversationKeepsTheReply() {
        ListView list = conversations(openMessages());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started((Activity) list.getContext(), ShortMessageReplyActivity.class);
        ShortMessageReplyActivity chat = Robolectric.buildActivity(ShortMessageReplyActivity.class, intent).setup().get();
        // The conversation starts with three replies, and sending one brings it to four.
        waitUntil(() -> chat.replies.size() == 3);
        ((EditText) chat.findViewById(R.id.input_box_content)).setText("下周见！");
        chat.findViewById(R.id.input_box_send).performClick();
        waitUntil(() -> chat.replies.size() == 4);

        // A second activity built from the same intent reloads the conversation, which shows the
        // reply was stored on the server.
        ShortMessageReplyActivity reopened = Robolectric.buildActivity(ShortMessageReplyActivity.class, intent).setup().get();
        waitUntil(() -> reopened.replies.size() == 4);
        ShortMessageReply last = reopened.replies.get(3);
        assertEquals("下周见！", last.body);
        assertEquals("reader", last.user.username);
    }

    @Test
    public void reportingASenderDropsTheConversationAndBlocksThem() {
        MessageActivity messages = openMessages();
        ListView list = conversations(messages);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started(messages, ShortMessageReplyActivity.class);
        ShortMessageReplyActivity chat = Robolectric.buildActivity(ShortMessageReplyActivity.class, intent).setup().get();
        // Reporting asks for confirmation. The positive button sends the report, and the chat then
        // closes with REPORT_RESULT_CODE.
        shadowOf(chat).clickMenuItem(R.id.report);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(chat::isFinishing);
        assertEquals(ShortMessageReplyActivity.REPORT_RESULT_CODE, shadowOf(chat).getResultCode());
        // The result code and intent are passed back as the chat set them. The list then drops the
        // conversation and shows the blank view.
        shadowOf(messages).receiveResult(intent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        idle();
        assertTrue(messages.findViewById(R.id.short_message_blank).isShown());

        // alice can no longer write to reader.
        Intent home = TestServer.logIn("alice", "alice123");
        ShortMessageNewActivity compose = Robolectric.buildActivity(ShortMessageNewActivity.class,
                ShortMessageNewActivity.createIntent(messages, "reader")).setup().get();
        ((EditText) compose.findViewById(R.id.subject)).setText("还在吗");
        ((EditText) compose.findViewById(R.id.content)).setText("？");
        shadowOf(compose).clickMenuItem(R.id.new_short_message);
        // The server refuses to deliver it, and the refusal is shown as a toast.
        assertEquals("对方拒绝接收你的短信", waitForToast());
    }

    @Test
    public void broadcastsListAndOpenTheirLinks() {
        MessageActivity messages = openMessages();
        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        ListView list = (ListView) messages.findViewById(R.id.broadcast_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking a broadcast opens its link with an ACTION_VIEW intent.
        Intent link = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/event", link.getDataString());
        assertEquals("服务器将于本周六凌晨维护", ((Broadcast) list.getAdapter().getItem(1)).content);
    }

    @Test
    public void aMessageNeedsASubjectAndAKnownRecipient() {
        signedIn();
        ShortMessageNewActivity compose = Robolectric.buildActivity(ShortMessageNewActivity.class,
                ShortMessageNewActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) compose.findViewById(R.id.recipient)).setText("nobody");
        ((EditText) compose.findViewById(R.id.content)).setText("你好");
        // A missing subject is caught at once. The toast is read without waiting, so this check
        // happens before any request.
        shadowOf(compose).clickMenuItem(R.id.new_short_message);
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());

        ((EditText) compose.findViewById(R.id.subject)).setText("问候");
        shadowOf(compose).clickMenuItem(R.id.new_short_message);
        // An unknown recipient is only known after the server answers, so the test waits for a
        // toast different from the subject one.
        assertEquals("收信人不存在", waitForToast2("请填写主题"));
        assertFalse(compose.isFinishing());
    }

    /** Waits for a toast other than the one shown before. */
    private static String waitForToast2(String previous) {
        // Polls until the latest toast text differs from the previous one. A new toast that
        // repeats the same text would not end the wait.
        waitUntil(() -> !previous.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }
}
