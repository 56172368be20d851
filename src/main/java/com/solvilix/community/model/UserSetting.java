package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's word-study settings, kept per account by PronunciationUtils.
 */
public class UserSetting extends Model {

    /** 目标记忆率 */
    public int targetRetention;

    /** 自动发音：英音、美音或关闭发音 (PronunciationUtils labels) */
    public String autoPlayMode = "美音";

    /** 是否显示笔记 */
    public boolean showNote;
}
