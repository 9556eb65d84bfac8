/*
 * Serves the logistics routes by filtering, sorting and paging rows of in-memory tables, and the
 * posting routes add rows that later searches return. The ship and cargo searches apply only
 * filters sent with a non-empty value: text fields by containment or equality, dates by string
 * comparison (the row's date is cut to its first ten characters for an upper bound), and weights
 * as numbers. The matches are sorted by descending Id before a page of 10 is taken. Each posting
 * route looks up the sending user first and answers with a failure message when none is found; a
 * quote also needs an existing shipment. A ten-character date gets " 00:00:00" appended. In a
 * posted shipment, area ids become names where an area row matches, and a sent start port takes
 * its province from the ports table.
 */
package com.tornerio.stub;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logistics area's routes on the stand-in backend: banner ads and pictures, the ship and cargo
 * lists (filtered by the filter's fields, newest first, 10 a page), ports, areas, posting a
 * shipment, a carriage quote and a ship or truck, carriage and shipment detail, parcel tracking.
 */
class LogisticsRoutes {
    private static final String LOGISTICS = "/api/Logistics.ashx";
    private static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        server.route(LOGISTICS + "?action=AcceptCarriageDetail",
                (request, records) -> Records.types("Data", records.whereEquals("carriages", "Id", request.param("Id"))));
        server.route(LOGISTICS + "?action=SendCargoDetail",
                (request, records) -> Records.types("Data", records.whereEquals("shipments", "Id", request.param("Id"))));
        server.route(LOGISTICS + "?action=AdList", (request, records) -> Records.types("AdData", records.where("logistics_ads",
                ad -> ad.getString("AdIndex").equals(request.param("adIndex")) && ad.getString("Adtype").equals(request.param("Adtype")))));
        server.route(LOGISTICS + "?action=PicList", (request, records) ->
                Records.types("DataList", records.whereEquals("logistics_pics", "Seq", request.param("Seq"))));
        server.route(LOGISTICS + "?action=PortData", (request, records) -> Records.types("Data", records.where("logistics_ports", p -> true)));
        server.route(LOGISTICS + "?action=AreaList", (request, records) -> request.param("ParentId") != null
                ? records.whereEquals("logistics_areas", "ParentId", request.param("ParentId")) : cities(records));
        server.route(LOGISTICS + "?action=Delivery", (request, records) -> {
            List<JSONObject> nodes = records.whereEquals("logistics_deliveries", "OrderID", request.param("OrderID"));
            nodes.sort(Comparator.comparing((JSONObject n) -> n.getString("NodeTime")).reversed());
            return nodes;
        });
        server.route(LOGISTICS + "?action=FindShip", LogisticsRoutes::findShip);
        server.route(LOGISTICS + "?action=FindCargo", LogisticsRoutes::findCargo);
        server.route(LOGISTICS + "?action=SendGoods", LogisticsRoutes::sendGoods);
        server.route(LOGISTICS + "?action=AcceptCarriage", LogisticsRoutes::acceptCarriage);
        server.route("/api/LogisticsEnter.ashx", LogisticsRoutes::enter);
    }

    private static Object findShip(Request request, Records records) {
        List<JSONObject> ships = records.where("logistics_ships", ship -> contains(ship, "ShipPort", request.param("ShipPort"))
                && equalsIfSent(ship, "FType", request.param("FType"))
                && between(ship.getString("ShipDate"), request.param("StartTime"), request.param("EndTime"))
                && atLeast(ship.getDoubleValue("OverLoad"), request.param("StartLoad"))
                && atMost(ship.getDoubleValue("OverLoad"), request.param("EndLoad")));
        return Records.types("Data", Records.page(newestFirst(ships), request.intParam("pageIndex", 1), PAGE_SIZE));
    }

    private static Object findCargo(Request request, Records records) {
        List<JSONObject> cargos = records.where("shipments", cargo -> contains(cargo, "ShipStartArea", request.param("ShipArea"))
                && atLeast(cargo.getString("StartShipDate"), request.param("StartShipDate"))
                && atMost(cargo.getString("EndShipDate"), request.param("EndShipDate"))
                && atLeast(Math.max(cargo.getDoubleValue("CargoMinWeight"), cargo.getDoubleValue("CargoMaxWeight")), request.param("CargoMinWeight"))
                && atMost(cargo.getDoubleValue("CargoMinWeight"), request.param("CargoMaxWeight"))
                && equalsIfSent(cargo, "StartShipCity", request.param("StartShipCity"))
                && equalsIfSent(cargo, "EndShipCity", request.param("EndShipCity"))
                && equalsIfSent(cargo, "ShipType", request.param("ShipType")));
        JSONObject answer = Records.types("DataList", Records.page(newestFirst(cargos), request.intParam("pageIndex", 1), PAGE_SIZE));
        answer.getJSONObject("Types").put("TotalCount", String.valueOf(cargos.size()));
        return answer;
    }

    private static Object sendGoods(Request request, Records records) {
        JSONObject user = user(records, request.param("UserCustomerId"));
        if (user == null) {
            return Records.result(false, "请先登录");
        }
        JSONObject cargo = new JSONObject();
        for (String field : new String[]{"CargoName", "CargoMinWeight", "CargoMaxWeight", "ShipType", "LinkName", "LinkMobile",
                "Remark", "StartShipProvince", "StartShipCity", "EndShipProvince", "EndShipCity", "StartArea", "ArriveArea", "FindShipID"}) {
            cargo.put(field, request.param(field));
        }
        cargo.put("StartShipDate", day(request.param("StartShipDate")));
        cargo.put("EndShipDate", day(request.param("EndShipDate")));
        cargo.put("UserCustomerId", user.getString("UserCustomerId"));
        cargo.put("CompanyName", user.getString("CompanyName"));
        for (String end : new String[]{"StartShip", "EndShip"}) {
            cargo.put(end + "ProvinceName", areaName(records, request.param(end + "Province")));
            cargo.put(end + "CityName", areaName(records, request.param(end + "City")));
        }
        String start = request.param("StartArea");
        if (start != null) {
            List<JSONObject> ports = records.whereEquals("logistics_ports", "Cname", start);
            cargo.put("StartShipProvinceName", ports.isEmpty() ? "" : ports.get(0).getString("Pname"));
            cargo.put("StartShipCityName", start);
        }
        cargo.put("ShipStartArea", start != null ? start : cargo.getString("StartShipProvinceName") + " " + cargo.getString("StartShipCityName"));
        cargo.put("ShipEndArea", cargo.getString("EndShipProvinceName") + " " + cargo.getString("EndShipCityName"));
        records.insert("shipments", "Id", cargo);
        return Records.result(true, "提交成功");
    }

    private static Object acceptCarriage(Request request, Records records) {
        JSONObject user = user(records, request.param("UserCustomerId"));
        if (user == null || records.whereEquals("shipments", "Id", request.param("EntrustLogisticID")).isEmpty()) {
            return Records.result(false, "承运信息有误");
        }
        JSONObject offer = new JSONObject();
        for (String field : new String[]{"ShipName", "ShipPrice", "IsInvoice", "HandCost", "OtherCost", "TotalPrice", "Remark",
                "EntrustLogisticID", "ShipType"}) {
            offer.put(field, request.param(field));
        }
        offer.put("UserCustomerId", user.getString("UserCustomerId"));
        offer.put("CompanyName", user.getString("CompanyName"));
        offer.put("Tel", user.getString("Mobile"));
        offer.put("ContractName", user.getString("NickName"));
        records.insert("carriages", "Id", offer);
        return Records.result(true, "提交成功");
    }

    /** The app sends the text fields URL-encoded inside the form; the backend decodes them. */
    private static Object enter(Request request, Records records) throws Exception {
        JSONObject user = user(records, request.param("UserCustomerId"));
        if (!"Logistics".equals(request.param("action")) || user == null) {
            return Records.result(false, "入驻失败");
        }
        JSONObject ship = new JSONObject();
        for (String field : new String[]{"FType", "ShipName", "ShipPort", "CompanyName", "contractName"}) {
            ship.put(field, URLDecoder.decode(request.param(field) == null ? "" : request.param(field), "UTF-8"));
        }
        for (String field : new String[]{"OverLoad", "ShipNo", "ShipLen", "ShipWidth", "Tel", "Remark"}) {
            ship.put(field, request.param(field));
        }
        ship.put("ShipDate", day(request.param("ShipDate")));
        ship.put("UpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        ship.put("UserCustomerId", user.getString("UserCustomerId"));
        records.insert("logistics_ships", "Id", ship);
        return Records.result(true, "入驻成功");
    }

    private static JSONObject user(Records records, String id) {
        List<JSONObject> users = records.whereEquals("users", "UserCustomerId", id);
        return users.isEmpty() ? null : users.get(0);
    }

    private static String areaName(Records records, String id) {
        List<JSONObject> areas = records.whereEquals("logistics_areas", "Id", id);
        return areas.isEmpty() ? id : areas.get(0).getString("Name");
    }

    private static String day(String date) {
        return date == null || date.length() != 10 ? date : date + " 00:00:00";
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JSONObject r) -> r.getIntValue("Id")).reversed());
        return sorted;
    }

    private static boolean sent(String value) {
        return value != null && !value.isEmpty();
    }

    private static boolean contains(JSONObject row, String field, String value) {
        return !sent(value) || (row.getString(field) != null && row.getString(field).contains(value));
    }

    private static boolean equalsIfSent(JSONObject row, String field, String value) {
        return !sent(value) || value.equals(row.getString(field));
    }

    private static boolean between(String date, String from, String to) {
        return atLeast(date, from) && atMost(date, to);
    }

    private static boolean atLeast(String date, String from) {
        return !sent(from) || (date != null && date.compareTo(from) >= 0);
    }

    private static boolean atMost(String date, String to) {
        return !sent(to) || (date != null && date.substring(0, Math.min(10, date.length())).compareTo(to) <= 0);
    }

    private static boolean atLeast(double value, String min) {
        return !sent(min) || value >= Double.parseDouble(min);
    }

    private static boolean atMost(double value, String max) {
        return !sent(max) || value <= Double.parseDouble(max);
    }

    /** With no ParentId (the area picker): every city, as {"AreaID", "AreaName"}. */
    private static List<JSONObject> cities(Records records) {
        List<JSONObject> cities = new ArrayList<>();
        for (JSONObject area : records.where("logistics_areas", a -> !"0".equals(a.getString("ParentId")))) {
            JSONObject city = new JSONObject();
            city.put("AreaID", area.get("Id"));
            city.put("AreaName", area.get("Name"));
            cities.add(city);
        }
        return cities;
    }
}
