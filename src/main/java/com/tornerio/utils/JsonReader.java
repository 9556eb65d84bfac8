package com.tornerio.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.farsunset.ichat.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the cached JSON files of JsonFileCache into lists of records (field name to text), and the
 * groups stored as JSON text into the key/value rows the group lists show.
 */
public class JsonReader {
    private static final JsonReader instance = new JsonReader();

    public static JsonReader getInstance() {
        return instance;
    }

    /** A JSON array of objects, each object's plain fields as text. */
    public ArrayList<Map<String, String>> readRawList(InputStream in) throws IOException {
        return records(JSON.parseArray(StringUtils.initVariableStream(in)), null);
    }

    /** The records of a cached answer: the top array, or the first array found inside the object. */
    public ArrayList<Map<String, String>> readList(InputStream in) throws IOException {
        return records(firstArray(JSON.parse(StringUtils.initVariableStream(in))), null);
    }

    /** Provinces with their cities nested: one record a city, carrying its province's fields too. */
    public ArrayList<Map<String, String>> readProvinceList(InputStream in) throws IOException {
        JSONArray provinces = firstArray(JSON.parse(StringUtils.initVariableStream(in)));
        ArrayList<Map<String, String>> cities = new ArrayList<>();
        for (int i = 0; provinces != null && i < provinces.size(); i++) {
            JSONArray one = new JSONArray();
            one.add(provinces.getJSONObject(i));
            Map<String, String> province = records(one, null).get(0);
            JSONArray children = firstArray(provinces.getJSONObject(i));
            cities.addAll(children == null ? records(one, null) : records(children, province));
        }
        return cities;
    }

    private static JSONArray firstArray(Object json) {
        if (json instanceof JSONArray) {
            return (JSONArray) json;
        }
        if (json instanceof JSONObject) {
            for (Object value : ((JSONObject) json).values()) {
                JSONArray found = firstArray(value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ArrayList<Map<String, String>> records(JSONArray array, Map<String, String> parent) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, String> record = new HashMap<>();
            if (parent != null) {
                record.putAll(parent);
            }
            for (Map.Entry<String, Object> field : object.entrySet()) {
                if (!(field.getValue() instanceof JSONArray) && !(field.getValue() instanceof JSONObject)) {
                    record.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
                }
            }
            list.add(record);
        }
        return list;
    }

    /** A stored group's JSON object as text values by key; empty for empty or malformed text. */
    public static Map<String, String> parseGroupContent(String json) {
        Map<String, String> row = new HashMap<String, String>();
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    row.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        } catch (Exception e) {
            AppLogger.error("JsonReader", e.toString());
        }
        return row;
    }

    /** The user's industry group, kept in the settings as the group's JSON object. */
    public static Map<String, String> parseIndustryGroup(String json) {
        return parseGroupContent(json);
    }

    /** The groups of a group list answer ({"Types": {"Groups": [...]}}), each as text values by key. */
    public static java.util.ArrayList<Map<String, String>> parseGroups(String json) {
        java.util.ArrayList<Map<String, String>> groups = new java.util.ArrayList<Map<String, String>>();
        com.alibaba.fastjson.JSONArray rows = JSON.parseObject(json).getJSONObject("Types").getJSONArray("Groups");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            groups.add(parseGroupContent(rows.getJSONObject(i).toJSONString()));
        }
        return groups;
    }
}
