package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A badge as shown to the user. status is set on the client by the screen that lists it.
 */
public class UserBadge extends Model {

    /**
     * How a badge is shown.
     */
    public enum BadgeStatus {
        /** 待领取 */
        DEFERRED,
        /** 未获得 */
        UNATTAINED,
        /** 已获得 */
        ATTAINED,
        /** 他人的勋章 */
        OTHERS
    }

    /** Boxed, as badge ids are compared with equals. */
    public Long id;

    public String title;

    public String description;

    /** 勋章图片 */
    public String img;

    /** 勋章类别名 */
    public String badgeTypeName;

    /** 隐藏的勋章不在勋章墙显示 */
    public boolean isHidden;

    public BadgeStatus status;
}
