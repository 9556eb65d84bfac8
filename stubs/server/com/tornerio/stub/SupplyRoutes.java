/*
 * Registers supply routes that filter record tables by request parameters and wrap the rows with
 * an IsSuccess flag; an inquiry must hold every comma-separated attribute asked for, and the
 * purchase list takes an empty or "null" industry as all before paging the matches.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The supply chain's routes on the stand-in backend: an industry's product attributes, the inquiry
 * search by industry and attributes, the banners, the signed-in user's check, and the purchase
 * hall's pages.
 */
class SupplyRoutes {
    private static final String SUPPLY = "/api/Supply.ashx";

    static void register(BackendServer server) {
        server.route(SUPPLY + "?action=CategoryBelong", (request, records) -> {
            JSONObject answer = success();
            answer.put("Rows", records.where("supply_attributes", row -> row.getString("IndustryId").equals(request.param("IndustryId"))
                    && row.getString("IndustryLevel").equals(request.param("IndustryLevel"))));
            return answer;
        });
        server.route(SUPPLY + "?action=ProductInquiry", (request, records) -> {
            String attribute = request.param("Attribute");
            List<String> wanted = attribute == null || attribute.isEmpty() ? Arrays.asList() : Arrays.asList(attribute.split(","));
            JSONObject answer = Records.types("Data", records.where("supply_inquiries",
                    row -> row.getString("SmallIndustryId").equals(request.param("SmallIndustryId"))
                            && Arrays.asList(row.getString("Attribute").split(",")).containsAll(wanted)));
            answer.put("IsSuccess", true);
            return answer;
        });
        server.route(SUPPLY + "?action=Banner", (request, records) -> {
            String adType = request.param("Adtype");
            JSONObject answer = Records.types("Datalist", adType == null || adType.isEmpty() ? records.table("supply_banners")
                    : records.whereEquals("ad_banners", "Adtype", adType));
            answer.put("IsSuccess", true);
            return answer;
        });
        server.route(SUPPLY + "?action=UserCustomer", (request, records) -> {
            boolean known = !records.where("users", user -> user.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                    && user.getString("UserKey").equals(request.param("UserKey"))).isEmpty();
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", known);
            answer.put("ReturnCode", known ? "1" : "0");
            return answer;
        });
        server.route("/api/PurchaseService.ashx?action=getcaigouinfo", (request, records) -> {
            String industry = request.param("O2OBigIndustryId");
            boolean all = industry == null || industry.isEmpty() || industry.equals("null");
            List<JSONObject> rows = records.where("supply_purchases", row -> row.getString("Type").equals(request.param("Type"))
                    && (all || row.getString("O2OBigIndustryId").equals(industry)));
            JSONObject answer = Records.types("Data",
                    Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
            answer.put("IsSuccess", true);
            return answer;
        });
    }

    private static JSONObject success() {
        JSONObject answer = new JSONObject();
        answer.put("IsSuccess", true);
        return answer;
    }
}
