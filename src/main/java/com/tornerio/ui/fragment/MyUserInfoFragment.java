/*
 * Shows the "my" tab: a list whose header reflects login state (name, phone and avatar, or a
 * default avatar) and whose rows open account-related screens. onViewCreated builds the menu list
 * first and then the views, because the adapter wraps that list and the click handler maps list
 * positions back onto it. refreshUserInfo runs on resume and whenever the fragment becomes
 * visible, and redraws parts of the header only when login state or cached values change.
 * loadRedDot asks the server whether the account-management row needs a badge, and the bind-phone
 * dialog reports its buttons back through the listener methods.
 */
package com.tornerio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.bean.response.RedCodeResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.ui.Account_Management_New_One_Activity;
import com.tornerio.ui.BindIphoneActivity;
import com.tornerio.ui.BindVerifySmsActivity;
import com.tornerio.ui.ExtensionCenterActivity;
import com.tornerio.ui.NewPersionAutoManagerActivity;
import com.tornerio.ui.WShopWebActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.ui.navigationDrawer.MenuAdapter;
import com.tornerio.ui.navigationDrawer.MenuItem;
import com.tornerio.ui.navigationDrawer.NavigationTypeEnum;
import com.tornerio.ui.titlebar.CompanyAccountSetupActivity;
import com.tornerio.ui.titlebar.MyCollectionActivity;
import com.tornerio.ui.titlebar.MyInfomationActivity;
import com.tornerio.ui.titlebar.MyInfosetupActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppSettings;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.RoundImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CIMMonitorFragment;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 *   我的用户信息
 * A simple {@link Fragment} subclass.
 * Use the {@link MyUserInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyUserInfoFragment extends CIMMonitorFragment implements ConfirmDialog.DialogClickListener {
    /**
     * Bundle keys under which newInstance stores the two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Login state last drawn in the header. It starts true, so if the app is logged out on the
     * first refreshUserInfo, the mismatch triggers updateUserInfo once; after that this follows
     * the app flag.
     */
    private boolean isLoginState = true;

    public MyUserInfoFragment() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment new.
     */
    public static MyUserInfoFragment newInstance(String param1, String param2) {
        // The values go through setArguments rather than constructor parameters, so the system can
        // recreate the fragment with them.
        MyUserInfoFragment fragment = new MyUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1;
    private String mParam2;

    /**
     * Must run after initMenuItems, since the adapter built here wraps menuItems and the click
     * listener indexes into it.
     */
    private void initView(View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.mtv_app_top_title);
        titleTv.setText(R.string.tab_4);

        menuListView = (ListView) view.findViewById(R.id.menu_listview);
        menuAdapter = new MenuAdapter(getActivity(), menuItems);

        // Inflated without a parent and later attached as the list header, so it scrolls together
        // with the menu rows.
        headerView = View.inflate(getContext(), R.layout.my_is_login, null);
        alreadyLoginLayout = (RelativeLayout) headerView.findViewById(R.id.rl_already_login);
        notLoginLayout = (RelativeLayout) headerView.findViewById(R.id.rl_not_login);

        headImage = (RoundImageView) headerView.findViewById(R.id.iv_heading);
        defaultHeadImage = (RoundImageView) headerView.findViewById(R.id.iv_default_heading);

        userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) headerView.findViewById(R.id.tv_user_phone);

        // Fills the header before it is added to the list. It also looks up the dot view in the
        // host activity, so the activity layout must already be in place.
        updateUserInfo();

        // Adding the header before setAdapter makes it position 0, which shifts every menu row
        // down by one in onItemClick.
        menuListView.addHeaderView(headerView);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While logged out, any tap, the header included, goes to the login screen instead
                // of its target.
                if (!MChatApplication.getInstance().isLogin) {
                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    // Position 0 is the header; it opens the profile screen with the session's
                    // background image.
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyInfomationActivity.class);
                        intent.putExtra("args", "setting");
                        intent.putExtra("backgroundImg", UserSession.getInstance().backgroundImg);
                        CommonUtils.launchActivity(getActivity(), intent);
                    } else if (position > 0) {
                        // Undoes the header offset: a tap on position 3 reads menuItems.get(2),
                        // the account-management row.
                        MenuItem menuItem = menuItems.get(position - 1);
                        Intent intent = new Intent();
                        switch (menuItem.type) {
                            case myWshop:  // 我的微店
                                // Starts from the preview URL saved in settings and switches to
                                // the one in the cached shop response when that response and its
                                // types are present. The user id is appended as a further query
                                // parameter, so the URL is expected to already hold a query
                                // string.
                                String _url = AppSettings.getInstance().getString("WShopPreviewUrl", "");
                                if (MChatApplication.getInstance().mWShopResponse != null && MChatApplication.getInstance().mWShopResponse.getTypes() != null) {
                                    _url = MChatApplication.getInstance().mWShopResponse.getTypes().getPreviewUrl();
                                }
                                intent.setClass(getActivity(), WShopWebActivity.class);
                                intent.putExtra("url", _url + "&UserCustomerId=" + UserSession.getInstance().userCustomerId);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                            case myCollection:  // 我的收藏
                                intent.setClass(getActivity(), MyCollectionActivity.class);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                            case myAccount: // 账户管理
                                intent.setClass(getActivity(), Account_Management_New_One_Activity.class);
                                // Clearing the flag before opening the screen makes the next
                                // loadRedDot set this row's dot to "0" without a network request,
                                // as long as the adapter exists and the list has more than three
                                // items.
                                AppSettings.getInstance().putBoolean("showRedIcon", false);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                            case companySetting:    //公司账户设置
                                intent.setClass(getActivity(), CompanyAccountSetupActivity.class);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                            case Authentication:    //实名认证
                                // A non-empty application status opens the status screen with that
                                // status and the refusal text. Otherwise SMS verification starts
                                // only if the session marks the phone as bound with "1"; for any
                                // other value the bind-phone dialog is shown.
                                if (StringUtils.isNotEmpty(MChatApplication.getInstance().isSendApplication)) {

                                    intent.setClass(getActivity(), NewPersionAutoManagerActivity.class);
                                    intent.putExtra("type", MChatApplication.getInstance().isSendApplication);
                                    intent.putExtra("contStr", MChatApplication.getInstance().isRefuseStr);
                                    CommonUtils.launchActivity(getActivity(), intent);

                                } else {
                                    if (UserSession.getInstance().phoneBound.equals("1")) {
                                        intent.setClass(getActivity(), BindVerifySmsActivity.class);
                                        intent.putExtra("NotGoMain", true);
                                        intent.putExtra("phones", UserSession.getInstance().phone);
                                        intent.putExtra("userName", "");
                                        intent.putExtra("isFrom", "myUserInfoAuto");
                                        CommonUtils.launchActivity(getActivity(), intent);

                                    } else {
                                        showBindPhoneDialog();
                                    }
                                }
                                break;
                            case extensionCenter:   // 推广中心
                                intent.setClass(getActivity(), ExtensionCenterActivity.class);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                            case mySettings:    // 设置
                                intent.setClass(getActivity(), MyInfosetupActivity.class);
                                CommonUtils.launchActivity(getActivity(), intent);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示绑定提示弹窗
     */
    private void showBindPhoneDialog() {
        // Each call builds a new dialog and keeps it in the dialog field so the button callbacks
        // can dismiss it.
        dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("您的账号尚未绑定手机号码，请先绑定手机号码再进行认证");
        dialog.setButtonText("取消","马上绑定");
        dialog.setClickListener(this);
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView creates the adapter from menuItems, which initMenuItems fills.
        initMenuItems();
        initView(view);
    }

    /**
     * Last bind-phone dialog shown. onLeftClick and onRightClick dismiss it, so they rely on
     * showBindPhoneDialog having run first.
     */
    ConfirmDialog dialog;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 根据是否已登录刷新头部信息
     */
    private void updateUserInfo() {
        // The dot sits in the host activity's layout, not this fragment's. This method only hides
        // it when logged out and never shows it.
        dotView = (TextView)getActivity().findViewById(R.id.dot);
        if (MChatApplication.getInstance().isLogin) {
            alreadyLoginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);

            headImage.setUserHeadImageUrl(UserSession.getInstance().headImageUrl);
            userNameView.setText(UserSession.getInstance().userName);
            userPhoneView.setText(UserSession.getInstance().phone);

            // Caches the values just drawn so refreshUserInfo can skip setText when they have not
            // changed.
            lastUserName = UserSession.getInstance().userName;
            lastUserPhone = UserSession.getInstance().phone;
            lastHeadUrl = UserSession.getInstance().headImageUrl;
        } else {
            dotView.setVisibility(View.GONE);
            alreadyLoginLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            defaultHeadImage.setLoadSrcDrawable(R.drawable.icon_048);
        }
    }

    private MenuAdapter menuAdapter;
    /**
     * Row order is fixed by initMenuItems, and other methods address rows by index: 2 for account
     * management (red dot) and 4 for real-name authentication (status).
     */
    private ArrayList<MenuItem> menuItems;
    private ListView menuListView;
    private View headerView;
    private RelativeLayout alreadyLoginLayout;
    private RelativeLayout notLoginLayout;
    private RoundImageView headImage, defaultHeadImage;
    private TextView userNameView, userPhoneView;
    private TextView dotView;

    /**
     * 初始化 menu 信息
     */
    private void initMenuItems() {
        // Opens the private "settings" preferences and an editor on them; each call replaces both
        // fields.
        sharedPreferences = getActivity().getSharedPreferences(
                "settings", Activity.MODE_PRIVATE);
        preferencesEditor = sharedPreferences.edit();

        // A repeated call, such as after the view is recreated, drops the old list and starts a
        // fresh one; initView then builds a new adapter around it.
        if (null != menuItems) {
            menuItems.clear();
            menuItems = null;
        }

        menuItems = new ArrayList<>();


        // The add order below fixes the indexes: 0 shop, 1 collection, 2 account management, 3
        // company settings, 4 real-name authentication, 5 extension center, 6 settings.
        MenuItem item4 = new MenuItem();
        item4.title = "我的微店";
        item4.icon = R.drawable.my_wshop;
        item4.selectedIcon = R.drawable.my_wshop;
        item4.type = NavigationTypeEnum.myWshop;
        menuItems.add(item4);

        MenuItem item1 = new MenuItem();
        item1.title = getResources().getString(R.string.text45);
        item1.icon = R.drawable.mycollet;
        item1.selectedIcon = R.drawable.mycollet;
        item1.type = NavigationTypeEnum.myCollection;
        menuItems.add(item1);

        MenuItem item2 = new MenuItem();
        item2.title = getResources().getString(R.string.text47);
        item2.icon = R.drawable.icon_account_management;
        item2.selectedIcon = R.drawable.icon_account_management;
        item2.type = NavigationTypeEnum.myAccount;
        menuItems.add(item2);

        MenuItem item3 = new MenuItem();
        item3.title = getResources().getString(R.string.enterprise_account_settings);
        item3.icon = R.drawable.company_setting;
        item3.selectedIcon = R.drawable.company_setting;
        item3.type = NavigationTypeEnum.companySetting;
        menuItems.add(item3);

        MenuItem item7 = new MenuItem();
        item7.title = "实名认证";
        item7.icon = R.drawable.icon_auto;
        item7.selectedIcon = R.drawable.icon_auto;
        item7.type = NavigationTypeEnum.Authentication;
        menuItems.add(item7);

        MenuItem item8 = new MenuItem();
        item8.title = "示例平台推广中心";
        item8.icon = R.drawable.icon_acount_product;
        item8.selectedIcon = R.drawable.icon_acount_product;
        item8.type = NavigationTypeEnum.extensionCenter;
        menuItems.add(item8);

        MenuItem item6 = new MenuItem();
        item6.title = getResources().getString(R.string.text50);
        item6.icon = R.drawable.mysetting;
        item6.selectedIcon = R.drawable.mysetting;
        item6.type = NavigationTypeEnum.mySettings;
        menuItems.add(item6);

        // 加载红点标识
        loadRedDot();

    }

    /**
     * Empty until updateUserInfo runs while logged in; refreshUserInfo compares the session values
     * against these.
     */
    private String lastUserName = "";
    private String lastUserPhone = "";
    private String lastHeadUrl = "";

    /**
     * 登陆,刷新用户信息
     */
    public void refreshUserInfo() {
        // Does nothing until initView has found the header views, since setUserVisibleHint can
        // call this before the view exists.
        if (null != userNameView && null != userPhoneView && null != headImage) {
            // A login or logout since the last draw switches the header layouts through
            // updateUserInfo before the per-field checks below run.
            if (isLoginState != MChatApplication.getInstance().isLogin) {
                updateUserInfo();
                isLoginState = MChatApplication.getInstance().isLogin;
            }

            if (MChatApplication.getInstance().isLogin) {
                // Empty session values are skipped, so a blank name or phone never overwrites what
                // is shown, and an unchanged value is not set again.
                if (StringUtils.isNotEmpty(UserSession.getInstance().userName) && !lastUserName.equals(UserSession.getInstance().userName)) {
                    lastUserName = UserSession.getInstance().userName;
                    userNameView.setText(UserSession.getInstance().userName);
                }
                if (StringUtils.isNotEmpty(UserSession.getInstance().phone) && !lastUserPhone.equals(UserSession.getInstance().phone)) {
                    lastUserPhone = UserSession.getInstance().phone;
                    userPhoneView.setText(UserSession.getInstance().phone);
                }
                // Only the cached URL depends on this comparison; the avatar is reloaded on every
                // call below.
                if (!lastHeadUrl.equals(UserSession.getInstance().headImageUrl)) {
                    lastHeadUrl = UserSession.getInstance().headImageUrl;
                }
                headImage.setUserHeadImageUrl(UserSession.getInstance().headImageUrl);
                // 加载红点标识
                loadRedDot();
                // Row 4 is real-name authentication. Its status comes from the application flag
                // and is cleared when that flag is empty or the user is logged out.
                if (StringUtils.isNotEmpty(MChatApplication.getInstance().isSendApplication)) {
                    menuItems.get(4).authStatus = MChatApplication.getInstance().isSendApplication;
                    menuAdapter.notifyDataSetInvalidated();
                } else {
                    menuItems.get(4).authStatus = "";
                    menuAdapter.notifyDataSetInvalidated();
                }
            } else {
                menuItems.get(4).authStatus = "";
                menuAdapter.notifyDataSetInvalidated();
            }
        }
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * 加载红点
     */
    public void loadRedDot() {
        // Logged-out users get no request, and the dot is left as it is.
        if (MChatApplication.getInstance().isLogin) {
            boolean showRedIcon = AppSettings.getInstance().getBoolean("showRedIcon");
            // A request goes out when the flag is set, when this is called before initView has
            // made the adapter (the first call, from initMenuItems), or when the list has three
            // items or fewer. Otherwise the dot is cleared locally.
            if (showRedIcon || menuAdapter==null || menuItems.size()<=3){
                // 获取红点。0没红点，1有红点
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Each stored millisecond value is formatted as yyyy-MM-dd HH:mm:ss. The
                // substrings below then replace the space at index 10 with %20, giving
                // yyyy-MM-dd%20HH:mm:ss for the query string.
                String startTime = dateFormat.format(AppSettings.getInstance().getLong("StartTime"));
                String cgStartTime = dateFormat.format(AppSettings.getInstance().getLong("cgStartTime"));
                String wtStartTime = dateFormat.format(AppSettings.getInstance().getLong("wtStartTime"));
                String gyStartTime = dateFormat.format(AppSettings.getInstance().getLong("gyStartTime"));
                String st = startTime.substring(0, 10) + "%20" + startTime.substring(11);
                String cg = cgStartTime.substring(0, 10) + "%20" + cgStartTime.substring(11);
                String wt = wtStartTime.substring(0, 10) + "%20" + wtStartTime.substring(11);
                String gy = gyStartTime.substring(0, 10) + "%20" + gyStartTime.substring(11);
                // Sends the user id, the user key and the four start times as query parameters.
                String url = ApiUrls.redDotUrl + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey + "&StartTime=" + st + "&cgStartTime=" + cg + "&wtStartTime=" + wt + "&gyStartTime=" + gy;
                ApiClient.getInstance().getRequest(url, new TypedCallback<RedCodeResponse>() {
                    @Override
                    public void onSuccess(RedCodeResponse result) {
                        // The response may arrive after the list is gone; in that case it is
                        // ignored.
                        if (null == menuItems)
                            return;
                        // Any positive count among the four types sets row 2 (account management)
                        // to "1", and all zero sets it to "0". A failed request leaves the dot
                        // unchanged.
                        if (result.getTypes().getOrderCurr() > 0 || result.getTypes().getCaiGou() > 0 || result.getTypes().getGongYing() > 0 || result.getTypes().getWeiTuo() > 0) {
                            menuItems.get(2).redDot = "1";
                            menuAdapter.notifyDataSetChanged();
                        } else {
                            menuItems.get(2).redDot = "0";
                            menuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }else {
                menuItems.get(2).redDot = "0";
                menuAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is created through newInstance; with the empty
        // constructor both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_my_user_info, container, false);
    }

    @Override
    public void getMessageRequestRefresh(Intent intent) {

    }

    /**
     * Refreshes the header each time the fragment resumes, for example after returning from the
     * login or profile screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * In a pager, becoming the visible page also triggers a refresh; the view guard in
     * refreshUserInfo covers calls that come before the view is created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }

    @Override
    public void onLeftClick() {
        dialog.dismiss();
    }

    /**
     * The right button closes the dialog and opens the phone-binding screen, tagged with where it
     * came from.
     */
    @Override
    public void onRightClick() {
        dialog.dismiss();
        Intent intent = new Intent(getActivity(), BindIphoneActivity.class);
        intent.putExtra("NotGoMain", "true");
        intent.putExtra("isFrom", "myUserBindIphone");
        startActivity(intent);
    }
}
