package com.tornerio.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.User;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDBManager;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.bean.response.NewWShopResponse;
import com.tornerio.ui.login.LoginNewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs an account in against the backend (the session and the stored user are filled, and a kept
 * account joins the device's accounts as the one in use), and signs it out again.
 */
public class LoginManager {

    public interface LoginListener {
        /** The backend answered: true when it took the account and password. */
        void onLoginResult(boolean success);

        /** The request failed. */
        void onLoginError();
    }

    private final Context context;
    private final boolean keepAccount;
    private LoginListener listener;
    private String message;

    /**
     * @param loginType   how the user signs in (1: account and password, the only way here)
     * @param keepAccount whether the account is kept among the device's accounts
     */
    public LoginManager(Context context, int loginType, boolean keepAccount) {
        this.context = context;
        this.keepAccount = keepAccount;
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /** The backend's message after a refused sign-in. */
    public String getMessage() {
        return message;
    }

    public void login(final String account, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("Account", account);
        params.put("Password", password);
        ApiClient.getInstance().postWithContext(ApiUrls.loginUrl, params, context, new TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                boolean success = "1".equals(answer.getString("ReturnCode"));
                if (success) {
                    UserDetail detail = answer.getObject("Data", UserDetail.class);
                    CommonUtils.saveUserSession(detail);
                    if (LoginManager.this.keepAccount) {
                        keepAccount(account, password, detail);
                    }
                    // The "me" tab's shop row opens the preview address that the shop's answer gives.
                    ApiClient.getInstance().getRequest(ApiUrls.shopApiBase + "shopInfo&uid=" + detail.UserCustomerId, new TypedCallback<NewWShopResponse>(NewWShopResponse.class) {
                        @Override
                        public void onSuccess(NewWShopResponse shop) {
                            AppSettings.getInstance().putString("WShopPreviewUrl", shop == null || shop.getTypes() == null ? "" : shop.getTypes().getPreviewUrl());
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    message = answer.getString("Message");
                }
                listener.onLoginResult(success);
            }

            @Override
            public void onError() {
                listener.onLoginError();
            }
        });
    }

    private static void keepAccount(String account, String password, UserDetail detail) {
        markNoneCurrent();
        User user = new User();
        user.userCustomerId = detail.UserCustomerId;
        user.account = account;
        user.password = password;
        user.name = detail.NickName;
        user.icon = detail.HeadImg;
        user.currentLogin = "1";
        UserDBManager.getManager().update(user);
    }

    private static void markNoneCurrent() {
        for (User user : UserDBManager.getManager().getUserList()) {
            user.currentLogin = "0";
            UserDBManager.getManager().update(user);
        }
    }

    /** Signs the user out: the stored user and the session are cleared; the account stays on the device. */
    public static void clearLogin() {
        UserDetailDBManager.getManager().clear();
        markNoneCurrent();
        MChatApplication.getInstance().UserKey = null;
        UserSession session = UserSession.getInstance();
        session.userCustomerId = session.customerId = session.uid = session.userId = null;
        session.accountId = session.memberId = null;
        CommonUtils.restoreUserSession();
    }

    public static void logout() { clearLogin(); }

    /** Closes every screen and opens the sign-in screen in their place. */
    public static void exitToLogin(Context context, boolean closeAll) {
        MChatApplication.finishAllActivity();
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void clearSession(Context context, boolean closeAll) { exitToLogin(context, closeAll); }
}
