/*
 * Keeps orders, withdrawals, pay passwords and bank cards as rows of in-memory tables that the
 * routes read and change in place, so each change shows in later answers. The seller's actions
 * find the order by id and seller and change it only when its status is the expected one. Orderoff
 * moves 0 to 100, Orderto moves 1 to 2 with the courier fields, Orderback moves 7 to 4 or 100, and
 * Orderbackok moves 4 to 100; otherwise they answer with a message, and Orderdel skips the status
 * check. The list screens' routes match either party to the order and answer with "1" or "0" codes
 * or a ReturnCode reply. Setting a pay password or binding a card replaces the user's earlier row,
 * and a withdrawal is put first in its list with status 1.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Orders, money and exhibitions on the stand-in backend. Orders: the seller's lists by state, the
 * buyer's pages, the detail, and the actions (close, ship, returns, delete, receipt, refund,
 * reminder, paid), each changing the order so later lists and the detail show it; the couriers.
 * Exhibitions by month and industry, the user's supply offers by industry and year, page by page.
 * The pay service: the pay password (set, checked), the withdrawal records, the accounts to pay
 * into offline. Nothing here pays an order: only OrderPaid, which a payment's success would call,
 * marks orders paid.
 */
class OrdersRoutes {
    private static final String ORDER = "/api/Order.ashx?action=";

    static void register(BackendServer server) {
        server.route(ORDER + "OrderList", (request, records) -> {
            List<String> states = Arrays.asList(String.valueOf(request.param("status")).split(","));
            List<JSONObject> rows = records.where("orders", row -> row.getString("OrderUserCustomerId").equals(request.param("uid"))
                    && states.contains(row.getString("OrderStatus")));
            return Records.types("OrderList", Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 100)));
        });
        server.route(ORDER + "BuyerOrders", (request, records) -> Records.types("OrderList", Records.page(
                records.whereEquals("orders", "UserCustomerId", request.param("UserCustomerId")),
                request.intParam("Page", 1), request.intParam("PageSize", 10))));
        server.route(ORDER + "Orderdetail", (request, records) -> {
            JSONObject order = sellersOrder(request, records);
            JSONObject answer = Records.types("OrderInfo", order == null ? Arrays.asList() : Arrays.asList(order));
            answer.put("Message", "");
            return answer;
        });
        // The seller's actions from the detail: each needs the order in the state it acts on.
        server.route(ORDER + "Orderoff", (request, records) -> sellerAction(request, records, 0, order -> order.put("OrderStatus", 100)));
        server.route(ORDER + "Orderto", (request, records) -> sellerAction(request, records, 1, order -> {
            order.put("OrderStatus", 2);
            order.put("LogisticsCompany", request.param("shipping_name"));
            order.put("LogisticsNO", request.param("extension_code"));
        }));
        server.route(ORDER + "Orderback", (request, records) -> sellerAction(request, records, 7, order -> {
            boolean agreed = "2".equals(request.param("rResult"));
            order.put("OrderStatus", agreed ? 4 : 100);
            order.put("SellReason", agreed ? 2 : 4);
            order.put("SellReasonText", request.param("sellReason"));
        }));
        server.route(ORDER + "Orderbackok", (request, records) -> sellerAction(request, records, 4, order -> {
            order.put("OrderStatus", 100);
            order.put("SellReason", 3);
        }));
        server.route(ORDER + "Orderdel", (request, records) -> sellerAction(request, records, null, order -> records.table("orders").remove(order)));
        // The list screens' actions, by either side of the order: "1" done, "0" refused, "-1" a parameter missing.
        server.route(ORDER + "OrderOperate", (request, records) -> {
            JSONObject order = partysOrder(request, records);
            String op = request.param("opType");
            if (order == null || op == null) {
                return "-1";
            }
            int from = "3".equals(op) ? 2 : 0;
            if (order.getIntValue("OrderStatus") != from) {
                return "0";
            }
            order.put("OrderStatus", "3".equals(op) ? 3 : 100);
            return "1";
        });
        server.route(ORDER + "CancelOrder", (request, records) -> {
            JSONObject order = partysOrder(request, records);
            if (order == null || order.getIntValue("OrderStatus") != 0) {
                return "0";
            }
            order.put("OrderStatus", 100);
            return "1";
        });
        server.route(ORDER + "OrderDelete", (request, records) -> {
            JSONObject order = partysOrder(request, records);
            return order != null && records.table("orders").remove(order) ? "1" : "0";
        });
        server.route(ORDER + "applyTuiKuan", (request, records) -> {
            JSONObject order = partysOrder(request, records);
            boolean done = order != null && order.getIntValue("OrderStatus") == 2;
            if (done) {
                order.put("OrderStatus", 7);
                order.put("BuyReason", request.param("LiYou"));
            }
            return reply(done, done ? "退款申请已提交" : "订单不能退款");
        });
        server.route(ORDER + "tipsTransfer", (request, records) -> {
            JSONObject order = partysOrder(request, records);
            boolean done = order != null && order.getIntValue("OrderStatus") == 1;
            if (done) {
                order.put("Reminders", order.getIntValue("Reminders") + 1);
            }
            return reply(done, done ? "已提醒卖家发货" : "订单不在待发货状态");
        });
        server.route(ORDER + "OrderPaid", (request, records) -> {
            List<String> ids = Arrays.asList(String.valueOf(request.param("OrderLists")).split(","));
            for (JSONObject order : records.where("orders", row -> ids.contains(row.getString("OrderId")) && row.getIntValue("OrderStatus") == 0)) {
                order.put("OrderStatus", 1);
                order.put("PaymentTime", Records.now());
            }
            return "1";
        });
        server.route(ORDER + "OrderSearch", (request, records) -> {
            String keyword = String.valueOf(request.param("keyword"));
            return Records.types("OrderList", records.where("orders", row -> row.getString("OrderUserCustomerId").equals(request.param("uid"))
                    && (row.getString("OrderId").contains(keyword) || row.getString("UserName").contains(keyword)
                    || String.valueOf(row.get("OrderDetails")).contains(keyword))));
        });
        server.route("/api/Exhibition.ashx?action=GetExhibitionList", (request, records) -> {
            String industry = String.valueOf(request.param("IndustryId"));
            String month = String.valueOf(request.param("Month"));
            return Records.success("DataList", Records.page(records.where("exhibitions",
                    row -> (industry.isEmpty() || industry.equals(row.getString("IndustryId")))
                            && (month.isEmpty() || Integer.parseInt(month) == Integer.parseInt(row.getString("StartTime").substring(5, 7)))),
                    request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });
        server.route("/api/Exhibition.ashx?action=SupplyList", (request, records) -> {
            String type = String.valueOf(request.param("dataType"));
            String year = String.valueOf(request.param("yearFilter"));
            boolean allTypes = type.isEmpty() || type.equals("null") || type.equals("0");
            return Records.success("DataList", Records.page(records.where("supplies",
                    row -> row.getString("AccountId").equals(request.param("accountId"))
                            && (allTypes || type.equals(row.getString("Datatype")))
                            && (year.isEmpty() || row.getString("CreateTime").startsWith(year))),
                    request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });
        server.route("/api/Pay.ashx?Method=setpaypass", (request, records) -> {
            String pass = request.param("pass");
            if (pass == null || pass.isEmpty()) {
                return code(false);
            }
            records.table("pay_passwords").removeAll(records.whereEquals("pay_passwords", "UserCustomerId", request.param("UserCustomerId")));
            JSONObject row = new JSONObject();
            row.put("UserCustomerId", request.param("UserCustomerId"));
            row.put("Pass", pass);
            records.table("pay_passwords").add(row);
            return code(true);
        });
        server.route("/api/Pay.ashx?Method=checkpass", (request, records) -> code(!records.where("pay_passwords",
                row -> row.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                        && row.getString("Pass").equals(request.param("miPass"))).isEmpty()));
        server.route("/api/Pay.ashx?Method=getcashlogs", (request, records) -> Records.types("Data", Records.page(
                records.whereEquals("withdrawals", "UserCustomerId", request.param("UserCustomerId")), request.intParam("PageIndex", 1), 10)));
        server.route("/api/Pay.ashx?Method=withdraw", (request, records) -> {
            JSONObject row = new JSONObject();
            row.put("UserCustomerId", request.param("UserCustomerId"));
            row.put("EnchashmentStatus", 1);
            row.put("Memo", "");
            row.put("RequestTime", Records.now());
            row.put("RequestAmount", Double.parseDouble(request.param("Amount")));
            records.table("withdrawals").add(0, row);
            return code(true);
        });
        server.route("/api/Pay.ashx?Method=bindcard", (request, records) -> {
            JSONObject card = new JSONObject();
            card.put("UserCustomerId", request.param("UserCustomerId"));
            card.put("BankNo", request.param("BankNo"));
            records.table("bank_cards").removeAll(records.whereEquals("bank_cards", "UserCustomerId", request.param("UserCustomerId")));
            records.table("bank_cards").add(card);
            return code(true);
        });
        server.route("/api/Pay.ashx?Method=BankAccounts", (request, records) -> {
            JSONObject answer = Records.success("Data", records.table("offline_banks"));
            answer.getJSONObject("Types").put("BankAccount", records.table("offline_payee").getJSONObject(0).getString("Name"));
            return answer;
        });
        server.route("/api/CommonData.ashx?methodData=GetKuaiDiComp", (request, records) -> Records.types("KuaiDiComp", records.table("couriers")));
    }

    interface Change {
        void apply(JSONObject order);
    }

    private static JSONObject sellersOrder(Request request, Records records) {
        List<JSONObject> found = records.where("orders", row -> row.getString("OrderId").equals(request.param("OrderId"))
                && row.getString("OrderUserCustomerId").equals(request.param("uid")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject partysOrder(Request request, Records records) {
        String user = request.param("UserCustomerId");
        List<JSONObject> found = records.where("orders", row -> row.getString("OrderId").equals(request.param("OrderID"))
                && (row.getString("OrderUserCustomerId").equals(user) || row.getString("UserCustomerId").equals(user)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject sellerAction(Request request, Records records, Integer from, Change change) {
        JSONObject order = sellersOrder(request, records);
        JSONObject answer = new JSONObject();
        answer.put("IsSuccess", order != null && (from == null || order.getIntValue("OrderStatus") == from));
        if (answer.getBooleanValue("IsSuccess")) {
            change.apply(order);
        } else {
            answer.put("Message", "订单状态已变化");
        }
        return answer;
    }

    private static JSONObject code(boolean done) {
        JSONObject answer = new JSONObject();
        answer.put("IsSuccess", done);
        answer.put("ReturnCode", done ? "1" : "0");
        return answer;
    }

    private static JSONObject reply(boolean done, String message) {
        JSONObject answer = new JSONObject();
        answer.put("ReturnCode", done ? "1" : "0");
        answer.put("Message", message);
        answer.put("Content", done ? "1" : "0");
        return answer;
    }
}
