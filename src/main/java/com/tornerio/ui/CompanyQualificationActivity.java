/*
 * Displays a company's certificate images in a three-column grid and lets the user add, move and
 * delete them. loadCertificates fetches the list for the signed-in user, or for the AccountId
 * extra when isOtherCompany is set, and refills two parallel lists. certificates feeds the
 * adapter, and imagePaths feeds the full-screen pager. New photos from the picker dialog, or paths
 * left in ImageCache, are prepended as local entries and sent through HttpPostFormService, whose
 * Handler messages trigger a reload. Select mode marks entries, and the move and delete actions
 * send the chosen IDs in a GET request and then reload the list.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.image.ImageHelper;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.CompanyCertificateResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.dialog.LoadingDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ImageCache;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyQualificationActivity extends CommonBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_right_tv)
    TextView mTvRight;
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;
    @BindView(R.id.view_divide_line)
    View mViewDivideLine;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_select_desc)
    TextView mTvSelectDesc;
    @BindView(R.id.tv_move_pic)
    TextView mTvMovePic;
    @BindView(R.id.tv_del_pic)
    TextView mTvDelPic;
    @BindView(R.id.rl_select_bottom)
    RelativeLayout mRlSelectBottom;
    @BindView(R.id.rl_all_parent)
    RelativeLayout mRlAllBottom;

    private CompanyPhotoAdapter adapter;
    /**
     * Read by the adapter to decide whether selection overlays are drawn and by onPhotoClick to
     * choose between toggling a choice and opening the pager.
     */
    private boolean selectMode;
    /**
     * Kept index-aligned with imagePaths: every add, clear or refill touches both, because a grid
     * position is passed straight to the pager as an index into imagePaths.
     */
    private ArrayList<CompanyCertificateResponse> certificates = new ArrayList<CompanyCertificateResponse>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Counts chosen entries in select mode, reset to 0 on entering it; the move and delete buttons
     * do nothing while it is 0.
     */
    private int selectedCount = 0;
    private LoadingDialog progressDialog;
    private LoadingDialog2 loadingDialog;
    private int groupId;
    private ViewStub emptyViewStub;
    /**
     * True until the empty-state ViewStub has been inflated once; afterwards the stub is shown or
     * hidden through setVisibility instead of inflating again.
     */
    private boolean inflatePending = true;

    private TextView emptyTextView;
    private TextView emptySubTextView;
    private View emptyView;
    private boolean isOtherCompany;
    private int accountId;

    /**
     * Screen width minus 5dp, used by the adapter to size each square cell.
     */
    private int contentWidth;
    private GetPhotoDialogFragment photoDialog;

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device time zone; the upload uses
     * it for both its start and end date fields.
     */
    private String formatDate(long date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return mSimpleDateFormat.format(new Date(date));
    }

    /**
     * Collects the IDs of chosen entries, clears their marks and asks the server to move them from
     * groupId to the group localId, then reloads the list on any parsed reply.
     */
    private void movePictures(int localId) {
        // Leaves select mode before the request so the bottom bar hides and the add button
        // returns, whether or not anything was chosen.
        setSelectModeOff(true);

        // The ID list starts with its own "&id=" parameter name, and the group and session
        // parameters are appended after it.
        String IdParams = "&id=";
        boolean hasImages = false;

        for (int i = 0; i < certificates.size(); i++) {
            CompanyCertificateResponse certificate = certificates.get(i);
            if (certificate.isChoose()) {
                IdParams += certificate.getID() + ",";
                certificate.setChoose(false);
                hasImages = true;
            }
        }

        // With nothing chosen, no request is sent and the list is not refreshed.
        if (!hasImages) {
            return;
        }
        adapter.refresh();
        // Drops the trailing comma, e.g. "&id=12,15," becomes "&id=12,15".
        IdParams = IdParams.substring(0, IdParams.length() - 1);
        String url = ApiUrls.MOVE_CERTIFICATE_URL + IdParams + "&groupID="
                        + groupId + "&localGroup=" + localId + "&UserCustomerId=" + UserSession.getInstance()
                        .userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey;
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Only a non-null reply whose ReturnCode is not "1" shows the failure toast; the
                // list is reloaded in either case so the grid matches the server.
                if(commonResponse != null && "1".equals(commonResponse.ReturnCode) == false){
                    Toast.makeText(CompanyQualificationActivity.this, "移动图片失败", Toast.LENGTH_SHORT).show();
                }
                loadCertificates();
            }

            @Override
            public void onError() {
                Toast.makeText(CompanyQualificationActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Receives the upload result posted by HttpPostFormService
    private Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either handled code dismisses the progress dialog, shows its toast and reloads the
            // list; the isFinishing checks keep dialog and reload calls off a closing activity.
            switch (msg.what){
                case 11001:
                    if(!isFinishing()) progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    if(!isFinishing()) loadCertificates();
                    break;
                case 6800:
                    if(!isFinishing()) progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    if(!isFinishing()) loadCertificates();
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog, hands the URL, form fields, handler and local paths to
     * HttpPostFormService through its static setter, then starts the service; the dialog stays
     * open until uploadHandler receives a result.
     */
    private void uploadImages(ArrayList<String> imagePaths){
        showProgressDialog("请稍后...");
        Map<String, String> textMapParams = new HashMap<>();
        textMapParams.put("UserId", UserSession.getInstance().userId);
        // The certificate name and issuing body are sent empty, and both dates are the current
        // time.
        textMapParams.put("certname", "");
        textMapParams.put("organ", "");
        textMapParams.put("startdate", formatDate(System.currentTimeMillis()));
        textMapParams.put("enddate", formatDate(System.currentTimeMillis()));
        textMapParams.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        textMapParams.put("UserKey", MChatApplication.getInstance().UserKey);

        // Passed to the service empty; the files go through the imagePaths argument instead.
        HashMap<String, String> imageMapParams = new HashMap<>();
        HttpPostFormService.setUploadParams(ApiUrls.UPLOAD_CERTIFICATE_URL, textMapParams, imageMapParams, imagePaths, this, uploadHandler);
        Intent intent = new Intent();
        intent.setClass(CompanyQualificationActivity.this, HttpPostFormService.class);
        startService(intent);
    }

    /**
     * true turns select mode off and restores the add button, false turns it on and shows the
     * bottom action bar.
     */
    private void setSelectModeOff(boolean off){
        selectMode = !off;
        if(off){
            mTvAddPic.setVisibility(View.VISIBLE);
            mRlSelectBottom.setVisibility(View.GONE);
            mViewDivideLine.setVisibility(View.GONE);
        }else{
            mTvAddPic.setVisibility(View.GONE);
            mRlSelectBottom.setVisibility(View.VISIBLE);

            mViewDivideLine.setVisibility(View.VISIBLE);
        }
    }

    private void addImage(boolean addOne, String input){
        if(addOne){
            CompanyCertificateResponse certificate = new CompanyCertificateResponse();
            certificate.setID("-1");
            certificate.setChoose(false);
            certificate.setImg("file://" + input);
            certificates.add(0, certificate);
            imagePaths.add(0, certificate.getImg());
            adapter.refresh();
        }else{
            // Each entry is inserted at index 0, so cache paths [a, b] end up shown as b, a,
            // followed by the existing entries.
            for(int i = 0; i < ImageCache.paths.size(); i++){
                if(!TextUtils.isEmpty(ImageCache.paths.get(i))){
                    CompanyCertificateResponse certificate = new CompanyCertificateResponse();
                    certificate.setID("-1");
                    certificate.setChoose(false);
                    certificate.setImg("file://" + ImageCache.paths.get(i));
                    certificates.add(0, certificate);
                    imagePaths.add(0, certificate.getImg());
                }
            }
            adapter.refresh();
        }
    }

    /**
     * Must run after ButterKnife.bind and before loadCertificates, which uses the dialog, the
     * extras, the adapter and the stub set up here.
     */
    private void initView(){
        emptyViewStub = (ViewStub) findViewById(R.id.custom_empty_layout);
        loadingDialog = new LoadingDialog2(this);
        isOtherCompany = getIntent().getBooleanExtra("isOtherCompany", false);
        // -1 marks a missing account; loadCertificates then shows the empty view instead of
        // requesting another company's list.
        accountId = getIntent().getIntExtra("AccountId", -1);

        adapter = new CompanyPhotoAdapter(this, R.layout.item_company_photo_list, certificates);
        mRvContent.setLayoutManager(new GridLayoutManager(this, 3));
        mRvContent.setAdapter(adapter);
        contentWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(getApplicationContext(), 5);
        mTvTitle.setText("公司资质");
        mTvRight.setText("选择");
        // Stays hidden until a load returns at least one certificate for the user's own company.
        mTvRight.setVisibility(View.GONE);
        mTvMovePic.setVisibility(View.GONE);
        photoDialog = new GetPhotoDialogFragment();
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String path) {
                addImage(true, path);
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(path);
                uploadImages(paths);
            }
        });
    }

    /**
     * In select mode a tap flips the entry's mark and updates the count text; otherwise it opens
     * the pager at the same index in imagePaths.
     */
    private void onPhotoClick(int position){
        if(selectMode){
            CompanyCertificateResponse certificate = certificates.get(position);
            certificate.setChoose(!certificate.isChoose());
            adapter.refresh();
            if(certificate.isChoose()){
                // The counter follows each flip, so with two entries marked and one unmarked the
                // text reads 1 selected.
                selectedCount ++;
            }else{
                selectedCount --;
            }

            if(selectedCount > 0){
                mTvSelectDesc.setText("已选择" + selectedCount + "张图片");
            }else{
                mTvSelectDesc.setText("选择图片");
            }
        }else{
            Intent i = new Intent(this, ImagePagerActivity.class);
            i.putExtra("imageList", imagePaths);
            i.putExtra("imagePosition", position);
            i.putExtra("hidePoint", true);
            startActivity(i);
        }
    }

    /**
     * Rebuilds both lists from the server reply and updates the empty view, the select button and
     * the bottom bar; every upload, move or delete ends by calling it.
     */
    private void loadCertificates() {
        // Viewing another company without an account ID sends no request and goes straight to the
        // empty state.
        if(isOtherCompany && accountId == -1){
            mRlAllBottom.setVisibility(View.GONE);
            showEmptyView();
        }else{
            loadingDialog.show();
            String url = isOtherCompany ? ApiUrls.COMPANY_CERTIFICATE_LIST_URL + accountId : ApiUrls.COMPANY_CERTIFICATE_LIST_URL + UserSession.getInstance().userId;
            ApiClient.getInstance().getRequest(url, new TypedCallback<List<CompanyCertificateResponse>>() {
                @Override
                public void onSuccess(List<CompanyCertificateResponse> companyCertificateResponses) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Both lists are cleared before refilling, so local placeholders with ID "-1"
                    // are replaced by the server's entries.
                    certificates.clear();
                    imagePaths.clear();
                    if (companyCertificateResponses != null && companyCertificateResponses.size() > 0) {
                        certificates.addAll(companyCertificateResponses);
                        for (CompanyCertificateResponse certificate : companyCertificateResponses) {
                            imagePaths.add(certificate.getImg());
                        }

                        // Once the stub has been inflated, setVisibility on the ViewStub applies
                        // to the inflated view, hiding the empty message.
                        if(!inflatePending){
                            emptyViewStub.setVisibility(View.GONE);
                        }
                    } else {
                        showEmptyView();
                    }
                    // Only the owner's view gets the select button; another company's view hides
                    // the whole bottom area.
                    if(!isOtherCompany){
                        mTvRight.setVisibility(certificates.size() > 0 ? View.VISIBLE: View.GONE);
                        mTvRight.setText("选择");
                    }else{
                        mRlAllBottom.setVisibility(View.GONE);
                    }
                    adapter.refresh();
                }

                @Override
                public void onError() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(CompanyQualificationActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Same flow as movePictures, but the reply is read as a plain String and the ID list carries
     * no parameter name; for IDs 12 and 15 the URL gets "12,15" directly after the delete URL.
     */
    private void deleteSelectedPictures(){
        setSelectModeOff(true);

        String IdParams = "";
        boolean hasImages = false;

        for (int i = 0; i < certificates.size(); i++) {
            CompanyCertificateResponse certificate = certificates.get(i);
            if (certificate.isChoose()) {
                IdParams += certificate.getID() + ",";
                certificate.setChoose(false);
                hasImages = true;
            }
        }

        if (!hasImages) {
            return;
        }
        adapter.refresh();
        IdParams = IdParams.substring(0, IdParams.length() - 1);
        String url = ApiUrls.DELETE_CERTIFICATE_URL + IdParams + "&UserCustomerId=" + UserSession.getInstance().userCustomerId +
                        "&UserKey=" + MChatApplication.getInstance().UserKey;

        ApiClient.getInstance().getRequest(url, new TypedCallback<String>() {
            @Override
            public void onSuccess(String return_code) {
                // Any reply other than "1" shows the failure toast; the list is reloaded either
                // way.
                if("1".equals(return_code) == false){
                    Toast.makeText(CompanyQualificationActivity.this, "删除图片失败", Toast.LENGTH_SHORT).show();
                }
                loadCertificates();
            }

            @Override
            public void onError() {
                Toast.makeText(CompanyQualificationActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Entering select mode resets the counter and prompt; leaving it clears every mark so no stale
     * choice is drawn or sent later.
     */
    private void toggleSelectMode(){
        if(selectMode){
            selectMode = !selectMode;
            mTvRight.setText("选择");
            setSelectModeOff(true);
            for (CompanyCertificateResponse certificate : certificates) {
                certificate.setChoose(false);
            }
            adapter.refresh();
        }else{
            selectMode = selectMode ? false : true;
            mTvRight.setText("取消");
            setSelectModeOff(false);
            selectedCount = 0;
            mTvSelectDesc.setText("选择图片");
            adapter.refresh();
        }
    }

    /**
     * Returns a new list of the non-empty ImageCache paths, so it stays intact after
     * ImageCache.clear() in onResume.
     */
    private ArrayList<String> getLocalImagePaths(){
        ArrayList<String> imagePaths = new ArrayList<>();
        for(int i = 0; i < ImageCache.paths.size(); i++){
            String imagePath = ImageCache.paths.get(i);
            if(!TextUtils.isEmpty(imagePath)){
                imagePaths.add(ImageCache.paths.get(i));
            }
        }
        return imagePaths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, including a cancelled group picker.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            // Matches the request code used when starting CompanyPhotoCoverActivity from the move
            // button.
            case 0x0100:
                if(data != null){
                    // The chosen group ID comes back as coverId; a missing extra passes -1 to
                    // movePictures unchanged.
                    int coverId = data.getIntExtra("coverId", -1);
                    AppLogger.debug("applog", "coverId:" + coverId);
                    movePictures(coverId);
                }
                break;
        }
    }

    private class CompanyPhotoAdapter extends BaseListAdapter<CompanyCertificateResponse>{

        public CompanyPhotoAdapter(Context context, int layoutId, List<CompanyCertificateResponse> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void convert(ViewHolder vh, int position, CompanyCertificateResponse companyCertificateResponse) {
            ImageView iv = (ImageView) vh.getView(R.id.iv_photo);
            RelativeLayout rlSelected = (RelativeLayout) vh.getView(R.id.rl_selected);
            ViewGroup.LayoutParams lps = iv.getLayoutParams();
            ViewGroup.LayoutParams rlLps = rlSelected.getLayoutParams();
            // Square cells a third of contentWidth less 5dp; at density 3 on a 1080px screen,
            // (1065 / 3) - 15 = 340px on each side, and the selection overlay gets the same size.
            lps.width = (contentWidth / 3) - CommonUtils.dip2px(getApplicationContext(), 5);
            lps.height = lps.width;
            rlLps.width = (contentWidth / 3) - CommonUtils.dip2px(getApplicationContext(), 5);
            rlLps.height = lps.width;
            ImageHelper.displayImage(companyCertificateResponse.getImg(), iv);
            // The overlay appears only while select mode is on, so marks left on entries are not
            // drawn outside it.
            vh.setVisibility(R.id.rl_selected, selectMode && companyCertificateResponse.isChoose() ? View.VISIBLE : View.GONE);
            // onClick reads the position back from the view's tag, so the list index reaches
            // onPhotoClick through this listener.
            vh.setOnClickListener(R.id.iv_photo, CompanyQualificationActivity.this, position);
        }
    }

    /**
     * The first call inflates the stub; if the stub is null nothing is inflated and inflatePending
     * stays true, so emptyView remains null and the text setup is skipped.
     */
    public void showEmptyView() {
        if (inflatePending) {
            if (emptyViewStub != null) {
                emptyView = emptyViewStub.inflate();
                inflatePending = false;
            }
        }else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTextView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTextView.setText("暂无资质");
            emptySubTextView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptySubTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come after setContentView and before initView, which reads the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_photo_list);
        ButterKnife.bind(this);
        initView();
        loadCertificates();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller when the system back action is used.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Images left in ImageCache are added as placeholders, then the cache is cleared before
     * uploading so a later resume does not add or upload them again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> existImages = getLocalImagePaths();
        if(existImages.size() > 0){
            addImage(false, "");
            ImageCache.clear();
            uploadImages(existImages);
        }
    }

    /**
     * iv_photo is not bound here; its clicks arrive through the adapter's listener and are handled
     * in the same switch.
     */
    @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.tv_add_pic, R.id.tv_move_pic, R.id.tv_del_pic})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                toggleSelectMode();
                break;
            case R.id.tv_add_pic:
                // Caps the picker at 9 images per pick.
                photoDialog.setMaxCount(9);
                CommonUtils.showDialogFragment(this, photoDialog);
                break;
            case R.id.tv_move_pic:
                // Ignored while nothing is chosen; otherwise the group picker opens and its result
                // comes back in onActivityResult.
                if(selectedCount > 0){
                    Intent i = new Intent(this, CompanyPhotoCoverActivity.class);
                    i.putExtra("changeType", true);
                    CommonUtils.startActivityForResultSafe(CompanyQualificationActivity.this, i, 0x0100);
                }
                break;
            case R.id.tv_del_pic:
                // Deletion only runs after the user confirms with the right-hand button.
                if(selectedCount > 0) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage("是否删除图片?");
                    confirmDialog.setButtonText("取消", "确认");
                    confirmDialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener(){
                        @Override
                        public void onLeftClick() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            confirmDialog.dismiss();
                            deleteSelectedPictures();
                        }
                    });
                    confirmDialog.show();
                }
                break;
            case R.id.iv_photo:
                onPhotoClick((Integer) v.getTag());
                break;
        }
    }
    /**
     * Creates a fresh dialog on each call and stores it in progressDialog, which uploadHandler
     * later dismisses.
     */
    @Override
    public void showProgressDialog(String message){
        if (!isFinishing()){
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
