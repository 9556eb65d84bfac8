/*
 * Lets the user pick a province or city and returns the choice to the calling activity as result
 * code 8888 with AreaName and AreaID extras. The int extra "from" selects the mode. A value of 0
 * uses a hard-coded province list. Any other value loads city data from the cached citys.json file
 * and then asks AppService for the list through the handler. Raw name/ID maps pass through
 * buildAreaItems, which adds a pinyin headChar and a one-letter model key; they are then sorted
 * with AreaComparator and shown by AreaAdapter below a header of eight shortcut buttons. Typing in
 * the search box filters that sorted list and rebuilds the SideBar letters, and touching a letter
 * jumps to its first row.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.cache.JsonFileCache;
import com.tornerio.service.AppService;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.view.AreaAdapter;
import com.tornerio.view.AreaComparator;
import com.tornerio.view.PinyinHelper;
import com.tornerio.view.SearchEditText;
import com.tornerio.view.SideBar;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.AppTools;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class City_ListView_Activity extends CommonBaseActivity implements View.OnClickListener
{
    private ImageView                    backImage;
    private TextView                     locationText;
    private ListView                     countryListView;
    /**
     * Unprocessed areas, each a map with AreaName and AreaID; filled by loadAreas or replaced by
     * the list carried in a 6031 message, and read only by setupAdapter.
     */
    private ArrayList<Map<String, String>> rawAreas;
    private SearchEditText               searchEdit;
    private AreaAdapter                   cityAdapter;
    private SideBar                        sideBar;
    private TextView                     dialogText;
    private View                     headerView;

    /**
     * Sorted items built from rawAreas by setupAdapter and used as the full, unfiltered list by
     * filterAreas; it stays null until setupAdapter first runs, so a search typed before that
     * matches nothing.
     */
    private ArrayList<Map<String, String>> allAreas;
    /**
     * Both are set in setupAdapter; filterAreas only reaches pinyinHelper once allAreas is
     * non-null, which means they are already set.
     */
    private PinyinHelper                   pinyinHelper;
    private AreaComparator                 areaComparator;

    private TextView                     topLeftBtn;
    private TextView                     topContentBtn;
    private TextView                     topRightBtn;
    private TextView                     topRight2Btn;
    private TextView                     bottomLeftBtn;
    private TextView                     bottomContentBtn;
    private TextView                     bottomRightBtn;
    private TextView                     bottomRight2Btn;

    /**
     * Read from the "from" extra before initViews, which labels the header buttons by it; -1 when
     * the extra is missing.
     */
    private int                     fromSource   = -1;                                    // 0：省份列表，其它：城市列表

    private TextView tvTag;
    private AppService requestService;
    private Intent                       resultIntent;

    private SharedPreferences preferences;
    private SharedPreferences.Editor    preferencesEditor;

    /**
     * Created on the main thread with the default constructor, so messages run on that thread's
     * looper: 6031 carries an area list to display, 6030 starts the network request with this
     * handler as the reply target, 11001 shows a timeout toast, and other codes are ignored.
     */
    private Handler handler = new Handler()
    {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 6031:

                    // Replaces rawAreas, including the empty list made in onCreate; if a second
                    // 6031 arrives, setupAdapter runs again and its new adapter replaces the
                    // first.
                    rawAreas = (ArrayList<Map<String, String>>) msg.obj;
                    setupAdapter();

                    break;
                case 6030:
                    requestService.requestAreaList(ApiUrls.AREA_LIST_URL, handler);
                    break;
                case 11001:
                    Toast.makeText(City_ListView_Activity.this,
                            R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Copies each non-null entry's AreaName and AreaID into a new HashMap and adds two sort keys:
     * headChar, the full initials string, and model, its first letter. Null entries are skipped
     * and a null list gives an empty result.
     */
    private ArrayList<Map<String, String>> buildAreaItems(ArrayList<Map<String, String>> list)
    {

        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        if (list != null){
            for (int i = 0; i < list.size(); i++){
                if(list.get(i)==null) continue;
                Map<String, String> item = new HashMap<String, String>();
                item.put("AreaName", list.get(i).get("AreaName"));
                item.put("AreaID", list.get(i).get("AreaID"));
                String pinyin = CommonUtils.getPinyinInitials(list.get(i).get("AreaName"));

                // These five names get fixed initials in place of the value from
                // getPinyinInitials. For example 重庆 gets "CQ", whose first character "C" matches
                // [A-Z], so headChar is "CQ" and model is "C".
                if (list.get(i).get("AreaName").equals("亳州市")){
                    pinyin = "BZS";
                }
                if (list.get(i).get("AreaName").equals("重庆")){
                    pinyin = "CQ";
                }
                if (list.get(i).get("AreaName").equals("厦门市")){
                    pinyin = "XM";
                }
                if (list.get(i).get("AreaName").equals("长春市")){
                    pinyin = "CCS";
                }
                if (list.get(i).get("AreaName").equals("儋州市")){
                    pinyin = "DZS";
                }

                String sortString = pinyin.substring(0, 1);

                AppLogger.debug("suxi", list.get(i).get("AreaName") + "==" + pinyin
                        + ", sortString =" + sortString);

                // The match is case sensitive: initials starting with a lowercase letter, a digit
                // or any other character are grouped under "#" for both keys.
                if (sortString.matches("[A-Z]")){
                    item.put("headChar", pinyin);
                    item.put("model", sortString);

                }
                else{
                    item.put("headChar", "#");
                    item.put("model", "#");
                }
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Must run after setContentView and after fromSource is read, and before setupAdapter or
     * filterAreas, because it assigns sideBar, countryListView, searchEdit and headerView, which
     * those methods use.
     */
    private void initViews()
    {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);

        sideBar.setTextView(dialogText);
        updateSideBarHeight();

        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.heardview_area_layout, null);
        locationText = (TextView) headerView.findViewById(R.id.location_txt);

        tvTag = (TextView) findViewById(R.id.tv_tag);
        String areaName = getIntent().getStringExtra("areaName");

        // The header label shows the caller's areaName extra, or 全国 when the extra is null or
        // empty.
        if (!TextUtils.isEmpty(areaName)){
            locationText.setText(areaName);
        }else{
            locationText.setText("全国");
        }

        topLeftBtn = (TextView) headerView.findViewById(R.id.headview_left_top_btn);
        topContentBtn = (TextView) headerView.findViewById(R.id.headview_content_top_btn);
        topRightBtn = (TextView) headerView.findViewById(R.id.headview_right_top_btn);
        topRight2Btn = (TextView) headerView.findViewById(R.id.headview_right2_top_btn);

        bottomLeftBtn = (TextView) headerView.findViewById(R.id.headview_left_botem_btn);
        bottomContentBtn = (TextView) headerView.findViewById(R.id.headview_content_botem_btn);
        bottomRightBtn = (TextView) headerView.findViewById(R.id.headview_right_botem_btn);
        bottomRight2Btn = (TextView) headerView.findViewById(R.id.headview_right2_botem_btn);

        // All eight shortcut buttons share onClick, which maps each button ID and fromSource to a
        // fixed area.
        topLeftBtn.setOnClickListener(this);
        topContentBtn.setOnClickListener(this);
        topRightBtn.setOnClickListener(this);
        topRight2Btn.setOnClickListener(this);

        bottomLeftBtn.setOnClickListener(this);
        bottomContentBtn.setOnClickListener(this);
        bottomRightBtn.setOnClickListener(this);
        bottomRight2Btn.setOnClickListener(this);

        // These labels line up with the areas onClick returns for the same mode; for any other
        // fromSource no label is set here.
        if (fromSource == 0){

            topLeftBtn.setText("全国");
            topContentBtn.setText("北京");
            topRightBtn.setText("上海");
            topRight2Btn.setText("天津");
            bottomLeftBtn.setText("重庆");
            bottomContentBtn.setText("广东");
            bottomRightBtn.setText("浙江");
            bottomRight2Btn.setText("河北");

        }else if (fromSource == 1){

            topLeftBtn.setText("北京");
            topContentBtn.setText("上海");
            topRightBtn.setText("广州市");
            topRight2Btn.setText("深圳市");
            bottomLeftBtn.setText("天津");
            bottomContentBtn.setText("武汉市");
            bottomRightBtn.setText("成都市");
            // In city mode the eighth button is hidden, and onClick does nothing for it when
            // fromSource is 1.
            bottomRight2Btn.setVisibility(View.INVISIBLE);

        }

        backImage = (ImageView) findViewById(R.id.imageView_back);
        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                City_ListView_Activity.this.finish();
            }
        });
        TextView back_name = (TextView) findViewById(R.id.back_name);
        back_name.setText(getResources().getString(R.string.city_selection));

        countryListView = (ListView) findViewById(R.id.country_lvcountry);

        // The header is added before any adapter is set, since setupAdapter only runs after
        // initViews returns.
        countryListView.addHeaderView(headerView);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> fasterAdapter, View view, int postion,
                                    long id)
            {


                // A header added with addHeaderView(View) has no data object, so a header click
                // gives null here and is ignored; list rows are the HashMaps built by
                // buildAreaItems.
                HashMap<String, String> map = (HashMap<String, String>)fasterAdapter.getItemAtPosition(postion);
                if(map == null){
                    AppLogger.warn("yyc", "City_ListView_Activity map is null");
                    return;
                }
                CommonUtils.hideSoftInput(City_ListView_Activity.this, searchEdit);

                final String areaName = map.get("AreaName");
                final String areaId = map.get("AreaID");

                locationText.setText(areaName);

                Intent intent = new Intent();
                intent.putExtra("AreaName", areaName);
                intent.putExtra("AreaID", areaId);

                // Same result code and extras as finishWithArea, so the caller reads list picks
                // and shortcut picks the same way.
                setResult(8888, intent);

                finish();
            }
        });

        countryListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1)
            {

            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {
                // Adapter index is the list position minus the header count. While the header is
                // the first visible row, or no row is left, the floating section tag is hidden.
                if (cityAdapter != null
                        && firstVisibleItem >= countryListView.getHeaderViewsCount()
                        && firstVisibleItem < totalItemCount){
                    tvTag.setVisibility(View.VISIBLE);
                    // With one header and firstVisibleItem 3, adapter item 2 is read and its model
                    // letter, such as "C" or "#", becomes the floating tag.
                    String sortInfo = cityAdapter
                            .getItemMap(firstVisibleItem - countryListView.getHeaderViewsCount())
                            .get("model");
                    tvTag.setText(sortInfo);
                }
                else
                    tvTag.setVisibility(View.GONE);
            }
        });

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                if (s != null && cityAdapter != null){
                    // 该字母首次出现的位置
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    // position is an adapter index, so the header count is added to get the
                    // ListView position: with one header, index 5 becomes selection 6. While a
                    // search is active the header is removed and the count is 0.
                    if (position != -1){
                        if (countryListView.getHeaderViewsCount() > 0){
                            countryListView.setSelection(position
                                    + countryListView.getHeaderViewsCount());
                        }else{
                            countryListView.setSelection(position);
                        }
                    }
                }
            }
        });

        searchEdit = (SearchEditText) findViewById(R.id.heard_top_search_edit);
        searchEdit.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false lets the view's own touch handling continue after focus is
                // forced.
                searchEdit.requestFocus();
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean resume = false;
                // Only the search action is consumed; other actions return false so the default
                // editor handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    CommonUtils.hideSoftInput(City_ListView_Activity.this, searchEdit);
                    resume = true;
                }
                return resume;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                if (s.toString() != null){
                    // Filtering runs on every change, including when the text becomes empty, which
                    // restores the full list.
                    filterAreas(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * 过滤数据列表
     *
     * @param filterString 过滤字符串
     */
    private void filterAreas(String filterString)
    {
        // 用于存 ”过滤“ 后被选中的元素
        ArrayList<Map<String, String>> filtersAreaItems = new ArrayList<Map<String, String>>();
        // Letters are cleared first and rebuilt from the matches, so the SideBar shows only
        // letters present in the result.
        sideBar.clearLetters();
        if (TextUtils.isEmpty(filterString)){
            // An empty filter shows allAreas itself, not a copy, and puts the header back if an
            // earlier search removed it.
            filtersAreaItems = allAreas;
            if (countryListView.getHeaderViewsCount() == 0){
                countryListView.addHeaderView(headerView);
            }
            sideBar.resetLetters();

        }else{

            filtersAreaItems.clear();
            if (allAreas != null){
                for (int i = 0; i < allAreas.size(); i++){

                    Map<String, String> data = allAreas.get(i);
                    String cityName = data.get("AreaName");
                    // Entries with an empty name or empty pinyin are never matched.
                    if (StringUtils.isEmpty(pinyinHelper.getPinyin(cityName))
                            || StringUtils.isEmpty(cityName)) continue;

                    // A row matches if its name contains the filter text or its pinyin starts with
                    // it; both tests are case sensitive.
                    if (cityName.indexOf(filterString.toString()) != -1
                            || pinyinHelper.getPinyin(cityName).startsWith(filterString.toString())){

                        // The header is removed on the first match; with no match it stays as it
                        // was.
                        if (countryListView.getHeaderViewsCount() != 0){
                            countryListView.removeHeaderView(headerView);
                        }

                        filtersAreaItems.add(data);

                        // SideBar.letters is static, and this check keeps each model letter once:
                        // three matches under "C" add "C" a single time.
                        if (!SideBar.letters.contains(data.get("model"))){
                            sideBar.addLetter(data.get("model"));
                        }

                    }
                }
            }

        }

        // 根据a-z进行排序
        if (filtersAreaItems != null && filtersAreaItems.size() > 0){
            // A non-empty result is sorted before it reaches the adapter.
            Collections.sort(filtersAreaItems, areaComparator);
            // A non-empty list here means allAreas was set, which only happens in setupAdapter
            // together with cityAdapter, so the adapter is non-null.
            cityAdapter.updateListView(filtersAreaItems);
        }else{
            // An empty result clears the adapter if one exists and restores the full letter set.
            if (cityAdapter != null){
                cityAdapter.updateListView(filtersAreaItems);
            }
            sideBar.resetLetters();
        }

        // The height is recomputed from the new letter count, and the list scrolls back to the
        // top.
        updateSideBarHeight();
        countryListView.setSelection(0);

    }

    /**
     * Appends to rawAreas, so loadAreas must create the list before its first call.
     */
    private void addArea(String areaId, String areaName)
    {
        HashMap<String, String> area = new HashMap<String, String>();
        area.put("AreaID", areaId);
        area.put("AreaName", areaName);
        rawAreas.add(area);
    }

    /**
     * Builds the province-mode source list with short letter codes as AreaID; setupAdapter then
     * adds the sort keys and orders it.
     */
    private void loadAreas()
    {
        rawAreas = new ArrayList<Map<String, String>>();
        addArea("ah", "安徽");
        addArea("bj", "北京");
        addArea("cq", "重庆");
        addArea("fj", "福建");
        addArea("gd", "广东");
        addArea("gs", "甘肃");
        addArea("gx", "广西");
        addArea("gz", "贵州");
        addArea("han", "海南");
        addArea("heb", "河北");
        addArea("hen", "河南");
        addArea("hlj", "黑龙江");
        addArea("hub", "湖北");
        addArea("hun", "湖南");
        addArea("jl", "吉林");
        addArea("js", "江苏");
        addArea("jx", "江西");
        addArea("ln", "辽宁");
        addArea("nmg", "内蒙古");
        addArea("nx", "宁夏");
        addArea("qh", "青海");
        addArea("sc", "四川");
        addArea("sd", "山东");
        addArea("sh", "上海");
        addArea("snx", "陕西");
        addArea("sx", "山西");
        addArea("tj", "天津");
        addArea("xj", "新疆");
        addArea("xz", "西藏");
        addArea("yn", "云南");
        addArea("zj", "浙江");
        addArea("hk", "香港");

    }

    /**
     * Used by the header shortcuts: hides the keyboard, returns result code 8888 with AreaName and
     * AreaID, and closes the screen.
     */
    private void finishWithArea(String areaId, String areaName)
    {
        CommonUtils.hideSoftInput(City_ListView_Activity.this, searchEdit);

        resultIntent = new Intent();

        resultIntent.putExtra("AreaName", areaName);
        resultIntent.putExtra("AreaID", areaId);

        setResult(8888, resultIntent);

        finish();

    }

    /**
     * Rebuilds and sorts allAreas from rawAreas and puts a new AreaAdapter on the list each time
     * it is called; the new adapter shows the full sorted list even if search text is present.
     */
    private void setupAdapter()
    {

        this.pinyinHelper = PinyinHelper.getInstance();
        this.areaComparator = new AreaComparator();

        // 根据a-z进行排序源数据
        allAreas = new ArrayList<Map<String, String>>();

        allAreas = buildAreaItems(rawAreas);
        Collections.sort(allAreas, areaComparator);
        cityAdapter = new AreaAdapter(City_ListView_Activity.this, allAreas);

        countryListView.setAdapter(cityAdapter);

    }

    /**
     * 更新右边索引字母的高度
     */
    private void updateSideBarHeight()
    {
        ViewGroup.LayoutParams layoutParams = sideBar.getLayoutParams();
        // Height is (letter count + 2) × 10dp in pixels: with 5 letters it is 7 × 10dp, so 70dp
        // converted by dip2px.
        layoutParams.height = (SideBar.letters.size() + 2) * CommonUtils.dip2px(this, 10);
        sideBar.setLayoutParams(layoutParams);
        sideBar.invalidate();

    }

    /**
     * Each shortcut finishes with a fixed ID and name chosen by button and fromSource. Mode 0 uses
     * province letter codes and mode 1 uses numeric city IDs. For any other fromSource the city
     * entries move one button along: the first button gives an empty ID with 全国 and the second
     * gives ID 3.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.headview_left_top_btn:

                if (fromSource == 0) {
                    finishWithArea("", "全国");
                }else if (fromSource == 1){
                    finishWithArea("3", "北京");
                }else{
                    finishWithArea("", "全国");
                }

                break;
            case R.id.headview_content_top_btn:

                if (fromSource == 0) {
                    finishWithArea("bj", "北京");
                }else if (fromSource == 1){
                    finishWithArea("5", "上海");
                }else{
                    finishWithArea("3", "北京");
                }

                break;
            case R.id.headview_right_top_btn:
                if (fromSource == 0) {
                    finishWithArea("sh", "上海");
                }else if (fromSource == 1){
                    finishWithArea("257", "广州市");
                }else{
                    finishWithArea("5", "上海");
                }

                break;
            case R.id.headview_right2_top_btn:
                if (fromSource == 0) {
                    finishWithArea("tj", "天津");
                }else if (fromSource == 1){
                    finishWithArea("258", "深圳市");
                }else{
                    finishWithArea("257", "广州市");
                }
                break;
            case R.id.headview_left_botem_btn:
                if (fromSource == 0) {
                    finishWithArea("cq", "重庆");
                }else if (fromSource == 1){
                    finishWithArea("4", "天津");
                }else{
                    finishWithArea("258", "深圳市");
                }

                break;
            case R.id.headview_content_botem_btn:

                if (fromSource == 0) {
                    finishWithArea("gd", "广东");
                }else if (fromSource == 1){
                    finishWithArea("323", "武汉市");
                }else{
                    finishWithArea("4", "天津");
                }

                break;
            case R.id.headview_right_botem_btn:
                if (fromSource == 0) {
                    finishWithArea("zj", "浙江");
                }else if (fromSource == 1){
                    finishWithArea("354", "成都市");
                }else{
                    finishWithArea("323", "武汉市");
                }
                break;
            // In mode 1 this button is hidden, and nothing is returned for it.
            case R.id.headview_right2_botem_btn:
                if (fromSource == 0) {
                    finishWithArea("heb", "河北");
                }else if (fromSource != 1){
                    finishWithArea("354", "成都市");
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here: fromSource is read before initViews labels the header, and initViews
        // assigns the views that setupAdapter and the handler messages use.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.city_listview_layout);
        requestService = AppService.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // Gives -1 when the extra is absent, which takes the city branch below.
        fromSource = getIntent().getIntExtra("from", -1);

        initViews();

        // Registered in the application's activity list here and removed again in onDestroy.
        MChatApplication.addActivity(this);

        if (fromSource == 0){
            this.loadAreas();
            this.setupAdapter();
        }else{
            // This empty list stays until a 6031 message replaces it.
            rawAreas = new ArrayList<Map<String, String>>();
            List<Map<String,String>> jsonAreas =JsonFileCache.readRawList("citys.json");
            if(jsonAreas!=null&&jsonAreas.size()>0) {
                // Both messages go to the main thread's queue in order, so the cached list is
                // shown before the network request starts, and both run only after onCreate
                // returns.
                Message message = handler.obtainMessage(6031);
                message.obj=jsonAreas;
                message.sendToTarget();
            }
            // The request is sent whether or not a cached list was found.
            handler.sendEmptyMessage(6030);
        }

        AppTools.setStatusBarBackground(this);

    }

    @Override
    protected void onDestroy()
    {
        MChatApplication.removeActivity(this);
        super.onDestroy();

    }

}
