/*
 * Shows the shop's name, description, authentication info and icon, all passed in as intent
 * extras, and opens an editor for each editable item. Name and description edits go to
 * UpdateShopActivity and template changes to ShopRenovationActivity through
 * startActivityForResult; onActivityResult copies the returned values into the fields, the views
 * and the session. Picking a new icon through GetPhotoDialogFragment shows it at once,
 * base64-encodes the file and hands it to HttpPostFormService, whose replies arrive on
 * uploadHandler. Leaving by back or the title button returns the name, whether it changed, and the
 * icon, with result code 64.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺管理 ui类
 */

public class ShopManagementActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView titleMidText;//标题文字
    private TextView shopNameText;//店铺名
    private TextView shopDescText;//店铺描述
    private TextView shopAuthText;//认证信息
    private ImageView backImage;//返回键
    private SoleImageView shopIconImage;//图标
    private TextView shopRenovationText;//店铺装修
    /**
     * Points at HttpPostFormService; built in onCreate and started after each upload's request
     * data is set.
     */
    private Intent serviceIntent;
    /**
     * The same intent the activity was started with. Uploads record the image path on it.
     */
    private Intent activityIntent;
    private String storeName;
    private String storeIcon;
    private String storeDesc;
    private String authInfo;

    /**
     * Scratch holder for the last value an editor returned.
     */
    private String resultValue;
    private String storeUrl;
    /**
     * Sent to the renovation screen as "shopId" and replaced by the "rid" it returns.
     */
    private String templateId;
    private GetPhotoDialogFragment photoDialog;
    private File photoFile = null;
    /**
     * 修改了店铺名称
     */
    private boolean nameChanged;

    private String storePrevUrl;
    /**
     * 修改了图标
     */
    private boolean imageChanged;

    /**
     * 初始化界面
     */
    private void initViews() {
        activityIntent = getIntent();
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller left out.
        storeName = intent.getStringExtra("storeName"); //店铺名称
        storeIcon = intent.getStringExtra("storeIcon"); //店铺图标
        storeDesc = intent.getStringExtra("storeCompanyDesc");//店铺描述
        storePrevUrl = intent.getStringExtra("storePrevUrl"); //store页面地址
        storeUrl = intent.getStringExtra("storeUrl"); //Store的URL
        templateId = intent.getStringExtra("templateID"); //模板ID
        authInfo = intent.getStringExtra("authInfo"); //认证信息

        backImage = (ImageView) findViewById(R.id.title_left_iv);
        titleMidText = (TextView) findViewById(R.id.title_mid_tv);
        titleMidText.setText(getString(R.string.shopmanager));
        shopNameText = (TextView) findViewById(R.id.shopName_txt);
        shopNameText.setText(storeName);
        shopDescText = (TextView) findViewById(R.id.shopDesc_txt);
        shopDescText.setText(storeDesc);
        shopAuthText = (TextView) findViewById(R.id.shopAto_txt);
        shopAuthText.setText(authInfo);
        shopIconImage = (SoleImageView) findViewById(R.id.shopIcon_img);
        shopIconImage.setImageUrl(storeIcon);

        shopRenovationText = (TextView) findViewById(R.id.shopRenovation_txt);
        // This label is fixed and does not depend on templateId.
        shopRenovationText.setText("已启用");

        findViewById(R.id.shopName_linear).setOnClickListener(this);
        findViewById(R.id.shopDesc_linear).setOnClickListener(this);
        findViewById(R.id.shopAto_linear).setOnClickListener(this);
        findViewById(R.id.shopIcon_linear).setOnClickListener(this);
        findViewById(R.id.shopRenovation_linear).setOnClickListener(this);

        backImage.setOnClickListener(this);

        // The dialog is built once here and reused for every icon click.
        initPhotoDialog(); //加载头像选择dialog
    }

    /**
     * 上传文件到服务器
     */
    private void uploadShopLogo(String s) {
        // The form carries "uid" and, when the file reads without an exception, "logopng". A read
        // error is only printed, and the upload still starts with the uid alone.
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("uid", UserSession.getInstance().userCustomerId); //uid
        File file = new File(s);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is 100 bytes larger than the file, and the image is read in a single
            // call. Only the len bytes actually read are encoded; for example, a 2000-byte file
            // fully read gives a 2100-byte buffer but 2000 encoded bytes.
            byte[] imageByte = new byte[(int) file.length() + 100];
            int len = fis.read(imageByte);
            // Base64.DEFAULT inserts line breaks into the output. The text goes into the form as
            // is.
            String base64 = Base64.encodeToString(imageByte, 0, len, Base64.DEFAULT);
            textMap.put("logopng", base64);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // No file parts are sent; the image travels only as the base64 text field.
        HashMap<String, String> fileMap = new HashMap<>();
        //记录图片路径
        activityIntent.putExtra("imagePath", s);
        activityIntent.putExtra("isHeadImg", "1");
        // uploadHandler is passed along here and receives the results handled below.
        HttpPostFormService.setRequestData(ApiUrls.UPLOAD_SHOP_LOGO_URL, textMap, fileMap, this, uploadHandler);
        startService(serviceIntent);

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there, which lets it
     * show toasts.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 6800 is handled as success and 11001 as failure. Any other code is ignored.
                case 6800:
                    Toast.makeText(ShopManagementActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Sends this action so that any registered receiver can refresh after the new
                    // logo is uploaded.
                    Intent intent = new Intent("com.tornerio.ShopRenovationActivityUpdatePosition");
                    //发送更新广播
                    ShopManagementActivity.this.sendBroadcast(intent);

                    break;
                case 11001:
                    Toast.makeText(ShopManagementActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化选择图片dialog
     */
    private void initPhotoDialog() {

        photoDialog = new GetPhotoDialogFragment();
        // Request code 11 is passed to the dialog, which uses it when picking the photo.
        photoDialog.setRequestCode(11);
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String filePath) {
                imageChanged = true;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                shopIconImage.setImageBitmap(bitmap);
                UserSession.getInstance().shopLogo = "file://" + filePath;
                storeIcon = "file://" + filePath; //添加店铺图标
                uploadShopLogo(filePath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code only. The result code is ignored, so any returned
        // intent with data is applied.
        switch (requestCode) {
            case 7777:
                if (data != null) {
                    resultValue = data.getStringExtra("shopName");
                    AppLogger.info("msg", ">>>>>>>>>>>resultDate===" + resultValue);
                    storeName = resultValue;
                    shopNameText.setText(storeName);
                    UserSession.getInstance().storeName = storeName;
                    // Reported back to the caller as "isNameChange". Description and template
                    // edits set no flag.
                    nameChanged = true;
                }
                break;
            case 6666:
                if (data != null) {
                    resultValue = data.getStringExtra("shopDesice");
                    storeDesc = resultValue;
                    shopDescText.setText(storeDesc);
                    // A description edit updates the field, the view and the session, but not the
                    // result sent back.
                    UserSession.getInstance().shopDesc = storeDesc;
                }
                break;
            case 8888:
                if (data != null) {
                    resultValue = data.getStringExtra("rid");
                    // The template id is kept only in memory and sent as "shopId" on the next
                    // renovation launch.
                    templateId = resultValue;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity always finishes through this path with result code
        // 64 and the current name and icon.
        Intent intent = new Intent();
        intent.putExtra("isNameChange", nameChanged);
        intent.putExtra("storeLogo", storeIcon);
        intent.putExtra("storeName", storeName);
        setResult(64, intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_iv: //返回键
                // Routed through onBackPressed so both ways out return the same result.
                onBackPressed();
                break;
            case R.id.shopName_linear:
                //店铺名称 启动更新店铺信息界面
                intent = new Intent(this, UpdateShopActivity.class);
                //type 为 2 修改店铺名称
                intent.putExtra("type", "2");
                // The editor is prefilled with the current value under "dateString". Type "2"
                // selects name editing, and the description case below sends an empty type.
                intent.putExtra("dateString", storeName);
                startActivityForResult(intent, 7777);
                break;
            case R.id.shopDesc_linear:
                //店铺描述 启动更新店铺信息界面
                intent = new Intent(this, UpdateShopActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("dateString", storeDesc);
                startActivityForResult(intent, 6666);
                break;
            case R.id.shopIcon_linear:
                //店铺图标 更换图标窗弹出
                CommonUtils.showDialogFragment(this, photoDialog);
                break;

            case R.id.shopRenovation_linear:
                //店铺装修 启动店铺装修界面
                intent = new Intent(this, ShopRenovationActivity.class);
                // The current template id goes to the renovation screen, whose "rid" result
                // replaces it in onActivityResult.
                intent.putExtra("shopId", templateId);
                startActivityForResult(intent, 8888);
                break;
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmanagement_layout);
        // Built before initViews so it exists by the time an icon is picked and uploaded.
        serviceIntent = new Intent();
        serviceIntent.setClass(this, HttpPostFormService.class);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
