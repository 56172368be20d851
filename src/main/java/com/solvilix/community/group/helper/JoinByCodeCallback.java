/*
 * Handles the code check sent when the join dialog's confirm button is pressed before any code was
 * validated. A valid code marks the dialog validated, stores the code on the group and opens
 * GroupJoinActivity. An invalid code shows a toast asking for the correct code. Nothing happens
 * once the activity is null or finishing.
 */
package com.solvilix.community.group.helper;

import android.widget.Toast;

import com.solvilix.community.group.activity.GroupJoinActivity;
import com.solvilix.community.model.GroupValidate;
import com.solvilix.net.ModelCallback;

class JoinByCodeCallback extends ModelCallback<GroupValidate> {

    final JoinConfirmListener joinDialogListener;
    final String code;

    JoinByCodeCallback(JoinConfirmListener joinDialogListener, Class model, String code) {
        super(model);
        this.joinDialogListener = joinDialogListener;
        this.code = code;
    }

    @Override
    public void onSuccess(int statusCode, GroupValidate groupValidate) {
        if (joinDialogListener.dialog.isActivityAlive()) {
            if (groupValidate.validate) {
                joinDialogListener.dialog.validated = true;
                joinDialogListener.dialog.group.privyCode = code;
                joinDialogListener.dialog.activity.startActivity(
                        GroupJoinActivity.createIntent(joinDialogListener.dialog.activity, joinDialogListener.dialog.group));
            } else {
                Toast.makeText(joinDialogListener.dialog.activity, "请输入正确的小组暗号", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
