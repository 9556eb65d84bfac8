package com.tornerio.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the groups stored as JSON text into the key/value rows the group lists show.
 */
public class JsonReader {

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
