/*
 * Handles a click on a comment or inquiry entry by passing a user-relation URL for the logged-in
 * user and that entry's author to AppService.sendRequest, with resultHandler to receive the reply.
 */
package com.tornerio.utils;

import android.os.Handler;
import android.view.View;

import com.tornerio.bean.DongTanEventUtil;
import com.tornerio.bean.DongTanEventUtil_PingLun;
import com.tornerio.bean.DongTanEventUtil_ShangQing_Xunjia;
import com.tornerio.service.AppService;

public class MomentActionListener implements View.OnClickListener {
	private AppService messageSender;  
	private String customerId,lastCustomerId;
	/**
	 * Only 1 and 2 are handled; any other value makes a click do nothing.
	 */
	private int actionType;//1 评论；2询价
	public static DongTanEventUtil currentEvent;
	private Handler resultHandler;
	private DongTanEventUtil_PingLun commentEvent;
	private DongTanEventUtil_ShangQing_Xunjia inquiryEvent;

	@Override
	public void onClick(View v) {
		//客户ID不变，不处理
		switch (actionType) {
			case 1:
				if(customerId!=null&&!customerId.equals(commentEvent.getUserCustomerId())){
					// The query pairs the session's own userCustomerId as UserCustomerId1 with the
					// clicked entry's author as UserCustomerId2, appended directly to
					// USER_RELATION_URL.
					messageSender.sendRequest(ApiUrls.USER_RELATION_URL+"UserCustomerId1="+UserSession.getInstance().userCustomerId+"&UserCustomerId2="+commentEvent.getUserCustomerId(), resultHandler);
					lastCustomerId =commentEvent.getUserCustomerId();
				}
				break;
			case 2:
				if(customerId!=null&&!customerId.equals(inquiryEvent.getUserCustomerId())){
					messageSender.sendRequest(ApiUrls.USER_RELATION_URL+"UserCustomerId1="+UserSession.getInstance().userCustomerId+"&UserCustomerId2="+inquiryEvent.getUserCustomerId(), resultHandler);
					lastCustomerId =inquiryEvent.getUserCustomerId();
				}
				break;
		}


	}
	
}
