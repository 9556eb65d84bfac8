package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The start, home and account area's routes on the stand-in backend: company information,
 * password change, the industries and the user's industry, the "me" tab's red dot (new events of
 * each kind since the times sent), the avatar and company-logo uploads (and the stored pictures), and the web
 * sign-in confirmed by a scanned code, and the phone's SMS code (the SMS gateway is a server that
 * can't be had: the code is kept on the user's record and sent nowhere), checked to bind the phone
 * or before the verification. Passwords changed here are kept as the digest the app sends
 * (the MD5 of the upper-cased password in hex, as CryptoUtils.encrypt gives it).
 */
class StartRoutes {
    static final String ACCOUNT = "/api/Account.ashx";
    /** The placeholder that the app's web sign-in puts into its check code (kept as the code gives it). */
    private static final String QR_LOGIN_SALT = "YOUR_QR_LOGIN_SALT";

    static void register(BackendServer server) {
        server.route(ACCOUNT + "?action=CompanyInfo", (request, records) ->
                records.whereEquals("companies", "AccountID", request.param("AccountID")));
        server.route(ACCOUNT + "?action=ModifyPassword", (request, records) -> {
            List<JSONObject> users = records.where("users", user -> user.getString("UserCustomerId").equals(request.param("userCustomerID"))
                    && user.getString("UserKey").equals(request.param("UserKey")));
            if (users.isEmpty() || empty(request.param("NewPassword"))) {
                return "Error";
            }
            JSONObject user = users.get(0);
            String old = request.param("Password");
            if (old != null && !old.equals(digest(user))) {
                return "False";
            }
            user.put("PasswordDigest", request.param("NewPassword"));
            return "True";
        });
        server.route(ACCOUNT + "?action=UploadHeadImg", (request, records) ->
                upload(request, records, "HeadImg", "HeadImg"));
        server.route(ACCOUNT + "?action=UploadCompanyLogo", (request, records) ->
                upload(request, records, "CompanyLogo", "CompanyLogoUrl"));
        server.route(ACCOUNT + "?action=Image", (request, records) -> records.picture("start_images", request.param("Id")));
        server.route(ACCOUNT + "?action=BigIndustryList", (request, records) -> records.table("industries_big"));
        server.route(ACCOUNT + "?action=MidIndustryList", (request, records) ->
                records.whereEquals("industries_mid", "BigIndustryId", request.param("BigIndustryId")));
        server.route(ACCOUNT + "?action=SmallIndustryList", (request, records) ->
                records.whereEquals("industries_small", "MidIndustryId", request.param("MidIndustryId")));
        server.route(ACCOUNT + "?action=IndustrySubmit", StartRoutes::updateIndustry);
        server.route(ACCOUNT + "?action=IndustryUpdate", StartRoutes::updateIndustry);
        server.route(ACCOUNT + "?action=RedDot", (request, records) -> {
            JSONObject user = records.signedInUser(request);
            JSONObject counts = new JSONObject();
            String[][] kinds = {{"OrderCurr", "StartTime"}, {"CaiGou", "cgStartTime"}, {"GongYing", "gyStartTime"}, {"WeiTuo", "wtStartTime"}};
            for (String[] kind : kinds) {
                String since = request.param(kind[1]) == null ? "" : request.param(kind[1]);
                counts.put(kind[0], user == null ? 0 : records.where("red_dot_events", event -> event.getString("Kind").equals(kind[0])
                        && event.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                        && event.getString("Time").compareTo(since) > 0).size());
            }
            JSONObject answer = new JSONObject();
            answer.put("Types", counts);
            return answer;
        });
        server.route(ACCOUNT + "?action=SendCode", (request, records) -> {
            JSONObject user = records.signedInUser(request);
            if (user == null || empty(request.param("Mobile"))) {
                return Records.result(false, "验证码发送失败");
            }
            user.put("SmsCode", String.format("%06d", new Random().nextInt(1000000)));
            user.put("SmsMobile", request.param("Mobile"));
            return Records.result(true, "验证码已发送");
        });
        server.route(ACCOUNT + "?action=CheckCode", (request, records) -> {
            boolean right = checkCode(request, records) != null;
            return Records.result(right, right ? "验证成功" : "验证码错误");
        });
        server.route(ACCOUNT + "?action=BindPhone", (request, records) -> {
            JSONObject user = checkCode(request, records);
            if (user == null) {
                return Records.result(false, "验证码错误");
            }
            user.put("Mobile", request.param("Mobile"));
            user.put("BindStatus", "已绑定");
            return Records.result(true, "绑定成功");
        });
        server.route("/api/WebLogin.ashx?action=ScanLogin", (request, records) -> {
            String token = request.param("s");
            List<JSONObject> users = records.whereEquals("users", "MemberId", request.param("i"));
            JSONObject answer = new JSONObject();
            boolean valid = !empty(token) && !users.isEmpty()
                    && md5(token + QR_LOGIN_SALT + request.param("i")).equals(request.param("c"));
            if (valid) {
                JSONObject login = new JSONObject();
                login.put("Token", token);
                login.put("MemberId", request.param("i"));
                records.table("web_logins").add(login);
            }
            answer.put("State", valid ? 1 : 0);
            return answer;
        });
    }

    /** Sets the signed-in user's three industries to the ones sent (each must exist under the one above); answers "1", or "0". */
    private static String updateIndustry(Request request, Records records) {
        JSONObject user = records.signedInUser(request);
        String big = request.param("BigIndustryId");
        String mid = request.param("MidIndustryId");
        String small = request.param("SmallIndustryId");
        boolean valid = user != null && !records.whereEquals("industries_big", "BigIndustryId", big).isEmpty()
                && !records.where("industries_mid", row -> row.getString("MidIndustryId").equals(mid) && row.getString("BigIndustryId").equals(big)).isEmpty()
                && (empty(small) || "0".equals(small) || !records.where("industries_small",
                        row -> row.getString("SmallIndustryId").equals(small) && row.getString("MidIndustryId").equals(mid)).isEmpty());
        if (!valid) {
            return "0";
        }
        for (String field : new String[]{"BigIndustryId", "BigIndustryName", "MidIndustryId", "MidIndustryName", "SmallIndustryId", "SmallIndustryName"}) {
            user.put(field, request.param(field) == null ? "" : request.param(field));
        }
        return "1";
    }

    /** The signed-in user when the code sent is the one last made for the phone sent (then used up), else null. */
    private static JSONObject checkCode(Request request, Records records) {
        JSONObject user = records.signedInUser(request);
        boolean right = user != null && !empty(request.param("Code")) && request.param("Code").equals(user.getString("SmsCode"))
                && request.param("Mobile").equals(user.getString("SmsMobile"));
        if (right) {
            user.remove("SmsCode");
        }
        return right ? user : null;
    }

    /** Whether the password sent to sign in is the user's: the seeded one, or the one last changed to. */
    static boolean passwordMatches(JSONObject user, String sent) {
        String changed = user.getString("PasswordDigest");
        return sent != null && (changed == null ? user.getString("Password").equals(sent) : changed.equals(md5(sent.toUpperCase())));
    }

    private static String digest(JSONObject user) {
        String changed = user.getString("PasswordDigest");
        return changed != null ? changed : md5(user.getString("Password").toUpperCase());
    }

    /** Stores the uploaded picture and puts its address into the user's field; answers "1∫address", or "0". */
    private static String upload(Request request, Records records, String fileName, String field) {
        byte[] image = request.files.get(fileName);
        JSONObject user = records.signedInUser(request);
        if (image == null || image.length == 0 || user == null) {
            return "0";
        }
        String url = request.base + "api/Account.ashx?action=Image&Id=" + records.storePicture("start_images", image);
        user.put(field, url);
        return "1∫" + url;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static String md5(String text) throws IllegalStateException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
