/*
 * Receives the server check of a code typed into JoinGroupDialog. Only a positive result, while
 * the activity is alive, marks the dialog validated, stores this code on the group and shows
 * rightContainer. A negative result leaves the dialog unchanged.
 */
package com.solvilix.community.group.helper;

import android.view.View;

import com.solvilix.community.model.GroupValidate;
import com.solvilix.net.ModelCallback;

class CodeValidateCallback extends ModelCallback<GroupValidate> {

    final JoinGroupDialog dialog;
    final String code;

    CodeValidateCallback(JoinGroupDialog dialog, Class model, String code) {
        super(model);
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onSuccess(int statusCode, GroupValidate groupValidate) {
        if (dialog.isActivityAlive() && groupValidate.validate) {
            dialog.validated = true;
            dialog.group.privyCode = code;
            dialog.rightContainer.setVisibility(View.VISIBLE);
        }
    }
}
