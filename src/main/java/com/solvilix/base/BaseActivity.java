package com.solvilix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.solvilix.util.AppConfig;
import com.thunderenglishstudio.thunderreader.R;
import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;
import com.solvilix.util.AppLog;
import com.solvilix.util.ThemeHelper;
import com.solvilix.widget.MessageProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.LinkedList;

/**
 * Subclass should implement method {@link #createModel()}
 */
public abstract class BaseActivity<T extends ApiModel> extends AppCompatActivity {

    protected final String logTag;

    public T account;

    private MessageProgressDialog progressDialog;

    /**
     * Filled by commitOrQueue while stopped and emptied by onResumeFragments(). It is created in onCreate, so
     * commitOrQueue must not run before onCreate.
     */
    protected LinkedList<FragmentTransaction> pendingTransactions;

    /**
     * True from onStop until the next onStart or onResume. It decides whether commitOrQueue runs
     * commit() now or queues the transaction.
     */
    protected boolean isStopped;

    private AudioManager audioManager;

    public BaseActivity(){
        logTag = AppLog.makeTag(getClass());
    }

    /**
     * Create {@link ApiModel} for sending requests to api server.
     */
    public abstract T createModel();

    /**
     * @return true to enable error reporting
     */
    protected boolean isErrorReportingEnabled() {
        return false;
    }

    /**
     * @return true to enable app update check.
     */
    protected boolean isUpdateCheckEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme, status bar and background are applied first. account is set before the error and
        // update checks, so subclass code after super.onCreate can use it.
        super.onCreate(savedInstanceState);
        applyTheme();
        applyStatusBarColor();
        applyWindowBackground();

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        account = createModel();

        if (isErrorReportingEnabled()) {
            reportErrors();
        }
        if (isUpdateCheckEnabled()) {
            checkUpdate();
        }

        pendingTransactions = new LinkedList<FragmentTransaction>();
        isStopped = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        log("onCreate");
    }

    private void applyTheme() {
        int resId = ThemeHelper.resolveThemeId(this);
        // 0 means no theme was resolved, so the current theme is kept.
        if (resId != 0) {
            setTheme(resId);
        }
    }

    protected void applyWindowBackground() {
        Drawable drawable = ThemeHelper.getThemeDrawable(this, R.attr.appWindowBackground);
        getWindow().setBackgroundDrawable(drawable);
    }

    @SuppressLint("NewApi")
    protected void applyStatusBarColor() {
        int color = ThemeHelper.getThemeColor(this, R.attr.baseStatusBarBg);
        // setStatusBarColor exists only from Lollipop on; older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    private Toolbar toolbar;

    protected Toolbar getToolbar() {
        // The lookup repeats on every call until a toolbar is found. After that it is cached, and
        // setSupportActionBar(toolbar) runs only once.
        if (toolbar == null) {
            toolbar = findToolbar();
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        return toolbar;
    }

    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }


    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Only this overload binds the toolbar; other setContentView overloads leave it unbound
        // until getToolbar is called.
        getToolbar();
    }

    public int getActionBarHeight() {
        int actionBarHeight = 0;
        // The toolbar's height is 0 until it has been laid out. Without a toolbar, the theme's
        // actionBarSize is used, or 0 if that attribute does not resolve.
        if (getToolbar() != null) {
            actionBarHeight = getToolbar().getHeight();
        } else {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.actionBarSize,typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
        }
        return actionBarHeight;
    }

    protected void checkUpdate() {
        if (AppConfig.updateEnabled) {
            updateApp();
        }
    }

    protected void reportErrors() {
        if (AppConfig.umengEnabled) {
            MobclickAgent.onError(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("onNewIntent:" + intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;

        if (AppConfig.analyticsEnabled) {
            EasyTracker.getInstance(this).activityStart(this);
        }

        // Sets the toolbar background back to fully opaque (alpha 255) on every start, once the
        // toolbar has been looked up.
        if (toolbar != null) {
            toolbar.getBackground().setAlpha(255);
        }

        log("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.umengEnabled) {
            MobclickAgent.onResume(this);
        }
        isStopped = false;
        log("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (AppConfig.umengEnabled) {
            MobclickAgent.onPause(this);
        }
        log("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;

        if (AppConfig.analyticsEnabled) {
            EasyTracker.getInstance(this).activityStop(this);
        }
        log("onStop");
    }

    @Override
    protected void onDestroy() {
        log("onDestroy");

        // Queued transactions are dropped here, not run.
        dismissProgress();
        progressDialog = null;
        pendingTransactions.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The home/up button finishes this activity.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        showProgressDialog(null);
    }

    /**
     * show a progress dialog with message
     * @param message
     *            message shown on dialog, maybe null.
     */
    public void showProgressDialog(String message) {
        // Nothing is shown while finishing. The message is applied only when the dialog is
        // created, so a dialog kept from an earlier call keeps its old message.
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new MessageProgressDialog(this);
                if (message != null) {
                    progressDialog.setMessage(message);
                }
            }
            if (!progressDialog.isShowing()) {
                // Back can cancel the dialog; touching outside cannot.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastById(int textId) {
        Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Progress is dismissed on every path. Any other status code returns false so the caller
     * reports the error itself. The codes here must match isConnectionOrServerError.
     */
    public boolean handleError(ApiException exception) {
        boolean handled = true;
        // This code shows the server-failure toast; the next three show the connection toast.
        if (exception.getStatusCode() == 268369921) {
            dismissProgress();
            showServerError();
        } else if (exception.getStatusCode() == 983040) {
            dismissProgress();
            showConnectError();
        } else if (exception.getStatusCode() == 16711680) {
            dismissProgress();
            showConnectError();
        } else if (exception.getStatusCode() == 268369922) {
            dismissProgress();
            showConnectError();
        } else{
            dismissProgress();
            handled = false;
        }

        return handled;
    }

    public boolean isConnectionOrServerError(ApiException exception) {
        if (exception.getStatusCode() == 268369921
                || exception.getStatusCode() == 983040
                || exception.getStatusCode() == 16711680
                || exception.getStatusCode() == 268369922) {
            return true;
        }
        return false;
    }


    public AlertDialog showErrorDialog(ApiException exception) {
        // The dialog is built and returned even while finishing, but shown only when not
        // finishing.
        AlertDialog errDialog = new AlertDialog.Builder(this)
                .setMessage(exception.getMessage())
                .setPositiveButton(this.getString(R.string.common_text_ok), null)
                .create();

        if (!this.isFinishing()) {
            errDialog.show();
        }
        return errDialog;
    }

    public AlertDialog showErrorDialogFinishOnOk(ApiException exception, boolean finishActivity) {
        AlertDialog errDialog;
        // With finishActivity false this behaves like showErrorDialog; with true, OK finishes the
        // activity.
        if (!finishActivity) {
            errDialog = new AlertDialog.Builder(this)
                    .setMessage(exception.getMessage())
                    .setPositiveButton(this.getString(R.string.common_text_ok), null)
                    .create();
        } else {
            errDialog = new AlertDialog.Builder(this)
                    .setMessage(exception.getMessage())
                    .setPositiveButton(this.getString(R.string.common_text_ok), new FinishOnClickListener(this))
                    .create();
        }
        if (!this.isFinishing()) {
            errDialog.show();
        }
        return errDialog;
    }

    protected void updateApp() {
        UmengUpdateAgent.update(this);
    }

    /**
     * Commits the fragment transactions queued while the activity was stopped.
     */
    @Override
    protected void onResumeFragments() {
        log("onResumeFragments");
        super.onResumeFragments();
        // Calls commit() on each queued FragmentTransaction in the order it was queued, leaving the list empty.
        while (!pendingTransactions.isEmpty())
            pendingTransactions.removeFirst().commit();
    }

    protected boolean commitOrQueue(FragmentTransaction ft) {
        // Returns true when commit() ran or the transaction was queued. Returns false only if commit() threw
        // IllegalStateException, and then nothing is queued.
        try {
            if (!isStopped)
                ft.commit();
            else
                pendingTransactions.addLast(ft);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void log(String text){
        AppLog.debug(logTag, text);
    }

    protected void logError(String msg, Throwable throwable) {
        AppLog.error(logTag, msg, throwable);
    }

    public void showConnectError() {
        showToast(getString(R.string.common_text_msg_connect_exception));
    }

    public void showServerError() {
        showToast(getString(R.string.common_text_msg_server_failure));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Volume keys always adjust the music stream, with system UI and a feedback sound, and
            // are consumed. Other keys go to super.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
