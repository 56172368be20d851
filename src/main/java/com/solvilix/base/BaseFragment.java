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
    public void onAttach(Activity activity) {
        // Rejecting other hosts here keeps the unchecked cast in getBaseActivity from failing
        // later.
        if (!(activity instanceof BaseActivity)) {
            throw new ClassCastException(this + " must attach to BaseActivity");
        }
        super.onAttach(activity);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // model comes from the host's createModel and is cleared in onDetach(), so it is null
        // outside that span.
        model = getBaseActivity().createModel();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        log(AppLog.getCallerMethodName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log(AppLog.getCallerMethodName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onResume() {
        super.onResume();
        log(AppLog.getCallerMethodName());

    }

    @Override
    public void onPause() {
        super.onPause();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onStop() {
        super.onStop();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log(AppLog.getCallerMethodName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        model = null;
        log(AppLog.getCallerMethodName());
    }

    public View findView(int id) {
        // Looks in getView() first, then in getActivity() while attached; returns null if neither applies.
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return isActivityAttached() ? getActivity().findViewById(id) : null;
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
        return getActivity() != null && !getActivity().isFinishing();
    }

    public BaseActivity<T> getBaseActivity() {
        return (BaseActivity<T>) getActivity();
    }

    protected void log(String text) {
        AppLog.debug(logTag, text);
    }

    protected void logError(String text, Throwable e) {
        AppLog.debug(logTag, text, e);
    }

    public final void refreshView() {
        // getView() may be null, in which case only onContentVisible runs, or nothing happens.
        setContentVisible(getView());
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
