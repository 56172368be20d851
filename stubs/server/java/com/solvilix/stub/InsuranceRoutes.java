// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes for exam insurance; state seeded from stubs/server/insurance.json.
 *
 * Exam dates in the seed are days from today (exam_in_days; the claim window is claim_days after
 * the exam), and a plan's start is joined_days_ago, so the seed reads the same on any day.
 */
final class InsuranceRoutes {

    /** Plan states, as the app reads them. */
    static final int IN_PROGRESS = 2, EXPIRED = 3, AWAITING_GRADE = 4, GAVE_UP = 6;
    /** Claim states: none yet, under review, approved, rejected (may resubmit), paid, refused. */
    static final int NO_CLAIM = -1, REVIEWING = 0, APPROVED = 1, RESUBMIT = 2, PAID = 3, REFUSED = 4;
    /** Identity states: none, submitted, verified, rejected. */
    static final int ID_NONE = 0, ID_SUBMITTED = 1, ID_VERIFIED = 2, ID_REJECTED = 3;
    /** The exam category whose plans also record school, degree type and major. */
    static final long GRADUATE_CATEGORY = 9;
    /** Where uploaded pictures would be served. */
    static final String MEDIA_PATH = "media/insurance/";

    private final StubServer server;
    private final Seed data;
    private final LocalDate today = LocalDate.now();

    InsuranceRoutes(StubServer server) {
        this.server = server;
        this.data = StubData.loadSeed("insurance", Seed.class);
        // A seeded claim's pictures name placeholders; uploaded ones are under MEDIA_PATH.
        for (Plan plan : data.plans) {
            plan.claim.replaceAll((name, value) -> value.endsWith(".png") ? server.picture(value) : value);
        }

        server.route("GET", "/api/v1/insurance/examcategory/", this::categories);
        server.route("GET", "/api/v1/insurance/examcategory/{id}/", this::category);
        server.route("GET", "/api/v1/insurance/exam/{id}/", this::exam);
        server.route("GET", "/api/v1/insurance/exam/{id}/condition/", this::conditions);
        server.route("GET", "/api/v1/people/identity/", this::identity);
        server.route("POST", "/api/v1/people/identity/", this::submitIdentity);
        server.route("GET", "/api/v1/insurance/userinsurance/", this::plans);
        server.route("GET", "/api/v1/insurance/userinsurance/{id}/", this::plan);
        server.route("DELETE", "/api/v1/insurance/userinsurance/{id}/", this::giveUp);
        server.route("PUT", "/api/v1/insurance/userinsurance/{id}/submitgrade/", this::submitGrade);
        server.route("GET", "/api/v1/insurance/userinsurance/{id}/compensation/", this::claim);
        server.route("PUT", "/api/v1/insurance/userinsurance/{id}/compensation/", this::submitClaim);
        server.route("GET", "/api/v1/insurance/compensation/major/", this::majors);
        server.route("GET", "/api/v1/school/search/", this::searchSchools);
    }

    // ---- seed and state ----

    static final class Seed {
        List<Category> categories = new ArrayList<>();
        List<Exam> exams = new ArrayList<>();
        /** Majors by degree type ("1" academic, "2" professional); a major's id is its place + 1. */
        Map<String, List<String>> majors = new LinkedHashMap<>();
        List<School> schools = new ArrayList<>();
        List<Identity> identities = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
    }

    static final class Category {
        long id;
        String name;
        List<Group> groups = new ArrayList<>();
    }

    /** One tab of a category: its exams by id. */
    static final class Group {
        String name;
        List<Long> examIds = new ArrayList<>();
    }

    static final class Exam {
        long id;
        String name;
        long categoryId;
        /** Days from today to the exam; negative when it is over. */
        int examInDays;
        /** Days after the exam during which grades and claims are taken. */
        int claimDays;
        int fullScore;
        int passScore;
        /** Below this a failed grade is not compensated. */
        int leastGrade;
        List<String> conditions = new ArrayList<>();
        Policy policy;
    }

    static final class Policy {
        int leastCheckinDays;
        int word;
        int listen;
        int read;
    }

    static final class School {
        long id;
        String name;
        String level;
    }

    static final class Identity {
        long userId;
        int status;
        String name;
        String idImg;
    }

    static final class Plan {
        long id;
        long userId;
        long examId;
        int joinedDaysAgo;
        int checkinDays;
        int wastedDays;
        /** 2 in progress or 6 given up; expiry and the wait for the grade follow from the dates. */
        int status;
        int compensationStatus = NO_CLAIM;
        int grade = -1;
        long school = -1;
        int academicType;
        int major;
        /** The claim as sent: field name to value (ids, numbers, picture addresses). */
        Map<String, String> claim = new LinkedHashMap<>();
    }

    // ---- answers, in the shapes the app's models read ----

    static final class CategoryJson {
        long id;
        String name;
        List<GroupJson> groups;
    }

    static final class GroupJson {
        String name;
        List<ExamDateJson> exams = new ArrayList<>();
    }

    static final class ExamDateJson {
        long id;
        String name;
        String date;
    }

    static final class ExamJson {
        long id;
        String name;
        String date;
        long categoryId;
        int compensationDueIn;
        String compensationDueDate;
    }

    static final class IdentityJson {
        int status;
        String statusDisplay;
    }

    static final class PlanJson {
        long id;
        JsonObject user = new JsonObject();
        ExamJson exam;
        Policy policy;
        String dateJoined;
        int checkinDays;
        int wastedDays;
        int status;
        int compensationStatus;
        int grade;
        int gradeLevel;
    }

    static final class UserInsuranceJson {
        List<PlanJson> plans = new ArrayList<>();
    }

    static final class ClaimField {
        String name;
        JsonObject value = new JsonObject();
    }

    static final class SchoolsJson {
        List<JsonObject> objects = new ArrayList<>();
    }

    // ---- exams ----

    private Object categories(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (Category category : data.categories) {
            JsonObject json = new JsonObject();
            json.addProperty("id", category.id);
            json.addProperty("name", category.name);
            list.add(json);
        }
        return list;
    }

    private Object category(Request req) {
        Category category = null;
        for (Category c : data.categories) {
            if (String.valueOf(c.id).equals(req.path("id"))) {
                category = c;
            }
        }
        if (category == null) {
            throw new StubServer.ApiError(404, "没有这个考试类别");
        }
        CategoryJson json = new CategoryJson();
        json.id = category.id;
        json.name = category.name;
        json.groups = new ArrayList<>();
        for (Group group : category.groups) {
            GroupJson groupJson = new GroupJson();
            groupJson.name = group.name;
            for (long examId : group.examIds) {
                Exam exam = exam(examId);
                // Only exams still ahead can be insured.
                if (exam.examInDays > 0) {
                    ExamDateJson date = new ExamDateJson();
                    date.id = exam.id;
                    date.name = exam.name;
                    date.date = examDate(exam).toString();
                    groupJson.exams.add(date);
                }
            }
            json.groups.add(groupJson);
        }
        return json;
    }

    private Object exam(Request req) {
        return examJson(exam(req.path("id")));
    }

    private Object conditions(Request req) {
        return exam(req.path("id")).conditions;
    }

    private Exam exam(String id) {
        try {
            return exam(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(404, "没有这个考试");
        }
    }

    private Exam exam(long id) {
        for (Exam exam : data.exams) {
            if (exam.id == id) {
                return exam;
            }
        }
        throw new StubServer.ApiError(404, "没有这个考试");
    }

    private LocalDate examDate(Exam exam) {
        return today.plusDays(exam.examInDays);
    }

    private LocalDate claimDueDate(Exam exam) {
        return examDate(exam).plusDays(exam.claimDays);
    }

    /** Days left to send a grade or claim: negative before the exam, 0 once the window closed. */
    private int compensationDueIn(Exam exam) {
        if (today.isBefore(examDate(exam))) {
            return (int) -ChronoUnit.DAYS.between(today, examDate(exam));
        }
        if (today.isAfter(claimDueDate(exam))) {
            return 0;
        }
        return (int) ChronoUnit.DAYS.between(today, claimDueDate(exam)) + 1;
    }

    private ExamJson examJson(Exam exam) {
        ExamJson json = new ExamJson();
        json.id = exam.id;
        json.name = exam.name;
        json.date = examDate(exam).toString();
        json.categoryId = exam.categoryId;
        json.compensationDueIn = compensationDueIn(exam);
        json.compensationDueDate = claimDueDate(exam).toString();
        return json;
    }

    // ---- identity ----

    private Identity identity(User user) {
        for (Identity identity : data.identities) {
            if (identity.userId == user.userId) {
                return identity;
            }
        }
        Identity identity = new Identity();
        identity.userId = user.userId;
        identity.status = ID_NONE;
        data.identities.add(identity);
        return identity;
    }

    private Object identity(Request req) {
        Identity identity = identity(server.currentUser(req));
        IdentityJson json = new IdentityJson();
        json.status = identity.status;
        switch (identity.status) {
            case ID_SUBMITTED:
                json.statusDisplay = "实名认证资料已提交，请等待审核";
                break;
            case ID_VERIFIED:
                json.statusDisplay = "已通过实名认证";
                break;
            case ID_REJECTED:
                json.statusDisplay = "实名认证未通过，请重新提交";
                break;
            default:
                json.statusDisplay = "你还没有进行实名认证，理赔前请先认证";
        }
        return json;
    }

    private Object submitIdentity(Request req) {
        Identity identity = identity(server.currentUser(req));
        if (identity.status == ID_SUBMITTED || identity.status == ID_VERIFIED) {
            throw new StubServer.ApiError(1, "你已提交过实名认证");
        }
        String name = req.param("name").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError(1, "请填写真实姓名");
        }
        byte[] image = req.file("id_img");
        if (image == null || image.length == 0) {
            throw new StubServer.ApiError(1, "请上传证件照片");
        }
        identity.name = name;
        identity.idImg = MEDIA_PATH + "identity_" + identity.userId + ".jpg";
        identity.status = ID_SUBMITTED;
        return new JsonObject();
    }

    // ---- plans ----

    /** The signed-in user's plan with this id, else an app-level 404. */
    private Plan plan(Request req, User user) {
        for (Plan plan : data.plans) {
            if (String.valueOf(plan.id).equals(req.path("id")) && plan.userId == user.userId) {
                return plan;
            }
        }
        throw new StubServer.ApiError(404, "没有这个保险计划");
    }

    /** The plan's state today: in progress until the exam, then waiting for the grade. */
    private int status(Plan plan) {
        if (plan.status != IN_PROGRESS) {
            return plan.status;
        }
        Exam exam = exam(plan.examId);
        int totalDays = plan.joinedDaysAgo + exam.examInDays;
        if (plan.wastedDays > totalDays - exam.policy.leastCheckinDays) {
            return EXPIRED;
        }
        if (exam.examInDays > 0) {
            return IN_PROGRESS;
        }
        return plan.checkinDays >= exam.policy.leastCheckinDays ? AWAITING_GRADE : EXPIRED;
    }

    /** 2 passed, 1 failed and compensated, 0 failed below the policy's least grade. */
    private int gradeLevel(Plan plan) {
        Exam exam = exam(plan.examId);
        if (plan.grade < 0) {
            return 0;
        }
        if (plan.grade >= exam.passScore) {
            return 2;
        }
        return plan.grade >= exam.leastGrade ? 1 : 0;
    }

    private PlanJson planJson(Plan plan, User user) {
        Exam exam = exam(plan.examId);
        PlanJson json = new PlanJson();
        json.id = plan.id;
        json.user.addProperty("avatar", user.avatar);
        json.exam = examJson(exam);
        json.policy = exam.policy;
        json.dateJoined = today.minusDays(plan.joinedDaysAgo).toString();
        json.checkinDays = plan.checkinDays;
        json.wastedDays = plan.wastedDays;
        json.status = status(plan);
        json.compensationStatus = plan.compensationStatus;
        json.grade = plan.grade;
        json.gradeLevel = gradeLevel(plan);
        return json;
    }

    private Object plans(Request req) {
        User user = server.currentUser(req);
        UserInsuranceJson json = new UserInsuranceJson();
        for (Plan plan : data.plans) {
            if (plan.userId == user.userId) {
                json.plans.add(planJson(plan, user));
            }
        }
        return json;
    }

    private Object plan(Request req) {
        User user = server.currentUser(req);
        UserInsuranceJson json = new UserInsuranceJson();
        json.plans.add(planJson(plan(req, user), user));
        return json;
    }

    private Object giveUp(Request req) {
        User user = server.currentUser(req);
        Plan plan = plan(req, user);
        if (status(plan) != IN_PROGRESS) {
            throw new StubServer.ApiError(1, "只有进行中的保险计划可以放弃");
        }
        plan.status = GAVE_UP;
        return new JsonObject();
    }

    private Object submitGrade(Request req) {
        User user = server.currentUser(req);
        Plan plan = plan(req, user);
        Exam exam = exam(plan.examId);
        if (status(plan) != AWAITING_GRADE || plan.grade >= 0) {
            throw new StubServer.ApiError(1, "该保险计划现在不能提交成绩");
        }
        if (compensationDueIn(exam) <= 0) {
            throw new StubServer.ApiError(1, "提交成绩的期限已过");
        }
        int grade;
        try {
            grade = Integer.parseInt(req.param("grade").trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "成绩应为整数");
        }
        if (grade < 0 || grade > exam.fullScore) {
            throw new StubServer.ApiError(1, "成绩应在0到" + exam.fullScore + "之间");
        }
        if (exam.categoryId == GRADUATE_CATEGORY) {
            School school = school(req.param("school"));
            int academicType = academicType(req.param("academic_type"));
            int major = major(academicType, req.param("major"));
            plan.school = school.id;
            plan.academicType = academicType;
            plan.major = major;
        }
        plan.grade = grade;
        return planJson(plan, user);
    }

    // ---- compensation ----

    private Object claim(Request req) {
        Plan plan = plan(req, server.currentUser(req));
        List<ClaimField> fields = new ArrayList<>();
        for (Map.Entry<String, String> entry : plan.claim.entrySet()) {
            ClaimField field = new ClaimField();
            field.name = entry.getKey();
            boolean picture = entry.getValue().startsWith(MEDIA_PATH);
            field.value.addProperty("value", (picture ? server.getBaseUrl() : "") + entry.getValue());
            field.value.addProperty("show_name", showName(entry.getKey(), entry.getValue(), plan));
            fields.add(field);
        }
        return fields;
    }

    /** The text the form shows for a saved value: names for the school and the major. */
    private String showName(String name, String value, Plan plan) {
        if (name.equals("school")) {
            return school(value).name;
        }
        if (name.equals("academic_type")) {
            return value.equals("1") ? "学术型硕士" : "专业型硕士";
        }
        if (name.equals("major")) {
            return data.majors.get(plan.claim.get("academic_type")).get(Integer.parseInt(value) - 1);
        }
        return value;
    }

    private Object submitClaim(Request req) {
        User user = server.currentUser(req);
        Plan plan = plan(req, user);
        Exam exam = exam(plan.examId);
        if (plan.grade < 0 || gradeLevel(plan) != 1
                || (plan.compensationStatus != NO_CLAIM && plan.compensationStatus != RESUBMIT)) {
            throw new StubServer.ApiError(1, "该保险计划现在不能申请理赔");
        }
        if (compensationDueIn(exam) <= 0) {
            throw new StubServer.ApiError(1, "理赔通道已关闭");
        }
        Map<String, String> claim = new LinkedHashMap<>();
        if (req.param("ticket_num").trim().isEmpty()) {
            throw new StubServer.ApiError(1, "请填写准考证号");
        }
        if (!req.param("phone").matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "手机号格式不正确");
        }
        if (req.param("alipay").trim().isEmpty()) {
            throw new StubServer.ApiError(1, "请填写支付宝账号");
        }
        claim.put("ticket_num", req.param("ticket_num").trim());
        claim.put("phone", req.param("phone"));
        claim.put("alipay", req.param("alipay").trim());
        if (exam.categoryId == GRADUATE_CATEGORY) {
            School school = school(req.param("school"));
            int academicType = academicType(req.param("academic_type"));
            int major = major(academicType, req.param("major"));
            claim.put("school", String.valueOf(school.id));
            claim.put("academic_type", String.valueOf(academicType));
            claim.put("major", String.valueOf(major));
        }
        for (String picture : new String[] {"exam_ticket", "transcript"}) {
            byte[] bytes = req.file(picture);
            if (bytes != null && bytes.length > 0) {
                claim.put(picture, MEDIA_PATH + plan.id + "_" + picture + ".jpg");
                server.keepUpload(claim.get(picture), bytes);
            } else if (plan.claim.containsKey(picture)) {
                claim.put(picture, plan.claim.get(picture));
            } else {
                throw new StubServer.ApiError(1, picture.equals("exam_ticket") ? "请上传准考证照片" : "请上传成绩单照片");
            }
        }
        plan.claim = claim;
        plan.compensationStatus = REVIEWING;
        return new JsonObject();
    }

    // ---- schools and majors ----

    private School school(String id) {
        for (School school : data.schools) {
            if (String.valueOf(school.id).equals(id)) {
                return school;
            }
        }
        throw new StubServer.ApiError(1, "请选择学校");
    }

    private int academicType(String value) {
        if (!data.majors.containsKey(value)) {
            throw new StubServer.ApiError(1, "请选择学位类型");
        }
        return Integer.parseInt(value);
    }

    private int major(int academicType, String value) {
        List<String> majors = data.majors.get(String.valueOf(academicType));
        try {
            int major = Integer.parseInt(value);
            if (major >= 1 && major <= majors.size()) {
                return major;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.ApiError(1, "请选择报考专业");
    }

    /** Rows of [id, name], as the app's major spinners read them. */
    private Object majors(Request req) {
        List<String> majors = data.majors.get(req.param("academic_type"));
        if (majors == null) {
            throw new StubServer.ApiError(1, "没有这个学位类型");
        }
        JsonArray rows = new JsonArray();
        for (int i = 0; i < majors.size(); i++) {
            JsonArray row = new JsonArray();
            row.add(i + 1);
            row.add(majors.get(i));
            rows.add(row);
        }
        return rows;
    }

    private Object searchSchools(Request req) {
        String target = req.param("target").trim();
        String level = req.param("level");
        SchoolsJson json = new SchoolsJson();
        for (School school : data.schools) {
            if (!target.isEmpty() && school.name.contains(target)
                    && (level.isEmpty() || school.level.equals(level))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", school.id);
                item.addProperty("name", school.name);
                json.objects.add(item);
            }
        }
        return json;
    }
}
