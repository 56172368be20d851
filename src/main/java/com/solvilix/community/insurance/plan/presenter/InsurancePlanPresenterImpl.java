/*
 * Drives the insurance plan screen: it loads the user's plan through InsuranceApi, then maps the
 * plan's compensation status, grade and plan status to one page state and fills the card, task
 * range and school form views. Replies arrive at handler objects that hold this presenter; the
 * shown ones, CheckinProgressCallback and AppRateCallback, read its plan and view fields directly.
 * Clicks on the card, the task range and the retry indicator come back through listeners installed
 * in the constructor, and the step field set while rendering decides what the card button does.
 * After execute the view fields are cleared and rendering stops.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.insurance.callback.impl.EmptyInsuranceAction;
import com.solvilix.community.insurance.plan.api.InsuranceApi;
import com.solvilix.community.insurance.plan.api.impl.InsuranceApiImpl;
import com.solvilix.community.insurance.plan.contract.InsurancePlanScreen;
import com.solvilix.community.insurance.plan.contract.RangeView;
import com.solvilix.community.insurance.plan.contract.SchoolInput;
import com.solvilix.community.insurance.plan.presenter.InsurancePlanPresenter;
import com.solvilix.community.insurance.ui.IndicatorPresenter;
import com.solvilix.community.insurance.ui.LoadingView;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.ExamInfo;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.model.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class InsurancePlanPresenterImpl extends EmptyInsuranceAction
    implements InsurancePlanPresenter {

  /**
   * 页面状态：每日学习任务，可进行任务
   */
  private static final int STATE_DAILY_TASKS = 33;
  /**
   * 页面状态：放弃计划
   */
  private static final int STATE_ABANDONED = 34;
  /**
   * 页面状态：计划失效
   */
  private static final int STATE_EXPIRED = 35;
  /**
   * 页面状态：提前完成
   */
  private static final int STATE_FINISHED_EARLY = 36;
  /**
   * 页面状态：输入考试信息
   */
  private static final int STATE_INPUT_SCHOOL = 37;
  /**
   * 页面状态：通过考试
   */
  private static final int STATE_PASSED = 38;
  /**
   * 页面状态：未通过考试，可进入理赔
   */
  private static final int STATE_FAILED_APPEAL = 39;
  /**
   * 页面状态：无补偿资格
   */
  private static final int STATE_NO_COMPENSATION = 40;
  /**
   * 页面状态：提交期限结束
   */
  private static final int STATE_DEADLINE_PASSED = 41;

  /**
   * 输入成绩
   */
  public static final int STEP_INPUT = 49;
  /**
   * 进入理赔
   */
  public static final int STEP_PLAN_DETAIL = 50;

  /**
   * Current plan; showStatePage, CheckinProgressCallback and PlanActionHandler read this field
   * rather than any argument, so it is the plan they act on.
   */
  UserInsurance.UserInsurancePlan plan;

  /**
   * Id from the last loadInsurance call; a retry reloads it and the submit button sends it with
   * the exam details.
   */
  long planId;

  /**
   * Verification status behind the card warning, shown in full when the warning is clicked; null
   * hides the warning.
   */
  IdentityStatus identityStatus;

  List<String> appIds = new ArrayList<>();
  IndicatorPresenter retryHost;
  InsurancePlanScreen planCardView;
  RangeView planTaskView;
  SchoolInput schoolFormView;
  /**
   * Screen-level contract object; unlike the other view fields execute does not clear it, and
   * launchAppOrRate, the share clicks and the claim button call it.
   */
  com.solvilix.community.insurance.plan.contract.InsurancePlanPresenter planView;
  private LoadingView loadingView;

  /**
   * Action of the card button, STEP_INPUT or STEP_PLAN_DETAIL, set only by showStatePage; it keeps
   * its last value otherwise, and the initial 0 makes the button do nothing.
   */
  int step;

  private InsuranceApi apiClient;

  /**
   * Every view argument is dereferenced here to install a listener, so none may be null; each
   * listener keeps this presenter so clicks call back into it.
   */
  public InsurancePlanPresenterImpl(com.solvilix.community.insurance.plan.contract.InsurancePlanPresenter planView,
                                    LoadingView loadingView, IndicatorPresenter retryHost,
                                    InsurancePlanScreen planCardView,
                                    RangeView planTaskView, SchoolInput schoolFormView) {
    this.planView = planView;
    this.loadingView = loadingView;
    this.retryHost = retryHost;
    this.planCardView = planCardView;
    this.planTaskView = planTaskView;
    this.schoolFormView = schoolFormView;
    this.retryHost.setRetryListener(new PlanRefreshListener(this));
    this.planCardView.setListener(new PlanActionHandler(this));
    this.planTaskView.setListener(new AppLaunchHandler(this));
    this.schoolFormView.setListener(new SchoolCallback(this));

    this.apiClient = new InsuranceApiImpl();
  }

  /**
   * Releases the card, task, form and retry views after the inherited execute; renderPlan then
   * returns at its null check and CheckinProgressCallback drops late results. planView and
   * loadingView stay set.
   */
  @Override
  public void execute() {
    super.execute();
    retryHost = null;
    planCardView = null;
    planTaskView = null;
    schoolFormView = null;
  }

  /**
   * 读取用户保险
   */
  @Override
  public void loadInsurance(long id) {
    planId = id;
    // An id of -1 loads nothing and shows no indicator, yet planId is still stored, so a later
    // retry also loads nothing.
    if (id != -1L) {
      retryHost.showLoading();
      loadUserInsurance(id);
    }
  }

  /**
   * 读取用户保险
   */
  private void loadUserInsurance(long id) {
    apiClient.fetchUserInsurance(id, new InsuranceHandler(this, UserInsurance.class));
  }

  /**
   * 读取实名认证状态
   */
  final void loadIdentityStatus() {
    apiClient.fetchIdentityStatus(new IdentityStatusHandler(this, IdentityStatus.class));
  }

  /**
   * The argument is sent as the id of the plan-detail request, whose raw JSON reply goes to
   * SchoolNamesHandler after the loading dialog is shown.
   */
  @Override
  public void loadPlanDetail(int major) {
    showLoading();
    apiClient.fetchPlanDetail(major, new SchoolNamesHandler(this));
  }

  /**
   * Sends the plan id and the entered text as one submission; the reply goes to
   * InsurancePlanSaveHandler.
   */
  public void createPlan(long id, String name) {
    showLoading();
    apiClient.createPlan(id, name, new InsurancePlanSaveHandler(this, UserInsurance.UserInsurancePlan.class));
  }

  /**
   * Used for exam category 9; PlanActionHandler passes school id, degree type, exam type and the
   * entered text in that order, matching InsuranceApi's schoolId, degree, type and other.
   */
  public void submitSchoolInfo(long id, long school, int major, int grade, String name) {
    showLoading();
    apiClient.submitSchoolInfo(id, school, major, grade, name, new InsurancePlanUpdateHandler(this, UserInsurance.UserInsurancePlan.class));
  }

  /**
   * Shows no loading dialog; CheckinProgressCallback fills in progress and re-enables the task
   * view when the reply arrives.
   */
  private void loadCheckin() {
    apiClient.fetchCheckin(new CheckinProgressCallback(this, Checkin.class));
  }

  /**
   * Draws the card from the given plan and then chooses a page state; it draws nothing if the plan
   * or any view is null, and stops after the warning if user, exam or policy is missing.
   */
  void renderPlan(UserInsurance.UserInsurancePlan plan) {
    if (plan == null || planView == null || loadingView == null || retryHost == null
        || planCardView == null || planTaskView == null || schoolFormView == null) {
      return;
    }

    // 实名认证提示
    if (identityStatus != null && identityStatus.status != 2) {
      // Any identity status other than 2 shows its display text as a warning.
      planCardView.showWarning(identityStatus.statusDisplay);
    } else {
      planCardView.hideWarning();
    }

    UserInsurance.UserInsurancePlan.User user = plan.user;
    if (user == null) {
      return;
    }
    ExamInfo exam = plan.exam;
    if (exam == null) {
      return;
    }
    ExamInfo.InsurancePolicy policy = plan.policy;
    if (policy == null) {
      return;
    }
    planCardView.loadAvatar(user.avatar);
    planCardView.setName(exam.name + "考试保险");
    // Dates arrive as yyyy-MM-dd, the format calculateTotalDays parses; dashes become dots for
    // display.
    planCardView.setDate(plan.dateJoined.replaceAll("-", ".") + " — " + exam.date.replaceAll("-", "."));
    planCardView.setLeastDays("（至少打卡" + policy.leastCheckinDays + "天）");
    // Passes missed days, check-in days, required days, the total span from calculateTotalDays,
    // and whether the plan is abandoned (status 6).
    planCardView.setProgress(plan.wastedDays, plan.checkinDays, plan.policy.leastCheckinDays,
        calculateTotalDays(plan), plan.status == 6);

    // 按理赔状态、计划状态和成绩更新页面
    switch (plan.compensationStatus) {
      // Compensation status -1 with no grade (grade below 0) chooses by plan status, -1 with a
      // grade chooses by gradeLevel, statuses 0 to 4 all show the claim page, and any other value
      // leaves the body unchanged.
      case -1:
        if (plan.grade < 0) {
          // Plan statuses other than 2, 3, 4 and 6 show no state page.
          switch (plan.status) {
            case 2:
              showStatePage(STATE_DAILY_TASKS);
              break;
            case 3:
              // 失效
              showStatePage(STATE_EXPIRED);
              break;
            case 4:
              // Status 4 branches on exam.compensationDueIn: a positive value opens the exam-info
              // form, exactly 0 shows the deadline text, and a negative value shows the
              // finished-early text.
              if (plan.exam.compensationDueIn > 0) {
                // 提交成绩
                showStatePage(STATE_INPUT_SCHOOL);
              } else if (plan.exam.compensationDueIn == 0) {
                // 错过理赔
                showStatePage(STATE_DEADLINE_PASSED);
              } else {
                // 提前完成
                showStatePage(STATE_FINISHED_EARLY);
              }
              break;
            case 6:
              // 放弃
              showStatePage(STATE_ABANDONED);
              break;
          }
          // Leaves the outer switch, so the gradeLevel mapping below is skipped when there is no
          // grade.
          break;
        }
        // Grade level 0 gets no compensation, 1 opens the claim page and 2 shows the passed page;
        // other levels change nothing.
        switch (plan.gradeLevel) {
          case 0:
            showStatePage(STATE_NO_COMPENSATION);
            break;
          case 1:
            showStatePage(STATE_FAILED_APPEAL);
            break;
          case 2:
            showStatePage(STATE_PASSED);
            break;
        }
        break;
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        showStatePage(STATE_FAILED_APPEAL);
        break;
    }
  }

  private void showStatePage(int stage) {
    // Reads the plan field, not renderPlan's argument; the EXPIRED and INPUT_SCHOOL texts
    // dereference it.
    UserInsurance.UserInsurancePlan plan = this.plan;
    int totalDays;// 总天数
    switch (stage) {
      case STATE_DAILY_TASKS:
        // 可进行任务
        planCardView.setBodyText("每日学习任务");
        // The task view stays disabled until CheckinProgressCallback fills in progress and enables
        // it.
        planTaskView.setEnabled(false);
        schoolFormView.setVisible(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        loadCheckin();
        break;
      case STATE_ABANDONED:
        // 放弃
        planCardView.setBodyText("放弃计划：你已经放弃该保险计划，请下次多加努力。");
        planTaskView.setEnabled(false);
        schoolFormView.setVisible(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        break;
      case STATE_EXPIRED:
        // 失效
        totalDays = calculateTotalDays(plan);
        planCardView.setBodyText("计划失效：你的保险计划为期" + totalDays + "天，保险要求最少需打卡"
            + plan.policy.leastCheckinDays + "天，最多漏打卡" + (totalDays - plan.policy.leastCheckinDays) + "天。你已经漏打卡" + plan.wastedDays
            + "天，该保险计划失效了。");
        planTaskView.setEnabled(false);
        schoolFormView.setVisible(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        break;
      case STATE_FINISHED_EARLY:
        // 提前完成
        planCardView.setBodyText("厉害哟，你的计划已经提前完成！小助手在这里坐等你的好消息。");
        planTaskView.setEnabled(false);
        schoolFormView.setVisible(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        break;
      case STATE_INPUT_SCHOOL:
        // 输入考试信息
        step = STEP_INPUT;
        planCardView.setBodyText("输入相关信息，和小助手分享你的喜悦吧（考试没过可以获得赔偿哦）。");
        // Category 9 gets the extended input row, and PlanActionHandler then also requires school,
        // degree and exam type before submitting.
        if (plan.exam.categoryId == 9) {
          schoolFormView.addInputRow(true);
        } else {
          schoolFormView.addInputRow(false);
        }
        schoolFormView.setVisible(true);
        planTaskView.setEnabled(false);
        planCardView.showButton("提交");
        planCardView.hideShareContainer();
        break;
      case STATE_PASSED:
        // 通过考试
        planCardView.setBodyText(
            "太棒了！你已经通过考试！\n" +
                "\n" +
                "回到这里，是否想起在保险计划中奋斗打卡的日子？把想说的话打包分享给伙伴们吧~");
        schoolFormView.setVisible(false);
        planTaskView.setEnabled(false);
        // Share controls also depend on planView's editable and submitted flags.
        planCardView.setShareVisible(true, planView.isEditable(), planView.isSubmitted());
        planCardView.hideButton();
        break;
      case STATE_FAILED_APPEAL:
        // 未通过考试
        step = STEP_PLAN_DETAIL;
        planCardView.setBodyText("很遗憾你没有通过这次考试，别伤心，小助手还记得和你的承诺：保险理赔通道已经为你开启啦");
        schoolFormView.setVisible(false);
        planTaskView.setEnabled(false);
        planCardView.showButton("进入理赔");
        planCardView.hideShareContainer();
        break;
      case STATE_NO_COMPENSATION:
        // 无补偿资格
        planCardView.setBodyText("依据保险协议，此次考试的成绩无法获得赔偿哦。请继续加油！");
        schoolFormView.setVisible(false);
        planTaskView.setEnabled(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        break;
      case STATE_DEADLINE_PASSED:
        // 超过提交期限
        planCardView.setBodyText("抱歉，提交成绩日期已经截止。");
        schoolFormView.setVisible(false);
        planTaskView.setEnabled(false);
        planCardView.hideShareContainer();
        planCardView.hideButton();
        break;
    }
  }

  /**
   * 获取计划总共几天
   */
  private int calculateTotalDays(UserInsurance.UserInsurancePlan plan) {
    // Stays 0 when either date fails to parse.
    int totalDays = 0;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      Date date = formatter.parse(plan.dateJoined);
      Date date2 = formatter.parse(plan.exam.date);
      // The millisecond difference is divided down to whole days and truncated; a join date 30
      // days before the exam date gives 30, and an exam date before the join date gives a negative
      // count.
      totalDays = (int) ((date2.getTime() - date.getTime()) / 1000 / 3600 / 24);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return totalDays;
  }

  /**
   * 界面未处理该应用时，获取应用商店地址
   */
  void launchAppOrRate(String id) {
    // Blank ids are ignored, and if planView.checkSchool or checkMajor accepts the id the view
    // handles it and nothing is fetched.
    if (StringUtils.isBlank(id)) {
      return;
    } else if (planView.checkSchool(id)) {
      return;
    } else if (planView.checkMajor(id)) {
      return;
    }
    // Otherwise the app list is fetched and AppRateCallback hands the matching app's store address
    // to planView.
    fetchAppRate(id);
  }

  /**
   * 获取应用商店地址
   */
  private void fetchAppRate(String id) {
    if (StringUtils.isBlank(id)) {
      return;
    }
    // AppRateCallback dismisses this dialog on both success and error.
    showLoading();
    apiClient.fetchApps(new AppRateCallback(this, App.class, id));
  }

  /**
   * Both loading helpers tolerate a null loadingView.
   */
  private void showLoading() {
    if (loadingView != null) {
      loadingView.show();
    }
  }

  final void hideLoading() {
    if (loadingView != null) {
      loadingView.dismiss();
    }
  }
}
