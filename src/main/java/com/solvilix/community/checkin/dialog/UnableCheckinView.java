/*
 * Operations a presenter calls on its view: pass on a message or completion, show a toast or the
 * reading dialog, check attachment, handle errors, and supply a token.
 */
package com.solvilix.community.checkin.dialog;

import com.solvilix.net.ApiException;

/**
 * 无法打卡对话框接口
 */
public interface UnableCheckinView {

    void onMessage(String msg);

    void onDone();

    /**
     * 展示提示信息
     */
    void showToast(String msg);

    /**
     * 弹出阅读打卡对话框
     */
    void showDialog();

    /**
     * 当前Activity是否存在
     */
    boolean isActivityAttached();

    /**
     * 处理错误
     */
    boolean handleError(ApiException error);

    /**
     * 获取token
     */
    String getToken();

}
