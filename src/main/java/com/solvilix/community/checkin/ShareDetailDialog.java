/*
 * Shows a cancellable dialog with an account balance view and a button that closes it. The host
 * must be a CommunityActivity, because onAttach casts it and onActivityCreated uses it to request
 * the coin account with a BalanceCallback given this dialog. Lifecycle order matters here.
 * onAttach stores the activity, onCreateView binds the views and the close listener, and only
 * after that is the account request sent.
 */
package com.solvilix.community.checkin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.model.UserAccount;

public class ShareDetailDialog extends DialogFragment {

    TextView balanceView;

    private TextView knownButton;

    private static final int initialState = 0;
    private CommunityActivity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = (CommunityActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and a theme of 0 lets that style pick its
        // default theme.
        setStyle(1, initialState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_share_detail_dialog, container, false);

        balanceView = (TextView) view.findViewById(R.id.account_balance);
        knownButton = (TextView) view.findViewById(R.id.known);

        knownButton.setOnClickListener(new CloseClickListener());
        getDialog().setCanceledOnTouchOutside(true);

        String toWin = getResources().getString(R.string.biz_text_share_checkin_award);
        SpannableString spanString = new SpannableString(toWin);
        spanString.setSpan(new RelativeSizeSpan(2.5f), 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.getCommunityApi().getCoinAccount(activity, new BalanceCallback(this, UserAccount.class));
    }

    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismissAllowingStateLoss();    // 关闭对话框
        }
    }
}
