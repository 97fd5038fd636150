/*
 * Shows a grid of refund pictures, where each cell is either a local image with a delete button
 * or, for the ADD_IMAGE_LOGO marker entry, a fixed placeholder drawable with no delete button. The
 * owner fills the list through addPaths, which replaces the whole contents, and empties it with
 * clearPaths. Tapping a delete button hands the path stored in that button's tag to the Callback's
 * onPicRemoved. The adapter removes nothing itself, so the owner must drop the path and call
 * addPaths again for the grid to change.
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

public class RefundPicAdapter extends BaseAdapter {
	
	/**
	 * Marker value placed in the path list to stand for the add-picture cell; getView compares
	 * each path to it with equals.
	 */
	public final static String ADD_IMAGE_LOGO = "__add_image_logo";
	
	public interface Callback {
		void onPicRemoved(String path);
		void onPicRemovedById(long id);
	}
	
	private Callback callback;
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	private final ArrayList<String> picPaths;
	private Context context;
	public RefundPicAdapter(Context context) {
		this.context = context;
		this.picPaths = new ArrayList<String>();
	}

	@Override
	public int getCount() {
        int size = 0;
        size += picPaths == null ? 0 : picPaths.size();
        return size;
	}

	@Override
	public Object getItem(int position) {
        int size = picPaths == null ? 0 : picPaths.size();
        return position < size ? picPaths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Replaces rather than appends: with three paths held, addPaths of two leaves getCount at two.
	 * The first notify runs only when the list had entries.
	 */
	public void addPaths(List<String> paths) {
		if (MiscUtils.isNotEmpty(picPaths)) {
			picPaths.clear();
			notifyDataSetChanged();
		}
		picPaths.addAll(paths);
		notifyDataSetChanged();
	}
	
	public void clearPaths() {
		if (MiscUtils.isNotEmpty(picPaths)) {
			picPaths.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final String path = picPaths.get(position);
		
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_goods_comment_pic, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// A recycled cell keeps the previous row's image and delete-button state, so both are
		// reset before the branch below sets them for this path.
		holder.image.setImageDrawable(null); 
		ImageLoaderUtils.getImageLoader().displayImage("", holder.image, ImageLoaderUtils.getDefaultOptions());
		holder.deleteView.setVisibility(View.GONE);
		
		if (ADD_IMAGE_LOGO.equals(path)){
			holder.image.setImageDrawable(AlaConfig.getContext().getResources().getDrawable(R.mipmap.pic_refund_default));
		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
			ImageLoaderUtils.getImageLoader().displayImage("file:///" + path, holder.image, ImageLoaderUtils.getDefaultOptions());
			// The path travels in the button's tag, so the listener reads the value bound last
			// even after the cell is recycled for another row.
			holder.deleteView.setTag(path);
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String removeUrl = (String) v.getTag();
                    callback.onPicRemoved(removeUrl);
                }
            });
		}
		return convertView;
	}

	private final class Holder {
		public ImageView image;
		public TextView label;
		public ImageView deleteView;
	}

}
