package com.solvilix.base;

import com.solvilix.model.App;

import java.util.ArrayList;
import java.util.List;

public class AppModules {

    public static final String MODULE_BDC  = "bdc"; // 背单词
    public static final String MODULE_READ = "read"; // 读书
    public static final String MODULE_SENTENCE = "sentence"; // 炼句子
    public static final String MODULE_LISTEN = "listen"; // 听力

    public static final String PKG_WORDS = "com.solvilix.words";
    public static final String PKG_READER = "com.solvilix.reader";
    public static final String PKG_NEWS = "com.solvilix.news";
    public static final String PKG_SENTENCE = "com.solvilix.sentence";
    public static final String PKG_LISTEN = "com.solvilix.listen";

    public static final String appLabelBdc = "示例单词";
    public static final String appLabelRead = "示例读书";
    public static final String appLabelNews= "示例新闻";
    public static final String appLabelSentence = "示例炼句";
    public static final String appLabelListen = "示例听力";

    /**
     * Always returns a new list, empty for a null or unknown module or an empty allApps. Order
     * follows the package list, then allApps order, so "read" yields reader apps before news apps.
     */
    public static List<App> filterAppsByModule(String module, List<App> allApps) {
        List<App> apps = new ArrayList<App>();
        if (allApps == null || allApps.isEmpty()) {
            return apps;
        }

        if (MODULE_BDC.equals(module)) {
            collectApps(new String[]{PKG_WORDS}, allApps, apps);
        } else if (MODULE_READ.equals(module)) {
            collectApps(new String[]{PKG_READER, PKG_NEWS}, allApps, apps);
        } else if (MODULE_SENTENCE.equals(module)) {
            collectApps(new String[]{PKG_SENTENCE}, allApps, apps);
        } else if (MODULE_LISTEN.equals(module)) {
            collectApps(new String[]{PKG_LISTEN}, allApps, apps);
        }

        return apps;
    }

    private static void collectApps(String[] packages, List<App> allApps, List<App> appList) {
        for (String pkg : packages) {
            for (App app : allApps) {
                // Every match is added, so duplicates in allApps stay duplicated; a null
                // identifier never matches.
                if (pkg.equals(app.identifier)) {
                    appList.add(app);
                }
            }
        }
    }
}
