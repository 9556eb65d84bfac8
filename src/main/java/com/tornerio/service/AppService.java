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

    /** The areas (maps of AreaName and AreaID): message 6031 with the rows, or 11001 when the request fails. */
    public void requestAreaList(String url, final android.os.Handler handler) {
        com.tornerio.utils.ApiClient.getInstance().getRequest(url, new com.tornerio.utils.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                java.util.ArrayList<java.util.Map<String, String>> areas = new java.util.ArrayList<>();
                for (Object area : com.alibaba.fastjson.JSON.parseArray(body)) {
                    java.util.Map<String, String> row = new java.util.HashMap<>();
                    for (java.util.Map.Entry<String, Object> field : ((com.alibaba.fastjson.JSONObject) area).entrySet()) {
                        row.put(field.getKey(), String.valueOf(field.getValue()));
                    }
                    areas.add(row);
                }
                handler.sendMessage(handler.obtainMessage(6031, areas));
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(11001);
            }
        });
    }
}
