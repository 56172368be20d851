/*
 * Shows the date group whose index is stored as an Integer in the clicked view's tag, looked up in
 * the activity's dateGroups; a null group is ignored.
 */
package com.solvilix.community.insurance;

import android.view.View;

import java.util.List;

class InsuredDateTagClickListener implements View.OnClickListener {

    final InsuredDateActivity activity;

    InsuredDateTagClickListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        List list = (List) activity.dateGroups.get(index);
        if (list != null) {
            activity.showDateGroup(list);
        }
    }
}
