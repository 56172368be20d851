/*
 * Shows a group's details: leader, creation date, a foldable description and a set of action rows.
 * The group arrives as JSON in the fragment arguments and is parsed in onCreateView, so instances
 * must come from newInstance. Each row gets a small listener class that holds this fragment and
 * reads its group field. Quitting takes two steps: quitGroup shows a confirmation dialog, and
 * requestQuitGroup sends the request, whose reply QuitGroupCallback handles.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.media.SpanBuilder;
import com.solvilix.community.model.Group;
import com.solvilix.community.group.view.GroupDialog;
import com.solvilix.util.ThemeHelper;

/**
 * 小组详情信息
 */
public class GroupInfoFragment extends BaseCommunityFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same keys.
     */
    private static final String KEY_GROUP_INFO = "group_info";
    private static final String KEY_IS_MY_GROUP = "is_my_group";
    /**
     * Parsed again from the arguments in each onCreateView and read directly by the row listeners,
     * so it stays null until the view is first created.
     */
    Group group;
    TextView descriptionText, foldButton;
    private TextView leaderText;
    private TextView createTimeText;

    /**
     * Description line limits: 5 when folded and 100 when open, so text longer than 100 lines is
     * still cut off.
     */
    private static final int MAX_LINES_FOLDED = 5;
    private static final int MAX_LINES_EXPANDED = 100;

    /**
     * The group is stored as JSON in the arguments, so the fragment can rebuild it after Android
     * recreates it from those arguments.
     */
    public static GroupInfoFragment newInstance(Group group, boolean isMyGroup) {
        GroupInfoFragment fragment = new GroupInfoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GROUP_INFO, Group.toJson(group));
        args.putBoolean(KEY_IS_MY_GROUP, isMyGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long accountId = AccountManager.getUserId(getActivity());
        boolean isGroupmember = getArguments().getBoolean(KEY_IS_MY_GROUP);
        group = Group.fromJson(getArguments().getString(KEY_GROUP_INFO), Group.class);
        View layout = inflater.inflate(R.layout.biz_fragment_group_information, container, false);
        leaderText = (TextView) layout.findViewById(R.id.group_leader);
        createTimeText = (TextView) layout.findViewById(R.id.group_create_time);
        descriptionText = (TextView) layout.findViewById(R.id.group_description);
        foldButton = (TextView) layout.findViewById(R.id.fold_button);
        foldButton.setOnClickListener(new FoldClickListener(this));

        LinearLayout groupMemberLayout = (LinearLayout) layout.findViewById(R.id.group_member_layout);
        groupMemberLayout.setVisibility(View.VISIBLE);
        groupMemberLayout.setOnClickListener(new GroupRankClickListener(this));

        LinearLayout groupBadgeLayout = (LinearLayout) layout.findViewById(R.id.group_badge_layout);
        groupBadgeLayout.setVisibility(View.VISIBLE);
        groupBadgeLayout.setOnClickListener(new GroupBadgeClickListener(this));

        // Members also get the invite, notification and quit actions. The manage row is added only
        // when the signed-in account id equals the leader's id.
        if (isGroupmember) {
            LinearLayout groupInviteLayout = (LinearLayout) layout.findViewById(R.id.group_invite_layout);
            groupInviteLayout.setVisibility(View.VISIBLE);
            groupInviteLayout.setOnClickListener(new GroupInviteClickListener(this));

            if (group.leader.id == accountId) {
                LinearLayout groupManageLayout = (LinearLayout) layout.findViewById(R.id.group_manage_layout);
                groupManageLayout.setVisibility(View.VISIBLE);
                groupManageLayout.setOnClickListener(new GroupManageClickListener(this));
            }

            LinearLayout groupNotificationLayout = (LinearLayout) layout.findViewById(R.id.group_notification_layout);
            groupNotificationLayout.setVisibility(View.VISIBLE);
            groupNotificationLayout.setOnClickListener(new GroupDetailNotificationListener(this));

            Button quitButton = (Button) layout.findViewById(R.id.quit_button);
            quitButton.setVisibility(View.VISIBLE);
            quitButton.setOnClickListener(new GroupDetailQuitListener(this));
        }
        bindGroupData();
        return layout;
    }

    /**
     * Dereferences group.leader without a check, so every group shown here needs a leader.
     */
    private void bindGroupData() {
        leaderText.setText(group.leader.username);
        createTimeText.setText(String.format("创办时间：%s", DateFormatter.formatDate(group.createTime)));
        descriptionText.setText(group.description);

        // Posted rather than run inline, so the runnable runs later on the UI thread, after
        // onCreateView has returned and the view is attached.
        descriptionText.post(new GroupDetailExpandRunnable(this));
    }

    /**
     * Folds the text to 5 lines and marks the button selected, so the next click makes
     * FoldClickListener call collapseDescription.
     */
    final void expandDescription() {
        foldButton.setText("展开");
        foldButton.setSelected(true);
        descriptionText.setMaxLines(MAX_LINES_FOLDED);
    }

    /**
     * Opens the text up to 100 lines and clears the selected flag, so the next click folds it
     * again.
     */
    final void collapseDescription() {
        foldButton.setText("收起");
        foldButton.setSelected(false);
        descriptionText.setMaxLines(MAX_LINES_EXPANDED);
    }

    /**
     * Only builds the confirmation dialog with the group's name and emblem; no request is sent
     * here.
     */
    final void quitGroup() {
        final int color = ThemeHelper.getThemeColor(getContext(), R.color.baseRedColor);

        View customView = View.inflate(getContext(), R.layout.biz_layout_group_quit_group, null);
        TextView groupNameText = (TextView) customView.findViewById(R.id.group_name);
        ImageView emblemImage = (ImageView) customView.findViewById(R.id.group_icon);
        groupNameText.setText(group.name);
        ImageLoader.loadImage(getContext(), emblemImage, group.emblemUrl);

        SpannableStringBuilder quitString = new SpanBuilder("确定退出").setColor(color).build();
        new GroupDialog.GroupDialogBuilder(getContext())
                .setCustomView(customView)
                .setButtonText(quitString)
                .setConfirmListener(new GroupDetailBackListener(this))
                .build();
    }

    /**
     * The progress shown here is dismissed by QuitGroupCallback on success and on an unauthorized
     * reply.
     */
    final void requestQuitGroup() {
        showProgress();
        model.quitGroup(getActivity(), group.id, new QuitGroupCallback(this));
    }
}
