package com.solvilix.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;
import com.solvilix.util.AppLog;

/**
 * Forwards common calls to the wrapped BaseActivity. The lifecycle and state methods are empty
 * hooks for subclasses. Returning false from onOptionsItemSelected means the item was not handled.
 */
public class ActivityDelegate<T extends ApiModel> {

    protected final String logTag;
    protected BaseActivity<T> activity;
    protected T model;

    public ActivityDelegate(BaseActivity<T> activity) {
        logTag = AppLog.makeTag(getClass());
        this.activity = activity;
        // createModel can be overridden and runs inside this constructor, so an override runs
        // before the subclass's own fields are initialised.
        model = createModel();
    }

    public void setLayout(int layoutID) {
        activity.setContentView(layoutID);
    }

    public View findView(int id) {
        return activity.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void finishActivity() {
        activity.finish();
    }

    public void goBack() {
        activity.onBackPressed();
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public SharedPreferences getPreferences(String name, int mode) {
        return activity.getSharedPreferences(name, mode);
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void showProgress() {
        activity.showProgress();
    }

    public void showProgressWithMessage(String message) {
        // A message is applied only if the activity has no progress dialog yet.
        activity.showProgressDialog(message);
    }

    public void dismissProgress() {
        activity.dismissProgress();
    }

    public void showToast(String text) {
        activity.showToast(text);
    }

    public void showToastById(int textId) {
        activity.showToastById(textId);
    }

    public boolean handleError(ApiException exception) {
        // This also dismisses the activity's progress dialog; false means the caller must report
        // the error.
        return activity.handleError(exception);
    }

    public AlertDialog showErrorDialog(ApiException exception) {
        return activity.showErrorDialog(exception);
    }

    public AlertDialog showErrorDialogFinishOnOk(ApiException exception, boolean finishActivity) {
        return activity.showErrorDialogFinishOnOk(exception, finishActivity);
    }

    public LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return activity.bindService(service, conn, flags);
    }

    public void unbindService(ServiceConnection conn) {
        activity.unbindService(conn);
    }

    public T createModel() {
        return activity.createModel();
    }

    public void updateApp(){
        activity.updateApp();
    }

    protected void logError(String msg, Throwable throwable){
        AppLog.error(logTag, msg, throwable);
    }

    public void log(String text) {
        AppLog.debug(logTag, text);
    }
}
