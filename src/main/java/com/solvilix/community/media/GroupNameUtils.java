/*
 * Picks a display name for a group from its key.
 */
package com.solvilix.community.media;

public class GroupNameUtils {

    public static final long INVALID_ID = -1;

    /**
     * Six known keys map to fixed names that replace cn_name. Any other key, including null,
     * returns cn_name unchanged: ("read", x) gives the fixed name, while ("news", x) gives x.
     */
    public static String getGroupName(String name, String cn_name) {
        if ("uses".equals(name)) {
            cn_name = "集思广益";
        } else if ("misc".equals(name)) {
            cn_name = "天南海北";
        } else if ("17school".equals(name)) {
            cn_name = "英语学苑";
        } else if ("mobile".equals(name)) {
            cn_name = "书虫手机版";
        } else if ("read".equals(name)) {
            cn_name = "书虫阅读";
        } else if ("quora".equals(name)) {
            cn_name = "Quora 翻译";
        }
        return cn_name;
    }
}
