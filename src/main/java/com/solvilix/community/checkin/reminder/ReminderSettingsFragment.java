/*
 * Shows and edits the voice reminder settings: the bound phone, the call time, the on/off switch
 * and the expiry date. The options arrive as JSON in the fragment arguments; applyOptions copies
 * them into fields and reloadOptions writes those fields into the views. The phone, time and renew
 * rows each open a dialog whose listener is another class of this package. saveSettings sends the
 * current time and switch state to the server.
 */
package com.solvilix.community.checkin.reminder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.model.Model;
import com.solvilix.util.ThemeHelper;

import org.apache.commons.lang.StringUtils;

/**
 * 语音提醒设置: the bound phone, the time of the call and the on/off switch, with the paid period
 * and a way to renew it. Every change is saved at once.
 */
public class ReminderSettingsFragment extends BaseCommunityFragment implements View.OnClickListener {

    TextView phoneStatus;
    private TextView timeStatus;
    private TextView expiryText;
    CompoundButton voiceSwitch;

    /**
     * Non-blank means a phone is bound, as checkPhoneBound tests.
     */
    String boundPhone;
    /**
     * The hour and the minute of the call.
     */
    String timeStart;
    /**
     * Minute of the call, paired with timeStart; both are kept as strings.
     */
    String timeEnd;
    /**
     * Inverse of the server's disabled flag.
     */
    boolean voiceEnabled;
    private String dateExpired;

    public static ReminderSettingsFragment newInstance(ReminderOptions options) {
        ReminderSettingsFragment fragment = new ReminderSettingsFragment();
        Bundle bundle = new Bundle();
        // Sent as JSON and read back in onCreateView.
        bundle.putString("options", Model.toJson(options));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_reminder_settings, container, false);
        phoneStatus = (TextView) view.findViewById(R.id.reminder_phone);
        timeStatus = (TextView) view.findViewById(R.id.reminder_time);
        expiryText = (TextView) view.findViewById(R.id.reminder_expiry);
        voiceSwitch = (CompoundButton) view.findViewById(R.id.reminder_switch);
        view.findViewById(R.id.reminder_phone_container).setOnClickListener(this);
        view.findViewById(R.id.reminder_time_container).setOnClickListener(this);
        view.findViewById(R.id.reminder_renew).setOnClickListener(this);

        // Without arguments or with blank JSON the fields keep their defaults and the rows read as
        // unset.
        String options = getArguments() != null ? getArguments().getString("options") : null;
        if (StringUtils.isNotBlank(options)) {
            applyOptions(Model.fromJson(options, ReminderOptions.class));
        }
        reloadOptions();
        // Attached after reloadOptions, so the first setChecked from the loaded state does not
        // reach the listener.
        voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reminder_phone_container) {
            PhoneBindDialog dialog = new PhoneBindDialog(getActivity());
            dialog.setListener(new ReminderPhoneListener(this));
            dialog.show();
        } else if (id == R.id.reminder_time_container) {
            // StringUtils.isNumeric accepts an empty string, hence the blank check too; a missing
            // or non-numeric hour opens the dialog at 20 and a missing minute at 0, so hour "7"
            // with no minute opens at 7:00.
            int hour = StringUtils.isNumeric(timeStart) && StringUtils.isNotBlank(timeStart) ? Integer.parseInt(timeStart) : 20;
            int minute = StringUtils.isNumeric(timeEnd) && StringUtils.isNotBlank(timeEnd) ? Integer.parseInt(timeEnd) : 0;
            ReminderTimeDialog dialog = new ReminderTimeDialog(getActivity(), hour, minute);
            dialog.setListener(new BindSuccessListener(this));
            dialog.show();
        } else if (id == R.id.reminder_renew) {
            showPurchaseDialog();
        }
    }

    private void showPurchaseDialog() {
        // An earlier fragment tagged "dialog" is removed first so only one purchase dialog shows;
        // the back stack entry lets back dismiss it, and show commits the transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ReminderPurchaseFragment purchaseFragment = new ReminderPurchaseFragment();
        purchaseFragment.setListener(new PurchaseSuccessListener(this));
        purchaseFragment.show(ft, "dialog");
    }

    /**
     * Takes the server's settings; reloadOptions then shows them.
     */
    void applyOptions(ReminderOptions options) {
        if (options == null) {
            return;
        }
        // Only the fields change here; the views update when reloadOptions runs.
        boundPhone = options.mobile;
        timeStart = options.hour;
        timeEnd = options.minute;
        voiceEnabled = !options.disabled;
        dateExpired = options.dateExpired;
    }

    /**
     * Shows the settings held by this fragment.
     */
    void reloadOptions() {
        // Also returns before onCreateView has bound the views, when phoneStatus is still null.
        if (!isActivityAttached() || phoneStatus == null) {
            return;
        }
        if (checkPhoneBound(boundPhone)) {
            phoneStatus.setText(boundPhone);
            phoneStatus.setTextColor(ThemeHelper.getThemeColor(getActivity(), R.attr.baseGreenColor));
        } else {
            phoneStatus.setText("未绑定");
        }
        if (checkReminderTime(timeStart, timeEnd)) {
            // leftPad turns "7" and "5" into "07:05".
            timeStatus.setText(String.format("%s:%s", StringUtils.leftPad(timeStart, 2, '0'),
                    StringUtils.leftPad(timeEnd, 2, '0')));
        } else {
            timeStatus.setText("未设置");
        }
        // No expiry date leaves the line empty.
        expiryText.setText(StringUtils.isNotBlank(dateExpired) ? "服务到期：" + dateExpired : "");
        // voiceEnabled is set first, so VoiceSwitchListener sees no change and saves nothing.
        voiceSwitch.setChecked(voiceEnabled);
    }

    boolean checkPhoneBound(String phone) {
        return StringUtils.isNotBlank(phone);
    }

    boolean checkReminderTime(String hour, String minute) {
        return StringUtils.isNotBlank(hour) && StringUtils.isNotBlank(minute);
    }

    /**
     * True once a phone is bound and a time is set, so the calls can be switched on.
     */
    boolean isConfigured() {
        // Phone "138..." with hour "20" and minute "0" is configured; a blank hour or minute is
        // not.
        return checkPhoneBound(boundPhone) && checkReminderTime(timeStart, timeEnd);
    }

    void saveSettings() {
        // A detached fragment has no activity for the request, so nothing is sent.
        if (!isActivityAttached()) {
            return;
        }
        // Only the time and the switch state are sent; the phone is not part of this request.
        CommunityApi.getInstance().setVoiceRemind(getActivity(), timeStart, timeEnd, voiceEnabled,
                new ReminderSaveCallback(this, ReminderOptions.class));
    }
}
