/*
 * Reads and writes JSON text files for the current user. Files go under a per-user folder on
 * external storage when FileUtil.hasSDCard reports one, and otherwise in the app-private "json"
 * directory. readList and readRawList parse a file into lists of string maps through JsonReader.
 * loadJson passes file content to a TypedCallback as the raw String or parsed by fastjson into the
 * callback's type. saveJson writes UTF-8 text and creates folders as needed. Each method prints
 * exceptions instead of throwing them.
 */
package com.tornerio.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tornerio.utils.JsonReader;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.FileUtil;
import com.farsunset.ichat.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 和json有关的缓存处理类
 */
public class JsonFileCache {
    public JsonFileCache() {
    }
    /**
     * Set when the class first loads, so the MChatApplication instance must exist by then. getDir
     * creates the directory if it is absent.
     */
    public static File cacheDir = MChatApplication.getInstance().getDir("json", Context.MODE_PRIVATE);

    /**
     * 读取json文件转化为列表
     * @param jsonName  文件名
     * @return 列表，文件不存在时为null
     */
    public static ArrayList<Map<String,String>> readList(String jsonName){
        // Stays null when the file is missing or any exception occurs before parsing finishes.
        ArrayList<Map<String,String>> names=null;
        InputStream is=null;
        try {
            File jsonFile;
            if (FileUtil.hasSDCard()) {
                // The path uses userDir at call time, so files saved under one user are not found
                // after userDir changes.
                String jsonFileSDCardPathName = FileUtil.getRootFilePath() + "com.geniuseoe2012/json/" + UserSession.getInstance().userDir;
                jsonFile = new File(jsonFileSDCardPathName + "/" + jsonName);
                if (!jsonFile.exists()) {
                    return null;
                }
            } else{
                String jsonFilePathName = cacheDir + "/" + jsonName;
                jsonFile = new File(jsonFilePathName);
                if (!jsonFile.exists()) {
                    return null;
                }
            }
            JsonReader jsonReader = JsonReader.getInstance();
            is = new FileInputStream(jsonFile);
            // Any name containing "province.json", such as "city_province.json", takes the
            // province parser.
            if (jsonName.contains("province.json"))
                //省市区数据的解析方法
                names = jsonReader.readProvinceList(is);
            else
                names = jsonReader.readList(is);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (is!=null){
                try {
                    is.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return names;
    }

    /**
     * 根据json文件名找到json记录 返回json字符串
     * @param jsonName json文件名
     * @param callback 回调
     */
    public static void loadJson(String jsonName, TypedCallback callback) {
        InputStream is = null;
        boolean delivered = false;
        try {
            // Uses the same storage choice and per-user path as readList and saveJson.
            String jsonFilePathName = FileUtil.hasSDCard() ? (FileUtil.getRootFilePath() + "com.geniuseoe2012/json/" + UserSession.getInstance().userDir + "/" + jsonName) : cacheDir + "/" + jsonName;
            File jsonFile = new File(jsonFilePathName);
            if (!jsonFile.exists()) {
                callback.onError();
                return;
            }
            is = new FileInputStream(jsonFile);
            String json = StringUtils.initVariableStream(is);
            // The type's toString equals this text only when getType() is the String class itself.
            // Any other type, including a parameterized one, is parsed as JSON.
            if (callback.getType().toString().equals("class java.lang.String")) {
                //判断期望的结果集泛型是否是String 如果是就回调字符串；
                delivered = true;
                callback.onSuccess(json);
            } else {
                Object data = JSON.parseObject(json, callback.getType());
                delivered = true;
                callback.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file, a read error and a parse error all end in onError. An exception
            // thrown from inside onSuccess also lands here, but does not lead to onError.
            if (!delivered) {
                callback.onError();
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites any existing file with the same name. Failures are only printed, so the caller
     * cannot tell whether the save succeeded.
     */
    public static void saveJson(String json, String jsonName) {
        Writer writer = null;
        OutputStreamWriter ow = null;
        FileOutputStream fos = null;
        try {
            String jsonFileSDCardPathName;
            File json_cache;
            if (FileUtil.hasSDCard()) {
                jsonFileSDCardPathName = FileUtil.getRootFilePath() + "com.geniuseoe2012/json/" + UserSession.getInstance().userDir;
                json_cache = new File(jsonFileSDCardPathName);
                if (!json_cache.exists()) {
                    json_cache.mkdirs();
                }
                fos = new FileOutputStream(jsonFileSDCardPathName + "/" + jsonName);
                // Writes the text as UTF-8.
                ow = new OutputStreamWriter(fos, "UTF-8");
                writer = ow;
            } else{
                jsonFileSDCardPathName = cacheDir+"/"+jsonName;
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                fos = new FileOutputStream(jsonFileSDCardPathName);
                ow = new OutputStreamWriter(fos, "UTF-8");
                writer = ow;
            }
            writer.write(json);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    // Closing the writer also closes the FileOutputStream it wraps.
                    writer.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public static List<Map<String, String>> readRawList(String jsonName){
        // Unlike readList, this returns an empty list rather than null when the file does not
        // exist.
        ArrayList<Map<String,String>> names=new ArrayList<Map<String,String>>();
        InputStream is=null;
        try {
            if (FileUtil.hasSDCard()) {
                String jsonFileSDCardPathName = FileUtil.getRootFilePath() + "com.geniuseoe2012/json/" + UserSession.getInstance().userDir;
                File jsonFile = new File(jsonFileSDCardPathName + "/" + jsonName);
                if (jsonFile.exists()) {
                    JsonReader jsonReader = JsonReader.getInstance();
                    is = new FileInputStream(jsonFile);
                    names = jsonReader.readRawList(is);
                }
            } else{
                String jsonFilePathName = cacheDir+"/"+jsonName;
                File jsonFile = new File(jsonFilePathName);
                if (jsonFile.exists()) {
                    JsonReader jsonReader = JsonReader.getInstance();
                    is = new FileInputStream(jsonFile);
                    names = jsonReader.readRawList(is);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (is!=null){
                try {
                    is.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }
}
