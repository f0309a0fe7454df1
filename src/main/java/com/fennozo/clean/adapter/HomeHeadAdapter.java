/*
 * Builds the header rows for a home list: a head view row, plus a native ad row when AdUtils
 * reports home ads as enabled. The constructor fixes the row list once. getItemViewType maps
 * positions to view type 0 for the head and 1 for the ad, and onCreateHolder builds the matching
 * holder. onBindView passes the click listener into head holders only. The head view that was
 * created is kept in the public headView field so callers can reach it.
 */
package com.fennozo.clean.adapter;

import app.ads.core.util.AdUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.ads.max.adview.BannerNativeView;
import com.fennozo.clean.widget.HomeHeadView;

import java.util.ArrayList;

public class HomeHeadAdapter extends BaseHeadAdapter {
    public View.OnClickListener clickListener;

    public HomeHeadAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // There are two rows when ads are on and one otherwise; getItemViewType picks each row's
        // type by its position, not by these strings.
        ArrayList<String> rows=new ArrayList<>();
        rows.add("1");
        if(AdUtils.isHomeAdEnabled()) {
            rows.add("2");
        }
        setDatas(rows);
    }

    // With ads enabled, odd positions hold the native ad view
    @Override
    public int getItemViewType(int position) {
        // The ad flag is read again here rather than cached, so if it turns off after
        // construction, every row is reported as type 0.
        if(!AdUtils.isHomeAdEnabled()){
            return 0;
        }
        return position%2==1?1:0;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int itemViewType) {
        RecyclerView.ViewHolder itemHolder = (RecyclerView.ViewHolder) holder;
        if (itemHolder instanceof BannerHeadViewHolder) {
            BannerHeadViewHolder bannerHeadViewHolder = (BannerHeadViewHolder) itemHolder;
            // A null listener leaves the head view's current listener as it was.
            if (clickListener != null) {
                bannerHeadViewHolder.headView.clickListener = clickListener;
            }
        }
    }

    public HomeHeadView headView;


    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        if (viewType == 0){
        // This is reassigned on each type-0 creation, so headView points at the most recently
        // created head view.
        headView = new HomeHeadView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headView.setLayoutParams(params);
            itemHolder = new BannerHeadViewHolder(headView);}else{
            // This uses the same placement string that getAdPlacement returns.
            bannerView = new BannerNativeView(parent.getContext(),"nativeads_cache_home");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerView.setLayoutParams(params);
            itemHolder = new AdViewHolder(bannerView);
        }
        return itemHolder;
    }

    @Override
    public String getAdPlacement() {
        return "nativeads_cache_home";
    }

    public static class BannerHeadViewHolder extends RecyclerView.ViewHolder {
        public HomeHeadView headView;
        public BannerHeadViewHolder(@NonNull HomeHeadView itemView) {
            super(itemView);
            this.headView = itemView;
        }
    }
}
