/*
 * Maps each request key to a handler over the shared in-memory tables of Records, which it reads
 * and changes in place. signedIn accepts a request only when the UserKey sent equals the one
 * stored for that UserCustomerId. Friends come from the rows of social_friendships, and group
 * membership comes from the rows of social_group_members, whose counts are put on cloned group
 * rows, not on the stored ones. Posted pictures are kept through storePicture, and their
 * addresses, built on request.base, point back to the Image route, which serves them from
 * social_images.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The social area's routes on the stand-in backend: complaints, micro stations, friends (remark
 * names, removal, friend lists, shared contacts), groups (the user's, the recommended ones, search,
 * creation, members), the business-circle feed (pages, removal, posts with pictures, the feed's
 * background picture, one person's own events) and news pages.
 */
class SocialRoutes {
    /** The address the app reaches this server at (the api_host setting), for the pictures' addresses. */
    private static final String SOCIAL = "/api/Social.ashx";
    private static final String FRIEND = "/api/Friend.ashx";
    private static final String GROUP = "/api/Group.ashx";
    private static final String CIRCLE = "/api/Circle.ashx";

    static void register(BackendServer server) {
        server.route(SOCIAL + "?action=AddComplain", (request, records) -> {
            boolean valid = !empty(request.param("Reason")) && !records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId")).isEmpty();
            if (valid) {
                JSONObject complaint = new JSONObject();
                for (String key : new String[]{"InfoType", "InfoID", "Reason", "Memo", "UserCustomerId"}) {
                    complaint.put(key, request.param(key));
                }
                records.insert("social_complaints", "Id", complaint);
            }
            return result(valid);
        });
        server.route(SOCIAL + "?action=MicroStation", (request, records) -> {
            List<JSONObject> stations = records.whereEquals("social_stations", "UserCustomerId", request.param("UserCustomerId"));
            JSONObject qr = new JSONObject();
            qr.put("status", stations.isEmpty() ? 0 : 1);
            qr.put("info", stations.isEmpty() ? null : stations.get(0).getString("Qr"));
            JSONObject answer = new JSONObject();
            answer.put("qr", qr);
            return answer;
        });
        server.route(FRIEND + "?Method=UpdateBackName", (request, records) -> {
            List<JSONObject> rows = signedIn(request, records) ? records.where("social_friendships",
                    f -> f.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                            && f.getString("FriendUserId").equals(request.param("FriendUserId"))) : new ArrayList<>();
            for (JSONObject row : rows) {
                row.put("BackName", request.param("BackName"));
            }
            return result(!rows.isEmpty());
        });
        server.route(FRIEND + "?action=DeleteFriend", (request, records) -> {
            String me = request.param("UserCustomerId");
            String other = request.param("UserCustomerId2");
            if (!signedIn(request, records)) {
                return "-1";
            }
            boolean removed = records.table("social_friendships").removeIf(f -> {
                JSONObject row = (JSONObject) f;
                return row.getString("UserCustomerId").equals(me) && row.getString("FriendUserId").equals(other)
                        || row.getString("UserCustomerId").equals(other) && row.getString("FriendUserId").equals(me);
            });
            return removed ? "1" : "0";
        });
        server.route(FRIEND + "?Method=FriendList", (request, records) ->
                Records.types("Friends", people(records, friendIds(records, request.param("UserCustomerId")))));
        server.route(FRIEND + "?action=CommonFriends", (request, records) -> {
            List<String> ids = friendIds(records, request.param("PersonalUserId"));
            if ("1".equals(request.param("Types"))) {
                ids.retainAll(friendIds(records, request.param("UserCustomerId")));
            }
            return Records.types("Friends", people(records, ids));
        });

        server.route(GROUP + "?action=MyGroups", (request, records) -> {
            String me = request.param("UserCustomerId");
            List<JSONObject> mine = withCounts(records, records.where("social_groups", g -> isMember(records, g, me)));
            mine.forEach(g -> g.put("UserType", me.equals(g.getString("UserCustomerId")) ? "1" : "0"));
            return Records.types("Groups", Records.page(mine, request.intParam("page", 1), request.intParam("pageSize", 100)));
        });
        server.route(GROUP + "?action=RecommendGroups", (request, records) ->
                Records.types("Groups", withCounts(records, records.where("social_groups", g -> g.getBooleanValue("Recommended")))));
        server.route(GROUP + "?action=SearchGroups", (request, records) -> {
            String name = request.param("GroupName") == null ? "" : request.param("GroupName");
            List<JSONObject> found = records.where("social_groups", g -> g.getString("GroupName").contains(name));
            return Records.types("Groups", Records.page(withCounts(records, found), request.intParam("page", 1), request.intParam("PageSize", 10)));
        });
        server.route(GROUP + "?action=GroupDetail", (request, records) ->
                Records.types("Groups", withCounts(records, records.whereEquals("social_groups", "GroupID", request.param("GroupId")))));
        server.route(GROUP + "?action=CreateGroup", (request, records) -> {
            JSONObject answer = new JSONObject();
            if (!signedIn(request, records) || empty(request.param("GroupName"))) {
                answer.put("ReturnCode", "0");
                answer.put("Message", "创建失败");
                return answer;
            }
            JSONObject group = new JSONObject();
            group.put("GroupName", request.param("GroupName"));
            group.put("GroupLogo", "");
            group.put("UserCustomerId", request.param("UserCustomerId"));
            group.put("GroupType", "1");
            group.put("Recommended", false);
            int id = records.insert("social_groups", "GroupID", group);
            group.put("GroupNo", String.valueOf(880000 + id));
            addMember(records, id, request.param("UserCustomerId"));
            answer.put("ReturnCode", "1");
            answer.put("Data", withCounts(records, Collections.singletonList(group)).get(0));
            return answer;
        });
        server.route(GROUP + "?action=AddMembers", (request, records) -> {
            int groupId = request.intParam("GroupID", 0);
            if (signedIn(request, records) && !records.whereEquals("social_groups", "GroupID", String.valueOf(groupId)).isEmpty()) {
                for (String id : request.param("UserIds").split(",")) {
                    if (!id.isEmpty() && records.where("social_group_members", m -> m.getIntValue("GroupID") == groupId && id.equals(m.getString("UserCustomerId"))).isEmpty()) {
                        addMember(records, groupId, id);
                    }
                }
            }
            JSONObject answer = result(true);
            answer.put("GroupMemberCount", String.valueOf(memberCount(records, groupId)));
            return answer;
        });

        server.route(CIRCLE + "?action=EventList", (request, records) -> {
            List<JSONObject> events = new ArrayList<>(records.where("social_events", e -> true));
            events.sort((a, b) -> b.getIntValue("XiangPianQiangID") - a.getIntValue("XiangPianQiangID"));
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject event : Records.page(events, request.intParam("PageIndex", 1), request.intParam("PageSize", 10))) {
                JSONObject row = (JSONObject) event.clone();
                row.putAll(person(records, event.getString("UserCustomerId")));
                page.add(row);
            }
            return Records.types("EventLists", page);
        });
        server.route(CIRCLE + "?action=DeleteEvent", (request, records) -> {
            String id = request.param("XiangPianQiangID");
            String owner = request.param("UserCustomerId");
            boolean removed = signedIn(request, records) && records.table("social_events").removeIf(e ->
                    id.equals(((JSONObject) e).getString("XiangPianQiangID")) && owner.equals(((JSONObject) e).getString("UserCustomerId")));
            return removed ? "1" : "0";
        });
        server.route(CIRCLE + "?action=Publish", (request, records) -> {
            if (empty(request.param("__VIEWSTATE")) || records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId")).isEmpty()) {
                return result(false);
            }
            JSONObject event = new JSONObject();
            event.put("UserCustomerId", request.param("UserCustomerId"));
            event.put("txtContent", request.param("TxtContent"));
            event.put("UpdateTime", Records.now());
            event.put("DianZanCount", "0");
            event.put("PingLunCount", "0");
            for (int i = 1; i <= 6; i++) {
                byte[] image = request.files.get("Img" + i);
                if (image != null) {
                    event.put(i == 1 ? "ImgUrl" : "ImgUrl" + i, storeImage(request, records, image));
                }
            }
            records.insert("social_events", "XiangPianQiangID", event);
            return result(true);
        });
        server.route(CIRCLE + "?action=Image", (request, records) -> records.picture("social_images", request.param("Id")));
        server.route(CIRCLE + "?action=UploadBg", (request, records) -> {
            byte[] image = request.files.get("BgImgUrl");
            List<JSONObject> people = records.whereEquals("social_people", "UserCustomerId", request.param("UserCustomerId"));
            boolean valid = image != null && signedIn(request, records) && !empty(request.param("__VIEWSTATE")) && !people.isEmpty();
            if (valid) {
                people.get(0).put("BgImgUrl", storeImage(request, records, image));
                records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId")).get(0).put("BgImgUrl", people.get(0).get("BgImgUrl"));
            }
            return result(valid);
        });
        server.route(CIRCLE + "?action=PersonalEvents", (request, records) -> {
            List<JSONObject> events = new ArrayList<>();
            for (JSONObject event : records.whereEquals("social_events", "UserCustomerId", request.param("UserCustomerId"))) {
                JSONObject row = new JSONObject();
                row.put("EventID", event.getString("XiangPianQiangID"));
                row.put("EventType", "2");
                row.put("InfoType", "1");
                row.put("UpdateTime", event.getString("UpdateTime"));
                row.put("txtContent", event.getString("txtContent"));
                row.put("ImgUrl", event.getString("ImgUrl"));
                events.add(row);
            }
            events.sort((a, b) -> b.getIntValue("EventID") - a.getIntValue("EventID"));
            return Records.types("EventLists", events);
        });
        server.route("/api/News.ashx?action=Detail", (request, records) -> {
            List<JSONObject> news = records.whereEquals("social_news", "TongZhiID", request.param("TongZhiID"));
            return news.isEmpty() ? "<html><body></body></html>"
                    : "<html><body><h1>" + news.get(0).getString("Title") + "</h1><p>" + news.get(0).getString("Content") + "</p></body></html>";
        });
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject result(boolean done) {
        JSONObject answer = new JSONObject();
        answer.put("ReturnCode", done ? "1" : "0");
        answer.put("IsSuccess", done);
        return answer;
    }

    /** Whether the UserKey sent is the one the backend gave the user sent. */
    private static boolean signedIn(Request request, Records records) {
        List<JSONObject> users = records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId"));
        return !users.isEmpty() && users.get(0).getString("UserKey").equals(request.param("UserKey"));
    }

    private static List<String> friendIds(Records records, String userId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : records.whereEquals("social_friendships", "UserCustomerId", userId)) {
            ids.add(row.getString("FriendUserId"));
        }
        return ids;
    }

    private static JSONObject person(Records records, String userId) {
        List<JSONObject> people = records.whereEquals("social_people", "UserCustomerId", userId);
        return people.isEmpty() ? new JSONObject() : people.get(0);
    }

    private static List<JSONObject> people(Records records, List<String> ids) {
        List<JSONObject> found = new ArrayList<>();
        for (String id : ids) {
            found.add(person(records, id));
        }
        return found;
    }

    private static boolean isMember(Records records, JSONObject group, String userId) {
        return !records.where("social_group_members", m -> m.getIntValue("GroupID") == group.getIntValue("GroupID")
                && m.getString("UserCustomerId").equals(userId)).isEmpty();
    }

    private static void addMember(Records records, int groupId, String userId) {
        JSONObject member = new JSONObject();
        member.put("GroupID", groupId);
        member.put("UserCustomerId", userId);
        records.table("social_group_members").add(member);
    }

    private static int memberCount(Records records, int groupId) {
        return records.where("social_group_members", m -> m.getIntValue("GroupID") == groupId).size();
    }

    private static List<JSONObject> withCounts(Records records, List<JSONObject> groups) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject group : groups) {
            JSONObject row = (JSONObject) group.clone();
            row.put("GroupMemberCount", String.valueOf(memberCount(records, group.getIntValue("GroupID"))));
            rows.add(row);
        }
        return rows;
    }

    /** Keeps the picture's bytes and gives the address the Image route serves it at. */
    private static String storeImage(Request request, Records records, byte[] image) {
        return request.base + "api/Circle.ashx?action=Image&Id=" + records.storePicture("social_images", image);
    }
}
