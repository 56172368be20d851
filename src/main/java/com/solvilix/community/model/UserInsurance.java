package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The user's exam insurance plans.
 */
public class UserInsurance extends Model {

    public List<UserInsurancePlan> plans;

    /**
     * One insurance plan for one exam.
     */
    public static class UserInsurancePlan extends Model {

        public long id;

        public User user;

        public ExamInfo exam;

        public ExamInfo.InsurancePolicy policy;

        /** 加入日期，yyyy-MM-dd */
        public String dateJoined;

        /** 已打卡天数 */
        public int checkinDays;

        /** 漏打卡天数 */
        public int wastedDays;

        /** 计划状态：2 进行中，3 失效，4 待提交成绩，6 放弃 */
        public int status;

        /** 理赔状态，-1 为未申请理赔 */
        public int compensationStatus;

        /** 考试成绩，负数为未提交 */
        public int grade;

        /** 成绩等级：0 无补偿资格，1 未通过，2 通过 */
        public int gradeLevel;

        /**
         * The insured user.
         */
        public static class User extends Model {

            public String avatar;
        }
    }
}
