package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.tornerio.bean.CompanyPhotoListBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.dialog.LoadingDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ImageCache;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.ToastUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyPhotoListActivity extends CommonBaseActivity implements View.OnClickListener {

  private LoadingDialog2 loadingDialog;

  /**
   * List that the adapter displays. Marks are changed on these items in place, and loadPhotos
   * replaces the whole list.
   */
  private ArrayList<CompanyPhotoListBean.TypesBean.DataBean> photos = new ArrayList<CompanyPhotoListBean.TypesBean.DataBean>();
  private PhotoAdapter adapter;
  /**
   * Set in initViews to the screen width minus 5dp. Each cell is a third of it minus another 5dp:
   * a 1080px screen at density 3 gives 1065, then 1065/3 - 15 = 340px.
   */
  private int gridWidth;


  /**
   * Group ID from the launch intent, 0 if missing. It is sent as id when listing and uploading,
   * and as groupID when moving.
   */
  private int coverId;
  private String coverName;

  /**
   * The adapter shows a photo's checked overlay only when this flag and the item's choose flag are
   * both set.
   */
  private boolean selectMode;
  /**
   * Goes up or down in onPhotoClick and is reset to 0 only when select mode is entered.
   */
  private int selectedCount = 0;

  private GetPhotoDialogFragment photoDialog;

  private ViewStub emptyStub;
  private TextView emptyTextView;
  private TextView emptyTextView2;
  private View emptyView;
  /**
   * A ViewStub can be inflated only once. After that, showing or hiding goes through the stub's
   * setVisibility, which passes on to the inflated view.
   */
  private boolean emptyNotInflated = true;
  /**
   * showProgressDialog creates a new one on each call; the upload callbacks dismiss the latest.
   */
  private LoadingDialog progressDialog;

  @BindView(R.id.title_mid_tv)  TextView mTvTitle;
  @BindView(R.id.tv_add_pic)  TextView mTvAddPic;
  @BindView(R.id.title_right_tv)  TextView mTvRight;
  @BindView(R.id.rv_content)  RecyclerView mRvContent;
  @BindView(R.id.rl_select_bottom)  RelativeLayout mRlSelectBottom;
  @BindView(R.id.view_divide_line)  View mViewDivideLine;
  @BindView(R.id.tv_del_pic)  TextView mTvDelPic;
  @BindView(R.id.tv_move_pic)  TextView mTvMovePic;
  @BindView(R.id.tv_select_desc)  TextView mTvSelectDesc;



  @Override
  @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.tv_del_pic, R.id.tv_move_pic, R.id.tv_add_pic})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_left_iv:
        finish();
        break;
      case R.id.title_right_tv:
        toggleSelectMode();
        break;
      case R.id.tv_del_pic:
        // Delete needs at least one marked photo, going by selectedCount rather than by scanning
        // the items.
        if (selectedCount <= 0) {
          ToastUtils.showToast("请选择图片");
          return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("是否删除图片?");
        dialog.setButtonText("取消", "确认");
        dialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {

          @Override
          public void onLeftClick() {
            dialog.dismiss();
          }

          @Override
          public void onRightClick() {
            dialog.dismiss();
            deleteSelected();
          }
        });
        dialog.show();

        break;
      case R.id.tv_move_pic:
        if (selectedCount <= 0) {
          ToastUtils.showToast("请选择图片");
          return;
        }
        Intent intent = new Intent(this,CompanyPhotoCoverActivity.class);
        intent.putExtra("changeType",true);
        // onActivityResult matches request code 256 and reads the chosen destination group from
        // the result's coverId extra.
        CommonUtils.startActivityForResultSafe(this,intent,256);
        break;
      case R.id.iv_photo:
        // convert stores the bound position as the tag, and the cast unboxes it.
        int position = (int) v.getTag();
        onPhotoClick(position);
        break;
      case R.id.tv_add_pic:

        // The picker allows at most 9 images.
        photoDialog.setMaxCount(9);
        CommonUtils.showDialogFragment(this, photoDialog);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_photo_list);
    ButterKnife.bind(this);
    // initViews sets loadingDialog and coverId, which loadPhotos uses, so it must run first.
    initViews();
    loadPhotos();
  }

  private class PhotoAdapter extends BaseListAdapter<CompanyPhotoListBean.TypesBean.DataBean> {

    public PhotoAdapter(Context context, int layoutId, List<CompanyPhotoListBean.TypesBean.DataBean> data) {
      super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, int position, CompanyPhotoListBean.TypesBean.DataBean item) {
      ImageView imageView = holder.getView(R.id.iv_photo);
      RelativeLayout relativeLayout = holder.getView(R.id.rl_selected);
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
      ViewGroup.LayoutParams layoutParams1 = relativeLayout.getLayoutParams();
      // Sizes the image and its overlay as equal squares, so the overlay covers the image exactly.
      layoutParams.width = gridWidth / 3 - CommonUtils.dp2px(getApplicationContext(), 5);
      layoutParams.height = layoutParams.width;
      layoutParams1.width = gridWidth / 3 - CommonUtils.dp2px(getApplicationContext(), 5);
      layoutParams1.height = layoutParams.width;

      ImageHelper.displayImage(item.getImagesUrl(), imageView);

      // A mark left over from an earlier select mode stays hidden once the mode is off.
      int visibility = selectMode && item.isChoose() ? View.VISIBLE : View.GONE;

      holder.setVisibility(R.id.rl_selected, visibility);
      holder.setOnClickListener(R.id.iv_photo, CompanyPhotoListActivity.this, position);
    }
  }

  /**
   * Kept in the same order as photos: every load refills both, and local items are inserted at
   * index 0 in both, so pager positions match grid positions.
   */
  private ArrayList<String> imageUrls = new ArrayList<>();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK is ignored.
    switch (resultCode) {
      case RESULT_OK:
        if (requestCode == 256) {
          if (data != null) {
            // Gives -1 when the extra is absent, and that value is still passed on as the
            // destination.
            int intExtra = data.getIntExtra("coverId", -1);
            AppLogger.warn("lqx", "coverId:" + intExtra);
            movePhotos(intExtra);
          }
        }
        break;
    }
  }

  /**
   * Leaves select mode, gathers the IDs of marked photos and clears their marks, then asks the
   * server to move them to localGroup. For IDs 12 and 15, the query fragment becomes "&id=12,15"
   * once the trailing comma is removed.
   */
  private void movePhotos(final int localGroup) {
    setSelectModeOff(true);
    String str = "&id=";

    boolean isSelectedSomeone = false;

    for (CompanyPhotoListBean.TypesBean.DataBean photo : photos) {
      if (photo.isChoose()) {
        str += photo.getID() + ",";
        photo.setChoose(false);
        isSelectedSomeone = true;
      }
    }
    // With nothing marked, no request is sent and the list is not reloaded.
    if (isSelectedSomeone) {
      adapter.notifyDataSetChanged();
      String substring = str.substring(0, str.length() - 1);
      // groupID is the current group and localGroup is the destination.
      String url = ApiUrls.COMPANY_PHOTO_MOVE + substring + "&groupID=" + coverId + "&localGroup=" + localGroup + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey;
      ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
        @Override
        public void onError() {
          Toast.makeText(CompanyPhotoListActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(CommonResponse data) {
          // A null response skips the failure toast but still reloads.
          if (data != null) {
            if (!"1".equals(data.ReturnCode)) {
              Toast.makeText(CompanyPhotoListActivity.this, "移动图片失败", Toast.LENGTH_SHORT).show();
            }
          }

          loadPhotos();
        }
      });
    }


  }

  /**
   * The keys of paths are the multipart field names (Img1, Img2 and so on) and the values are
   * local file paths. They are posted along with the user credentials and the current group ID.
   */
  private void uploadPhotos(HashMap<String, String> paths) {
    showProgressDialog("请稍后...");
    final String url = ApiUrls.COMPANY_PHOTO_UPLOAD;

    HashMap<String, String> params = new HashMap<>();
    params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
    params.put("UserKey", MChatApplication.getInstance().UserKey);
    params.put("id", coverId + "");

    ApiClient.getInstance().postMultiplePics(url, params, paths, new TypedCallback<CommonResponse>() {
      @Override
      public void onError() {
        // The dialog is dismissed only while the activity is not finishing.
        if (!isFinishing()) {
          progressDialog.dismiss();
        }

        Toast.makeText(CompanyPhotoListActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(CommonResponse data) {
        if (!isFinishing()) {
          progressDialog.dismiss();
        }
        if (data != null && "1".equals(data.ReturnCode)) {
          Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
        }

        // Reloading replaces the local placeholder items with the server's list.
        if (!isFinishing()) loadPhotos();
      }
    });
  }

  // Passing true leaves selection mode and shows the add button again.
  private void setSelectModeOff(boolean off) {
    this.selectMode = !off;
    if (off) {
      mTvAddPic.setVisibility(View.VISIBLE);
      mRlSelectBottom.setVisibility(View.GONE);
      mViewDivideLine.setVisibility(View.GONE);
    } else {
      mTvAddPic.setVisibility(View.GONE);
      mRlSelectBottom.setVisibility(View.VISIBLE);
      mViewDivideLine.setVisibility(View.VISIBLE);
    }

  }

  /**
   * With showProgress true, inserts one item for the given path. With false, inserts one item per
   * non-empty ImageCache path. Each goes in at index 0, so cache paths [a, b] end up at the top as
   * b, a.
   */
  private void addLocalPhotos(boolean showProgress, String pathAfterCompress) {
    if (showProgress) {
      CompanyPhotoListBean.TypesBean.DataBean tmp = new CompanyPhotoListBean.TypesBean.DataBean();
      // ID -1 marks an item that exists only locally until the next reload.
      tmp.setID(-1);
      tmp.setChoose(false);
      tmp.setImagesUrl("file://" + pathAfterCompress);
      photos.add(0, tmp);
      imageUrls.add(0, tmp.getImagesUrl());
      adapter.notifyDataSetChanged();
    } else {
      for (int i = 0; i < ImageCache.paths.size(); i++) {
        if (!TextUtils.isEmpty(ImageCache.paths.get(i))) {
          CompanyPhotoListBean.TypesBean.DataBean tmp = new CompanyPhotoListBean.TypesBean.DataBean();
          tmp.setID(-1);
          tmp.setChoose(false);
          tmp.setImagesUrl("file://" + ImageCache.paths.get(i));
          photos.add(0, tmp);
          imageUrls.add(0, tmp.getImagesUrl());
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void initViews() {
    emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
    loadingDialog = new LoadingDialog2(this);
    coverId = getIntent().getIntExtra("coverId", 0);
    coverName = getIntent().getStringExtra("coverName");

    adapter = new PhotoAdapter(this, R.layout.item_company_photo_list, photos);
    mRvContent.setLayoutManager(new GridLayoutManager(this, 3));
    mRvContent.setAdapter(adapter);
    gridWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(getApplicationContext(), 5);

    mTvTitle.setText(coverName);
    mTvRight.setText("选择");
    // The select button stays hidden until loadPhotos finds at least one photo.
    mTvRight.setVisibility(View.GONE);


    photoDialog = new GetPhotoDialogFragment();
    // A single picked image is shown right away and uploaded under field Img1.
    photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
      @Override
      public void onPhotoPicked(String pathAfterCompress) {
        addLocalPhotos(true, pathAfterCompress);
        HashMap<String, String> paths = new HashMap<String, String>();
        paths.put("Img1", pathAfterCompress);
        uploadPhotos(paths);
      }
    });
  }

  /**
   * In select mode, toggles the photo's mark and updates the count label: marking a third photo
   * reads 3, unmarking back to 0 restores the plain label. Outside select mode, opens the full
   * image list in the pager at this position.
   */
  private void onPhotoClick(int position) {
    if (selectMode) {
      CompanyPhotoListBean.TypesBean.DataBean data = photos.get(position);
      data.setChoose(!data.isChoose());

      adapter.notifyDataSetChanged();
      if (data.isChoose()) {
        selectedCount++;
      } else {
        selectedCount--;
      }
      if (selectedCount > 0) {
        this.mTvSelectDesc.setText("已选择" + selectedCount + "张图片");
      } else {
        this.mTvSelectDesc.setText("选择图片");
      }
    } else {
      Intent intent = new Intent(this, ImagePagerActivity.class);
      intent.putExtra("imageList", imageUrls);
      intent.putExtra("imagePosition", position);
      intent.putExtra("hidePoint", true);
      startActivity(intent);
    }
  }

  /**
   * Requests up to 1000 photos in one page, then rebuilds both lists from the response. An empty
   * or missing result shows the empty view.
   */
  private void loadPhotos() {
    loadingDialog.show();
    String url = ApiUrls.COMPANY_PHOTO_LIST + "&UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&id=" + coverId+"&PageSize=1000";
    ApiClient.getInstance().getRequest(url, new TypedCallback<CompanyPhotoListBean>() {
      @Override
      public void onError() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }

        Toast.makeText(CompanyPhotoListActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(CompanyPhotoListBean data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        // Clearing comes before the emptiness check, so an empty response also removes any local
        // placeholders from the grid.
        photos.clear();
        imageUrls.clear();
        if (data == null || data.getTypes() == null || data.getTypes().getData() == null || data.getTypes().getData().size() <= 0) {

          showEmptyView();

        } else {

          photos.addAll(data.getTypes().getData());
          for (CompanyPhotoListBean.TypesBean.DataBean datam : data.getTypes().getData()) {
            imageUrls.add(datam.getImagesUrl());
          }

          // The empty view is hidden only if it was ever inflated.
          if (!emptyNotInflated) {
            emptyStub.setVisibility(View.GONE);
          }

        }

        // The select button is shown only when there are photos, and its label goes back to the
        // select text.
        mTvRight.setVisibility(photos.size() > 0 ? View.VISIBLE : View.GONE);
        mTvRight.setText("选择");
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Works like movePhotos, but sends the ids parameter to the delete endpoint and then reloads.
   */
  private void deleteSelected() {
    setSelectModeOff(true);
    String str = "&ids=";

    boolean isSelectedSomeone = false;

    for (CompanyPhotoListBean.TypesBean.DataBean photo : photos) {
      if (photo.isChoose()) {
        str += photo.getID() + ",";
        photo.setChoose(false);
        isSelectedSomeone = true;
      }
    }
    if (isSelectedSomeone) {
      adapter.notifyDataSetChanged();
      String substring = str.substring(0, str.length() - 1);
      String url = ApiUrls.COMPANY_PHOTO_DELETE + substring + "&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey;
      ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
        @Override
        public void onError() {
          Toast.makeText(CompanyPhotoListActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(CommonResponse data) {
          if (data != null) {
            if (!"1".equals(data.ReturnCode)) {
              Toast.makeText(CompanyPhotoListActivity.this, "删除图片失败", Toast.LENGTH_SHORT).show();
            }
          }

          loadPhotos();
        }
      });
    }


  }


  /**
   * Leaving select mode clears every mark. Entering it resets selectedCount to 0, which matches
   * the marks that were cleared before.
   */
  private void toggleSelectMode() {
    if (selectMode) {
      // This flips the flag, and setSelectModeOff then sets it again to the same value.
      selectMode = !selectMode;
      mTvRight.setText("选择");
      setSelectModeOff(true);
      for (CompanyPhotoListBean.TypesBean.DataBean photo : photos) {
        photo.setChoose(false);
      }
      adapter.notifyDataSetChanged();
    } else {
      selectMode = !selectMode;
      mTvRight.setText("取消");
      setSelectModeOff(false);
      selectedCount = 0;
      this.mTvSelectDesc.setText("选择图片");
      adapter.notifyDataSetChanged();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();

    HashMap<String, String> paths = buildImageMap();
    if (paths.size() > 0) {
      addLocalPhotos(false, "");
      ImageCache.clear();
      uploadPhotos(paths);
    }

  }

  /**
   * Each key comes from the path's own index plus 1, so empty entries leave gaps: ["a", "", "c"]
   * gives Img1=a and Img3=c.
   */
  private HashMap<String, String> buildImageMap() {

    HashMap<String, String> imageMap = new HashMap<>();
    for (int i = 0; i < ImageCache.paths.size(); i++) {
      if (!TextUtils.isEmpty(ImageCache.paths.get(i))) {
        imageMap.put("Img" + (i + 1), ImageCache.paths.get(i));
      }
    }

    return imageMap;
  }

  /**
   * The first call inflates the stub; later calls only make it visible again. The text setup runs
   * on every call once emptyView exists.
   */
  public void showEmptyView() {
    if (emptyNotInflated) {
      if (emptyStub != null) {
        emptyView = emptyStub.inflate();
        emptyNotInflated = false;
      }
    } else {
      emptyStub.setVisibility(View.VISIBLE);
    }

    // Stays null if the stub was never found, and then the text setup is skipped.
    if (emptyView != null) {
      emptyTextView = (TextView) emptyView
              .findViewById(R.id.custom_empty_tv1);
      emptyTextView.setText("暂无图片");
      emptyTextView2 = (TextView) emptyView
              .findViewById(R.id.custom_empty_tv2);
      emptyTextView2.setVisibility(View.GONE);
    }

  }


  @Override
  public void showProgressDialog(String content) {
    if (!isFinishing()) {
      progressDialog = new LoadingDialog(this);
      progressDialog.setMessage(content);
      progressDialog.setCancelable(true);
      progressDialog.show();
    }
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_OK);
    super.onBackPressed();
  }
}
