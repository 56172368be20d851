/*
 * Covers joining and creating groups as the reader account. Join tests open a group's page from a
 * row of the group main list and tap join; for a private group they also pass the code dialog.
 * confirmJoin then drives the separate join screen and waits for its toast, whose text tells
 * success from refusal. Create tests walk the create screen's steps, each shown as the fragment in
 * its container, and finish with fillForm. Success is checked by the MyGroupActivity intent that
 * follows and the member count its page shows, refusal by the screen staying open with no group
 * screen started.
 */
package com.solvilix.community.group;

import static com.solvilix.community.group.Groups.groupScreenStarted;
import static com.solvilix.community.group.Groups.nextStarted;
import static com.solvilix.community.group.Groups.openGroupMain;
import static com.solvilix.community.group.Groups.row;
import static com.solvilix.community.group.Groups.texts;
import static com.solvilix.community.group.Groups.typeCode;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.group.activity.BaseGroupActivity;
import com.solvilix.community.group.activity.GroupCreateEntranceActivity;
import com.solvilix.community.group.activity.GroupJoinActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.MyGroupActivity;
import com.solvilix.community.group.activity.UserGroupActivity;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Joining a group from the group area (public, private with its code, the refusals) and creating one. */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinCreateTest {

    /** Rows of the group main list: the header, then 新成立的小组, 英语阅读, 考研, 四六级, 早起打卡, 单词. */
    private static final int NEWEST_ROW = 1;
    /**
     * These are adapter positions with the header counted: header 0, then the tag rows from 1, so
     * 3 is the third tag row and 5 the fifth.
     */
    private static final int KAOYAN_ROW = 3;
    private static final int MORNING_ROW = 5;

    /**
     * JUnit creates a new test instance for each test, so each test gets its own TestServer
     * object.
     */
    @Rule
    public TestServer server = new TestServer();

    /** reader taps a group in a row of the group area; the group's page loads, seen from outside. */
    private static UserGroupActivity openGroupFromRow(int rowPosition, int slot) {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        // The slot is the id of one group's cell within the row, such as layout_left or
        // layout_middle; row inflates the row fresh, so the click runs on a view that is not
        // attached to the list.
        row((ListView) main.findViewById(R.id.list), rowPosition).findViewById(slot).performClick();
        UserGroupActivity group = Robolectric.buildActivity(UserGroupActivity.class, nextStarted(main)).setup().get();
        // A visible join button is taken as the sign that the page has loaded for someone outside
        // the group.
        waitUntil(() -> group.findViewById(R.id.join_button).getVisibility() == View.VISIBLE);
        return group;
    }

    /** Taps join on the join screen; returns the join screen once the answer has come. */
    private static GroupJoinActivity confirmJoin(Intent joinIntent) {
        // Built from the intent the group page started, since Robolectric does not launch started
        // activities by itself.
        GroupJoinActivity join = Robolectric.buildActivity(GroupJoinActivity.class, joinIntent).setup().get();
        join.findViewById(R.id.join_button).performClick();
        // Any toast satisfies the wait, so no toast may have appeared earlier in the test; the
        // caller reads its text to tell success from refusal.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return join;
    }

    @Test
    public void joinAPublicGroup() {
        UserGroupActivity group = openGroupFromRow(KAOYAN_ROW, R.id.layout_left);
        assertTrue(texts(group).contains("考研英语冲刺"));
        group.findViewById(R.id.join_button).performClick();

        GroupJoinActivity join = confirmJoin(nextStarted(group));
        assertEquals("加入小组成功", ShadowToast.getTextOfLatestToast());
        // After a successful join, the join screen starts the group's member page.
        Intent mine = nextStarted(join);
        assertEquals(MyGroupActivity.class.getName(), mine.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing team id fails here instead of matching.
        assertEquals(2, mine.getLongExtra(BaseGroupActivity.EXTRA_TEAM_ID, 0));
        // The server counts reader in: the group page now shows three members.
        MyGroupActivity page = Robolectric.buildActivity(MyGroupActivity.class, mine).setup().get();
        waitUntil(() -> texts(page).contains("3/20人"));
        assertTrue(texts(page).contains("3/20人"));
    }

    @Test
    public void joinAPrivateGroupWithItsCode() {
        UserGroupActivity group = openGroupFromRow(MORNING_ROW, R.id.layout_left);
        assertTrue(texts(group).contains("晨读小分队"));
        group.findViewById(R.id.join_button).performClick();
        // The private group answers the join tap with a code dialog rather than the join screen;
        // getLatestDialog picks that dialog up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // typeCode fills the six boxes one at a time and idles the main looper after each, so
        // every keystroke is handled before the next.
        typeCode(dialog.findViewById(R.id.group_chiper_container), "246810");
        // The container becoming visible is the sign that the code was accepted; only then is the
        // confirm button tapped.
        waitUntil(() -> dialog.findViewById(R.id.cipher_right_container).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.button).performClick();

        GroupJoinActivity join = confirmJoin(nextStarted(group));
        assertEquals("加入小组成功", ShadowToast.getTextOfLatestToast());
        Intent mine = nextStarted(join);
        assertEquals(3, mine.getLongExtra(BaseGroupActivity.EXTRA_TEAM_ID, 0));
    }

    @Test
    public void aWrongCodeKeepsTheDialogOpen() {
        UserGroupActivity group = openGroupFromRow(MORNING_ROW, R.id.layout_left);
        group.findViewById(R.id.join_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        typeCode(dialog.findViewById(R.id.group_chiper_container), "111111");
        // The button is tapped without waiting for the accepted-code container, since a wrong code
        // is not expected to show it.
        dialog.findViewById(R.id.button).performClick();

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入正确的小组暗号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // groupScreenStarted drains every queued start and returns true only for one in the group
        // package, so neither a group page nor the join screen followed the refusal.
        assertFalse(groupScreenStarted(group));
    }

    @Test
    public void aFullGroupTakesNoOneMore() {
        // The full group sits in the middle cell of the newest-groups row, not the left one.
        UserGroupActivity group = openGroupFromRow(NEWEST_ROW, R.id.layout_middle);
        // The page shows members against capacity; 3 of 3 means the join below must be refused.
        assertTrue(texts(group).contains("3/3人"));
        group.findViewById(R.id.join_button).performClick();

        GroupJoinActivity join = confirmJoin(nextStarted(group));
        assertEquals("小组成员已满", ShadowToast.getTextOfLatestToast());
        // The join screen stays open after the refusal rather than finishing.
        assertFalse(join.isFinishing());
        assertFalse(groupScreenStarted(join));
    }

    /** reader opens the create screen from the group area; returns it once it has loaded. */
    private static GroupCreateEntranceActivity openCreate() {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        main.findViewById(R.id.create_group).performClick();
        GroupCreateEntranceActivity entrance = Robolectric.buildActivity(GroupCreateEntranceActivity.class,
                nextStarted(main)).setup().get();
        TextView days = (TextView) entrance.findViewById(R.id.checkin_days);
        // The check-in days text starts empty; waiting for any text ensures the stats have
        // answered before a test taps anything.
        waitUntil(() -> days.getText().length() > 0);
        return entrance;
    }

    /** The current step's view of the create screen. */
    private static View step(GroupCreateEntranceActivity entrance) {
        // Idling the main looper runs pending fragment transactions, so the container holds the
        // step the last tap moved to; callers call step again after each tap instead of keeping an
        // old view.
        shadowOf(Looper.getMainLooper()).idle();
        return entrance.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** Fills the form: a logo picked from the pictures, name, description, slogan, one tag. */
    private static void fillForm(GroupCreateEntranceActivity entrance, String name) throws Exception {
        View form = step(entrance);
        form.findViewById(R.id.group_logo).performClick();
        // The picture list lives outside the group package, so its class name is passed as the
        // prefix; the default prefix would skip it.
        Intent picker = nextStarted(entrance, PictureListActivity.class.getName());
        File logo = File.createTempFile("logo", ".jpg");
        // A real 64 by 64 JPEG is written to disk, so whatever reads the picked file finds a
        // decodable image.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", logo);
        ImageSelector.addImage(Uri.fromFile(logo), 1);
        // The image is registered with ImageSelector first; receiveResult then matches the
        // picker's intent to its request and delivers result code 34 with an empty data intent.
        shadowOf(entrance).receiveResult(picker, 34, new Intent());
        ((EditText) form.findViewById(R.id.group_name)).setText(name);
        ((EditText) form.findViewById(R.id.group_description)).setText("周末一起读英文报纸。");
        ((EditText) form.findViewById(R.id.group_slogan)).setText("读报使人明智");
        ViewGroup tags = (ViewGroup) form.findViewById(R.id.tags_container);
        // Tags are loaded for the form, so it waits for at least one before tapping the first.
        waitUntil(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        form.findViewById(R.id.create_button).performClick();
        // Returns once any toast appears; callers read its text for success or refusal.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void createAPrivateGroup() throws Exception {
        GroupCreateEntranceActivity entrance = openCreate();
        // The check-in days come from the day's stats (bdc/stats/today/).
        assertTrue(((TextView) entrance.findViewById(R.id.checkin_days)).getText().toString().matches("你已累计打卡 \\d+ 天"));
        // The private path runs: choose private, continue, type the code into the next step's six
        // boxes, then continue again to the form.
        entrance.findViewById(R.id.create_private).performClick();
        step(entrance).findViewById(R.id.continue_button).performClick();
        typeCode(step(entrance).findViewById(R.id.cipher), "112233");
        step(entrance).findViewById(R.id.continue_button).performClick();
        fillForm(entrance, "英文报刊小组");

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // After a successful create, the entrance starts the new group's member page.
        Intent mine = nextStarted(entrance);
        assertEquals(MyGroupActivity.class.getName(), mine.getComponent().getClassName());
        // The new group is reader's own: its page shows it with reader alone in it.
        MyGroupActivity page = Robolectric.buildActivity(MyGroupActivity.class, mine).setup().get();
        // The wait on the new name ensures the page has loaded before its member count is read.
        waitUntil(() -> texts(page).contains("英文报刊小组"));
        assertTrue(texts(page).contains("1/15人"));
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        GroupCreateEntranceActivity entrance = openCreate();
        // The public path has a single continue before the form, with no code step.
        entrance.findViewById(R.id.create_public).performClick();
        step(entrance).findViewById(R.id.continue_button).performClick();
        fillForm(entrance, "考研英语冲刺");

        assertEquals("小组名已被使用", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the entrance open with no group screen started, so the user can
        // change the name and try again.
        assertFalse(entrance.isFinishing());
        assertFalse(groupScreenStarted(entrance));
    }
}
