package com.tornerio.service;

/**
 * The app's background requests whose answers go to a screen's handler as messages.
 */
public class AppService {
    private static final AppService instance = new AppService();

    public static AppService getInstance() {
        return instance;
    }

    /** The user's groups: message 1011 with the rows (key/value maps), or 11001 when the request fails. */
    public void loadRecommendGroups(String url, android.os.Handler handler) {
        loadGroups(url, handler, 1011);
    }

    /** The groups recommended to everyone: message 1021 with the rows, or 11001. */
    public void loadDefaultRecommendGroups(String url, android.os.Handler handler) {
        loadGroups(url, handler, 1021);
    }

    /** One page of the groups found: message 10012 with the rows, or 11001. */
    public void searchGroupList(String url, android.os.Handler handler) {
        loadGroups(url, handler, 10012);
    }

    private void loadGroups(String url, final android.os.Handler handler, final int what) {
        com.tornerio.utils.ApiClient.getInstance().getRequest(url, new com.tornerio.utils.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                handler.sendMessage(handler.obtainMessage(what, com.tornerio.utils.JsonReader.parseGroups(body)));
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(11001);
            }
        });
    }

    /** Nothing to keep: each load below is handed the screen's handler that its answer goes to. */
    public void setHandler(android.os.Handler handler) {
    }

    /** The big industries: message 9001 with the rows (BigIndustryId, BigIndustryName), or 11001. */
    public void loadBigIndustries(String url, android.os.Handler handler) {
        loadRows(url, handler, 9001);
    }

    /** The mid industries of a big one: message 9003 with the rows (MidIndustryId, MidIndustryName), or 11001. */
    public void loadMidIndustries(String url, android.os.Handler handler) {
        loadRows(url, handler, 9003);
    }

    /** The small industries of a mid one: message 9004 with the rows (SmallIndustryId, SmallIndustryName), or 11001. */
    public void loadSmallIndustries(String url, android.os.Handler handler) {
        loadRows(url, handler, 9004);
    }

    /** The areas (maps of AreaName and AreaID): message 6031 with the rows, or 11001 when the request fails. */
    public void requestAreaList(String url, android.os.Handler handler) {
        loadRows(url, handler, 6031);
    }

    /** The rows of a JSON array as maps of their fields, sent as the message given. */
    private void loadRows(String url, final android.os.Handler handler, final int what) {
        com.tornerio.utils.ApiClient.getInstance().getRequest(url, new com.tornerio.utils.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                java.util.ArrayList<java.util.Map<String, String>> rows = new java.util.ArrayList<java.util.Map<String, String>>();
                com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(body);
                for (int i = 0; i < array.size(); i++) {
                    java.util.Map<String, String> row = new java.util.HashMap<String, String>();
                    for (java.util.Map.Entry<String, Object> field : array.getJSONObject(i).entrySet()) {
                        row.put(field.getKey(), String.valueOf(field.getValue()));
                    }
                    rows.add(row);
                }
                handler.sendMessage(handler.obtainMessage(what, rows));
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(11001);
            }
        });
    }

    /** A GET whose answer's text goes to the handler: message 6800 with the text, or 11001 when it fails. */
    public void sendRequest(String url, final android.os.Handler handler) {
        com.tornerio.utils.ApiClient.getInstance().getRequest(url, new com.tornerio.utils.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                handler.sendMessage(handler.obtainMessage(6800, body));
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(11001);
            }
        });
    }
}
