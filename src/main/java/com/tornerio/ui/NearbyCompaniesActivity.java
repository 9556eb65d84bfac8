/*
 * Shows a map centred on the device's location and lists companies found around whatever point the
 * map is moved to. onCreate reads the search type from the "iSearchKey" extra, builds the views
 * and checks the location permission; setupMap, run only when the permission is held, makes this
 * class the map's location source and camera listener, starts one high-accuracy location client
 * and creates the geocoder. The first good fix feeds the blue dot, stops the client, shows its
 * address and, for type 1, starts a POI search. After that, each time the camera settles the
 * centre becomes currentPoint, the search runs again and a reverse geocode places a marker and
 * updates the address text. Search results replace the contents of the shared poiItems list that
 * the adapter displays, and a tapped row is saved as a browse record and opened in the detail
 * screen.
 */
package com.tornerio.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tornerio.adapter.CompanyListAdapter;
import com.tornerio.permissions.AppPermissions;
import com.tornerio.permissions.PermissionRequest;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近企业或者地图关键字搜索
 */
public class NearbyCompaniesActivity extends CommonBaseActivity implements View.OnClickListener, AMapLocationListener,
        LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AppPermissions.PermissionCallbacks{

    /**
     * Map widget whose lifecycle calls (onCreate, onResume, onPause, onSaveInstanceState,
     * onDestroy) are forwarded from the matching activity callbacks.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private TextView currentAddressTv;
    private TextView addressTv;
    private SoleRecyclerView recyclerView;
    private CompanyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so results must be cleared and refilled in
     * place rather than replaced by a new list.
     */
    private ArrayList<PoiItem> poiItems;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private GeocodeSearch geocodeSearch;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private int searchType;//1:nearBy companies 2:industry data
    /**
     * Map centre recorded on each camera settle; it stays null until the first one and is passed
     * to the keyword search screen.
     */
    private LatLonPoint currentPoint;
    /**
     * Reset to 0 by every nearby search, so only the first page is ever requested.
     */
    private int pageIndex=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_companies_layout);
        mapView = (MapView) findViewById(R.id.nearby_company_mapView);
        // Defaults to 1 when the extra is absent; values other than 1 and 2 leave
        // onCameraChangeFinish doing only the reverse geocode.
        searchType=getIntent().getIntExtra("iSearchKey",1);
        mapView.onCreate(savedInstanceState);  //此方法必须调用
        // mapView.onCreate must run before getMap so the map is ready when it is fetched.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        initViews();
        checkLocationPermission();
    }


    /**
     * Request code 8 ties this method to the permission request below, which uses the same code.
     */
    @PermissionRequest(requestCode = 8)
    public void checkLocationPermission() {
        if (AppPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setupMap();
        } else {//没有授予权限
            AppPermissions.requestPermissions(this, "需要位置信息才能发现周边企业,是否允许", 8,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }


    /**
     * 地图渲染
     */
    private void setupMap() {
        // 自定义系统定位小蓝点
        if (aMap != null) {
            // Customises the blue dot before the location layer is switched on below, so the first
            // drawn dot already uses this style.
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // 设置小蓝点图标的bitmap描述
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location));
            myLocationStyle.strokeColor(Color.BLACK);//定位蓝点边框的颜色
            //设置定位圆的填充颜色
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
            myLocationStyle.strokeWidth(1.0f);
            aMap.setMyLocationStyle(myLocationStyle);//设置定位自定义样式
            //LocationSource接口：当“我的位置”按钮点击时需要执行的定位操作，由本类实现。
            aMap.setLocationSource((LocationSource) this);//设置定位资源
            aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示我的位置这个按钮
            aMap.setMyLocationEnabled(true);//显示我的位置图层

            //地图动画改变事件监听接口
            aMap.setOnCameraChangeListener((AMap.OnCameraChangeListener) this);
            // Zoom 17 is applied once here; later camera moves come from the user or the location
            // button.
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17.0f);
            aMap.moveCamera(cameraUpdate);//设置放大的级数
        }

        // 实例化定位服务
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }

        // 实例化
        geocodeSearch = new GeocodeSearch(this);
        // 设置监听
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Passed to the adapter in initViews; it reads the row index from the clicked view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Anonymous users only get a tip, and nothing is recorded or opened.
            if (!MChatApplication.getInstance().isLogin) {
                CommonUtils.showTip(NearbyCompaniesActivity.this, "要先登录才能查看详情哦");
                return;
            }

           // The tag is unboxed as an int and used as an index into poiItems, so it must match the
           // row's position in the current list.
           int position= (int) v.getTag();
            PoiItem poiItem=poiItems.get(position);
            Intent i = new Intent();
            // Builds a company record from the POI: the address comes from the snippet, the phone
            // from getTel, and the legal person and company ID stay empty because a POI carries
            // neither.
            JSONObject jo = new JSONObject();
            try {
                jo.put("CompanyAddress", poiItem.getSnippet());
                jo.put("MobilePhone", poiItem.getTel());
                jo.put("LegalPersonName", "");
                jo.put("CompanyName", poiItem.getTitle());
                jo.put("BgImageUrl", "http://images.example/weixinstore/20160415/b_617_201604151050261212.jpg");
                jo.put("CompanyID", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same JSON string is both stored in the default shared preferences under the
            // browse key and sent to the detail screen.
            CommonUtils.saveBrowseRecord(jo.toString(), "search_company_search_browse", PreferenceManager
                    .getDefaultSharedPreferences(NearbyCompaniesActivity.this));
            i.setClass(NearbyCompaniesActivity.this, SearchCompanyInfomationActivity.class);
            i.putExtra("companyBean", jo.toString());
            startActivity(i);
        }
    };


    private void initViews() {
        TextView title_tv = (TextView) findViewById(R.id.back_name);
        title_tv.setText(R.string.nearby_company_text);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        TextView title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_tv.setText("搜索");
        title_right_tv.setOnClickListener(this);

        currentAddressTv = (TextView) findViewById(R.id.nearby_company_current_address_tv);
        addressTv = (TextView) findViewById(R.id.nearby_company_address_tv);
        recyclerView = (SoleRecyclerView) findViewById(R.id.nearby_company_recyclerview);
        poiItems = new ArrayList<PoiItem>();
        adapter = new CompanyListAdapter(this, R.layout.item_nearby_companies_layout, poiItems, itemClickListener);
        // The adapter shares poiItems, so later updates only need notifyDataSetChanged.
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location on every pause; because locationClient is nulled, only another setupMap
        // call would create a new client.
        deactivate();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    /**
     * Runs after each pan or zoom ends: the new centre becomes currentPoint, the search for the
     * current type runs, and a reverse geocode refreshes the marker and address.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the visible map centre, not the device's position.
        LatLng position=cameraPosition.target;
        currentPoint=new LatLonPoint(position.latitude, position.longitude);
        if(searchType==1){
            searchNearbyCompanies("","",currentPoint);//查询公司企业

        }else if(searchType==2){
            requestIndustryData("","",currentPoint);//查询公司企业
        }
        reverseGeocode(currentPoint);//更新当前显示地址
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a successful fix (error code 0) is used, and only while the map has an active
        // listener.
        if (locationListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            double lat = aMapLocation.getLatitude();//获取纬度
            double lon = aMapLocation.getLongitude();//获取经度
            locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // Stops after the first good fix: deactivate nulls the listener, so later callbacks
            // fall through the check above.
            deactivate();
            addressTv.setText(aMapLocation.getAddress());
            LatLonPoint point = new LatLonPoint(lat, lon);
            if (searchType == 1) {
                // The city is passed in the second argument, but searchNearbyCompanies ignores it
                // and searches only within the radius around the point.
                searchNearbyCompanies("", aMapLocation.getCity(), point);//查询公司企业

            } else if (searchType == 2) {
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
        // The single-item callback is not used for lookups, so any call just shows the no-content
        // message.
        Toast.makeText(this, R.string.no_search_content, Toast.LENGTH_SHORT).show();
    }

    /**
     * POI搜索结果回调
     * @param result 结果
     * @param returnCode 状态码
     */
    @Override
    public void onPoiSearched(PoiResult result, int returnCode) {
        // Only returnCode 1000 with a non-null POI list refreshes the rows; any other case leaves
        // the previous results and shows a toast.
        if (returnCode == 1000) {
            if (result != null && result.getPois() != null) {
                if(poiItems!=null){
                    // Clears in place so the adapter, which holds this same list, sees the new
                    // rows after notifyDataSetChanged.
                    poiItems.clear();
                }
                poiItems.addAll(result.getPois());
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, R.string.no_search_content,Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.no_search_content,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 激活定位,系统定位小蓝点,显示我的位置
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        //激活定位,系统定位小蓝点,显示我的位置
        locationListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        //停止定位,系统定位小蓝点失踪
        locationListener = null;
        // Stops and destroys the client before dropping it, so no further fixes reach
        // onLocationChanged.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // A null client lets setupMap's null check build a fresh client if it runs again.
        locationClient = null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv://地图搜索
                Intent i = new Intent();
                i.setClass(this, SearchByMapKeywordResultActivity.class);
                i.putExtra("iSearchKey", 6);
                // currentPoint may still be null if the camera has never settled.
                i.putExtra("LatLonPoint",currentPoint);
                // Request code 17 identifies the result returned by the keyword search screen.
                startActivityForResult(i,17);
                break;
            case R.id.imageView_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 这是经纬度到文字描述的转换
     *根据经纬度坐标转换成地址信息
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous: the answer comes back in onRegeocodeSearched, so several camera moves can
        // have queries in flight at the same time.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 响应逆地理编码,就是经纬度转换为地址
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any code other than 1000, or a result without a formatted address, replaces the address
        // text with the no-location message.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                RegeocodeAddress address = result.getRegeocodeAddress();
                RegeocodeQuery query=result.getRegeocodeQuery();
                // The marker uses the point stored in the result's own query, so each reply marks
                // the point it was asked about even if the camera has moved since.
                LatLonPoint latLonPoint=query.getPoint();

                double lat=latLonPoint.getLatitude();
                double lon=latLonPoint.getLongitude();
                LatLng latLng=new LatLng(lat,lon);

                if(aMap!=null){
                    // Clears all overlays first, so only one marker is left on the map after each
                    // reply.
                    aMap.clear();//清理地图覆盖物
                }
                MarkerOptions markerOption=new MarkerOptions();
                markerOption.position(latLng);
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location));
                aMap.addMarker(markerOption);

                String addr = address.getFormatAddress();
                // Overwrites the address shown by onLocationChanged with the address of the map
                // centre.
                addressTv.setText(addr);

            } else {
                addressTv.setText(R.string.not_location_info);
            }
        } else {
            addressTv.setText(R.string.not_location_info);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }




    /**
     * POI列表查询
     */
    protected void searchNearbyCompanies(String iPage , String midIndustryId,LatLonPoint point) {
        // Every call starts again at page 0, and each search's results replace the list in
        // onPoiSearched.
        pageIndex=0;
        // The first and second arguments are not used: the query is always the fixed category with
        // no keyword and no city limit.
        poiQuery = new PoiSearch.Query("", "公司企业", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageIndex);// 设置查第几页

        if (point != null) {
            // A new PoiSearch is built for each call, bounded to a 5000 m circle around the point;
            // with a null point nothing is searched.
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            //设置搜索区域为以point点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }



    /**
     * 行业ID查询
     */
    protected void requestIndustryData(String iPage, String midIndustryId, LatLonPoint point) {
        String url = ApiUrls.industryUrl + "&methodData=GetIndustryData&PageIndex=" + midIndustryId + "&PageSize=10"
                + "&MidIndustryId=" + UserSession.getInstance().midIndustryId + "&SortType=" + "lola" + "1" + "&IsOther=0";
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denied permission is checked, so perms must contain at least one entry.
        if (perms.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonUtils.showToast(this, getString(R.string.common_location));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to AppPermissions, which reports back through
        // onPermissionsGranted or onPermissionsDenied on this activity.
        AppPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
