package com.tornerio.utils;

import java.io.InputStream;
import android.graphics.Rect;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.ui.login.LoginNewActivity;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    private static long lastClickTime;

    public static void goLogin(Context context) {
        context.startActivity(new Intent(context, LoginNewActivity.class));
    }

    public static void toLogin(Context context) { goLogin(context); }

    public static void goToLogin(Context context) { goLogin(context); }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }

    /**
     * False for a second tap within half a second of the last one allowed, so a double tap
     * doesn't start a screen or a request twice.
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() { return isClickAllowed(); }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, Intent intent) { startActivity(context, intent); }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Share menus leave QQ out when the QQ app isn't installed. */
    public static boolean shouldHideQQ(Context context) {
        return !isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean shouldHideQq(Context context) { return shouldHideQQ(context); }

    /** Share menus leave Weibo out when the Weibo app isn't installed. */
    public static boolean shouldHideSinaWeibo(Context context) {
        return !isInstalled(context, "com.sina.weibo");
    }

    /** Signs the user in: stores the user the backend gave and fills the session from it. */
    public static void saveUserSession(UserDetail user) {
        UserDetailDBManager.getManager().insert(user);
        restoreUserSession();
    }

    /** Fills the session from the stored user; with none stored, nobody is signed in. */
    public static void restoreUserSession() {
        UserDetail user = UserDetailDBManager.getManager().getCurrentUser();
        MChatApplication app = MChatApplication.getInstance();
        app.isLogin = user != null;
        if (user == null) {
            return;
        }
        app.UserKey = user.UserKey;
        app.BigIndustryId = user.BigIndustryId;
        app.BigIndustryName = user.BigIndustryName;
        app.mindIndustryId = user.MidIndustryId;
        app.mindIndustryName = user.MidIndustryName;
        app.threeIndustryId = user.SmallIndustryId;
        app.threeIndustryName = user.SmallIndustryName;
        UserSession session = UserSession.getInstance();
        session.userCustomerId = user.UserCustomerId;
        session.customerId = user.UserCustomerId;
        session.uid = user.UserCustomerId;
        session.userId = user.UserCustomerId;
        session.shopId = user.UserCustomerId;
        session.accountId = user.AccountID;
        session.memberId = user.MemberId;
        session.userName = user.UserName;
        session.nickName = user.NickName;
        session.nickname = user.NickName;
        session.phone = user.Mobile;
        session.mobile = user.Mobile;
        session.headImg = user.HeadImg;
        session.headImageUrl = user.HeadImg;
        session.avatar = user.HeadImg;
        session.companyName = user.CompanyName;
        session.company = user.CompanyName;
        session.area = user.Area;
        session.profileField = user.ProfileField;
        session.bindStatus = user.BindStatus;
        session.phoneBound = session.bindPhoneFlag = "已绑定".equals(user.BindStatus) ? "1" : "0";
        session.companyLogoUrl = user.CompanyLogoUrl;
        session.bigIndustryId = user.BigIndustryId;
        session.bigIndustryName = user.BigIndustryName;
        session.midIndustryId = user.MidIndustryId;
        session.midIndustryName = user.MidIndustryName;
        session.smallIndustryId = user.SmallIndustryId;
        session.smallIndustryName = user.SmallIndustryName;
        session.caigouCount = user.CaiGouCount;
        session.bgImg = user.BgImgUrl;
    }

    /** The signed-in user's parameters for a query: "&UserCustomerId=...&UserKey=...". */
    public static String getUserParams() {
        return "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey;
    }

    public static String getUserQueryParams() { return getUserParams(); }

    /** The app's common parameters and the signed-in user's, for a query: "&Platform=...&UserKey=...&UserCustomerId=...". */
    public static String getCommonParams() {
        return "&" + ApiUrls.COMMON_PARAMS + "UserKey=" + MChatApplication.getInstance().UserKey
                + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True while a "yyyy-MM-dd[ HH:mm:ss]" date is still to come; false when past or unreadable. */
    public static boolean isNotExpired(String date) {
        try {
            String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).parse(date).getTime() > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells that the user must sign in, and opens the sign-in screen. */
    public static void promptLogin(Context context) {
        showToast(context, "请先登录");
        goLogin(context);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** The remark name the user gave this friend on the device, else the name given. */
    public static String getRemarkName(String userCustomerId, String name) {
        String remark = com.farsunset.ichat.db.FriendDBManager.getManager().getMoto(userCustomerId);
        return remark == null || remark.length() == 0 ? name : remark;
    }

    public static void showDialogFragment(android.support.v4.app.FragmentActivity activity, android.support.v4.app.DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** The paging part of a list request; the caller appends the page number. */
    public static String getPageParams() {
        return "&PageSize=10&PageIndex=";
    }

    /** Tells a guest that the feature needs a signed-in user. */
    public static void showLoginTip(Context context, String message) {
        showToast(context, message);
    }

    public static Bitmap decodeStream(InputStream in, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(in, outPadding, options);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MChatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts the screen for a result; a screen that can't be found is reported, not thrown. */
    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("CommonUtils", e.toString());
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) { startActivityForResultSafe(activity, intent, requestCode); }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Tells the user that the named permission is off and where to turn it on. */
    public static void showPermissionTip(Context context, String permissionName) {
        showToast(context, permissionName + "权限未开启，请在系统设置中允许");
    }

    /**
     * Keeps a record the user looked at, newest first, in the JSON array stored under the key; an
     * equal record seen before moves to the front.
     */
    public static void saveBrowseRecord(String record, String key, SharedPreferences preferences) {
        JSONArray records = JSON.parseArray(preferences.getString(key, "[]"));
        JSONObject added = JSON.parseObject(record);
        records.remove(added);
        records.add(0, added);
        preferences.edit().putString(key, records.toJSONString()).apply();
    }

    /** Days from today to the date's day: positive after today, 0 today, negative before. */
    public static long compareWithToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Puts the fragment into the activity's container, in place of what it held. */
    public static void addFragment(int containerId, android.support.v4.app.FragmentActivity activity, android.support.v4.app.Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Money as shown: two decimals, such as "1234.50". */
    public static String formatMoney(double money) {
        return new java.text.DecimalFormat("0.00").format(money);
    }

    /** A unit price as shown: up to two decimals, such as "4200" or "3.5". */
    public static String formatPrice(double price) {
        return new java.text.DecimalFormat("0.##").format(price);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The request's address with a timestamp and the MD5 of its address and timestamp, as the company query asks. */
    public static String buildSignedUrl(String url) {
        String signed = url + "&Timestamp=" + System.currentTimeMillis();
        return signed + "&Sign=" + CryptoUtils.encrypt(signed);
    }

    // Search and industry (area G).
    public static void hideKeyboard(Context context, View view) { hideSoftInput(context, view); }

    /** The text with each occurrence of the keyword in the colour (ARGB) given. */
    public static CharSequence highlightText(int color, String text, String keyword) {
        android.text.SpannableString spannable = new android.text.SpannableString(text == null ? "" : text);
        if (keyword != null && keyword.length() > 0) {
            for (int at = spannable.toString().indexOf(keyword); at >= 0; at = spannable.toString().indexOf(keyword, at + keyword.length())) {
                spannable.setSpan(new android.text.style.ForegroundColorSpan(color), at, at + keyword.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static CharSequence highlight(int color, String text, String keyword) { return highlightText(color, text, keyword); }

    /** The positive prices as a range, "￥3 - ￥12", or one price, "￥7". */
    public static String formatPrice(double price1, double price2, double price3) {
        double min = Double.MAX_VALUE;
        double max = 0;
        for (double price : new double[]{price1, price2, price3}) {
            if (price > 0) {
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.##");
        return max == 0 ? "￥0" : min == max ? "￥" + format.format(max) : "￥" + format.format(min) + " - ￥" + format.format(max);
    }

    /** A picture's address as the image loader takes it ("" for none). */
    public static String formatImageUrl(String url) {
        return url == null ? "" : url;
    }

    /** Keeps the search under the key: a comma-joined list, oldest first, each search once. */
    public static void saveSearchHistory(String content, String key, SharedPreferences preferences) {
        StringBuilder history = new StringBuilder();
        for (String item : preferences.getString(key, "").split(",")) {
            if (item.length() > 0 && !item.equals(content)) {
                history.append(item).append(',');
            }
        }
        preferences.edit().putString(key, history.append(content).toString()).apply();
    }

    /** The strings of a JSON array kept in the app's assets. */
    public static java.util.ArrayList<String> readJsonList(Context context, String fileName) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            list.addAll(JSON.parseArray(com.farsunset.ichat.util.StringUtils.initVariableStream(in), String.class));
            in.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The upper-case initials of the text's pinyin: "长沙市" gives "CSS". */
    public static String getPinyinInitials(String text) {
        StringBuilder initials = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            String pinyin = com.tornerio.view.PinyinHelper.getInstance().getPinyin(String.valueOf(c));
            if (pinyin.length() > 0) {
                initials.append(Character.toUpperCase(pinyin.charAt(0)));
            }
        }
        return initials.toString();
    }

    /** Whether pictures may be loaded: no setting of the app turns them off. */
    public static boolean canLoadImage(Context context) {
        return true;
    }
}
