/*
 * Binds a phone number for voice reminders in two server steps. requestCode sends the number to
 * get a verification code, and bindPhone sends the number and code for verification.
 * SendCodeCallback and BindPhoneCallback handle the replies, while PhoneTextWatcher and
 * CodeTextWatcher react to typing. All of them reach into this dialog's package-visible views,
 * buttons, timer and listener, which exist only after onCreate. After a code is sent, the
 * countdown keeps the get-code button disabled for 60 seconds, and onStop cancels it.
 */
package com.solvilix.community.checkin.reminder;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.community.view.BaseDialog;
import com.solvilix.util.ThemeHelper;

/**
 * 绑定手机对话框
 */
public class PhoneBindDialog extends BaseDialog implements View.OnClickListener {

  /**
   * Length the field must have for the get-code button to be re-enabled when the countdown ends;
   * PhoneTextWatcher uses its own literal 11.
   */
  private static final int PHONE_NUMBER_LENGTH = 11;

  TextView codeHint;
  TextView numberHint;

  private EditText phoneInput;
  private EditText codeInput;

  Button confirmButton;
  Button getCodeButton;

  /**
   * Set through setListener and may stay null, which BindPhoneCallback checks before calling it.
   */
  PhoneBoundListener listener;

  /**
   * Runs 60000 ms with a tick every 1000 ms; the same instance is restarted on each successful
   * code request and cancelled on each phone edit.
   */
  CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60000, 1000);
  private int enabledTextColor;
  private int disabledTextColor;
  /**
   * Kept for the theme lookups and API calls made by this dialog, and for the toast
   * BindPhoneCallback shows.
   */
  Context context;

  public PhoneBindDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.biz_layout_phone_dialog);

    codeHint = (TextView) findViewById(R.id.code_hint);
    numberHint = (TextView) findViewById(R.id.number_hint);
    phoneInput = (EditText) findViewById(R.id.phone_number);
    codeInput = (EditText) findViewById(R.id.verification_code);
    confirmButton = (Button) findViewById(R.id.confirm);
    getCodeButton = (Button) findViewById(R.id.get_verification_code);
    // Both colors are resolved once here from theme attributes and reused by every later
    // enableButton and disableButton call.
    enabledTextColor = ThemeHelper.getThemeColor(context, R.attr.baseBtnTextColor);
    disabledTextColor = ThemeHelper.getThemeColor(context, R.attr.baseBtnDisableTextColor);

    setupListeners();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stops ticks that would otherwise keep rewriting the button after the dialog leaves the
    // screen.
    countDownTimer.cancel();
  }

  private void setupListeners() {
    confirmButton.setOnClickListener(this);
    getCodeButton.setOnClickListener(this);
    phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    codeInput.addTextChangedListener(new CodeTextWatcher(this));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.get_verification_code) {
      // 发送验证码
      requestCode();
    } else if (id == R.id.confirm) {
      // 绑定手机号
      bindPhone();
    }
  }

  private void requestCode() {
    // Sends the field as typed with no check here; it relies on PhoneTextWatcher enabling the
    // button only for 11 digits.
    String number = phoneInput.getEditableText().toString();
    CommunityApi.getInstance().setVoiceRemindMobile(context, number,
        new SendCodeCallback(this, ReminderOptions.class));
  }

  private void bindPhone() {
    String phone = phoneInput.getEditableText().toString();
    String code = codeInput.getEditableText().toString();
    CommunityApi.getInstance().verifyVoiceRemind(context, phone, code, new BindPhoneCallback(this, ReminderOptions
        .class, phone));
  }

  void enableButton(Button button) {
    // The enabled look uses a fixed drawable while the disabled look uses a theme attribute; both
    // methods set enabled and clickable together.
    button.setBackgroundResource(R.drawable.common_selector_btn_base_green);
    button.setTextColor(enabledTextColor);
    button.setEnabled(true);
    button.setClickable(true);
  }

  final void disableButton(Button button) {
    button.setBackgroundDrawable(ThemeHelper.getThemeDrawable(context, R
        .attr.baseBtnDisableBg));
    button.setTextColor(disabledTextColor);
    button.setEnabled(false);
    button.setClickable(false);
  }

  public void setListener(PhoneBoundListener listener) {
    this.listener = listener;
  }

  class CodeCountDownTimer extends CountDownTimer {

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Re-disables on every tick, so any enable made elsewhere during the countdown is undone
      // within a second.
      disableButton(getCodeButton);
      // Shows whole seconds left: 45300 ms remaining displays 45.
      getCodeButton.setText(String.format("%s 秒后可重新获取", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      getCodeButton.setText("获取验证码");
      // The button comes back only if the field still holds exactly 11 characters when time runs
      // out.
      if (phoneInput.getText().length() == PHONE_NUMBER_LENGTH) {
        enableButton(getCodeButton);
      } else {
        disableButton(getCodeButton);
      }
    }
  }

  public interface PhoneBoundListener {
    void onPhoneBound(String number);
  }

}
