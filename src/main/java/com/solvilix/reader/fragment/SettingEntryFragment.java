/*
 * Reuses MineFragment's screen, with its custom action changed to open SettingActivity from the
 * hosting activity.
 */
package com.solvilix.reader.fragment;

import android.content.Intent;

import com.solvilix.community.profile.fragment.MineFragment;
import com.solvilix.reader.activity.SettingActivity;

public class SettingEntryFragment extends MineFragment {

    public SettingEntryFragment() {
    }

    @Override
    public void onCustomAction() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }
}
