package com.solvilix.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;
import com.solvilix.util.AppLog;

public class BaseFragment<T extends ApiModel> extends Fragment {

    protected T model;
    protected final String logTag;

    public BaseFragment() {
        logTag = AppLog.makeTag(getClass());
    }

    @Override
    public void a(Activity activity) {
        // Rejecting other hosts here keeps the unchecked cast in getBaseActivity from failing
        // later.
        if (!(activity instanceof BaseActivity)) {
            throw new ClassCastException(this + " must attach to BaseActivity");
        }
        super.a(activity);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // model comes from the host's createModel and is cleared in s_(), so it is null outside
        // that span.
        model = getBaseActivity().createModel();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log(AppLog.getCallerMethodName());
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void p_() {
        super.p_();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void K() {
        super.K();
        log(AppLog.getCallerMethodName());

    }

    @Override
    public void L() {
        super.L();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void q_() {
        super.q_();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void r_() {
        super.r_();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void M() {
        super.M();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void s_() {
        super.s_();
        model = null;
        log(AppLog.getCallerMethodName());
    }

    public View findView(int id) {
        // Looks in J() first, then in r() while attached; returns null if neither applies.
        if (J() != null) {
            return J().findViewById(id);
        }
        return isActivityAttached() ? r().findViewById(id) : null;
    }

    public boolean handleError(ApiException exception) {
        return isActivityAttached() ? getBaseActivity().handleError(exception) : false;
    }

    public boolean isConnectionOrServerError(ApiException exception) {
        return isActivityAttached() ? getBaseActivity().isConnectionOrServerError(exception) : false;
    }

    public void showProgress() {
        if (isActivityAttached()) {
            getBaseActivity().showProgress();
        }
    }

    public void dismissProgress() {
        if (isActivityAttached()) {
            getBaseActivity().dismissProgress();
        }
    }

    public void showToast(String text) {
        if (isActivityAttached()) {
            getBaseActivity().showToast(text);
        }
    }

    public void showToastById(int textId) {
        if (isActivityAttached()) {
            getBaseActivity().showToastById(textId);
        }
    }

    public boolean isActivityAttached() {
        // False while the host is finishing. The helpers below then do nothing, and handleError
        // and isConnectionOrServerError return false.
        return r() != null && !r().isFinishing();
    }

    public BaseActivity<T> getBaseActivity() {
        return (BaseActivity<T>) r();
    }

    protected void log(String text) {
        AppLog.debug(logTag, text);
    }

    protected void logError(String text, Throwable e) {
        AppLog.debug(logTag, text, e);
    }

    public final void refreshView() {
        // J() may be null, in which case only onContentVisible runs, or nothing happens.
        setContentVisible(J());
    }

    protected boolean shouldShowOnLoad() {
        return true;
    }

    protected final void setContentVisible(View rootView) {
        // onContentVisible runs even when rootView is null. INVISIBLE keeps the view's layout
        // space, unlike GONE.
        if (shouldShowOnLoad()) {
            onContentVisible();
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void onContentVisible() {
    }
}
