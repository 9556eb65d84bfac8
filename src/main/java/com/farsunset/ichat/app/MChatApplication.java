package com.farsunset.ichat.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the one instance that the screens and stores reach through getInstance,
 * whether a user is signed in with the key the backend gave, and the industry picked last.
 */
public class MChatApplication extends Application {
    private static MChatApplication instance;
    public boolean isLogin;
    public String UserKey;
    public String BigIndustryId;
    public String BigIndustryName;
    public String mindIndustryId;
    public String mindIndustryName;
    public String threeIndustryId;
    public String threeIndustryName;

    public static MChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public boolean mIsFriendRefresh;
    private static final java.util.List<android.app.Activity> activities = new java.util.ArrayList<android.app.Activity>();

    /** The screens open now, kept so that they can all be closed at once. */
    public static void addActivity(android.app.Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(android.app.Activity activity) {
        activities.remove(activity);
    }

    /** Closes every screen kept by addActivity. */
    public static void finishAllActivity() {
        for (android.app.Activity activity : new java.util.ArrayList<android.app.Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** The device's last position: longitude and latitude. */
    public double lot;
    public double lat;

    // The pay password and the withdrawal card: whether a pay password is set, the bound card,
    // and the identity check's state ("1" passed) with its refusal reason.
    public boolean isSetPayPassword;
    public com.tornerio.bean.response.AccountMoneyResponse.TypesBean.BankBean bankBean;
    public String isRefuseStr;
    /** The verification's audit status as the status screen last loaded it ("-1" not submitted, "0" in audit, "1" passed, "2" refused). */
    public String isSendApplication;
    /** The micro-shop's answer last loaded (its preview address for the "me" tab's shop row). */
    public com.tornerio.bean.response.NewWShopResponse mWShopResponse;
    /** Pages loaded this run, kept by a key (the industry mall by its industry id). */
    private final java.util.Map<String, Object> contantData = new java.util.HashMap<>();

    public Object getContantData(String key) {
        return contantData.get(key);
    }

    public void putContantData(String key, Object value) {
        contantData.put(key, value);
    }
}
