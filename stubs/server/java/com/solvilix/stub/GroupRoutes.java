// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import static com.solvilix.stub.StubServer.parseInt;
import static com.solvilix.stub.StubServer.slice;

import com.google.gson.JsonObject;
import com.solvilix.stub.ForumRoutes.AuthorOut;
import com.solvilix.stub.StubData.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes for groups (teams on the server): lists, rankings, search, a group's info, threads,
 * members, badges and notices, joining, quitting, creating and the group code; state seeded from
 * stubs/server/group.json. A user is in at most one group.
 */
final class GroupRoutes {

    static final int PUBLIC = 0;
    static final int PRIVATE = 1;
    /** Members a new group takes: public and private groups. */
    static final int PUBLIC_QUOTA = 20;
    static final int PRIVATE_QUOTA = 15;
    /** The main page's first row lists the newest groups under this name. */
    static final String NEWEST_TAG = "新成立的小组";
    static final int NEWEST_TYPE = 1;
    static final int IPP = 10;
    static final int MEMBER_IPP = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private final StubServer server;
    private final ForumRoutes forum;
    private final Seed data;

    GroupRoutes(StubServer server, ForumRoutes forum) {
        this.server = server;
        this.forum = forum;
        this.data = StubData.loadSeed("group", Seed.class);
        for (Badge badge : data.badges) {
            badge.img = server.picture(badge.img);
        }
        for (Person person : data.people) {
            person.avatar = server.picture(person.avatar);
        }
        // Each group's forum, with its threads, is kept by the forum part.
        for (Team team : data.teams) {
            forum.addGroupForum(team.forum.id, team.forum.title);
            team.emblemUrl = server.picture(team.emblemUrl);
            team.promotionPicUrl = server.picture(team.promotionPicUrl);
        }
        forum.people = this::author;

        server.route("GET", "/api/v1/team/", this::teams);
        server.route("POST", "/api/v1/team/", this::create);
        server.route("GET", "/api/v1/team", this::myRankPage);
        server.route("GET", "/api/v1/team/recommended/", this::recommended);
        server.route("GET", "/api/v1/team/main/", this::main);
        server.route("GET", "/api/v1/team/tag/", this::tags);
        server.route("GET", "/api/v1/team/search/", this::search);
        server.route("GET", "/api/v1/team/join_state/", this::joinState);
        server.route("GET", "/api/v1/team/member/", this::memberByUser);
        server.route("GET", "/api/v1/team/membership_log/", this::membershipLog);
        server.route("POST", "/api/v1/team/privy_code/", this::privyCode);
        server.route("GET", "/api/v1/team/{id}", this::team);
        server.route("GET", "/api/v1/team/{id}/thread/", this::teamThreads);
        server.route("GET", "/api/v1/team/{id}/member/", this::members);
        server.route("POST", "/api/v1/team/{id}/member/", this::join);
        server.route("DELETE", "/api/v1/team/{id}/member/", this::quit);
        server.route("GET", "/api/v1/team/{id}/badge/", this::badges);
    }

    // ---- seed and state ----

    static final class Seed {
        List<String> tags = new ArrayList<>();
        List<Badge> badges = new ArrayList<>();
        /** Member standing by user id; users of data.json, or people of this seed alone. */
        List<Person> people = new ArrayList<>();
        List<Team> teams = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
    }

    static final class Badge {
        String name;
        String img;
    }

    static final class Person {
        long userId;
        /** Names for people who are not users of data.json. */
        String username;
        String nickname;
        String avatar = "";
        int points;
        /** Check-in rate in percent. */
        int checkinRate;
        List<String> badges = new ArrayList<>();
    }

    static final class Team {
        long id;
        int teamType;
        String privyCode = "";
        String name;
        String description;
        String motto;
        /** Comma-separated. */
        String tags = "";
        String emblemUrl = "";
        String promotionPicUrl = "";
        long leaderId;
        String createTime;
        Forum forum;
        int quota;
        boolean recommended;
        List<Long> memberIds = new ArrayList<>();

        boolean hasTag(String tag) {
            for (String t : tags.split(",")) {
                if (t.trim().equals(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Forum {
        long id;
        String title;
        String slug = "";
        String icon = "";
    }

    static final class Notice {
        long teamId;
        String content;
        String createAt;
    }

    // ---- answers (the app's models) ----

    static final class GroupOut {
        long id;
        int teamType;
        String privyCode;
        String name;
        String description;
        String motto;
        String tags;
        String emblemUrl;
        String promotionPicUrl;
        AuthorOut leader;
        String createTime;
        Forum forum;
        int rank;
        int quota;
        int size;
    }

    static final class GroupPage {
        int total;
        int page;
        List<GroupOut> teams = new ArrayList<>();
    }

    static final class SearchResult {
        int total;
        List<GroupOut> objects = new ArrayList<>();
    }

    static final class GroupUserOut {
        AuthorOut user;
        GroupOut team;
        int rank;
        int points;
        String checkinRate;
    }

    static final class GroupUserPage {
        int total;
        List<GroupUserOut> members = new ArrayList<>();
    }

    static final class HitGroup {
        int type;
        String tagName;
        List<GroupInfo> tagTeams = new ArrayList<>();
    }

    static final class GroupInfo {
        long id;
        String name;
        String emblemUrl;
    }

    static final class HitGroupPage {
        List<HitGroup> objects = new ArrayList<>();
    }

    static final class TagOut {
        String name;
    }

    static final class BadgeOut {
        String img;
        int count;
    }

    static final class Validate {
        boolean validate;
    }

    static final class JoinState {
        boolean canCreate;
    }

    // ---- group lists ----

    /** GET team/ with ?tag=, ?new, ?type=new, ?rank or ?liveness (several calls share the path). */
    private Object teams(Request req) {
        List<Team> list;
        if (req.params.containsKey("tag")) {
            String tag = req.param("tag");
            list = new ArrayList<>();
            for (Team team : tag.equals(NEWEST_TAG) ? newest() : byPoints()) {
                if (tag.equals(NEWEST_TAG) || team.hasTag(tag)) {
                    list.add(team);
                }
            }
        } else if (req.params.containsKey("new") || req.param("type").equals("new")) {
            list = newest();
        } else if (req.params.containsKey("rank")) {
            list = byPoints();
        } else if (req.params.containsKey("liveness")) {
            list = byLiveness();
        } else {
            throw new StubServer.ApiError(404, "未知的小组列表");
        }
        return groupPage(req, list, parseInt(req.param("page"), 1), parseInt(req.param("ipp"), IPP));
    }

    /** GET team?rank&user_page: the ranking page that holds the user's group (page 1 without one). */
    private Object myRankPage(Request req) {
        User user = server.currentUser(req);
        List<Team> ranked = byPoints();
        Team mine = teamOf(user.userId);
        int page = mine == null ? 1 : ranked.indexOf(mine) / IPP + 1;
        return groupPage(req, ranked, page, IPP);
    }

    private Object recommended(Request req) {
        List<GroupOut> groups = new ArrayList<>();
        for (Team team : data.teams) {
            if (team.recommended) {
                groups.add(groupOut(team, viewerId(req)));
            }
        }
        return groups;
    }

    /** GET team/main/?ipp&page: one row of newest groups, then a row per tag that has groups. */
    private Object main(Request req) {
        List<HitGroup> rows = new ArrayList<>();
        rows.add(hitRow(NEWEST_TYPE, NEWEST_TAG, newest()));
        for (String tag : data.tags) {
            List<Team> tagged = new ArrayList<>();
            for (Team team : byPoints()) {
                if (team.hasTag(tag)) {
                    tagged.add(team);
                }
            }
            if (!tagged.isEmpty()) {
                rows.add(hitRow(0, tag, tagged));
            }
        }
        HitGroupPage page = new HitGroupPage();
        page.objects = slice(rows, parseInt(req.param("page"), 1), parseInt(req.param("ipp"), 6));
        return page;
    }

    private HitGroup hitRow(int type, String tag, List<Team> teams) {
        HitGroup row = new HitGroup();
        row.type = type;
        row.tagName = tag;
        for (Team team : teams.subList(0, Math.min(3, teams.size()))) {
            GroupInfo info = new GroupInfo();
            info.id = team.id;
            info.name = team.name;
            info.emblemUrl = team.emblemUrl;
            row.tagTeams.add(info);
        }
        return row;
    }

    private Object tags(Request req) {
        List<TagOut> tags = new ArrayList<>();
        for (String name : data.tags) {
            TagOut tag = new TagOut();
            tag.name = name;
            tags.add(tag);
        }
        return tags;
    }

    /** GET team/search/?target&page: groups whose name holds the word, hottest first. */
    private Object search(Request req) {
        String word = req.param("target").trim().toLowerCase(Locale.ROOT);
        List<Team> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Team team : byPoints()) {
                if (team.name.toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(team);
                }
            }
        }
        SearchResult result = new SearchResult();
        result.total = found.size();
        for (Team team : slice(found, parseInt(req.param("page"), 1), IPP)) {
            result.objects.add(groupOut(team, viewerId(req)));
        }
        return result;
    }

    // ---- one group ----

    private Object team(Request req) {
        return groupOut(team(req.path("id")), viewerId(req));
    }

    /** GET team/{id}/thread/?ipp&page[&starred=1]: sticky threads first, then the latest. */
    private Object teamThreads(Request req) {
        Team team = team(req.path("id"));
        return forum.groupThreads(req, team.forum.id, req.param("starred").equals("1"),
                parseInt(req.param("page"), 1), parseInt(req.param("ipp"), IPP));
    }

    /** GET team/{id}/member/?page: members by points, each with their rank. */
    private Object members(Request req) {
        Team team = team(req.path("id"));
        List<Person> ranked = rankedMembers(team);
        GroupUserPage page = new GroupUserPage();
        page.total = ranked.size();
        int first = (parseInt(req.param("page"), 1) - 1) * MEMBER_IPP;
        for (Person person : slice(ranked, parseInt(req.param("page"), 1), MEMBER_IPP)) {
            page.members.add(groupUser(person, team, ++first, viewerId(req)));
        }
        return page;
    }

    /** GET team/member/?u: the user's standing in their group; status 404 when in none. */
    private Object memberByUser(Request req) {
        long userId = Long.parseLong(req.param("u"));
        Team team = teamOf(userId);
        if (team == null) {
            throw new StubServer.ApiError(404, "该用户还没有加入小组");
        }
        Person person = person(userId);
        return groupUser(person, team, rankedMembers(team).indexOf(person) + 1, viewerId(req));
    }

    /** GET team/{id}/badge/: each badge the members hold, with how many hold it. */
    private Object badges(Request req) {
        Team team = team(req.path("id"));
        Map<Badge, Integer> counts = new LinkedHashMap<>();
        for (Badge badge : data.badges) {
            for (long id : team.memberIds) {
                if (person(id).badges.contains(badge.name)) {
                    counts.merge(badge, 1, Integer::sum);
                }
            }
        }
        List<BadgeOut> badges = new ArrayList<>();
        for (Map.Entry<Badge, Integer> entry : counts.entrySet()) {
            BadgeOut badge = new BadgeOut();
            badge.img = entry.getKey().img;
            badge.count = entry.getValue();
            badges.add(badge);
        }
        return badges;
    }

    /** GET team/membership_log/: the notices of the signed-in user's group, newest first. */
    private Object membershipLog(Request req) {
        Team team = teamOf(server.currentUser(req).userId);
        List<Notice> notices = new ArrayList<>();
        for (Notice notice : data.notices) {
            if (team != null && notice.teamId == team.id) {
                notices.add(0, notice);
            }
        }
        return notices;
    }

    // ---- changes ----

    /** POST team/{id}/member/ privy_code: joins; a private group needs its code. */
    private Object join(Request req) {
        User user = server.currentUser(req);
        Team team = team(req.path("id"));
        Team current = teamOf(user.userId);
        if (current == team) {
            throw new StubServer.ApiError(1, "你已经是这个小组的成员了");
        }
        if (current != null) {
            throw new StubServer.ApiError(1, "你已经加入了其他小组");
        }
        if (team.memberIds.size() >= team.quota) {
            throw new StubServer.ApiError(1, "小组成员已满");
        }
        if (team.teamType == PRIVATE && !team.privyCode.equals(req.param("privy_code"))) {
            throw new StubServer.ApiError(1, "小组暗号不正确");
        }
        team.memberIds.add(user.userId);
        notice(team, user.nickname + " 加入了小组");
        return new JsonObject();
    }

    /** DELETE team/{id}/member/: leaves the group. */
    private Object quit(Request req) {
        User user = server.currentUser(req);
        Team team = team(req.path("id"));
        if (!team.memberIds.remove(user.userId)) {
            throw new StubServer.ApiError(1, "你不是这个小组的成员");
        }
        notice(team, user.nickname + " 退出了小组");
        return new JsonObject();
    }

    /**
     * POST team/privy_code/ privy_code, team_id: the leader sets the group's six-digit code;
     * anyone else checks a private group's code.
     */
    private Object privyCode(Request req) {
        User user = server.currentUser(req);
        Team team = team(req.param("team_id"));
        String code = req.param("privy_code");
        Validate result = new Validate();
        if (team.leaderId == user.userId) {
            result.validate = code.matches("\\d{6}");
            if (result.validate) {
                team.privyCode = code;
            }
        } else {
            result.validate = team.teamType == PRIVATE && team.privyCode.equals(code);
        }
        return result;
    }

    private Object joinState(Request req) {
        JoinState state = new JoinState();
        state.canCreate = teamOf(server.currentUser(req).userId) == null;
        return state;
    }

    /**
     * POST team/ (multipart) team_type, privy_code, name, description, motto, tags, emblem: the
     * creator leads the new group and is its first member.
     */
    private Object create(Request req) {
        User user = server.currentUser(req);
        if (teamOf(user.userId) != null) {
            throw new StubServer.ApiError(1, "你已经加入了小组，不能再创建小组");
        }
        String name = req.param("name").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入小组名");
        }
        for (Team team : data.teams) {
            if (team.name.equals(name)) {
                throw new StubServer.ApiError(1, "小组名已被使用");
            }
        }
        int type = parseInt(req.param("team_type"), PUBLIC);
        if (type != PUBLIC && type != PRIVATE) {
            throw new StubServer.ApiError(1, "班级请通过邮件联系我们创建");
        }
        String code = req.param("privy_code");
        if (type == PRIVATE && !code.matches("\\d{6}")) {
            throw new StubServer.ApiError(1, "请设置6位小组暗号");
        }
        Team team = new Team();
        team.id = nextTeamId();
        team.teamType = type;
        team.privyCode = type == PRIVATE ? code : "";
        team.name = name;
        team.description = req.param("description").trim();
        team.motto = req.param("motto").trim();
        team.tags = req.param("tags");
        // An uploaded emblem is not kept: a new group shows the placeholders, as seeded ones do.
        team.emblemUrl = server.picture("emblem.png");
        team.promotionPicUrl = server.picture("banner.png");
        team.leaderId = user.userId;
        team.createTime = LocalDateTime.now().format(TIME);
        team.forum = new Forum();
        team.forum.id = nextForumId();
        team.forum.title = name;
        forum.addGroupForum(team.forum.id, name);
        team.quota = type == PRIVATE ? PRIVATE_QUOTA : PUBLIC_QUOTA;
        team.memberIds.add(user.userId);
        data.teams.add(team);
        notice(team, user.nickname + " 创建了小组");
        return groupOut(team, user.userId);
    }

    // ---- helpers ----

    private Team team(String id) {
        for (Team team : data.teams) {
            if (String.valueOf(team.id).equals(id)) {
                return team;
            }
        }
        throw new StubServer.ApiError(404, "小组不存在");
    }

    private Team teamOf(long userId) {
        for (Team team : data.teams) {
            if (team.memberIds.contains(userId)) {
                return team;
            }
        }
        return null;
    }

    /** The signed-in user's id, or 0 for a request without a session. */
    private long viewerId(Request req) {
        try {
            return server.currentUser(req).userId;
        } catch (StubServer.Unauthorized e) {
            return 0;
        }
    }

    /** A member's standing; a user without a row in the seed starts with none. */
    private Person person(long userId) {
        for (Person person : data.people) {
            if (person.userId == userId) {
                return person;
            }
        }
        Person person = new Person();
        person.userId = userId;
        data.people.add(person);
        return person;
    }

    private AuthorOut author(long userId) {
        AuthorOut author = new AuthorOut();
        author.id = userId;
        User user = server.findUser(userId);
        if (user != null) {
            author.username = user.username;
            author.nickname = user.nickname;
            author.avatar = user.avatar;
        } else {
            Person person = person(userId);
            author.username = person.username;
            author.nickname = person.nickname;
            author.avatar = person.avatar;
        }
        return author;
    }

    private int points(Team team) {
        int points = 0;
        for (long id : team.memberIds) {
            points += person(id).points;
        }
        return points;
    }

    /** The members' mean check-in rate. */
    private int liveness(Team team) {
        int sum = 0;
        for (long id : team.memberIds) {
            sum += person(id).checkinRate;
        }
        return team.memberIds.isEmpty() ? 0 : sum / team.memberIds.size();
    }

    private List<Team> byPoints() {
        List<Team> list = new ArrayList<>(data.teams);
        list.sort(Comparator.comparingInt((Team t) -> -points(t)).thenComparingLong(t -> t.id));
        return list;
    }

    private List<Team> byLiveness() {
        List<Team> list = new ArrayList<>(data.teams);
        list.sort(Comparator.comparingInt((Team t) -> -liveness(t)).thenComparingLong(t -> t.id));
        return list;
    }

    private List<Team> newest() {
        List<Team> list = new ArrayList<>(data.teams);
        list.sort(Comparator.comparing((Team t) -> t.createTime).thenComparingLong(t -> t.id).reversed());
        return list;
    }

    private List<Person> rankedMembers(Team team) {
        List<Person> list = new ArrayList<>();
        for (long id : team.memberIds) {
            list.add(person(id));
        }
        list.sort(Comparator.comparingInt((Person p) -> -p.points).thenComparingLong(p -> p.userId));
        return list;
    }

    private GroupPage groupPage(Request req, List<Team> list, int page, int ipp) {
        GroupPage result = new GroupPage();
        result.total = list.size();
        result.page = page;
        for (Team team : slice(list, page, ipp)) {
            result.teams.add(groupOut(team, viewerId(req)));
        }
        return result;
    }

    /** The group as the app reads it, with its place in the points ranking; only members see its code. */
    private GroupOut groupOut(Team team, long viewerId) {
        GroupOut out = new GroupOut();
        out.id = team.id;
        out.teamType = team.teamType;
        out.privyCode = team.memberIds.contains(viewerId) ? team.privyCode : "";
        out.name = team.name;
        out.description = team.description;
        out.motto = team.motto;
        out.tags = team.tags;
        out.emblemUrl = team.emblemUrl;
        out.promotionPicUrl = team.promotionPicUrl;
        out.leader = author(team.leaderId);
        out.createTime = team.createTime;
        out.forum = team.forum;
        out.rank = byPoints().indexOf(team) + 1;
        out.quota = team.quota;
        out.size = team.memberIds.size();
        return out;
    }

    private GroupUserOut groupUser(Person person, Team team, int rank, long viewerId) {
        GroupUserOut out = new GroupUserOut();
        out.user = author(person.userId);
        out.team = groupOut(team, viewerId);
        out.rank = rank;
        out.points = person.points;
        out.checkinRate = person.checkinRate + "%";
        return out;
    }

    private void notice(Team team, String content) {
        Notice notice = new Notice();
        notice.teamId = team.id;
        notice.content = content;
        notice.createAt = LocalDateTime.now().format(TIME);
        data.notices.add(notice);
    }

    private long nextTeamId() {
        long id = 0;
        for (Team team : data.teams) {
            id = Math.max(id, team.id);
        }
        return id + 1;
    }

    private long nextForumId() {
        long id = 0;
        for (Team team : data.teams) {
            id = Math.max(id, team.forum.id);
        }
        return id + 1;
    }

}
