/*
 * Feeds a grid of pictures, one per string in the held list, each loaded by the shared image
 * loader into a reused cell. updatePictures replaces the list and clear empties it, notifying only
 * when items were removed.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private final ArrayList<String> pictures;
    private Context context;

    public CommentAdapter(Context context) {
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
        // An index at or past the end yields null, e.g. 4 in a 4-picture list.
        return i < (pictures == null ? 0 : pictures.size())
                ? pictures.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Observers are notified after the clear, if there was something to clear, and again after
     * newList is appended. newList must not be null.
     */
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
            // Cells inflate from grid_item_goods_comment with the grid as parent but unattached,
            // and only iv_pic is looked up.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_goods_comment, viewGroup, false);
            holder.picView = (ImageView) view.findViewById(R.id.iv_pic);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Each string goes to the loader unchanged, with the default options.
        ImageLoaderUtils.getImageLoader().displayImage(data, holder.picView, ImageLoaderUtils.getDefaultOptions());
        return view;
    }

    private final class Holder {
        public ImageView picView;
        public TextView textView;
    }
}
