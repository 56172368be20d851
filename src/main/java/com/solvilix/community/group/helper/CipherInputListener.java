/*
 * Reacts to code entry in JoinGroupDialog. A complete code is sent to the server for validation.
 * Incomplete input clears the validated flag and hides rightContainer, so any edited code has to
 * pass validation again.
 */
package com.solvilix.community.group.helper;

import android.view.View;

import com.solvilix.community.group.view.CipherView;

class CipherInputListener implements CipherView.CipherCompleteListener {

    final JoinGroupDialog dialog;

    CipherInputListener(JoinGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean complete) {
        if (complete) {
            String code = dialog.cipherView.getPrivyCode();
            dialog.validateCode(code);
        } else {
            dialog.validated = false;
            dialog.rightContainer.setVisibility(View.INVISIBLE);
        }
    }
}
