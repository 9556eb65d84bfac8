/*
 * Banner pager that takes lists of differing bean types. adType selects how each item yields an
 * image URL, a title, a link and, for type 5, product and account ids. With two or more items
 * getCount reports a large fixed count, and positions wrap modulo the list size so the banner
 * loops. Each page is a SoleImageView. A tap opens ShowNetPagesActivity with a link built from the
 * item, or for type 7 opens ImagePagerActivity over the whole list.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornerio.bean.BannerBean;
import com.tornerio.bean.RecyclerItem;
import com.tornerio.bean.response.LogisticsAdResponse;
import com.tornerio.bean.response.NewProductIndexResponse;
import com.tornerio.bean.response.ProductAdResponse;
import com.tornerio.bean.response.WShopResponse;
import com.tornerio.ui.ImagePagerActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部轮播图的适配器
 */
public class PicAdapter<T> extends PagerAdapter {
    private Context context;

    /**
     * These fields are scratch values shared by every instantiateItem call. Each call overwrites
     * only what its adType sets, so the rest keep earlier values. For example, type 2 never sets
     * adTitle.
     */
    String picUrl = "";
    String adTitle = "";
    String adUrl = "";
    /**
     * Must match the runtime type of the items; otherwise the casts in instantiateItem throw
     * ClassCastException.
     */
    private int adType;// 广告类型
    int productId;
    int accountId;
    /**
     * 绑定数据
     */
    private List<T> items;

    public PicAdapter(Context context, List<T> items, int type) {
        this.items = items;
        this.context = context;
        this.adType = type;
    }


    /**
     * 图片移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取图片数量
     */
    @Override
    public int getCount() {
        // A single item reports 1 page, so it does not loop. Any larger size reports 50000 pages,
        // so the pager can keep scrolling while instantiateItem wraps the position with a modulo.
        return items == null || items.isEmpty() ? 0 : (items.size() == 1 ? items.size() : 50000);
    }

    /**
     * 判断view是否由object创建
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //position对items长度取模，实现循环轮播
        final SoleImageView iv;
        if (items != null && items.size() > 0) {
            // With 3 items, position 7 maps to index 1, so pages cycle through the same items.
            final int index = position % items.size();
            T icon = items.get(index);
            if (adType == 1) {
                picUrl = ((RecyclerItem) icon).AdPicUrl;
                adTitle = ((RecyclerItem) icon).AdTitle;
                adUrl = ((RecyclerItem) icon).AdUrl;
            } else if (adType == 2) {
                picUrl = ((WShopResponse.TypesEntity.AppAdEntity) icon).getAdPicUrl();
                adUrl = ((WShopResponse.TypesEntity.AppAdEntity) icon).getAdUrl();
            } else if (adType == 3) {
                picUrl = ((ProductAdResponse.TypesBean.AdsBean) icon).getAdPicUrl();
                adTitle = ((ProductAdResponse.TypesBean.AdsBean) icon).getAdTitle();
                adUrl = ((ProductAdResponse.TypesBean.AdsBean) icon).getAdUrl();
            } else if (adType == 4) {
                // Type 4 items are plain Strings, used as image, title and link alike.
                picUrl = (String) icon;
                adTitle = (String) icon;
                adUrl = (String) icon;
            } else if (adType == 5) {
                picUrl = ((NewProductIndexResponse.TypesBean.AdsBean) icon).getProductImg();
                adTitle = ((NewProductIndexResponse.TypesBean.AdsBean) icon).getProductName();
                adUrl = ((NewProductIndexResponse.TypesBean.AdsBean) icon).getAdUrl();
                productId = ((NewProductIndexResponse.TypesBean.AdsBean) icon).getProductID();
                accountId = ((NewProductIndexResponse.TypesBean.AdsBean) icon).getAccountID();
            } else if (adType == 6) {
                picUrl = ((BannerBean.TypesBean.AdDataBean) icon).getAdPicUrl();
                adTitle = ((BannerBean.TypesBean.AdDataBean) icon).getAdTitle();
                adUrl = ((BannerBean.TypesBean.AdDataBean) icon).getAdUrl();
            } else if (adType == 7) {
                // Type 7 sets only the image URL; its click path opens the image viewer and uses
                // no link.
                picUrl = (String) icon;
            } else if (adType == 8) {
                picUrl = ((LogisticsAdResponse.TypesBean.AdDataBean) icon).getAdPicUrl();
                adTitle = ((LogisticsAdResponse.TypesBean.AdDataBean) icon).getAdTitle();
                adUrl = ((LogisticsAdResponse.TypesBean.AdDataBean) icon).getAdUrl();
            }

            iv = new SoleImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageUrl(picUrl);
            container.addView(iv);
            // The fields are overwritten by later pages, so copies are taken here to keep the
            // listener bound to this page's own values.
            final int localProductId = productId;
            final int localAccountId = accountId;
            final String localAdUrl = adUrl;
            final String localAdTitle = adTitle;
            final String localPicUrl = picUrl;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adType != 7) {
                        // An empty link makes the tap do nothing for every type except 7.
                        if (!StringUtils.isEmpty(localAdUrl)) {
                            Intent in = new Intent(context, ShowNetPagesActivity.class);
                            if (adType == 5) {
                                // A positive product id builds a detail URL from
                                // ApiUrls.productDetailUrl with the product and account ids and an
                                // empty SoleUserId. A negative id opens the ad link as given, and
                                // zero does nothing.
                                if (localProductId > 0) { // 产品详情页
                                    StringBuilder sb = new StringBuilder(ApiUrls.productDetailUrl + "ProductId=" + localProductId + "&SoleAccountId=" + localAccountId + "&SoleUserId=");
                                    in.putExtra("url", sb.toString());
                                    in.putExtra("isO2OBulk", true);
                                    in.putExtra("productName", localAdTitle);
                                    in.putExtra("AccountID", localAccountId + "");
                                    in.putExtra("ProductImage", localPicUrl);
                                    in.putExtra("ShangQingID", localProductId + "");
                                    context.startActivity(in);
                                } else if (localProductId < 0) { // 外部链接
                                    in.putExtra("url", localAdUrl);
                                    context.startActivity(in);
                                }
                            } else {
                                in.putExtra("title", localAdTitle);

                                //后面拼接UserCustomerId
                                String cacheUrl = localAdUrl;
                                // Appends UserCustomerId with "&" when a query already exists and
                                // "?" otherwise; the value is empty when not logged in. For
                                // example "host/p?x=1" becomes "host/p?x=1&UserCustomerId=42".
                                cacheUrl = cacheUrl.contains("?")
                                        ? (cacheUrl + "&UserCustomerId=" + (MChatApplication.getInstance().isLogin ? UserSession.getInstance().userCustomerId : ""))
                                        : (cacheUrl + "?UserCustomerId=" + (MChatApplication.getInstance().isLogin ? UserSession.getInstance().userCustomerId : ""));

                                cacheUrl = cacheUrl.startsWith("http") ? cacheUrl : "http://" + cacheUrl;
                                in.putExtra("url", cacheUrl);
                                context.startActivity(in);
                            }
                        }

                    } else {
                        Intent in = new Intent(context, ImagePagerActivity.class);
                        // This cast needs the items to be an ArrayList of Strings. The extra
                        // carries the wrapped index, not the pager position.
                        in.putExtra("imageList", (ArrayList<String>) items);
                        in.putExtra("imagePosition", index);
                        context.startActivity(in);
                    }

                }
            });
            return iv;
        } else {
            // Reached only for an empty or null list, which getCount already reports as zero
            // pages.
            return null;
        }
    }
}
