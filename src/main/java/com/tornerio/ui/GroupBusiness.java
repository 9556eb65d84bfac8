/*
 * Drives a group-browsing screen with three lists: groups the user has joined, recommended groups,
 * and paged search results. Nearly all work runs through one Handler keyed by integer message
 * codes. onCreate posts the init code, which builds the views, fills the joined list from the
 * local group database and then posts a request for either the user's or the default recommended
 * groups. The three ArrayLists back the three adapters and are only changed in place, followed by
 * an adapter refresh. Creating a group takes two activity results in a fixed order, and the
 * group's details are held in the newGroup fields between them.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.GroupListAdapter;
import com.tornerio.service.AppService;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.titlebar.CompanyAccountSetupActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.JsonReader;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserInfoChecker;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;
import com.tornerio.view.ScrollOverListView;
import com.example.ui.R;
import com.farsunset.ichat.activity.GroupMessageActivity;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.Group;
import com.farsunset.ichat.db.GroupDBManager;
import com.farsunset.ichat.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBusiness extends CommonBaseActivity implements View.OnClickListener, PullDownView.OnPullDownListener {
	
    private ListView myGroupListView;// 已经加入的群组
	private ListView recomGroupListView;// 推荐群组

	private ScrollOverListView searchResultListView ;//搜索的列表
	

	/**
	 * Each adapter is built over the matching list below, so a list change shows only after
	 * refresh() or notifyDataSetChanged() is called on its adapter.
	 */
	private GroupListAdapter myGroupAdapter;
	private GroupListAdapter recomGroupAdapter;

	private GroupListAdapter searchResultAdapter;

	private EditText searchEdit;

	private TextView titleMidText, titleRightText;
	private ImageView titleLeftImage;
	
	private TextView searchButton;//搜索的按钮
	private TextView searchResultText;//显示结果的textView
	private TextView searchLoadingText;
	private TextView searchCompleteText;
	private RelativeLayout searchNullLayout;//没有搜索到内容时显示的视图
	private ImageView searchPicImage;//搜索显示的图片
	private ProgressBar searchProgressBar;//搜索的时候显示的progressbar,与searchpicImage切换显示
	private PullDownView pullDownView;//搜索结果的pulldownview控件
	
	private ScrollView groupScrollView;

	private ArrayList<Map<String, String>> myGroups = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> recomGroups = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> searchGroups = new ArrayList<Map<String, String>>();



	/**
	 * Page number sent in the search URL. onMore increments it before requesting, and a result
	 * that is not a load-more resets it to 1.
	 */
	private int pageIndex = 1;//每一页的加载的下标
	/**
	 * Set only by onMore and cleared by the search-result case, so a result arriving while it is
	 * true is appended instead of replacing the list.
	 */
	private boolean isLoadingMore = false;// 是否在加载更多。true 加载更多。    false  加载第一次
	private List<Group> myGroupBeans = new ArrayList<Group>();
	private List<Group> cachedGroupBeans = new ArrayList<Group>();
	private SharedPreferences settingsPrefs;
	private LoadingDialog2 loadingDialog;
	/**
	 * Static, so other screens can set it. onResume checks it to trigger a reload, and the
	 * my-groups result case resets it to false.
	 */
	public static boolean needReload = false;


	private AppService dataService;
	/**
	 * Written by the joined-group click listener just before it posts code 40001, whose case reads
	 * it to load that group's detail.
	 */
	private String selectedGroupId;
	
	/**
	 * These four fields carry a newly created group from result 10011 to result 10012, so they
	 * must be set by the first before the second arrives.
	 */
	private String newGroupId;
	private String newGroupLogo;
	private String newGroupName;
	private HashMap<String, String> newGroupMap;
	
	/**
	 * Setup happens through a posted message, so it runs after onCreate returns. dataService,
	 * loadingDialog and settingsPrefs must be assigned before that message is handled, because the
	 * handler cases use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouplayout);
		dataService = AppService.getInstance();
		loadingDialog = new LoadingDialog2(this);
		settingsPrefs = MChatApplication.getInstance().getSharedPreferences("settings", MODE_PRIVATE);
		handler.sendEmptyMessage(6710886);
	}

	/**
	 * onResume also runs right after the first onCreate. A reload is requested only when
	 * needReload has been set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(GroupBusiness.needReload){
			handler.sendEmptyMessage(1010);
		}
	}

	/**
	 * Looks up every widget, attaches the three adapters and the click listeners, and shows the
	 * loading dialog. It ends by posting 1010 when logged in, or 1020 otherwise. Any handler case
	 * that touches views depends on this having run first.
	 */
	private void initViews() {
		// 取得关注的群组:

		myGroupListView = (ListView) findViewById(R.id.my_group);
		myGroupAdapter = new GroupListAdapter(this,
				myGroups);
		myGroupListView.setAdapter(myGroupAdapter);
		
		groupScrollView = (ScrollView) findViewById(R.id.group_scrollview);
		searchNullLayout = (RelativeLayout) findViewById(R.id.searchnull);
		searchLoadingText = (TextView) findViewById(R.id.searchLoging);
		
		pullDownView = (PullDownView) findViewById(R.id.search_group_listView);//自定义控件，用于处理搜索结果
		searchResultListView = (ScrollOverListView) pullDownView.getListView();
		searchResultListView.setFooterDividersEnabled(false);
		pullDownView.setOnPullDownListener(this);// 监听滚动事件
		searchResultAdapter = new GroupListAdapter(this,searchGroups);
		searchResultListView.setAdapter(searchResultAdapter);
		pullDownView.setMoreEnabled(true, 4);
		pullDownView.initHeader();
		pullDownView.initFooter();
		
		// 取得推荐群组:
		recomGroupListView = (ListView) findViewById(R.id.recom_group);
		recomGroupAdapter = new GroupListAdapter(this,
				recomGroups);
		recomGroupListView.setAdapter(recomGroupAdapter);

		searchEdit = (EditText) findViewById(R.id.searchText);

		titleLeftImage = (ImageView) findViewById(R.id.title_left_iv);
		titleLeftImage.setOnClickListener(this);
		titleMidText = (TextView) findViewById(R.id.title_mid_tv);
		titleMidText.setText(getResources().getString(R.string.business_circle));
		titleRightText = (TextView) findViewById(R.id.title_right_tv);
		titleRightText.setText(getResources().getString(R.string.sh_new));
		titleRightText.setOnClickListener(this);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		
		searchProgressBar = (ProgressBar) findViewById(R.id.searchDialog);
		searchPicImage = (ImageView) findViewById(R.id.searchPic);
		// Dismissed in the recommended-groups result case or the network-error case.
		loadingDialog.show();
		searchResultText = (TextView) findViewById(R.id.tv_search_group_result);
		searchCompleteText = (TextView) findViewById(R.id.tv_search_complete);
		
		// Stores the clicked group's ID and posts 40001 to fetch its detail, then opens the group
		// chat with request code 3.
		myGroupListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						@SuppressWarnings("unchecked")
						Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
						// A missing row is logged and ignored so no Intent is built with null IDs.
						if(item==null){
							AppLogger.warn("yyc", "GroupBusiness map is null");
							return ;
						}
						GroupBusiness.this.selectedGroupId = item.get("GroupID");
						handler.sendEmptyMessage(40001);
						Intent intent = new Intent(
								GroupBusiness.this,
								GroupMessageActivity.class);
						intent.putExtra("GroupID",
								item.get("GroupID"));
						intent.putExtra("GroupName", item.get("GroupName"));
						intent.putExtra("GroupLogo", item.get("GroupLogo"));
						intent.putExtra("UserType", item.get("UserType"));
						// GroupImageUrl is put only when non-empty, so the chat screen sees the
						// extra as absent instead of blank.
						if(!StringUtils.isEmpty(item.get("GroupImageUrl"))){
							intent.putExtra("GroupImageUrl", item.get("GroupImageUrl"));
						}
						startActivityForResult(intent, 3);
					}
				});
		
		// A recommended group opens only when the network is available. Otherwise only the timeout
		// toast is shown.
		recomGroupListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						@SuppressWarnings("unchecked")
						Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);						
						Intent intent = new Intent(GroupBusiness.this, GroupTuiJianIndustry.class);
						if(CommonUtils.isNetworkAvailable(GroupBusiness.this)){
							intent.putExtra("GroupID", item.get("GroupID"));
						    intent.putExtra("GroupName", item.get("GroupName"));
						    intent.putExtra("GroupNo", item.get("GroupNo"));
							intent.putExtra("QunZhuUserCustomerId", item.get("QunZhuUserCustomerId"));
							intent.putExtra("BigIndustryId", item.get("BigIndustryId"));
							intent.putExtra("MidIndustryId", item.get("MidIndustryId"));
							intent.putExtra("SmallIndustryId", item.get("SmallIndustryId"));
							startActivity(intent);
						}else{
							Toast.makeText(GroupBusiness.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
						}
					}
				});
		
		// A logged-in user whose database lookup returns 0 for this group gets the group info
		// screen, and any other result opens the chat. A logged-out user always gets the info
		// screen. In every branch UserType "1" is added only when the row's UserCustomerId equals
		// the current user's ID.
		searchResultListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, String> item = (Map<String, String>) parent
						.getItemAtPosition(position);
				if (MChatApplication.getInstance().isLogin) {
					int result = GroupDBManager
							.getManager()
							.queryGroup_yyc(
									UserSession.getInstance().userCustomerId, item
											.get("GroupID"));
					if (result == 0) {
	                  Intent intent = new Intent(GroupBusiness.this,GroupInfomationActivity.class);// 群组信息
	                  	intent.putExtra("GroupID", item.get("GroupID"));
	                  	intent.putExtra("GroupName", item.get("GroupName"));
	                  	intent.putExtra("GroupLogo", item.get("GroupLogo"));
	                  	intent.putExtra("GroupImageUrl", item.get("GroupImageUrl"));
	                  	intent.putExtra("GroupType", item.get("GroupType"));
	                  	
	                  	String creatId = item.get("UserCustomerId");
						if(creatId!=null && creatId.equals(UserSession.getInstance().userCustomerId))
							intent.putExtra("UserType", "1");
	                  startActivity(intent);
					} else {
						Intent intent = new Intent(GroupBusiness.this,
								GroupMessageActivity.class);// 进入聊天界面
						intent.putExtra("GroupID", item.get("GroupID"));
						intent.putExtra("GroupName", item.get("GroupName"));
						intent.putExtra("GroupLogo", item.get("GroupLogo"));
						intent.putExtra("GroupType", item.get("GroupType"));
						if (!StringUtils.isEmpty(item.get("GroupImageUrl"))) {
							intent.putExtra("GroupImageUrl", item.get("GroupImageUrl"));
						}
						String creatId = item.get("UserCustomerId");
						if(creatId!=null && creatId.equals(UserSession.getInstance().userCustomerId))
							intent.putExtra("UserType", "1");						
						startActivityForResult(intent, 3);
					}
				} else {
					Intent intent = new Intent(GroupBusiness.this,
							GroupInfomationActivity.class);
					intent.putExtra("GroupID", item.get("GroupID"));
					intent.putExtra("GroupName", item.get("GroupName"));
					intent.putExtra("GroupLogo", item.get("GroupLogo"));
					intent.putExtra("GroupImageUrl", item.get("GroupImageUrl"));
					intent.putExtra("GroupType", item.get("GroupType"));
					String creatId = item.get("UserCustomerId");
					if(creatId!=null && creatId.equals(UserSession.getInstance().userCustomerId))
						intent.putExtra("UserType", "1");
					startActivity(intent);
				}
			}
		});
		
		// Returning false lets the EditText still handle the touch itself, placing the cursor and
		// raising the keyboard, after focus is forced on.
		this.searchEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchEdit.requestFocus();
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
				return false;
			}
		});

		// Picks which recommended list to fetch. The matching result messages then fill
		// recomGroups.
		if (MChatApplication.getInstance().isLogin) {
			handler.sendEmptyMessage(1010);
		} else {
			handler.sendEmptyMessage(1020);
		}
	}

	/**
	 * Pull-to-refresh is accepted but does nothing here.
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * Example: with pageIndex at 1, a scroll to the end makes it 2 and posts 10011, which requests
	 * page=2. The result is then appended because isLoadingMore is true.
	 */
	@Override
	public void onMore() {
	    isLoadingMore = true;//为true,表示显示更加群组；false表示搜索
		pageIndex++;//总是自增
		handler.sendEmptyMessage(10011);
		searchProgressBar.setVisibility(View.VISIBLE);//显示进度

	}

	@Override
	public void onMoveDown() {
		
	}

	@Override
	public void onMoveUp() {
		
	}
	
	/**
	 * Builds a GET URL from the current user ID, the group ID and the user key. onSuccess casts
	 * the response to String and passes it to onLoaded.
	 */
	private void loadGroupDetail(String groupId){
		String url = ApiUrls.groupDetailUrl
				+ "UserCustomerId=" + UserSession.getInstance().userCustomerId
				+ "&GroupId=" + groupId
				+ "&UserKey=" + MChatApplication.getInstance().UserKey;
		ApiClient.getInstance().getRequest(url, new TypedCallback(String.class){
			public void onLoaded(String object) {
				
			}
			
			@Override
			public void onError() {
			}

			@Override
			public void onSuccess(Object object) {
				onLoaded((String) object);
			}
		});
	}

	/**
	 * Frees the image loader's in-memory bitmaps before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		
		super.onDestroy();
	}

	/**
	 * Branches on the result code, not the request code, and does nothing when the returned Intent
	 * is null.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if(arg2!=null){
			switch (arg1) {
			// Result 4 reposts the init code, which rebuilds the views and appends the database
			// groups to myGroups again.
			case 4:
				handler.sendEmptyMessage(6710886);
				break;
			// A new group is inserted at index 0 with a member count of "1" and the current user
			// as UserType "1". The flow then goes on to the add-members screen with request code
			// 10012.
			case 10011:
				newGroupId=arg2.getStringExtra("GroupID");
	        	newGroupLogo=arg2.getStringExtra("GroupLogo");
				newGroupName=arg2.getStringExtra("GroupName");
	        	newGroupMap = new HashMap<String, String>();
	        	newGroupMap.put("GroupName", newGroupName);
	        	newGroupMap.put("GroupMemberCount", "1");
	        	newGroupMap.put("GroupLogo", newGroupLogo);
	        	newGroupMap.put("GroupID", newGroupId);
	        	newGroupMap.put("UserType", "1");
	        	myGroups.add(0, newGroupMap);  
	        	myGroupAdapter.refresh();
	        	Intent intent = new Intent(this, AddChengYuanToGroup.class);
	        	// The group extras are added only when an ID came back. "from" is always set.
	        	if(!StringUtils.isEmpty(newGroupId)){
					intent.putExtra("GroupID", newGroupId);
					intent.putExtra("GroupName", newGroupName);
					intent.putExtra("GroupLogo", newGroupLogo);
					intent.putExtra("UserType", "1");
				}
	        	intent.putExtra("from", "1");
	        	startActivityForResult(intent, 10012);
				break;
			// Relies on the group added by result 10011 still being at index 0. Example: a
			// returned num of "5" replaces the initial "1", and then the new group's chat opens.
			case 10012:
				myGroups.get(0).put("GroupMemberCount", arg2.getStringExtra("num"));
	        	myGroupAdapter.refresh();
	        	Intent intent2 = new Intent(this, GroupMessageActivity.class);
	        	intent2.putExtra("GroupID", newGroupId);
	        	intent2.putExtra("GroupName", newGroupName);
	        	intent2.putExtra("GroupLogo", newGroupLogo);
	        	intent2.putExtra("UserType", "1");
	        	startActivity(intent2);
				break;
			
			}
		}
	}

		/**
		 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
		 * every case below runs on the UI thread and may touch views directly.
		 */
		public  Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Init case. For a logged-in user, each stored group's groupcontent JSON is parsed
				// into a map and appended to myGroups. For a logged-out user, the joined list and
				// its header are hidden.
				case 6710886:
					loadingDialog.show();
					initViews();
					if (MChatApplication.getInstance().isLogin) {
						myGroupListView.setVisibility(View.VISIBLE);//显示
						findViewById(R.id.my_group_line).setVisibility(View.VISIBLE);
						findViewById(R.id.my_group_txt).setVisibility(View.VISIBLE);
						myGroupBeans = GroupDBManager
								.getManager().queryGroupList(
										UserSession.getInstance().userCustomerId,
										"1");
						for (int i = 0; i < myGroupBeans.size(); i++) {
							myGroups.add(JsonReader.parseGroupContent(myGroupBeans.get(i).groupcontent));
						}
						myGroupAdapter.refresh();
					} else {
						myGroupListView.setVisibility(View.GONE);
						findViewById(R.id.my_group_line).setVisibility(View.GONE);
						findViewById(R.id.my_group_txt).setVisibility(View.GONE);
						
					}
					// Queued instead of run at once, so the scroll to the top happens after this
					// message finishes and after the list updates it triggered.
					post(new Runnable() {//滚动 到顶部
						public void run() {
							groupScrollView.fullScroll(ScrollView.FOCUS_UP);
						}
					});
					break;
				// The cached industry group is removed and then added again, so an equal map
				// appears only once and always last. Example: [I, A] becomes [A, I]. The request
				// then asks for page 1 with up to 100 recommended groups.
				case 1010:
					String sjson = settingsPrefs.getString("industryGroup", "");
					AppLogger.info("msg",
							">>>>>>>>>sjson===" + sjson);
					if (StringUtils.isNotEmpty(sjson)) {
						Map<String, String> industryGroup = JsonReader.parseIndustryGroup(sjson);
						recomGroups.remove(industryGroup);
						recomGroups.add(industryGroup);
					}
					recomGroupAdapter.notifyDataSetChanged();
					String urlRecommend = ApiUrls.recommendGroupsUrl
							+ UserSession.getInstance().userCustomerId+ "&page=1&pageSize=100";
					dataService.loadRecommendGroups(urlRecommend,handler);

					break;
				case 1020:
					dataService.loadDefaultRecommendGroups(ApiUrls.defaultRecommendGroupsUrl,handler);
					break;
				// Replaces the recommended list with the List in msg.obj. The dialog is dismissed
				// only when it is showing and the activity is not finishing.
				case 1021:
					if(recomGroups !=null){
						recomGroups.clear();//先清空
					}
					recomGroups.addAll((ArrayList<Map<String,String>>)msg.obj);
					recomGroupAdapter.notifyDataSetChanged();
					if (loadingDialog != null && loadingDialog.isShowing() && !GroupBusiness.this.isFinishing()) {
						loadingDialog.dismiss();
					}
					break;
			   // Replaces myGroups with msg.obj. Default recommendations are chained only when
			   // needReload is false. Example: when needReload is true, no 1020 is posted and the
			   // flag is then reset.
			   case 1011:
					if(myGroups !=null){
						myGroups.clear();//先清空
					}
					myGroups.addAll((ArrayList<Map<String,String>>)msg.obj);
					myGroupAdapter.refresh();//更新列表
					if(!needReload){
						handler.sendEmptyMessage(1020);
					}
					needReload = false;
				break;
				case 40001:
					loadGroupDetail(selectedGroupId);
					break;
				// Network failure: the dialog is closed if open and a timeout toast is shown.
				case 11001:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(GroupBusiness.this,
							R.string.connect_timeout_text, Toast.LENGTH_SHORT)
							.show();
					break;
				
				// The trimmed search text is URL-encoded with the platform default charset and
				// sent with the current pageIndex and a page size of 10.
				case 10011:
					String groupname =URLEncoder.encode( searchEdit.getText().toString().trim());
					String url = ApiUrls.searchGroupsUrl + "GroupName="+groupname+"&page="+pageIndex+"&PageSize=10";
					AppLogger.info("yyc", "search group url: " + url);
					dataService.searchGroupList(url, handler);//请求获取搜素后的数据
					break;
				// Example: isLoadingMore true and 10 rows arrive, so 10 more are appended to
				// searchGroups. When it is false, the list is replaced and pageIndex returns to 1.
				case 10012:
					//先显示search数据
					pullDownView.setVisibility(View.VISIBLE);
					ArrayList<Map<String, String>> tempArray = (ArrayList<Map<String, String>>)msg.obj;
					if(isLoadingMore){//true 下一页
						searchGroups.addAll(tempArray);
						isLoadingMore = false;
					}else{//第一页搜索刷新
						searchGroups.clear();
						searchGroups.addAll(tempArray);
						pageIndex = 1;
					}
					searchResultAdapter.notifyDataSetChanged();
					
					pullDownView.finishLoadMore();//更新
					
					//重新判断显示开关
					searchResultText.setVisibility(View.VISIBLE);					
					// An empty result hides the list and shows the not-found layout with its
					// message. Otherwise the list and the done label are shown.
					if(searchGroups ==null || searchGroups.size()==0){
						searchNullLayout.setVisibility(View.VISIBLE);
						searchLoadingText.setText("没有搜索到相关内容");
						searchCompleteText.setVisibility(View.GONE);
						pullDownView.setVisibility(View.GONE);
					}else{
						searchNullLayout.setVisibility(View.GONE);
						pullDownView.setVisibility(View.VISIBLE);
						searchCompleteText.setVisibility(View.VISIBLE);
					}
					// The progress bar and the search picture alternate, so the picture comes back
					// once loading ends.
					searchProgressBar.setVisibility(View.GONE);
					searchPicImage.setVisibility(View.VISIBLE);		
					break;
				// Opens the company account setup screen.
				case 2105432:
					Intent intent=new Intent(GroupBusiness.this, CompanyAccountSetupActivity.class);
					startActivity(intent);
				}
			}
		};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_iv:
			super.finish();
			break;
		// Creating a group requires a login and a complete profile. The create screen uses request
		// code 10, and its result is handled by result code in onActivityResult.
		case R.id.title_right_tv:
			if(!MChatApplication.getInstance().isLogin){
				CommonUtils.promptLogin(this);
			}else{
				if(UserInfoChecker.getInstance().isProfileIncomplete()){
					CommonUtils.showMessage(this, "请先完善资料");
				}else{
					Intent intentCreat = new Intent(this, CreateGroupActivity.class);
					startActivityForResult(intentCreat, 10);
				}
			}
			break;
		// Hides the keyboard, then opens the separate search result screen with the raw untrimmed
		// text. Text that is blank after trimming only shows a toast.
		case R.id.searchBtn://搜索事件
			CommonUtils.hideSoftInput(GroupBusiness.this, searchEdit);
			//跳转到groupsearchresultactivity
			String searchStr = searchEdit.getText().toString();
			if(searchEdit!=null&&searchStr.trim().length()!=0){
				Intent searchIntent = new Intent(this,GroupSearchResultActivity.class);
				searchIntent.putExtra("keyStr", searchStr);
				startActivity(searchIntent);
			}else{
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

}
