/*
 * Maps each request key, a path plus its action or Method query, to a handler that reads and
 * changes the shared in-memory tables of Records in place, so later requests see earlier changes
 * such as a chosen template, a new shop name, a logo or a dropped WeChat name. Handlers that call
 * signedInUser answer with empty lists or a failure when it gives null, while the others look the
 * shop up only by the uid or UserCustomerId sent, taking the first matching row of wshops. Lists
 * are filtered, sorted, cut into pages by Records.page and wrapped by Records.types.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The shop's routes on the stand-in backend: the industry mall's products (by industry, keyword,
 * category and attributes, sorted and paged), the big industries, the shop's PC and mobile
 * templates (listed, filtered, set), its traffic statistics and its messages, and the micro-shop:
 * its information and figures, templates, name, description and logo, and its WeChat binding.
 */
class ShopRoutes {
    private static final String ONLINE_SHOP = "/api/OnlineShop.ashx";
    private static final String TEMPLATE = "/api/ShopTemplate.ashx";
    private static final String STATISTICS = "/api/Statistics.ashx";
    private static final String MESSAGE = "/api/ShopMessage.ashx";
    private static final String WSHOP = "/api/WShop.ashx";

    static void register(BackendServer server) {
        server.route(ONLINE_SHOP + "?action=ProductList", ShopRoutes::products);
        server.route(ONLINE_SHOP + "?action=BigIndustry", (request, records) -> records.table("shop_big_industries").toJSONString());
        server.route(TEMPLATE + "?Method=PCTemplate", (request, records) -> {
            String skinType = request.param("SkinType"), industry = request.param("BigIndustryId");
            return templates(records, "shop_pc_templates", "SkinID", "shop_pc_choices", request, row -> (isAll(skinType) || row.getString("SkinType").equals(skinType))
                    && (isAll(industry) || row.getString("BigIndustryId").equals(industry)));
        });
        server.route(TEMPLATE + "?Method=SetPCTemplate", (request, records) -> choose(records, "shop_pc_templates", "SkinID", "shop_pc_choices", request));
        server.route(TEMPLATE + "?Method=MobileTemplate", (request, records) ->
                templates(records, "shop_mobile_templates", "MobileSkinID", "shop_mobile_choices", request, row -> true));
        server.route(TEMPLATE + "?Method=SetMobileTemplate", (request, records) -> choose(records, "shop_mobile_templates", "MobileSkinID", "shop_mobile_choices", request));
        server.route(STATISTICS + "?action=Search", (request, records) -> ownPage(records, "shop_search_visits", request));
        server.route(STATISTICS + "?action=Mobile", (request, records) -> ownPage(records, "shop_phone_clicks", request));
        server.route(MESSAGE + "?action=SystemList", (request, records) -> ownPage(records, "shop_system_messages", request));
        server.route(MESSAGE + "?action=SystemDetail", (request, records) -> readMessage(records, "shop_system_messages", request));
        server.route(MESSAGE + "?action=WebList", (request, records) -> ownPage(records, "shop_web_messages", request));
        server.route(MESSAGE + "?action=WebDetail", (request, records) -> readMessage(records, "shop_web_messages", request));
        server.route(MESSAGE + "?action=MobileEnquiry", (request, records) -> ownPage(records, "shop_mobile_enquiries", request));
        server.route(WSHOP + "?action=tplinfo", (request, records) -> Records.types("Templates", records.table("wshop_templates")));
        server.route(WSHOP + "?action=setTpl", (request, records) -> {
            JSONObject answer = new JSONObject();
            JSONObject shop = shop(records, request.param("uid"));
            boolean known = shop != null && !records.whereEquals("wshop_templates", "TemplateID", request.param("tplid")).isEmpty();
            if (known) {
                shop.put("tplid", request.param("tplid"));
            }
            answer.put("IsSuccess", known);
            return answer;
        });
        server.route(WSHOP + "?action=UpdateShop", (request, records) -> {
            JSONObject answer = new JSONObject();
            JSONObject shop = records.signedInUser(request) == null ? null : shop(records, request.param("UserCustomerId"));
            if (shop == null) {
                answer.put("Message", "店铺不存在");
            } else {
                if (request.param("ShopName") != null) {
                    shop.put("shop_name", request.param("ShopName"));
                }
                if (request.param("CompanyDesc") != null) {
                    shop.put("CompanyDesc", request.param("CompanyDesc"));
                }
            }
            answer.put("IsSuccess", shop != null);
            answer.put("ReturnCode", shop != null ? "1" : "0");
            return answer;
        });
        server.route(WSHOP + "?action=UploadLogo", (request, records) -> {
            JSONObject shop = shop(records, request.param("uid"));
            if (shop == null || request.param("logopng") == null) {
                throw new IllegalArgumentException("no shop or no logo");
            }
            shop.put("logopng", request.param("logopng").replaceAll("\\s", ""));
            shop.put("logo", request.base + "api/WShop.ashx?action=Logo&uid=" + request.param("uid"));
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", true);
            return answer;
        });
        server.route(WSHOP + "?action=shopInfo", (request, records) -> {
            JSONObject shop = shop(records, request.param("uid"));
            JSONObject answer = new JSONObject();
            if (shop != null) {
                JSONObject types = new JSONObject();
                for (String field : new String[]{"shop_name", "logo", "shopurl", "PreviewUrl", "tplid", "wxname"}) {
                    types.put(field, shop.get(field));
                }
                answer.put("Types", types);
            }
            return answer;
        });
        server.route(WSHOP + "?action=Data", (request, records) -> {
            JSONObject shop = records.signedInUser(request) == null ? null : shop(records, request.param("UserCustomerId"));
            JSONObject answer = new JSONObject();
            if (shop != null) {
                JSONObject sum = new JSONObject();
                for (String field : new String[]{"TotalMoney", "VisitCustomer", "SevenOrder", "SevenSale", "ProductCount"}) {
                    sum.put(field, shop.get(field));
                }
                JSONObject manager = new JSONObject();
                manager.put("StoreLogo", shop.get("logo"));
                manager.put("StoreUrl", shop.get("shopurl"));
                manager.put("StoreName", shop.get("shop_name"));
                manager.put("CompanyDesc", shop.get("CompanyDesc"));
                manager.put("StorePrevUrl", shop.get("PreviewUrl"));
                manager.put("TemplateID", shop.get("tplid"));
                manager.put("AuthInfo", shop.get("AuthInfo"));
                JSONObject types = new JSONObject();
                types.put("StoreSum", sum);
                types.put("PublicNumber", shop.get("wxname"));
                types.put("Manager", manager);
                answer.put("Types", types);
            }
            return answer;
        });
        server.route(WSHOP + "?action=QrStatus", (request, records) -> {
            JSONObject shop = shop(records, request.param("UserCustomerId"));
            JSONObject qr = new JSONObject();
            qr.put("status", shop != null && !shop.getString("wxname").isEmpty() ? 1 : 0);
            JSONObject answer = new JSONObject();
            answer.put("qr", qr);
            return answer;
        });
        server.route(WSHOP + "?action=Unbind", (request, records) -> {
            JSONObject shop = shop(records, request.param("UserCustomerId"));
            JSONObject answer = new JSONObject();
            if (shop != null && !shop.getString("wxname").isEmpty()) {
                shop.put("wxname", "");
                answer.put("Status", "ok");
                answer.put("Data", "解除绑定成功");
            } else {
                answer.put("Status", "fail");
            }
            return answer;
        });
        server.route("/wshop/preview", (request, records) -> "<html><body>" + shop(records, request.param("UserCustomerId")).getString("shop_name") + "</body></html>");
        server.route(WSHOP + "?action=Logo", (request, records) -> java.util.Base64.getDecoder().decode(shop(records, request.param("uid")).getString("logopng")));
    }

    private static boolean isAll(String value) {
        return value == null || value.isEmpty() || value.equals("0");
    }

    /** The user's rows of a table, ten a page, newest first as stored. */
    private static Object ownPage(Records records, String table, Request request) {
        List<JSONObject> rows = records.signedInUser(request) == null ? new ArrayList<>()
                : records.whereEquals(table, "UserCustomerId", request.param("UserCustomerId"));
        return Records.types("List", Records.page(rows, request.intParam("pageIndex", 1), 10));
    }

    private static String selectedSkin(Records records, String choices, Request request) {
        List<JSONObject> chosen = records.whereEquals(choices, "UserCustomerId", request.param("UserCustomerId"));
        return chosen.isEmpty() ? "" : chosen.get(0).getString("SkinID");
    }

    /** The table's templates that pass the filter, each marked IsSelected when it is the user's (its idField equals the chosen SkinID). */
    private static Object templates(Records records, String templates, String idField, String choices, Request request, Predicate<JSONObject> filter) {
        String selected = selectedSkin(records, choices, request);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject template : records.where(templates, filter)) {
            JSONObject row = (JSONObject) template.clone();
            row.put("IsSelected", row.getString(idField).equals(selected) ? 1 : 0);
            rows.add(row);
        }
        return Records.types("List", Records.page(rows, request.intParam("pageIndex", 1), request.intParam("pageSize", 50)));
    }

    /** Records the user's template (the SkinID posted, which must be one of the table's). */
    private static Object choose(Records records, String templates, String idField, String choices, Request request) {
        JSONObject answer = new JSONObject();
        String skinId = request.param("SkinID");
        if (records.signedInUser(request) == null) {
            answer.put("ReturnCode", "0");
            answer.put("Message", "请先登录");
        } else if (records.whereEquals(templates, idField, skinId).isEmpty()) {
            answer.put("ReturnCode", "0");
            answer.put("Message", "模板不存在");
        } else {
            records.table(choices).removeAll(records.whereEquals(choices, "UserCustomerId", request.param("UserCustomerId")));
            JSONObject choice = new JSONObject();
            choice.put("UserCustomerId", request.param("UserCustomerId"));
            choice.put("SkinID", skinId);
            records.table(choices).add(choice);
            answer.put("ReturnCode", "1");
            answer.put("IsSuccess", true);
        }
        return answer;
    }

    /**
     * The mall's products of the industries sent, whose name holds the keyword and whose
     * attributes hold, for each column of ColumnItems ("column:value;..."), one of its values.
     */
    private static Object products(Request request, Records records) {
        Map<String, List<String>> columns = new HashMap<>();
        String items = request.param("ColumnItems");
        if (items != null && !items.isEmpty()) {
            for (String item : items.split(";")) {
                String[] pair = item.split(":", 2);
                columns.computeIfAbsent(pair[0], k -> new ArrayList<>()).add(pair.length > 1 ? pair[1] : "");
            }
        }
        String big = request.param("O2OBigIndustryId"), small = request.param("O2OSmallIndustryId"), child = request.param("SmallIndustryId");
        String keyword = request.param("keyword") == null ? "" : request.param("keyword");
        List<JSONObject> rows = records.where("shop_products", row -> (big == null || big.isEmpty() || row.getString("O2OBigIndustryId").equals(big))
                && (small == null || small.isEmpty() || row.getString("O2OSmallIndustryId").equals(small))
                && (child == null || row.getString("SmallIndustryId").equals(child))
                && row.getString("ProductName").contains(keyword)
                && columns.entrySet().stream().allMatch(column -> column.getValue().stream().anyMatch(value ->
                        Arrays.asList(row.getString("Attributes").split(";")).contains(column.getKey() + ":" + value))));
        if ("JG".equals(request.param("orderType"))) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(row -> row.getDoubleValue("Price"));
            rows.sort("1".equals(request.param("sortType")) ? byPrice.reversed() : byPrice);
        } else {
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("CreateTime")).reversed());
        }
        return Records.types("Datalist", Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
    }

    /** The page of one of the user's messages (as its web view shows it); reading it marks it read. */
    private static Object readMessage(Records records, String table, Request request) {
        List<JSONObject> found = records.signedInUser(request) == null ? new ArrayList<>() : records.where(table,
                row -> row.getString("MessageID").equals(request.param("messageId")) && row.getString("UserCustomerId").equals(request.param("UserCustomerId")));
        if (found.isEmpty()) {
            return "<html><body>no such message</body></html>";
        }
        found.get(0).put("IsRead", 1);
        return "<html><body><h1>" + found.get(0).getString("Title") + "</h1></body></html>";
    }

    /** The micro-shop of the user (uid or UserCustomerId), or null. */
    private static JSONObject shop(Records records, String uid) {
        List<JSONObject> shops = records.whereEquals("wshops", "UserCustomerId", uid);
        return shops.isEmpty() ? null : shops.get(0);
    }
}
