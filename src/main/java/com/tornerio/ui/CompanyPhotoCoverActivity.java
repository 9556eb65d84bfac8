/*
 * Shows the company album covers as a two-column grid and lets the user open, pick, create, rename
 * or delete them. onCreate binds the views and builds the adapter over the shared coverList, then
 * loadCovers fetches the list. Each create, rename or delete that the server answers with
 * ReturnCode "1" calls loadCovers again, so the grid is rebuilt from the server's copy. Create and
 * rename go through ChangeInfoActivity and come back in onActivityResult under request codes 101
 * and 102, and opening a cover's photo list uses 103. When started with the changeType extra,
 * tapping a cover returns its ID to the caller instead of opening it.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.Unbinder;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.CompanyPhotoCoverBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.ToastUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

//公司相册 -- 封面
public class CompanyPhotoCoverActivity extends CommonBaseActivity implements View.OnClickListener {

    @BindView(R.id.title_right_iv)
    ImageView mIvRightIcon;
    @BindView(R.id.title_center_tv)
    TextView mTvTitle;
    @BindView(R.id.title_right_tv)
    TextView mTvEdit;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * 选择封面模式：点击封面后返回封面ID
     */
    private boolean changeType = false;
    /**
     * 加载等待屏
     */
    private LoadingDialog2 loadingDialog;
    /**
     * 封面列表
     */
    private ArrayList<CompanyPhotoCoverBean.TypesBean.DataBean> coverList;
    /**
     * Renders coverList directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private BaseListAdapter<CompanyPhotoCoverBean.TypesBean.DataBean> coverAdapter;
    /**
     * Width in pixels, read once in initView and used to make every tile square.
     */
    private int screenWidth;
    private GridLayoutManager layoutManager;

    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout; // 空信息
    private View emptyView;
    private TextView emptyTitleText; // 标题
    private TextView emptySubtitleText; // 子标题

    /**
     * ViewStub.inflate can run only once, so after the first empty result this is false and the
     * stub is shown or hidden through its visibility instead.
     */
    private boolean isEmptyView = true; // 如果第一次进来就是没有数据，就需要用 inflate 加载 空视图，否则不需要用inflate加載空视图
    /**
     * Toggled by the title's edit text; while true, the delete and rename controls appear on tiles
     * whose isEditor is 1.
     */
    private boolean editMode;
    /**
     * Holds the cover being renamed, because the rename name only arrives later in
     * onActivityResult under request 102.
     */
    private int selectedCoverId;
    /**
     * Set just before a create request and cleared by the next non-empty load, which then scrolls
     * to the last tile.
     */
    private boolean addCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_photo_cover);
        // Binding must follow setContentView so the annotated ids resolve; the unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // initView runs before loadCovers because the load callback uses the list, adapter and
        // loading dialog created there.
        initView();
        loadCovers();
    }

    private void initView() {
        // Without the extra this is false, which is the browse mode with create and edit actions.
        changeType = getIntent().getBooleanExtra("changeType", false);
        mTvTitle.setText("公司相册");
        if (!changeType) {
            mIvRightIcon.setVisibility(View.VISIBLE);
            mTvEdit.setVisibility(View.VISIBLE);
            mTvEdit.setText("编辑");
        }
        coverList = new ArrayList<CompanyPhotoCoverBean.TypesBean.DataBean>();

        layoutManager = new GridLayoutManager(this, 2);
        mRvContent.setLayoutManager(layoutManager);
        screenWidth = CommonUtils.getScreenWidth(CompanyPhotoCoverActivity.this);
        coverAdapter = new BaseListAdapter<CompanyPhotoCoverBean.TypesBean.DataBean>(CompanyPhotoCoverActivity.this, R.layout.item_photo_cover, coverList) {
            @Override
            protected void convert(ViewHolder holder, int position, CompanyPhotoCoverBean.TypesBean.DataBean item) {

                RelativeLayout rl = holder.getView(R.id.rl_cover);
                SoleImageView imageView = holder.getView(R.id.siv_cover);
                ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
                // For example, with screenWidth 1080 and dpToPx giving 30 for 10 dp, the width is
                // 540 - 30 = 510, and the next line makes the height 510 too.
                layoutParams.width = screenWidth / 2 - CommonUtils.dpToPx(getApplicationContext(), 10);
                layoutParams.height = layoutParams.width;
                imageView.setImageUrl(item.getIndexImgUrl());
                holder.setText(R.id.tv_title, item.getImagesCategoryName());
                // The click cases in onClick read the adapter position back with view.getTag(), so
                // these three listeners are given the position.
                holder.setOnClickListener(R.id.ll_item_cover, CompanyPhotoCoverActivity.this, position);
                holder.setText(R.id.tv_count, item.getCounts() + "");
                // Delete and rename controls share one rule: shown only in edit mode and only for
                // covers with isEditor equal to 1.
                holder.setVisibility(R.id.iv_del_cover, editMode && item.getIsEditor() == 1 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.tv_edit_cover, editMode && item.getIsEditor() == 1 ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.iv_del_cover, CompanyPhotoCoverActivity.this, position);
                holder.setOnClickListener(R.id.tv_edit_cover, CompanyPhotoCoverActivity.this, position);
            }
        };

        mRvContent.setAdapter(coverAdapter);

        loadingDialog = new LoadingDialog2(this);
        // Shown before the first load and dismissed when the cover list is answered or fails.
        loadingDialog.show();
    }

    @Override
    @OnClick({R.id.title_left_iv, R.id.title_right_iv, R.id.title_right_tv})
    public void onClick(View view) {

        // Handles both the title bar clicks bound through @OnClick and the tile clicks registered
        // by the adapter.
        int id = view.getId();
        switch (id) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_iv://创建封面
                Intent intent1 = new Intent();
                intent1.setClass(this, ChangeInfoActivity.class);
                intent1.putExtra("title", "相册封面名称");
                intent1.putExtra("maxCount", 15);
                intent1.putExtra("fromStr", "CompanyPhotoCoverActivity");
                intent1.putExtra("toastPrompt", "封面名称不能为空");
                startActivityForResult(intent1, 101);
                break;
            case R.id.title_right_tv:
                // Redrawing every tile applies the new mode to each one's delete and rename
                // controls.
                editMode = !editMode;
                mTvEdit.setText(editMode ? "完成" : "编辑");
                coverAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_item_cover: {
                final int position = (int) view.getTag();
                // In pick mode the chosen cover's ID goes back with RESULT_OK and the screen
                // closes.
                if (changeType) {
                    Intent intent = new Intent();
                    intent.putExtra("coverId", coverList.get(position).getID());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(CompanyPhotoCoverActivity.this, CompanyPhotoListActivity.class);
                    intent.putExtra("coverName", coverList.get(position).getImagesCategoryName());
                    intent.putExtra("coverId", coverList.get(position).getID());
                    // Request 103 leads to a reload when the photo list finishes with RESULT_OK.
                    CommonUtils.startActivityForResultSafe(this, intent, 103);
                }
                break;
            }
            case R.id.iv_del_cover: {
                // The delete request is only sent after the right-hand confirm button is pressed.
                final int position = (int) view.getTag();

                final ConfirmDialog confirmDialog = new ConfirmDialog(CompanyPhotoCoverActivity.this);
                confirmDialog.setMessage("是否删除封面?");
                confirmDialog.setButtons("取消", "确认");
                confirmDialog.setClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        confirmDialog.dismiss();
                        deleteCover(coverList.get(position).getID());
                    }
                });
                confirmDialog.show();
                break;
            }
            case R.id.tv_edit_cover: {
                int position = (int) view.getTag();
                // Stored now because the result of the rename screen does not carry the cover ID.
                selectedCoverId = coverList.get(position).getID();
                //重命名封面
                Intent intent = new Intent();
                intent.setClass(this, ChangeInfoActivity.class);
                intent.putExtra("title", "相册封面名称");
                intent.putExtra("maxCount", 15);
                intent.putExtra("fromStr", "CompanyPhotoCoverActivity");
                intent.putExtra("oldContent", coverList.get(position).getImagesCategoryName());
                intent.putExtra("toastPrompt", "封面名称不能为空");
                startActivityForResult(intent, 102);
                break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Create and rename results are acted on only with result code 64 and a non-null intent;
        // the entered name is in the info extra.
        if (resultCode == 64 && data != null) {
            switch (requestCode) {

                case 101://创建封面
                    String info = data.getStringExtra("info");
                    addCover(info);
                    break;

                case 102://重命名封面
                    renameCover(data.getStringExtra("info"), selectedCoverId);
                    break;
            }

        }
        // Checked separately from the block above, since the photo list reports with RESULT_OK
        // rather than 64.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            loadCovers();
        }
    }

    private void addCover(String info) {

        // Raised before the request so the reload that follows a successful create scrolls to the
        // end.
        addCover = true;
        // Sends the new name as a URL-encoded query parameter after the common parameters.
        String urlStr = ApiUrls.addGroupUrl + CommonUtils.getCommonParams()
                + "&groupName=" + StringUtils.encode(info);
        ApiClient.getInstance().getRequest(urlStr, new TypedCallback(CommonResponse.class) {

            public void handleResponse(CommonResponse response) {
                // A null response is ignored; ReturnCode "1" triggers a reload, any other code
                // shows the server's message.
                if (response != null) {
                    if ("1".equals(response.ReturnCode)) {
                        loadCovers();
                    } else {
                        ToastUtils.show(response.Message);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }

        });
    }

    /**
     * Sends the new name and the groupID of the cover saved when the rename started; a successful
     * answer reloads the list.
     */
    private void renameCover(String info, int groupId) {
        // 重命名封面
        String urlStr = ApiUrls.renameGroupUrl + CommonUtils.getCommonParams()
                + "&groupName=" + StringUtils.encode(info) + "&groupID=" + groupId;
        ApiClient.getInstance().getRequest(urlStr, new TypedCallback(CommonResponse.class) {

            public void handleResponse(CommonResponse response) {
                if (response != null) {
                    if ("1".equals(response.ReturnCode)) {
                        loadCovers();
                    } else {
                        ToastUtils.show(response.Message);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }

        });
    }

    /**
     * Called from the confirm dialog with the cover's ID; a successful answer reloads the list, a
     * failure shows the server's message.
     */
    private void deleteCover(int id) {
        // 删除封面
        String urlStr = ApiUrls.deleteGroupUrl + CommonUtils.getCommonParams() + "&groupID=" + id;
        ApiClient.getInstance().getRequest(urlStr, new TypedCallback(CommonResponse.class) {

            public void handleResponse(CommonResponse response) {
                if (response != null) {
                    if ("1".equals(response.ReturnCode)) {
                        loadCovers();
                    } else {
                        ToastUtils.show(response.Message);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }

        });

    }

    /**
     * Unlike the other requests, this URL adds UserKey and UserCustomerId directly instead of the
     * common parameters.
     */
    private void loadCovers() {// 公司相册封面

        String urlStr = ApiUrls.coverListUrl +
                "&UserKey=" + MChatApplication.getInstance().UserKey +
                "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(urlStr, new TypedCallback(CompanyPhotoCoverBean.class) {

            public void handleCoverList(CompanyPhotoCoverBean result) {
                // A result arriving after the screen started finishing is dropped without touching
                // the views.
                if (isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                // A null result, missing data or an empty list all lead to the empty view, with
                // no tile left.
                coverList.clear();
                // Only a result with a non-empty data list fills the grid; otherwise the list
                // stays empty.
                if (result != null && result.getTypes() != null && result.getTypes().getData() != null && result.getTypes().getData().size() > 0) {
                    coverList.addAll(result.getTypes().getData());
                    coverAdapter.notifyDataSetChanged();
                    // Hides the empty view only if it was inflated by an earlier empty result.
                    if (!isEmptyView) {
                        custom_empty_layout.setVisibility(View.GONE);
                    }
                    if (addCover) {
                        addCover = false;
                        // After a create, the grid jumps to the last tile; the flag is cleared so
                        // later reloads keep their position.
                        layoutManager.scrollToPosition(coverList.size() - 1);
                    }
                } else {
                    coverAdapter.notifyDataSetChanged();
                    showEmptyView("暂无相册封面");
                }
            }

            @Override
            public void onError() {
                // On failure the current list and views stay as they were; only the dialog closes
                // and a timeout message shows.
                loadingDialog.dismiss();
                Toast.makeText(MChatApplication.getInstance(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleCoverList((CompanyPhotoCoverBean) o);
            }
        });

    }

    /**
     * 显示空视图提示信息
     */
    public void showEmptyView(String msg) {
        // The first call inflates the stub and keeps the inflated view; later calls only make the
        // stub visible again.
        if (isEmptyView) {
            // 设置空视图的View
            if (custom_empty_layout != null) {
                emptyView = custom_empty_layout.inflate();
                isEmptyView = false;
            }
        } else {
            custom_empty_layout.setVisibility(View.VISIBLE);
        }
        // Stays null if the stub was never inflated, in which case no text is set.
        if (emptyView != null) {
            // 找到布局
            emptyTitleText = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleText.setText(msg);
            emptySubtitleText = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            // Only the title line carries the message; the subtitle is hidden.
            emptySubtitleText.setVisibility(View.GONE);
        }
    }


    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
