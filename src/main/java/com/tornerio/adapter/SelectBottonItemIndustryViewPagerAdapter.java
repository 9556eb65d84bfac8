/*
 * Pager of ad images from a list of AdsBean. Each page is a SoleImageView stretched with FIT_XY.
 * More than one ad reports Integer.MAX_VALUE pages, and positions wrap modulo the ad count so the
 * pager can scroll on. An ad with a non-empty link opens ShowNetPagesActivity with its title and a
 * URL carrying UserCustomerId; an ad without a link is not clickable.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornerio.bean.SelectBottomItemIndustryBean;
import com.tornerio.ui.SelectBottomItemIndustryActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.List;

public class SelectBottonItemIndustryViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<SelectBottomItemIndustryBean.TypesBean.AdsBean> ads;
    private SelectBottomItemIndustryActivity.AutoScrollHandler listener;
    public SelectBottonItemIndustryViewPagerAdapter(Context context, List<SelectBottomItemIndustryBean.TypesBean.AdsBean> ads, SelectBottomItemIndustryActivity.AutoScrollHandler listener){
        this.context=context;
        this.ads=ads;
        this.listener=listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Ads must be non-null. One ad gives a single page with no wrapping, and an empty list
        // gives zero pages.
        if(ads.size()==1){
            //只有一張廣告
            return ads.size();
        }else{
            //大於一張廣告
            if(ads.size()>0){
                return Integer.MAX_VALUE;
            }else{
                return 0;
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SoleImageView iv=new SoleImageView(context);
        // With 4 ads, position 10 maps to index 2.
        final int index = position % ads.size();
        iv.setImageUrl(ads.get(index).getAdPicUrl());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup parent = (ViewGroup)iv.getParent();
        if (parent!=null){
            parent.removeAllViews();
        }
        // The link is checked once when the page is built, so ads without a link never get a click
        // listener.
        if (!StringUtils.isEmpty(ads.get(index).getAdUrl())){
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(context, ShowNetPagesActivity.class);
                    in.putExtra("title",ads.get(index).getAdTitle());
                    String cacheUrl=  ads.get(index).getAdUrl();

                    // Adds UserCustomerId after "&" if the link already has a query and after "?"
                    // otherwise; the value is empty when the user is not logged in.
                    cacheUrl=cacheUrl.contains("?")
                            ?(cacheUrl+"&UserCustomerId="+(MChatApplication.getInstance().isLogin? UserSession.getInstance().userCustomerId:""))
                            :(cacheUrl+"?UserCustomerId="+(MChatApplication.getInstance().isLogin ?UserSession.getInstance().userCustomerId:""));

                    cacheUrl= cacheUrl.startsWith("http")?cacheUrl:
                            "http://"+cacheUrl;
                    in.putExtra("url", cacheUrl);
                    context.startActivity(in);
                }
            });
        }
        container.addView(iv);
        return iv;
    }
}
