package com.tornerio.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The products area's routes on the stand-in backend: the shop's goods and categories
 * (Products.ashx), the product list with its window, boutique and top placements (Product.ashx),
 * the user's information (Information.ashx) and the industry search (Industry.ashx).
 */
class ProductsRoutes {
    private static final String GOODS = "/api/Products.ashx?action=";
    private static final String PRODUCT = "/api/Product.ashx?Method=";
    private static final String INFORMATION = "/api/Information.ashx?Method=";
    private static final String INDUSTRY = "/api/Industry.ashx?action=";

    static void register(BackendServer server) {
        server.route(GOODS + "GoodsList", (request, records) -> {
            String keyword = request.param("keyword");
            String isShow = request.param("is_show");
            List<JSONObject> goods = records.where("product_goods", g -> g.getString("uid").equals(request.param("uid"))
                    && (isShow == null || isShow.equals(g.getString("is_show")))
                    && (keyword == null || g.getString("goods_name").contains(keyword)));
            String[] fields = {"add_time", "sale_number", "goods_number"};
            String field = fields[Math.max(0, Math.min(2, request.intParam("sort", 1) - 1))];
            Comparator<JSONObject> order = field.equals("add_time") ? Comparator.comparing((JSONObject g) -> g.getString(field))
                    : Comparator.comparingInt((JSONObject g) -> g.getIntValue(field));
            goods.sort(order.reversed());
            JSONObject answer = new JSONObject();
            answer.put("Types", Records.page(goods, request.intParam("page", 1), request.intParam("size", 15)));
            return answer;
        });
        server.route(GOODS + "GoodsShelf", (request, records) -> {
            List<JSONObject> goods = ownGoods(records, request);
            goods.forEach(g -> g.put("is_show", request.param("is_show")));
            return done(!goods.isEmpty(), "上下架");
        });
        server.route(GOODS + "ChangeGoodsCategory", (request, records) -> {
            List<JSONObject> goods = ownGoods(records, request);
            boolean known = !ownCategory(records, request.param("uid"), request.param("cat_id")).isEmpty();
            if (known) {
                goods.forEach(g -> g.put("cat_id", Integer.parseInt(request.param("cat_id"))));
            }
            return done(known && !goods.isEmpty(), "分类");
        });
        server.route(GOODS + "CategoryList", (request, records) -> {
            List<JSONObject> categories = records.where("product_categories", c -> c.getString("uid").equals(request.param("uid")));
            categories.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
            JSONArray types = new JSONArray();
            for (JSONObject category : categories) {
                JSONObject type = (JSONObject) category.clone();
                type.put("count", records.where("product_goods", g -> g.getString("cat_id").equals(category.getString("cat_id"))).size());
                types.add(type);
            }
            JSONObject answer = new JSONObject();
            answer.put("Types", types);
            return answer;
        });
        server.route(GOODS + "CategorySort", (request, records) -> {
            JSONArray order = JSON.parseArray(request.param("SeriesMap"));
            for (int i = 0; i < order.size(); i++) {
                JSONObject item = order.getJSONObject(i);
                ownCategory(records, request.param("uid"), item.getString("SeriesID")).forEach(c -> c.put("sort", item.getIntValue("Sort")));
            }
            return done(true, "排序");
        });
        server.route(GOODS + "CreateCategory", (request, records) -> {
            String name = request.param("catName");
            if (name == null || name.isEmpty()) {
                return done(false, "创建分类");
            }
            JSONObject category = new JSONObject();
            category.put("uid", request.param("uid"));
            category.put("cat_name", name);
            category.put("cat_img", image(request.param("catimg")));
            category.put("sort", records.where("product_categories", c -> c.getString("uid").equals(request.param("uid"))).size());
            records.insert("product_categories", "cat_id", category);
            return done(true, "创建分类");
        });
        server.route(GOODS + "CategoryUpdate", (request, records) -> {
            List<JSONObject> categories = ownCategory(records, request.param("uid"), request.param("cat_id"));
            for (JSONObject category : categories) {
                category.put("cat_name", request.param("catname"));
                if (request.param("catimg") != null) {
                    category.put("cat_img", image(request.param("catimg")));
                }
            }
            return done(!categories.isEmpty(), "修改分类");
        });
        server.route(GOODS + "CategoryDelete", (request, records) -> {
            List<JSONObject> categories = ownCategory(records, request.param("uid"), request.param("cat_id"));
            records.table("product_categories").removeAll(categories);
            records.where("product_goods", g -> g.getString("cat_id").equals(request.param("cat_id"))).forEach(g -> g.put("cat_id", 0));
            return done(!categories.isEmpty(), "删除分类");
        });

        server.route(PRODUCT + "getProductlist", (request, records) -> {
            String name = request.param("ProductName");
            String begin = request.param("beginTime");
            String end = request.param("endTime");
            List<JSONObject> products = records.where("product_list", p -> own(p, request)
                    && (name == null || p.getString("ProductName").contains(name))
                    && (begin == null || begin.isEmpty() || p.getString("CreateTime").compareTo(begin) >= 0)
                    && (end == null || end.isEmpty() || p.getString("CreateTime").substring(0, 10).compareTo(end) <= 0));
            return list(products, request.intParam("PageIndex", 1), request.intParam("PageSize", 15));
        });
        server.route(PRODUCT + "batchAddchuc", (request, records) -> setFlag(records, request, "productIds", "Chuchuang", true, "橱窗推荐"));
        server.route(PRODUCT + "batchAddproc", (request, records) -> setFlag(records, request, "productIds", "Jingpin", true, "精品推荐"));
        server.route(PRODUCT + "cancelChuchuang", (request, records) -> setFlag(records, request, "productIds", "Chuchuang", false, "取消橱窗推荐"));
        server.route(PRODUCT + "CancleJingPingTuiJian", (request, records) -> setFlag(records, request, "ProductID", "Jingpin", false, "取消精品推荐"));
        server.route(PRODUCT + "batchUpdTime", (request, records) -> setFlag(records, request, "productIds", "CreateTime", Records.now(), "更新"));
        server.route(PRODUCT + "ChuChuangUpdateTime", (request, records) -> setFlag(records, request, "ProductID", "CreateTime", Records.now(), "更新"));
        server.route(PRODUCT + "batchDelPro", (request, records) -> {
            List<JSONObject> products = ownProducts(records, request, "productIds");
            records.table("product_list").removeAll(products);
            return done(!products.isEmpty(), "删除");
        });
        server.route(PRODUCT + "getChuchuangList", (request, records) -> list(records.where("product_list",
                p -> own(p, request) && p.getBooleanValue("Chuchuang")), request.intParam("pageIndex", 1), request.intParam("pageSize", 15)));
        server.route(PRODUCT + "getJingpinList", (request, records) -> list(records.where("product_list",
                p -> own(p, request) && p.getBooleanValue("Jingpin")), request.intParam("pageIndex", 1), request.intParam("pageSize", 15)));
        server.route(PRODUCT + "getZhidingList", (request, records) -> list(records.where("product_tops",
                p -> own(p, request)), request.intParam("pageIndex", 1), request.intParam("pageSize", 15)));
        server.route(PRODUCT + "GetYiYuanZhiDingByProductID", (request, records) -> {
            List<JSONObject> tops = ownTop(records, request);
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", !tops.isEmpty());
            if (!tops.isEmpty()) {
                JSONObject top = tops.get(0);
                JSONObject item = new JSONObject();
                item.put("ProductImage", top.getString("ProductImage"));
                item.put("ProductKey", top.getString("KeyName"));
                JSONObject counts = new JSONObject();
                for (String key : new String[]{"todaycount", "sumcount", "xunCount"}) {
                    counts.put(key, top.get(key));
                }
                JSONObject prices = new JSONObject();
                records.where("product_top_prices", p -> true).forEach(p -> prices.put(p.getString("Day"), p.getString("Price")));
                JSONObject types = new JSONObject();
                types.put("List", Arrays.asList(item));
                types.put("Counts", counts.toJSONString());
                types.put("Prices", prices.toJSONString());
                types.put("AccountMoney", account(records, request).getString("AccountMoney"));
                answer.put("Types", types);
            }
            return answer;
        });
        server.route(PRODUCT + "YiYuanZhiDing", (request, records) -> {
            List<JSONObject> tops = ownTop(records, request);
            List<JSONObject> prices = records.whereEquals("product_top_prices", "Day", request.param("Day"));
            String platform = request.param("Pingtai");
            if (tops.isEmpty() || prices.isEmpty() || platform == null || platform.isEmpty()) {
                return done(false, "置顶");
            }
            JSONObject account = account(records, request);
            int price = prices.get(0).getIntValue("Price");
            if (account.getIntValue("AccountMoney") < price) {
                JSONObject answer = done(false, "置顶");
                answer.put("Message", "账户余额不足");
                return answer;
            }
            account.put("AccountMoney", account.getIntValue("AccountMoney") - price);
            JSONObject top = tops.get(0);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar until = Calendar.getInstance();
            Date expires = day.parse(top.getString("GuoqiTime"));
            if (expires.after(until.getTime())) {
                until.setTime(expires);
            }
            until.add(Calendar.DAY_OF_MONTH, Integer.parseInt(request.param("Day")));
            top.put("GuoqiTime", day.format(until.getTime()));
            top.put("Pingtai", platform);
            top.put("KeyName", request.param("KeyName"));
            return done(true, "置顶");
        });

        server.route(INFORMATION + "GetInformationList", (request, records) -> list(records.where("product_information",
                i -> own(i, request)), request.intParam("pageIndex", 1), request.intParam("pageSize", 50)));
        server.route(INFORMATION + "DeleteInformation", (request, records) -> {
            List<JSONObject> items = ownInformation(records, request);
            records.table("product_information").removeAll(items);
            return done(!items.isEmpty(), "删除");
        });
        server.route(INFORMATION + "UpdateInformation", (request, records) -> {
            List<JSONObject> items = ownInformation(records, request);
            items.forEach(i -> i.put("Sysdate", Records.now()));
            return done(!items.isEmpty(), "更新");
        });

        server.route(INDUSTRY + "SearchIndustry", (request, records) -> {
            String key = request.param("key");
            JSONObject answer = new JSONObject();
            answer.put("Rows", records.where("product_industries", i -> key != null && !key.isEmpty()
                    && (i.getString("BigIndustryName").contains(key) || i.getString("MidIndustryName").contains(key)
                    || i.getString("SmallIndustryName").contains(key))));
            return answer;
        });
        server.route(INDUSTRY + "UpdateIndustry", (request, records) -> {
            List<JSONObject> users = records.where("users", u -> u.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                    && u.getString("UserKey").equals(request.param("UserKey")));
            for (String field : new String[]{"BigIndustryId", "BigIndustryName", "MidIndustryId", "MidIndustryName", "SmallIndustryId", "SmallIndustryName"}) {
                users.forEach(u -> u.put(field, request.param(field)));
            }
            return users.isEmpty() ? "0" : "1";
        });
    }

    private static boolean own(JSONObject row, Request request) {
        return row.getString("UserCustomerId").equals(request.param("UserCustomerId"));
    }

    private static Set<String> ids(String text) {
        return new HashSet<>(Arrays.asList(text == null ? new String[0] : text.split(",")));
    }

    private static List<JSONObject> ownGoods(Records records, Request request) {
        Set<String> ids = ids(request.param("goods_ids"));
        return records.where("product_goods", g -> g.getString("uid").equals(request.param("uid")) && ids.contains(g.getString("goods_id")));
    }

    private static List<JSONObject> ownCategory(Records records, String uid, String catId) {
        return records.where("product_categories", c -> c.getString("uid").equals(uid) && c.getString("cat_id").equals(catId));
    }

    private static List<JSONObject> ownProducts(Records records, Request request, String idsParam) {
        Set<String> ids = ids(request.param(idsParam));
        return records.where("product_list", p -> own(p, request) && ids.contains(p.getString("ProductID")));
    }

    private static List<JSONObject> ownTop(Records records, Request request) {
        return records.where("product_tops", t -> own(t, request) && t.getString("ProComID").equals(request.param("ProductID")));
    }

    private static List<JSONObject> ownInformation(Records records, Request request) {
        Set<String> ids = ids(request.param("Id"));
        return records.where("product_information", i -> own(i, request) && ids.contains(i.getString("Id")));
    }

    private static JSONObject account(Records records, Request request) {
        List<JSONObject> accounts = records.where("product_accounts", a -> own(a, request));
        if (accounts.isEmpty()) {
            JSONObject account = new JSONObject();
            account.put("UserCustomerId", request.param("UserCustomerId"));
            account.put("AccountMoney", 0);
            records.table("product_accounts").add(account);
            return account;
        }
        return accounts.get(0);
    }

    private static JSONObject setFlag(Records records, Request request, String idsParam, String field, Object value, String what) {
        List<JSONObject> products = ownProducts(records, request, idsParam);
        products.forEach(p -> p.put(field, value));
        return done(!products.isEmpty(), what);
    }

    private static JSONObject list(List<JSONObject> rows, int pageIndex, int pageSize) {
        return Records.success("List", Records.page(rows, pageIndex, pageSize));
    }

    private static JSONObject done(boolean ok, String what) {
        return Records.result(ok, what + (ok ? "成功" : "失败"));
    }

    /** An uploaded picture (sent base64 in a form field) is kept as a data URL. */
    private static String image(String base64) {
        return base64 == null || base64.isEmpty() ? "" : "data:image/png;base64," + base64.replaceAll("\\s", "");
    }
}
