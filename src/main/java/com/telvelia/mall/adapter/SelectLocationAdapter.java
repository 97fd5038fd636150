/*
 * Lists points of interest from a Baidu map search for picking a location. Each row shows one
 * PoiInfo's name and address, plus a distance when the point has coordinates. addPois replaces the
 * held list and notifies the list view, and getView reads rows through getItem.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalnedor.core.location.LocationUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationAdapter extends BaseAdapter {
	private Context context;
	private final ArrayList<PoiInfo> poiList;

	public SelectLocationAdapter(Context selectLocationActivity) {
		this.context = selectLocationActivity;
		this.poiList = new ArrayList<PoiInfo>();
	}

	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		int size = poiList == null ? 0 : poiList.size();
		return position < size ? poiList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces rather than appends; the first notify runs only when entries were held.
	 */
	public void addPois(List<PoiInfo> poiInfos) {
		if (MiscUtils.isNotEmpty(poiList)) {
			poiList.clear();
			notifyDataSetChanged();
		}
		poiList.addAll(poiInfos);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_location, viewGroup, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PoiInfo data = (PoiInfo) getItem(position);
		holder.title.setText(data.name);
		holder.address.setText(data.address);
		// Points without coordinates hide the distance field. This also hides a distance left
		// visible by a recycled row.
		if (data.location != null) {
			holder.distance.setVisibility(View.VISIBLE);
			// LocationUtils.getDistance is given only the point's latitude and longitude and
			// returns a whole number, shown followed by a unit suffix.
			int distance = LocationUtils.getDistance(data.location.latitude, data.location.longitude);
			holder.distance.setText(distance + "米");
		} else {
			holder.distance.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class ViewHolder {
		public TextView title, distance, address;
	}
}
