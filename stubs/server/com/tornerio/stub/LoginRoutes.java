package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Sign-in on the stand-in backend: the account is a user's mobile or user name, checked with the
 * password; the answer carries the user without the password.
 */
class LoginRoutes {
    static void register(BackendServer server) {
        server.route("/api/Login.ashx?action=Login", (request, records) -> {
            String account = request.param("Account");
            List<JSONObject> users = records.where("users", user -> account != null
                    && (account.equals(user.getString("Mobile")) || account.equals(user.getString("UserName")))
                    && StartRoutes.passwordMatches(user, request.param("Password")));
            JSONObject answer = new JSONObject();
            if (users.isEmpty()) {
                answer.put("ReturnCode", "0");
                answer.put("Message", "账号或密码错误");
            } else {
                JSONObject user = (JSONObject) users.get(0).clone();
                user.remove("Password");
                answer.put("ReturnCode", "1");
                answer.put("Data", user);
            }
            return answer;
        });
    }
}
