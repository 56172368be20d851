package com.solvilix.reader.fragment;

import android.content.Intent;

import com.solvilix.community.profile.fragment.ProfileFragment;
import com.solvilix.reader.activity.SettingActivity;

public class SettingEntryFragment extends ProfileFragment {

    public SettingEntryFragment() {
    }

    /**
     * Sends the profile's settings entry to this app's SettingActivity.
     */
    public void onSettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }
}
