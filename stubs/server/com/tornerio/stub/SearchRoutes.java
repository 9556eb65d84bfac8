package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search and industry routes on the stand-in backend: the search-everything tabs and the
 * one-category search (products, business news, purchases, people, friends, groups; each filtered
 * by the keyword sent and paged), the contact search with its industry, area, type and position
 * filters, the hot contacts, the industry list and the update of a user's industry, and the
 * industry mall's page (ads, categories, brands and products of the industry sent).
 */
class SearchRoutes {
    private static final String SEARCH = "/api/Search.ashx";
    private static final String INDUSTRY = "/api/O2OIndustry.ashx";

    static void register(BackendServer server) {
        server.route(SEARCH + "?Method=GetSearchProduct", (request, records) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : products(request, records)) {
                JSONObject row = new JSONObject();
                row.put("ID", p.get("ProductID"));
                row.put("Title", p.get("ProductName"));
                row.put("ImageUrl", p.get("ProductImage"));
                row.put("Price", "￥" + p.get("Price1"));
                row.put("CompanyName", p.get("CompanyName"));
                row.put("IsVIP", p.get("IsVIP"));
                row.put("Url", request.base + "product/" + p.get("ProductID") + ".htm");
                rows.add(row);
            }
            return Records.success("List", page(rows, request));
        });
        server.route(SEARCH + "?Method=SearchProduct", (request, records) -> Records.success("Product", page(products(request, records), request)));
        server.route(SEARCH + "?Method=SearchSYJ", (request, records) ->
                Records.success("Shengyijing", page(records.where("search_posts", p -> matches(request, p, "TxtContent", "NiName")), request)));
        server.route(SEARCH + "?Method=SearchCaiGou", (request, records) ->
                Records.success("Caigou", page(records.where("search_purchases", p -> matches(request, p, "Industry", "CaiGouInfo")), request)));
        server.route(SEARCH + "?Method=SearchRenMai", (request, records) ->
                Records.success("Renmai", page(records.where("search_people", p -> matches(request, p, "NiName", "UserCustomerName", "CompanyName")), request)));
        server.route(SEARCH + "?Method=SearchFriend", (request, records) -> {
            List<String> friends = new ArrayList<>();
            records.whereEquals("search_friendships", "UserCustomerId", request.param("UserCustomerId")).forEach(f -> friends.add(f.getString("FriendId")));
            return Records.success("Friend", page(records.where("search_people", p -> friends.contains(p.getString("UserCustomerId"))
                    && matches(request, p, "NiName", "UserCustomerName")), request));
        });
        server.route(SEARCH + "?Method=SearchSYQ", (request, records) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : records.where("search_groups", g -> matches(request, g, "GroupName"))) {
                JSONObject row = new JSONObject(g);
                row.put("IsGroupMember", Arrays.asList(g.getString("Members").split(",")).contains(request.param("UserCustomerId")) ? "1" : "0");
                rows.add(row);
            }
            return Records.success("Shengyiquan", page(rows, request));
        });
        server.route(SEARCH + "?methodData=Connections", (request, records) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : records.where("search_people", p -> ("0".equals(request.param("BidIndustryId")) || equalsOrUnsent(request, "BidIndustryId", p, "BigIndustryId"))
                    && equalsOrUnsent(request, "AreaId", p, "AreaId") && equalsOrUnsent(request, "CompanyType", p, "CompanyType")
                    && equalsOrUnsent(request, "Profession", p, "Profession")
                    && personMatches(request, p))) {
                rows.add(connection(p));
            }
            return Records.success("Connections", Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });
        server.route(SEARCH + "?methodData=HotConns", (request, records) -> {
            List<JSONObject> rows = new ArrayList<>();
            records.where("search_people", p -> p.getBooleanValue("Hot") && personMatches(request, p)).forEach(p -> rows.add(connection(p)));
            return Records.success("Connections", Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });
        server.route("/api/Mall.ashx?method=GetIndexPage", (request, records) -> {
            String industry = request.param("BigIndustryId");
            JSONObject types = new JSONObject();
            for (String[] part : new String[][]{{"Ads", "mall_ads"}, {"Industry", "mall_categories"}, {"Brand", "mall_brands"}, {"Datalist", "mall_products"}}) {
                types.put(part[0], records.where(part[1], row -> industry == null || industry.isEmpty() || industry.equals(row.getString("BigIndustryId"))));
            }
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", true);
            answer.put("Types", types);
            return answer;
        });
        server.route(INDUSTRY + "?Method=IndustryList", (request, records) -> Records.success("DataList", records.table("search_categories")));
        server.route(INDUSTRY, (request, records) -> {
            List<JSONObject> users = "UpdateIndustry".equals(request.param("Method"))
                    ? records.whereEquals("users", "UserCustomerId", request.param("UserCustomerId")) : new ArrayList<>();
            for (JSONObject user : users) {
                user.put("BigIndustryId", request.param("o2oBigIndustryId"));
                user.put("BigIndustryName", request.param("o2oBigIndustrName"));
                user.put("MidIndustryId", request.param("o2oMidIndustryId"));
                user.put("MidIndustryName", request.param("o2oMidIndustryName"));
                user.put("SmallIndustryId", request.param("o2oSmallIndustryId"));
                user.put("SmallIndustryName", request.param("o2oSmallIndustryName"));
            }
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", !users.isEmpty());
            answer.put("ReturnCode", users.isEmpty() ? "0" : "1");
            return answer;
        });
    }

    private static List<JSONObject> products(Request request, Records records) {
        String industry = request.param("BigIndustryId");
        return records.where("search_products", p -> matches(request, p, "ProductName", "CompanyName", "Col1", "Col2")
                && (industry == null || industry.equals(p.getString("BigIndustryId"))));
    }

    /** A person as the contact lists show one. */
    private static JSONObject connection(JSONObject person) {
        JSONObject row = new JSONObject(person);
        row.put("Company", person.get("CompanyName"));
        return row;
    }

    /** True when no keyword is sent or one of the fields holds it. */
    private static boolean matches(Request request, JSONObject row, String... fields) {
        String keyword = request.param("keyWord");
        return keyword == null || keyword.isEmpty() || contains(row, keyword, fields);
    }

    /**
     * True when the contact lists' Keyword is not sent or the person's name, account, company or
     * main product holds it.
     */
    private static boolean personMatches(Request request, JSONObject person) {
        String keyword = request.param("Keyword");
        return keyword == null || keyword.isEmpty() || contains(person, keyword, "NiName", "UserCustomerName", "CompanyName", "MainProduct");
    }

    private static boolean contains(JSONObject row, String keyword, String... fields) {
        for (String field : fields) {
            if (row.getString(field) != null && row.getString(field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean equalsOrUnsent(Request request, String param, JSONObject row, String field) {
        String value = request.param(param);
        return value == null || value.isEmpty() || value.equals(row.getString(field));
    }

    /** One page by the page index and size sent (the search-everything tabs send them in lower case). */
    private static List<JSONObject> page(List<JSONObject> rows, Request request) {
        int index = request.intParam("PageIndex", request.intParam("pageIndex", 1));
        int size = request.intParam("PageSize", request.intParam("pageSize", 10));
        return Records.page(rows, index, size);
    }
}
