/*
 * Answers the home tab's requests from the in-memory tables in Records, each route registered on
 * the server under its path and query. The home page picks the industry from the sent id, then
 * from the user's row, then from the first industry row if the table has one. It moves that
 * industry to the front of the list it returns. The category list flattens three industry tables
 * into levels 1 to 3, with parent id "0" at the top level.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The home tab's routes on the stand-in backend: the home page of an industry (banner, industries,
 * icons, that industry's products), the reference-data versions, the areas and the industry
 * categories they download, and the lookup of a scanned user.
 */
class HomeRoutes {
    private static final String HOME = "/api/Home.ashx";

    static void register(BackendServer server) {
        server.route(HOME + "?Method=ZhanHuiIndexPage", HomeRoutes::homePage);
        server.route(HOME + "?action=DataVersion", (request, records) -> Records.success("DataList", records.table("data_versions")));
        server.route(HOME + "?action=AreaList", (request, records) -> Records.success("DataList", records.table("home_areas")));
        server.route(HOME + "?action=CategoryList", (request, records) -> Records.success("DataList", categories(records)));
        server.route(HOME + "?action=UserInfo", (request, records) -> {
            JSONArray found = new JSONArray();
            for (JSONObject user : records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId"))) {
                JSONObject info = new JSONObject();
                info.put("UserCustomerId", user.getString("UserCustomerId"));
                info.put("UserCustomerName", user.getString("UserName"));
                info.put("NiName", user.getString("NickName"));
                info.put("HeadImg", user.getString("HeadImg"));
                info.put("BgImgUrl", user.getString("BgImg"));
                info.put("AccountID", user.getString("AccountID"));
                info.put("AccountName", user.getString("CompanyName"));
                info.put("Company", user.getString("CompanyName"));
                info.put("CompanyLogoUrl", user.getString("CompanyLogoUrl"));
                info.put("ProductCount", String.valueOf(records.whereEquals("home_products", "AccountID", user.getString("AccountID")).size()));
                info.put("CaiGouCount", user.getString("CaiGouCount"));
                found.add(info);
            }
            return found;
        });
    }

    /** The industry asked for (the user's when none or an unknown one is sent), listed first; its products. */
    private static Object homePage(Request request, Records records) {
        String industry = request.param("BigIndustryId");
        if (records.whereEquals("industries_big", "BigIndustryId", industry).isEmpty()) {
            List<JSONObject> users = records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId"));
            industry = users.isEmpty() ? null : users.get(0).getString("BigIndustryId");
        }
        if (records.whereEquals("industries_big", "BigIndustryId", industry).isEmpty() && !records.table("industries_big").isEmpty()) {
            industry = records.table("industries_big").getJSONObject(0).getString("BigIndustryId");
        }
        JSONArray big = new JSONArray();
        for (JSONObject row : records.where("industries_big", r -> true)) {
            JSONObject category = new JSONObject();
            category.put("O2OBigCategroyId", row.getIntValue("BigIndustryId"));
            category.put("O2OBigCategroyName", row.getString("BigIndustryName"));
            big.add(row.getString("BigIndustryId").equals(industry) ? 0 : big.size(), category);
        }
        JSONObject types = new JSONObject();
        types.put("Ads", records.table("home_ads"));
        types.put("BigCategroy", big);
        types.put("Icon", records.table("home_icons"));
        types.put("Datalist", records.whereEquals("home_products", "BigIndustryId", industry));
        JSONObject answer = new JSONObject();
        answer.put("IsSuccess", true);
        answer.put("Types", types);
        return answer;
    }

    /** The three levels of industries as one category list (Level 1 to 3, each with its parent's id). */
    private static JSONArray categories(Records records) {
        JSONArray list = new JSONArray();
        String[][] levels = {{"industries_big", "BigIndustry", null}, {"industries_mid", "MidIndustry", "BigIndustryId"},
                {"industries_small", "SmallIndustry", "MidIndustryId"}};
        for (int level = 0; level < levels.length; level++) {
            for (JSONObject row : records.where(levels[level][0], r -> true)) {
                JSONObject category = new JSONObject();
                category.put("IndustryId", row.getString(levels[level][1] + "Id"));
                category.put("IndustryName", row.getString(levels[level][1] + "Name"));
                category.put("Level", String.valueOf(level + 1));
                category.put("ParentId", levels[level][2] == null ? "0" : row.getString(levels[level][2]));
                list.add(category);
            }
        }
        return list;
    }
}
