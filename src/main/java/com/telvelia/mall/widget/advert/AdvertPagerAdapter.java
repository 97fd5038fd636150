/*
 * Gives a recycling pager one ImageView per advert. Each view's image is loaded from its URL, and
 * a tap reports that advert to the registered listener. Sale type and group status are plain
 * fields that callers set and read. Page building does not touch them.
 */
package com.telvelia.mall.widget.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.telvelia.mall.widget.indicator.viewpage.RecyclingPagerAdapter;

import java.util.List;

/**
 * Banner pages, one image per advert (AutoScrollViewPager loops them). A tap on a page reports its
 * advert. Sale type and group status are kept for the goods detail banner's group-buy badge.
 */
public class AdvertPagerAdapter extends RecyclingPagerAdapter {

    private final Context context;
    private final List<AdvertEntity> adverts;
    private OnItemClickedListener onItemClickedListener;
    private int saleType;
    private int groupStatus;

    public AdvertPagerAdapter(Context context, List<AdvertEntity> adverts) {
        this.context = context;
        this.adverts = adverts;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list reference the caller passed in, so the size is read from that
        // list on every call.
        return adverts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a view passed back by the base class. The cast relies on every page view being an
        // ImageView created below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Scale type is set only when a view is created, because reused views keep it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final AdvertEntity advert = adverts.get(position);
        // The image is rebound on every call, since a reused view may still show another advert's
        // picture.
        ImageLoaderUtils.getImageLoader().displayImage(advert.getImageUrl(), imageView, ImageLoaderUtils.getDefaultOptions());
        // A new listener is created on each bind. It captures this position's advert and replaces
        // any listener left from the view's earlier page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages were built still
                // receives taps. With no listener set, taps do nothing.
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(advert);
                }
            }
        });
        return imageView;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public interface OnItemClickedListener {
        void onItemClicked(AdvertEntity advertEntity);
    }
}
