package com.tornerio.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in backend's records: named tables of JSON objects, loaded from the files in
 * stubs/server/seed (one file an area, each holding its tables). Routes read and change them;
 * every server start begins from the seed again.
 */
public class Records {
    private final JSONObject tables;

    private Records(JSONObject tables) {
        this.tables = tables;
    }

    static Records fromSeed() {
        JSONObject tables = new JSONObject();
        File[] files = new File("stubs/server/seed").listFiles((dir, name) -> name.endsWith(".json"));
        try {
            for (File file : files) {
                tables.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("the seed can't be read", e);
        }
        return new Records(tables);
    }

    /** The table's rows, created empty when the seed has none. */
    public JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The rows whose field equals the value sent, compared as text. */
    public List<JSONObject> whereEquals(String table, String field, String value) {
        return where(table, row -> value != null && value.equals(row.getString(field)));
    }

    /** Adds the row with the next free numeric id under the given field, and returns that id. */
    public int insert(String table, String idField, JSONObject row) {
        int max = 0;
        for (JSONObject existing : where(table, r -> true)) {
            max = Math.max(max, existing.getIntValue(idField));
        }
        row.put(idField, max + 1);
        table(table).add(row);
        return max + 1;
    }

    /** One page of rows: page numbers start at 1. */
    public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageIndex - 1) * pageSize));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** The signed-in user (the users row of the UserCustomerId and UserKey sent), or null. */
    public JSONObject signedInUser(Request request) {
        List<JSONObject> users = where("users", user -> user.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                && user.getString("UserKey").equals(request.param("UserKey")));
        return users.isEmpty() ? null : users.get(0);
    }

    /** Keeps a picture's bytes in the table and returns the id it is served by. */
    public int storePicture(String table, byte[] picture) {
        JSONObject row = new JSONObject();
        row.put("Data", Base64.getEncoder().encodeToString(picture));
        return insert(table, "Id", row);
    }

    /** The bytes of the table's picture with the id sent, or none. */
    public byte[] picture(String table, String id) {
        List<JSONObject> pictures = whereEquals(table, "Id", id);
        return pictures.isEmpty() ? new byte[0] : Base64.getDecoder().decode(pictures.get(0).getString("Data"));
    }

    /** The envelope most answers use: {"Types": {listKey: rows}}. */
    public static JSONObject types(String listKey, Object rows) {
        JSONObject types = new JSONObject();
        types.put(listKey, rows);
        JSONObject answer = new JSONObject();
        answer.put("Types", types);
        return answer;
    }

    /** That envelope with "IsSuccess": true. */
    public static JSONObject success(String listKey, Object rows) {
        JSONObject answer = types(listKey, rows);
        answer.put("IsSuccess", true);
        return answer;
    }

    /** An action's answer: IsSuccess, ReturnCode "1" or "0", and the message. */
    public static JSONObject result(boolean done, String message) {
        JSONObject answer = new JSONObject();
        answer.put("IsSuccess", done);
        answer.put("ReturnCode", done ? "1" : "0");
        answer.put("Message", message);
        return answer;
    }

    /** The time rows are stamped with, as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
