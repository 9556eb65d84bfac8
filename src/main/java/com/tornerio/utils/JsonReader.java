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
 * Reads the cached JSON files of JsonFileCache into lists of records (field name to text).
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
}
