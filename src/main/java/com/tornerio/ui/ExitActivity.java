/*
 * Settings screen with two ways out: closing the app or signing out. Closing commits guanbi=1 to
 * the private "settings" preferences, calls MChatApplication.finishAllActivity and kills the
 * process. Signing out writes guanbi=0, clears login and push state, and notifies other screens by
 * broadcast and EventBus. It then removes any recorded third-party platform account and returns
 * result 101.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tornerio.utils.AppSettings;
import com.tornerio.utils.AppState2;
import com.tornerio.utils.LoginManager;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class ExitActivity extends Activity implements View.OnClickListener {

    private LinearLayout soleExitLayout;
    private LinearLayout loginExitLayout;
    private ProgressDialog progressDialog;
    /**
     * One editor is kept so the several puts on the sign-out path are committed together.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sole_setting);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在退出...");

        soleExitLayout = (LinearLayout) findViewById(R.id.exit_sole);
        loginExitLayout = (LinearLayout) findViewById(R.id.exit_login);

        soleExitLayout.setOnClickListener(this);
        loginExitLayout.setOnClickListener(this);

        settings = getSharedPreferences("settings",
                Activity.MODE_PRIVATE);
        editor = settings.edit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_sole: {
                // exitState and guanbi are set and committed before the process is killed, since
                // code after killProcess cannot be relied on to run.
                AppState2.getInstance().exitState = "yes";

                editor.putString("guanbi", "1");
                editor.commit();

                MChatApplication.finishAllActivity();

                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);

                finish();
            }
            break;
            case R.id.exit_login: {
                //清除登陆数据
                editor.putString("guanbi", "0");

                // guanbi=0 was put above but is saved only by the commit at the end of this case.
                // Clearing login and stopping push share one try, so an exception there skips the
                // isPush reset while sign-out still carries on.
                try {
                    LoginManager.clearLogin();
                    cn.jpush.android.api.JPushInterface.stopPush(this);

                    //退出是取消推送功能
                    AppSettings config = AppSettings.getInstance();
                    config.putBoolean("isPush", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //发个广播通知更新行业列表
                Intent intentBroadcast = new Intent("receiver_reflsh_industry");
                sendBroadcast(intentBroadcast);

                LoginManager.exitToLogin(ExitActivity.this, true);

                MobclickAgent.onProfileSignOff();

                //把第三方对应的标志位置空
                String thirdPartyStr = settings.getString("thirdPartyName", "");
                boolean isThirdPartyLogin = settings.getBoolean("isLoginThirdParty", false);
                // Only a third-party login with a non-empty platform name gets its authorisation
                // removed and both keys reset; otherwise those keys are left as they are.
                if (isThirdPartyLogin) {
                    if (thirdPartyStr != null && !thirdPartyStr.isEmpty()) {
                        Platform platform = ShareSDK.getPlatform(this, thirdPartyStr);
                        platform.removeAccount();//清除授权信息
                        editor.putBoolean("isLoginThirdParty", false);
                        editor.putString("thirdPartyName", "");
                    }
                }
                // Single commit that saves guanbi together with any third-party key changes.
                editor.commit();

                // Result 101 is set only on this sign-out path, so a caller that started this
                // screen for a result can tell it apart from a plain close.
                setResult(101);
                EventBus.getDefault().post("", "refresh_date");
                finish();
            }
            break;
        }
    }

}
