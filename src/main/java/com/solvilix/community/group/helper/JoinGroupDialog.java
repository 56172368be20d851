/*
 * Builds and shows a dialog for joining a group with a secret code. Its package-private fields are
 * state shared with the listeners and callbacks in this package. cipherView and rightContainer are
 * set only in showDialog, so showDialog must run before any listener uses them. The code is
 * checked either when it becomes complete or when confirm is pressed before it has passed.
 */
package com.solvilix.community.group.helper;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.group.view.CipherView;
import com.solvilix.community.group.view.GroupDialog;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.media.SpanBuilder;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupValidate;
import com.solvilix.util.ThemeHelper;

/**
 * 输入口令加入小组
 */
public class JoinGroupDialog {

    Activity activity;
    Group group;
    CipherView cipherView;
    LinearLayout rightContainer;
    /**
     * Set to true only by the two server callbacks and reset whenever the code becomes incomplete;
     * JoinConfirmListener reads it to choose between joining and checking.
     */
    boolean validated = false;

    public JoinGroupDialog(Activity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    public void showDialog() {
        final int color = ThemeHelper.getThemeColor(activity, R.color.baseGreenColor);

        View customView = View.inflate(activity, R.layout.biz_layout_group_cipher_dialog, null);
        TextView groupNameText = (TextView) customView.findViewById(R.id.group_name);
        ImageView emblemImage = (ImageView) customView.findViewById(R.id.group_avatar);
        rightContainer = (LinearLayout) customView.findViewById(R.id.cipher_right_container);

        groupNameText.setText(group.name);
        ImageLoader.loadImage(activity, emblemImage, group.emblemUrl);

        cipherView = (CipherView) customView.findViewById(R.id.group_chiper_container);
        cipherView.setCallback(new CipherInputListener(this));

        SpannableStringBuilder quitString = new SpanBuilder("确认加入").setColor(color).build();
        new GroupDialog.GroupDialogBuilder(activity)
                .setCustomView(customView)
                .setButtonText(quitString)
                .setConfirmListener(new JoinConfirmListener(this))
                .build();
    }

    /**
     * Lets callbacks that arrive after the activity began finishing skip their UI work.
     */
    final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * The callback keeps the code this request was sent with and writes that code to the group if
     * the server accepts it.
     */
    public void validateCode(String code) {
        CommunityApi.getInstance().updatePrivyCode(activity, code, group.id,
                new CodeValidateCallback(this, GroupValidate.class, code));
    }
}
