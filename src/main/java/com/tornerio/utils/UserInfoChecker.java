/*
 * Answers whether the current user's profile lacks particular fields, reading UserSession and, for
 * the city, the current user record from UserDetailDBManager. Each is*Missing method tests one
 * value with StringUtils.isEmpty, stores the answer in its matching flag and returns it, so a flag
 * only reflects the last call. isProfileIncomplete combines several tests without touching any
 * flag.
 */
package com.tornerio.utils;

import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.StringUtils;

/**
 * 检测个人用户资料，如手机号、所在地区、收货地址等
 *
 */
public class UserInfoChecker {

    private boolean nicknameMissing = false;
    private boolean phoneMissing = false;
    private boolean customerIdMissing = false;
    private boolean addressMissing=false;
    private boolean updateData=false;
    private boolean companyMissing=false;
    private boolean avatarMissing=false;
    private boolean cityMissing=false;
    private boolean areaMissing=false;

    private static UserInfoChecker instance;

    private UserInfoChecker(){
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static UserInfoChecker getInstance() {
        if (instance==null) {
            instance= new UserInfoChecker();
        }
        return instance;
    }

    /**
     * 地区是否缺少
     * @return
     */
    public boolean isAreaMissing() {
        if(StringUtils.isEmpty(UserSession.getInstance().area))
        {
            areaMissing=true;
        }else{
            areaMissing=false;
        }
        return areaMissing;
    }

    /**
     * 市区是否缺少
     * @return
     */
    public boolean isCityMissing() {
        // Unlike the other checks, the city comes from the database's current user record rather
        // than from UserSession.
        if(StringUtils.isEmpty(UserDetailDBManager.getManager().getCurrentUser().City))
        {
            cityMissing=true;
        }else{
            cityMissing=false;
        }
        return cityMissing;
    }

    /**
     * 公司信息缺少
     * @return
     */
    public boolean isCompanyMissing() {
        if(StringUtils.isEmpty(UserSession.getInstance().company))
        {
            companyMissing=true;
        }else
            companyMissing=false;
        return companyMissing;
    }

    /**
     * 头像缺少
     * @return
     */
    public boolean isAvatarMissing() {
        if(StringUtils.isEmpty(UserSession.getInstance().avatar))
        {
            avatarMissing=true;
        }else
            avatarMissing=false;
        return avatarMissing;
    }
    public boolean isCustomerIdMissing() {
        if(StringUtils.isEmpty(UserSession.getInstance().customerId)){
        	
        	customerIdMissing=true;
        	
        }	else{
        	
        	customerIdMissing=false;
        	
        }
        return customerIdMissing;
    }

    public boolean isProfileIncomplete() {
        // True when any of nickname, phone, customerId, company, avatar, profileField, area or
        // bindStatus is empty, or when bindStatus equals the literal 未绑定. Address and city are not
        // part of this test, and the equals call runs only after isEmpty returned false for
        // bindStatus.
        if(StringUtils.isEmpty(UserSession.getInstance().nickname)||StringUtils.isEmpty(UserSession.getInstance().phone)||StringUtils.isEmpty(UserSession.getInstance().customerId)||StringUtils.isEmpty(UserSession.getInstance().company)||StringUtils.isEmpty(UserSession.getInstance().avatar)||StringUtils.isEmpty(UserSession.getInstance().profileField)
                ||StringUtils.isEmpty(UserSession.getInstance().area)||StringUtils.isEmpty(UserSession.getInstance().bindStatus)|| UserSession.getInstance().bindStatus.equals("未绑定")) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isNicknameMissing() {
        if (StringUtils.isEmpty(UserSession.getInstance().nickname)) {
            nicknameMissing=true;
        } else {
            nicknameMissing=false;
        }
        return nicknameMissing;
    }

    public boolean isPhoneMissing() {
        if (StringUtils.isEmpty(UserSession.getInstance().phone)) {
            phoneMissing=true;
        } else {
            phoneMissing=false;
        }
        return phoneMissing;
    }

    public boolean isAddressMissing() {
        if(StringUtils.isEmpty(UserSession.getInstance().address))
        {
            addressMissing=true;
        }else{
            addressMissing=false;
        }
        return addressMissing;
    }

}
