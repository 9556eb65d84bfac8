/*
 * Shows the device's current position on an AMap 2D map, centring the camera on the first
 * successful fix and then stopping location updates. onCreate sets up the MapView, and initMap
 * styles the location marker, registers this activity as the map's location source, and configures
 * a high-accuracy client that polls every two seconds. Location only starts once fine-location
 * permission is held. Otherwise a request is made and the result is passed to AppPermissions. The
 * map hands its listener to activate, and onLocationChanged feeds fixes through it. Each lifecycle
 * callback is forwarded to the MapView.
 */
package com.tornerio.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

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
import com.amap.api.maps2d.model.MyLocationStyle;
import com.tornerio.permissions.AppPermissions;
import com.tornerio.permissions.PermissionRequest;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.List;

public class CurrentLocationActivity extends CommonBaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, AppPermissions.PermissionCallbacks {
    private MapView mapView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    private AMap map;
    /**
     * Filled in by activate and null until then. onLocationChanged drops every fix that arrives
     * while it is null.
     */
    private LocationSource.OnLocationChangedListener locationSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location);
        mapView = (MapView) findViewById(R.id.mv_current_location);
        // The MapView must get onCreate with the saved state before getMap is called in initMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap(){
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title_mid_tv);
        tvTitle.setText("当前位置");

        map = mapView.getMap();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location));
        myLocationStyle.strokeColor(0);
        //自定义精度范围的圆形边框颜色 都为0则透明
        myLocationStyle.radiusFillColor(0);
        // A zero stroke width, together with the zero colours above, leaves only the custom icon
        // as the marker.
        myLocationStyle.strokeWidth(0.0F);
        map.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source makes the map pass its listener to activate once
        // the my-location layer is enabled.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        map.setLocationSource(this);
        map.setOnCameraChangeListener(this);

        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes arrive every 2000 ms until the first one with error code zero stops the client.
        locationOption.setInterval(2000L);
        locationClient.setLocationOption(locationOption);

        // This must run last, because requestLocationPermission calls startLocation straight away
        // when permission is already held.
        requestLocationPermission();
    }

    @PermissionRequest(requestCode = 8)
    public void requestLocationPermission(){
        if (AppPermissions.hasPermissions(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationClient.startLocation();
        } else {
            // Request code 8 matches the annotation on this method. The user's answer comes back
            // through onRequestPermissionsResult.
            AppPermissions.requestPermissions(this,"需要位置信息才能发现周边企业,是否允许",8,new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationSource = onLocationChangedListener;
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The listener is unregistered before the client is destroyed, so the client keeps no
        // callback into this finished activity.
        locationClient.unRegisterLocationListener(this);
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationSource != null && aMapLocation != null) {
            // A non-zero error code marks a failed fix. It is ignored and the client keeps
            // polling.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
            //显示系统小蓝点
            locationSource.onLocationChanged(aMapLocation);
                double lat = aMapLocation.getLatitude();
                double lon = aMapLocation.getLongitude();
                //根据经纬度移动地图视角
                CameraUpdate cu=CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17);
                map.moveCamera(cu);
                // Stopping here makes location one-shot. For example, a failed fix at 0 s followed
                // by a good one at 2 s gives a single camera move at 2 s and no later updates.
                locationClient.stopLocation();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denied permission is checked. Fine location is the only one this activity
        // requests.
        if (perms.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonUtils.showPermissionTip(this,getString(R.string.common_location));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the callbacks object, so AppPermissions can report the outcome
        // to onPermissionsGranted or onPermissionsDenied.
        AppPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save-state overloads forward to the MapView so the map can restore its state in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
