/*
 * Feeds a grid of picked local images plus an add tile. An entry equal to ADD_IMAGE_TAG draws the
 * add-image icon; any other entry is loaded as a file path and gets a delete icon. A delete tap
 * hands that entry's string to the Callback set by setCallback. The adapter removes nothing
 * itself, so the caller must pass the new list to updatePictures.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class CommentPicAdapter extends BaseAdapter {
    private final ArrayList<String> pictures;
    private Context context;

    /**
     * Receives the exact list string of the cell whose delete icon was tapped.
     */
    public interface Callback {
        void onDelete(String imagePath);
    }

    private Callback callback;

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Sentinel entry that callers put into the list to mark the add tile; it is matched by equals,
     * not by position.
     */
    public static final String ADD_IMAGE_TAG = "__add_image_logo";

    public CommentPicAdapter(Context context) {
        this.context = context;
        this.pictures = new ArrayList<>();
    }

    @Override
    public int getCount() {
        int size = 0;
        size += this.pictures == null ? 0 : this.pictures.size();
        return size;
    }

    @Override
    public Object getItem(int i) {
        return i < (pictures == null ? 0 : pictures.size())
                ? pictures.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void updatePictures(List<String> newList) {
        if (MiscUtils.isNotEmpty(pictures)) {
            pictures.clear();
            notifyDataSetChanged();
        }
        pictures.addAll(newList);
        notifyDataSetChanged();
    }

    public void clear() {
        if (MiscUtils.isNotEmpty(pictures)) {
            pictures.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String data = (String) getItem(position);

        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_goods_comment_pic, viewGroup, false);
            holder.picView = (ImageView) view.findViewById(R.id.iv_pic);
            holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The recycled cell's picture is cleared and its delete icon hidden first, so a cell
        // reused for the add tile shows neither the old image nor a delete icon.
        holder.picView.setImageDrawable(null);
        ImageLoaderUtils.getImageLoader().displayImage("", holder.picView, ImageLoaderUtils.getDefaultOptions());
        holder.deleteView.setVisibility(View.GONE);
        if (ADD_IMAGE_TAG.equals(data)) {
            holder.picView.setImageDrawable(AlaConfig.getContext().getResources().getDrawable(R.mipmap.ic_add_img));
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getImageLoader().displayImage("file:///" + data, holder.picView, ImageLoaderUtils.getDefaultOptions());
            // The listener is replaced on each bind and captures this position's string, so a
            // reused cell reports its current entry. callback must be set before the tap.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDelete(data);
                }
            });
        }
        return view;
    }

    private final class Holder {
        public ImageView picView;
        public TextView textView;
        public ImageView deleteView;
    }
}
