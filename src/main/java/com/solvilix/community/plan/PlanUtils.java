/*
 * Static helpers that derive per-app plan settings and share text from the running package name,
 * plus a date reformatter. The app-specific methods check the same package names: the news and
 * reader packages share the reading plan, while the sentence and listen packages each have their
 * own.
 */
package com.solvilix.community.plan;

import android.content.Context;

import com.solvilix.community.model.AppPlanInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlanUtils {

  /**
   * Builds a fresh AppPlanInfo on each call. plan is the key sent to the API ("read", "sentence"
   * or "listen"), and planType is 0, 1 or 2 in the same order. For any other package the object is
   * returned without these fields assigned here.
   */
  public static AppPlanInfo getAppPlanInfo(Context context) {
      AppPlanInfo appPlanInfo = new AppPlanInfo();
      String packageName = context.getPackageName();

      if ("com.solvilix.news".equals(packageName) || "com.solvilix.reader".equals(packageName)) {
          appPlanInfo.name = "阅读";
          appPlanInfo.plan = "read";
          appPlanInfo.title = "阅读计划";
          appPlanInfo.planType = 0;
      } else if ("com.solvilix.sentence".equals(packageName)) {
          appPlanInfo.name = "炼句";
          appPlanInfo.plan = "sentence";
          appPlanInfo.title = "炼句计划";
          appPlanInfo.planType = 1;
      } else if("com.solvilix.listen".equals(packageName)) {
          appPlanInfo.name = "听力";
          appPlanInfo.plan = "listen";
          appPlanInfo.title = "听力计划";
          appPlanInfo.planType = 2;
      }
      return appPlanInfo;
  }

  /**
   * Uses the same package check as the sentence branch of getAppPlanInfo.
   */
  public static boolean isSentenceApp(Context context) {
      return "com.solvilix.sentence".equals(context.getPackageName());
  }

  /**
   * Reformats a yyyy-MM-dd string into yyyy.MM.dd.
   */
  public static String formatDate(String dateStr) {
      // Locale.US keeps the digits ASCII whatever the device locale. Building the formats per call
      // avoids sharing SimpleDateFormat, which is not thread-safe.
      SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
      Date date = null;
      try {
          date = inputFormat.parse(dateStr);
      } catch (ParseException e) {
          // A parse failure is only logged. date stays null, and the input string is returned
          // unchanged.
          e.printStackTrace();
      }
      if (date != null) {
          return dateFormat.format(date);
      }
      return dateStr;
  }

  public static String getQuitShareText(Context context) {
      // An empty string is returned for any package other than the three app groups.
      String shareText = "";
      String packageName = context.getPackageName();

      if ("com.solvilix.news".equals(packageName) || "com.solvilix.reader".equals(packageName)) {
          shareText = "我在青禾参加了阅读计划，然而失败了，下次一定加油！";
      } else if("com.solvilix.sentence".equals(packageName)) {
          shareText = "我在青禾参加了炼句计划，然而失败了，下次一定加油！";
      } else if("com.solvilix.listen".equals(packageName)) {
          shareText = "我在青禾参加了听力计划，然而失败了，下次一定加油！";
      }

      return shareText;
  }

  public static String getCompletedShareText(Context context, int totalDays, int readingCount) {
      String shareText = "";
      String packageName = context.getPackageName();

      if ("com.solvilix.news".equals(packageName) || "com.solvilix.reader".equals(packageName)) {
          // For reading, readingCount is appended as a bare number. The sentence and listen texts
          // add a sentence unit after it.
          shareText = totalDays + "天，我在青禾又完成了一个阅读计划，阅读量达到了 " + readingCount;
      } else if("com.solvilix.sentence".equals(packageName)) {
          shareText = totalDays + "天，我在青禾又完成了一个炼句计划，一共练了 " + readingCount + "句";
      } else if("com.solvilix.listen".equals(packageName)) {
          shareText = totalDays + "天，我在青禾又完成了一个听力计划，一共听了 " + readingCount + "句";
      }

      return shareText;
  }

  public static String getOngoingShareText(Context context, int totalDays) {
      String shareText = "";
      String packageName = context.getPackageName();

      if ("com.solvilix.news".equals(packageName) || "com.solvilix.reader".equals(packageName)) {
          // totalDays is inserted as the plan's length in days.
          shareText = "我正在青禾进行一个" + totalDays + "天阅读计划";
      } else if("com.solvilix.sentence".equals(packageName)) {
          shareText = "我正在青禾进行一个" + totalDays + "天炼句计划";
      } else if("com.solvilix.listen".equals(packageName)) {
          shareText = "我正在青禾进行一个" + totalDays + "天听力计划";
      }

      return shareText;
  }
}
