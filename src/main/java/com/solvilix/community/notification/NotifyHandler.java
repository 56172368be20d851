package com.solvilix.community.notification;

public interface NotifyHandler {

    /**
     * 点击消息项时调用
     *
     * @param notifyInfo 消息详情
     */
    void handle(NotifyInfo notifyInfo);

}
