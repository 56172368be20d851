/*
 * Decides whether the join dialog may close on confirm. If a code is already validated, it opens
 * GroupJoinActivity and allows dismissal. Otherwise it sends the typed code for checking, keeps
 * the dialog open and leaves JoinByCodeCallback to open the join screen if the code is accepted.
 */
package com.solvilix.community.group.helper;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.group.activity.GroupJoinActivity;
import com.solvilix.community.group.view.GroupDialog;
import com.solvilix.community.model.GroupValidate;

class JoinConfirmListener implements GroupDialog.ConfirmListener {

    final JoinGroupDialog dialog;

    JoinConfirmListener(JoinGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean canDismiss() {
        if (dialog.validated) {
            dialog.activity.startActivity(
                    GroupJoinActivity.createIntent(dialog.activity, dialog.group)
            );
            return true;
        } else {
            String code = dialog.cipherView.getPrivyCode();
            CommunityApi.getInstance().updatePrivyCode(dialog.activity, code, dialog.group.id,
                    new JoinByCodeCallback(this, GroupValidate.class, code));
            return false;
        }
    }
}
