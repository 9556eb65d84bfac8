/*
 * Binds a list of product records to RecyclerView rows and handles the taps inside those rows
 * through one shared click listener. Each row shows the product's image, name, price, sales, stock
 * and add date, plus a fold-out panel with preview, shelf, QR code and share actions. bindItem
 * stores the row position and product fields as view tags, and onClick reads them back to flip the
 * shared expanded and selected flag lists, open the preview page, show a QR dialog, start a share,
 * or confirm a shelf change that goes to the owning fragment. When the host is
 * ProductManagerActivity, its batchMode decides whether a row tap selects or expands, and
 * selection changes update that activity's select-all icon.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.tornerio.bean.response.NewProductManageResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.QrCodeDialog;
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.fragment.ProductSellingFragment;
import com.tornerio.ui.fragment.SearchByKeyGoodFragment;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppState2;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "商品管理"界面的适配器
 */
public class ProductManageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private Context context;
	/**
	 * Points at the holder most recently bound; bindItem writes every view through it.
	 */
	private ProductViewHolder currentHolder;
	private ArrayList<NewProductManageResponse.TypesBean> types;

	/**
	 * One flag per entry in types, by index, telling whether that row's fold-out panel is open;
	 * the caller's list is stored by reference, so changes made here are visible to the caller.
	 */
	private ArrayList<Boolean> expandedFlags;
	/**
	 * One flag per entry in types for batch selection, shared by reference with the caller the
	 * same way as expandedFlags.
	 */
	private ArrayList<Boolean> selectedFlags;

	//手动上下架的标志位
	private int shelfState = -1;
	//需要上下架的图标
	private Drawable offShelfIcon;
	/**
	 * Both icons get explicit bounds in the constructors because setCompoundDrawables draws a
	 * drawable at its current bounds and does not size it.
	 */
	private Drawable onShelfIcon;

	/**
	 * Index of the row last opened through toggleExpanded, or -1 before any row has been opened;
	 * it is used to close that row when another row opens.
	 */
	private int expandedPosition = -1;
	/**
	 * The most recently shown shelf confirmation; dismissDialog and the dialog's own cancel button
	 * close it.
	 */
	private ConfirmDialog confirmDialog;
	/**
	 * Only one of these two fragments is set, depending on which constructor built the adapter;
	 * the confirm handler picks one by shelfState.
	 */
	private ProductSellingFragment sellingFragment;
	private SearchByKeyGoodFragment searchFragment;
	private QrCodeDialog qrCodeDialog;

	/**
	 * Adapter for the selling list: shelfState is fixed for every row, 0 for items offered for
	 * removal from the shelf and 1 for items offered for shelving.
	 */
	public ProductManageAdapter(Context context, ArrayList<NewProductManageResponse.TypesBean> types,
	                            ArrayList<Boolean> booleanList, ArrayList<Boolean> selectedFlags,
	                            ProductSellingFragment selling, int shelfState) {
		this.context = context;
		this.types = types;
		expandedFlags = booleanList;
		this.selectedFlags = selectedFlags;
		this.shelfState = shelfState;
		this.sellingFragment = selling;

		offShelfIcon = this.context.getResources().getDrawable(R.drawable.product_xiajia_icon);
		onShelfIcon = this.context.getResources().getDrawable(R.drawable.product_shangjia_icon);
		offShelfIcon.setBounds(0, 0, offShelfIcon.getMinimumWidth(), offShelfIcon.getMinimumHeight());
		onShelfIcon.setBounds(0, 0, onShelfIcon.getMinimumWidth(), onShelfIcon.getMinimumHeight());
	}

	/**
	 * Adapter for search results: shelfState keeps its initial -1, so each row reads its own
	 * is_show value to choose between the shelve and unshelve actions.
	 */
	public ProductManageAdapter(Context context, ArrayList<NewProductManageResponse.TypesBean> types,
	                            ArrayList<Boolean> booleanList, ArrayList<Boolean> selectedFlags,
	                            SearchByKeyGoodFragment search) {
		this.context = context;
		this.types = types;
		expandedFlags = booleanList;
		this.selectedFlags = selectedFlags;
		this.searchFragment = search;

		offShelfIcon = this.context.getResources().getDrawable(R.drawable.product_xiajia_icon);
		onShelfIcon = this.context.getResources().getDrawable(R.drawable.product_shangjia_icon);
		offShelfIcon.setBounds(0, 0, offShelfIcon.getMinimumWidth(), offShelfIcon.getMinimumHeight());
		onShelfIcon.setBounds(0, 0, onShelfIcon.getMinimumWidth(), onShelfIcon.getMinimumHeight());
	}

	/**
	 * Works like an accordion. Example: row 2 is open and row 5 is tapped, so flag 2 is set false,
	 * expandedPosition becomes 5 and flag 5 flips to true. Tapping row 5 again only flips flag 5
	 * back to false.
	 */
	private void toggleExpanded(View v) {

		int position = (int) v.getTag();

		if (expandedPosition != position) {
			// The size check skips the reset if the list has shrunk since that row was opened.
			if (expandedPosition != -1 && expandedPosition < expandedFlags.size()) {
				expandedFlags.set(expandedPosition, false);
			}
			expandedPosition = position;
		}
		if (position < expandedFlags.size()) {
			boolean b = expandedFlags.get(position);
			expandedFlags.set(position, !b);
		}


		// A full refresh redraws both the row that closed and the row that opened.
		notifyDataSetChanged();
	}

	/**
	 * The share text joins the name and link directly. A null platform leaves the platform picker
	 * open, and a non-null one shares straight to that platform.
	 */
	private void showShareDialog(boolean silent, String platform, boolean fullScreen,
	                             String productName, String productUrl, String imgPath) {
		OnekeyShare oks = new OnekeyShare();

		oks.setAddress("");
		oks.setTitle(productName);  //分享标题
		oks.setTitleUrl(productUrl);  //分享链接
		// text是分享文本
		oks.setText(productName + productUrl);
		oks.setImageUrl(imgPath);//网络图片url
		oks.setUrl(productUrl);  //分享链接
		// comment是我对这条分享的评论
		oks.setComment(context.getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.tradeportal.example");
		// venueName是分享社区宣传的入口名称
		oks.setVenueName(context.getResources().getString(R.string.app_name));

		// Platforms that CommonUtils reports should be hidden are removed from the share menu.
		if (CommonUtils.shouldHideQQ(context)) {
			oks.addHiddenPlatform(QQ.NAME);
		}
		if (CommonUtils.shouldHideSinaWeibo(context)) {
			oks.addHiddenPlatform(SinaWeibo.NAME);
		}
		// Coordinates are attached only when the session string is non-null and non-empty; any
		// other value goes to Float.parseFloat.
		if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0) {
			oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude));//纬度
		}
		if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0) {
			oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude));//经度
		}
		oks.setSilent(silent);
		if (null != platform) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(context);

	}

	/**
	 * Flips the tapped row's selection flag, then checks whether every row is now selected so the
	 * host's select-all icon can match. The tag must be a valid index into selectedFlags.
	 */
	private void toggleSelection(View v) {

		int postions = (int) v.getTag();

		boolean b = selectedFlags.get(postions);
		selectedFlags.set(postions, !b);

		boolean allSelected = true;

		// The scan stops at the first unselected row.
		for (int i = 0; i < selectedFlags.size(); i++) {
			if (!selectedFlags.get(i)) {
				allSelected = false;
				break;
			}
		}


		notifyDataSetChanged();

		// Only ProductManagerActivity has a select-all icon, so other hosts just get the refresh.
		if (context != null && context instanceof ProductManagerActivity) {
			if (allSelected) {
				((ProductManagerActivity) context).updateSelectAllIcon(true);
			} else {
				((ProductManagerActivity) context).updateSelectAllIcon(false);
			}

		}
	}


	@Override
	public int getItemCount() {
		return types.size();
	}

	/**
	 * Inflates one layout for every viewType; attachToRoot is false because RecyclerView attaches
	 * the row itself.
	 */
	public ProductViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		return new ProductViewHolder(LayoutInflater.from(context).
				inflate(R.layout.item_product_manage_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		bindItem((ProductViewHolder) holder, position);

	}

	/**
	 * Requires expandedFlags, and selectedFlags when the host is ProductManagerActivity, to have
	 * an entry at position. Every view state is set on each bind, because recycled holders keep
	 * whatever an earlier row left on them.
	 */
	public void bindItem(ProductViewHolder baseHolder, final int position) {
		currentHolder = baseHolder;

		// These three views share onClick, which reads this position tag to know which row to
		// toggle.
		currentHolder.moreIcon.setTag(position);
		currentHolder.itemLayout.setTag(position);
		currentHolder.batchIcon.setTag(position);

		final NewProductManageResponse.TypesBean bean = types.get(position);

		currentHolder.productImage.setImageUrl(bean.getGoods_thumb());
		currentHolder.descText.setText(bean.getGoods_name());
		currentHolder.priceText.setText(context.getString(R.string.product_price, bean.getShop_price()));
		currentHolder.volumeText.setText(context.getString(R.string.product_volume, bean.getSale_number()));
		currentHolder.stockText.setText(context.getString(R.string.product_stock, bean.getGoods_number()));
		currentHolder.addDateText.setText(context.getString(R.string.product_date, bean.getAdd_time()));
		// The product fields are keyed by resource ids so that onClick can rebuild the preview,
		// shelf, QR and share requests without looking up types again.
		currentHolder.previewText.setTag(R.id.product_name, bean.getGoods_name());
		currentHolder.previewText.setTag(R.id.product_imgurl, bean.getGoods_thumb());
		currentHolder.previewText.setTag(R.id.shangqing_id, bean.getGoods_id());
		currentHolder.previewText.setTag(R.id.shangqing_price, bean.getShop_price());
		currentHolder.offShelfText.setTag(R.id.product_id, bean.getGoods_id());
		// The tip is hidden first and only shown again in the per-item case for an unshelved
		// product.
		currentHolder.offShelfTip.setVisibility(View.GONE);

		switch (shelfState) {
			case -1:
				// is_show "0" means the product is currently off the shelf, so the button offers
				// shelving; "1" offers unshelving. Any other value leaves the button as the
				// recycled row had it.
				if ("0".equals(bean.getIs_show())) {
					currentHolder.offShelfTip.setVisibility(View.VISIBLE);
					currentHolder.offShelfText.setText("上架");
					currentHolder.offShelfText.setCompoundDrawables(null, onShelfIcon, null, null);
				} else if ("1".equals(bean.getIs_show())) {
					currentHolder.offShelfTip.setVisibility(View.GONE);
					currentHolder.offShelfText.setText("下架");
					currentHolder.offShelfText.setCompoundDrawables(null, offShelfIcon, null, null);
				}

				// onClick reads this tag back to decide which way the change goes.
				currentHolder.offShelfText.setTag(R.id.product_isXiajia, bean.getIs_show());

				break;
			case 0:
				currentHolder.offShelfText.setText("下架");
				currentHolder.offShelfText.setCompoundDrawables(null, offShelfIcon, null, null);
				break;
			case 1:
				currentHolder.offShelfText.setText("上架");
				currentHolder.offShelfText.setCompoundDrawables(null, onShelfIcon, null, null);
				break;
		}

		currentHolder.qrCodeText.setTag(R.id.shangqing_id, bean.getGoods_id());
		currentHolder.shareText.setTag(R.id.shangqing_id, bean.getGoods_id());
		currentHolder.shareText.setTag(R.id.product_name, bean.getGoods_name());
		currentHolder.shareText.setTag(R.id.product_imgurl, bean.getGoods_thumb());

		// The arrow points down when the panel is open and right when it is closed.
		if (expandedFlags.get(position)) {
			currentHolder.moreLine.setVisibility(View.VISIBLE);
			currentHolder.moreLayout.setVisibility(View.VISIBLE);
			currentHolder.moreIcon.setImageResource(R.drawable.arrow_down_icon);
		} else {
			currentHolder.moreLine.setVisibility(View.GONE);
			currentHolder.moreLayout.setVisibility(View.GONE);
			currentHolder.moreIcon.setImageResource(R.drawable.arrow_right_icon);
		}


		if (context instanceof ProductManagerActivity) {

			// In batch mode the selection icon takes the place of the expand arrow.
			if (((ProductManagerActivity) context).batchMode) {
				currentHolder.batchIcon.setBackgroundResource(R.drawable.product_batch_unselect_icon);
				currentHolder.batchIcon.setVisibility(View.VISIBLE);
				currentHolder.moreIcon.setVisibility(View.GONE);
			} else {
				currentHolder.batchIcon.setVisibility(View.GONE);
				currentHolder.moreIcon.setVisibility(View.VISIBLE);
			}

			// The selection background is set even when the icon is hidden, so it is already
			// correct when batch mode is turned on.
			if (selectedFlags.get(position)) {
				currentHolder.batchIcon.setBackgroundResource(R.drawable.product_batch_select_icon);
			} else {
				currentHolder.batchIcon.setBackgroundResource(R.drawable.product_batch_unselect_icon);
			}
		} else {
			// Outside ProductManagerActivity there is no batch mode, so the selection icon never
			// shows.
			currentHolder.batchIcon.setVisibility(View.GONE);
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}


	/**
	 * Closes the last confirmation dialog, if one was created; confirming a shelf change does not
	 * close the dialog itself.
	 */
	public void dismissDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			// A tap on the whole row selects it in batch mode and otherwise toggles its panel.
			case R.id.product_manage_item_layout:
				if (context instanceof ProductManagerActivity) {
					if (((ProductManagerActivity) context).batchMode) {
						toggleSelection(v);
					} else {
						toggleExpanded(v);
					}
				} else {
					toggleExpanded(v);
				}
				break;
			case R.id.product_batch_manage_icon:
				toggleSelection(v);
				break;
			case R.id.product_more_iv:
				toggleExpanded(v);
				break;
			case R.id.product_preview_tv:
				String shangqingID = (String) v.getTag(R.id.shangqing_id);

				//进入商品预览页面
				Intent send_intent = new Intent(context, ShowNetPagesActivity.class);
				send_intent.putExtra("fromPreview", true);
				send_intent.putExtra("ProductImage", (String) v.getTag(R.id.product_imgurl));
				send_intent.putExtra("ProductName", (String) v.getTag(R.id.product_name));
				send_intent.putExtra("ShangQingID", shangqingID);
				send_intent.putExtra("ProductPrice", (String) v.getTag(R.id.shangqing_price));
				send_intent.putExtra("isProductDetail", true);
				// The product id is appended to the preview address as an id parameter and sent
				// along with the product details from the tags.
				send_intent.putExtra("url", ApiUrls.PRODUCT_PREVIEW_URL + "&id=" + shangqingID);
				context.startActivity(send_intent);
				break;

			case R.id.product_under_shelf_tv:

				confirmDialog = new ConfirmDialog(context);
				confirmDialog.setTitle(R.string.point_out);
				confirmDialog.setButtonText(context.getResources().getString(R.string.cancel),
						context.getResources().getString(R.string.confirm));

				//手动上下架类型
				int isXiajia = -1;

				switch (shelfState) {
					case 0:
						//在线商品手动下架
						confirmDialog.setMessage("确认将该商品下架吗？");
						break;
					case 1:
						//仓库中商品手动上架
						confirmDialog.setMessage("确认将该商品上架吗？");
						break;
					default:
						// Example: a tag of "0" (off the shelf) shows the shelve message and sets
						// the target to 1; "1" shows the unshelve message and sets it to 0. A tag
						// that cannot be parsed is treated as 0, so it offers shelving. If there
						// is no tag, the target stays -1 and no message is set.
						if (null != v.getTag(R.id.product_isXiajia)) {
							try {
								isXiajia = Integer.valueOf((String) v.getTag(R.id.product_isXiajia));

							} catch (NumberFormatException e) {
								e.printStackTrace();
								isXiajia = 0;
							}
						}
						if (isXiajia == 0) {
							confirmDialog.setMessage("确认将该商品上架吗？");
							isXiajia = 1;
						} else if (1 == isXiajia) {
							confirmDialog.setMessage("确认将该商品下架吗？");
							isXiajia = 0;
						}
						break;
				}

				// Copied into a final local so the anonymous listener below can capture it.
				final int shelf = isXiajia;

				confirmDialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
					@Override
					public void onLeftClick() {
						confirmDialog.dismiss();
					}

					@Override
					public void onRightClick() {
						// The search adapter passes the per-item target state; the selling adapter
						// passes its fixed shelfState. Both pass the product id from the tag.
						if (shelfState == -1) {
							searchFragment.changeShelfState(shelf, (String) v.getTag(R.id.product_id));
						} else
							sellingFragment.changeShelfState(shelfState, (String) v.getTag(R.id.product_id));
					}
				});

				confirmDialog.show();
				break;

			case R.id.product_qr_code_tv:
				String url = (String) v.getTag(R.id.shangqing_id);
				// A new dialog is made on each tap; its QR code encodes the product detail address
				// with the id appended.
				qrCodeDialog = new QrCodeDialog(context);
				qrCodeDialog.initQrCodeView();
				qrCodeDialog.setTipText("扫一扫上面的二维码图案，进入商品详情页");
				qrCodeDialog.setQrCodeContent(ApiUrls.PRODUCT_DETAIL_URL + "&id=" + url);

				qrCodeDialog.show();
				break;

			case R.id.product_share_tv:
				String productID = (String) v.getTag(R.id.shangqing_id);
				String productName = (String) v.getTag(R.id.product_name);
				String productImgurl = (String) v.getTag(R.id.product_imgurl);

				AppState2 appState2 = AppState2.getInstance();
				// A fresh map replaces any earlier share parameters in the AppState2 singleton
				// before the share dialog opens, so values from a previous share are not carried
				// over.
				appState2.shareParams = new HashMap<String, String>();
				appState2.shareParams.put("Uid", UserSession.getInstance().userId);
				appState2.shareParams.put("InfoType", "11");
				appState2.shareParams.put("InfoId", productID);
				appState2.shareParams.put("InfoTitle", productName);
				appState2.shareParams.put("Comment", "");
				appState2.shareParams.put("imgUrl", productImgurl);
				// The shared link is the detail address with the product id appended, the same
				// address the QR code encodes.
				showShareDialog(false, null, false, productName, ApiUrls.PRODUCT_DETAIL_URL + "&id=" + productID, productImgurl);
				break;


		}
	}

	/**
	 * Looks up each row's views once. Every clickable view is routed to the adapter's single
	 * onClick, which tells them apart by view id.
	 */
	class ProductViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout itemLayout;

		private SoleImageView productImage;
		private TextView descText;
		private TextView priceText;
		private TextView volumeText;
		private TextView stockText;
		private TextView addDateText;
		private ImageView offShelfTip;

		private View moreLine;
		private LinearLayout moreLayout;
		private ImageView batchIcon;
		private ImageView moreIcon;
		private TextView previewText;
		private TextView offShelfText;
		private TextView qrCodeText;
		private TextView shareText;

		public ProductViewHolder(View itemView) {
			super(itemView);

			itemLayout = (RelativeLayout) itemView.findViewById(R.id.product_manage_item_layout);
			// The adapter serves as one listener for all rows, which is why bindItem tags each
			// view with its position and product data.
			itemLayout.setOnClickListener(ProductManageAdapter.this);

			productImage = (SoleImageView) itemView.findViewById(R.id.product_image_iv);
			descText = (TextView) itemView.findViewById(R.id.product_descibe_tv);
			priceText = (TextView) itemView.findViewById(R.id.product_price_tv);
			volumeText = (TextView) itemView.findViewById(R.id.product_volume_tv);
			stockText = (TextView) itemView.findViewById(R.id.product_stock_tv);
			addDateText = (TextView) itemView.findViewById(R.id.product_add_date_tv);
			offShelfTip = (ImageView) itemView.findViewById(R.id.product_under_shelf_tip_iv);

			moreLine = itemView.findViewById(R.id.product_item_more_line);
			moreLayout = (LinearLayout) itemView.findViewById(R.id.product_more_layout);
			batchIcon = (ImageView) itemView.findViewById(R.id.product_batch_manage_icon);
			moreIcon = (ImageView) itemView.findViewById(R.id.product_more_iv);
			previewText = (TextView) itemView.findViewById(R.id.product_preview_tv);
			offShelfText = (TextView) itemView.findViewById(R.id.product_under_shelf_tv);
			qrCodeText = (TextView) itemView.findViewById(R.id.product_qr_code_tv);
			shareText = (TextView) itemView.findViewById(R.id.product_share_tv);


			batchIcon.setOnClickListener(ProductManageAdapter.this);
			moreIcon.setOnClickListener(ProductManageAdapter.this);
			previewText.setOnClickListener(ProductManageAdapter.this);
			offShelfText.setOnClickListener(ProductManageAdapter.this);
			qrCodeText.setOnClickListener(ProductManageAdapter.this);
			shareText.setOnClickListener(ProductManageAdapter.this);
		}
	}
}
