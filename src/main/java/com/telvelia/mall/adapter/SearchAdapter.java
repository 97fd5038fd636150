/*
 * Lists up to twenty past search terms, each with a delete button. The constructor keeps the
 * caller's list by reference and trims it in place to its first twenty entries. Deleting a row
 * removes that term and refreshes the list. It then joins the remaining terms with
 * SEARCH_HISTORY_TAG into one string, which is passed to MiscUtils.putString.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	/**
	 * Separator placed between terms when the history is joined into one stored string.
	 */
	public final static String SEARCH_HISTORY_TAG = "__search_history";
	private ArrayList<String> historyList = new ArrayList<String>();
	private List<String> trimmedHistory = new ArrayList<String>();
	private String joinedHistory;
	private String joinedPrefix;

	public SearchAdapter(SearchActivity context, ArrayList<String> historyList) {
		this.context = context;
		this.historyList = historyList;

		// With 25 terms, the first 20 are copied out, and the list is cleared and refilled with
		// them. Because the list is shared, the caller's list also ends with 20.
		if (historyList.size() > 20) {
			for (int i = 0; i < 20; i++) {
				trimmedHistory.add(historyList.get(i));
			}
			historyList.clear();
			historyList.addAll(trimmedHistory);
		}
	}

	private Context context;

	@Override
	public int getCount() {
		int count = 0;
		if (historyList != null) {
			if (historyList.size() > 20) {
				count = 20;
			} else {
				count = historyList.size();
			}
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		@Bind(R.id.tv_search_one)
		TextView textView;

		@Bind(R.id.iv_delete_one)
		ImageView deleteView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_search, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(historyList.get(position));
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was last bound.
				historyList.remove(position);
				SearchAdapter.this.notifyDataSetChanged();
				StringBuffer sb = new StringBuffer();
				if (historyList.size() == 0) {
					joinedHistory = "";
				} else if (historyList.size() == 1) {
					joinedHistory = historyList.get(0);
				} else {
					// Appends every term except the last, each followed by the separator; the last
					// term is added after the loop with none. For a, b, c the result is
					// a__search_historyb__search_historyc.
					for (int i = 0; i <= historyList.size() - 2; i++) {
						joinedPrefix = sb.append(historyList.get(i) + SEARCH_HISTORY_TAG).toString();
					}
					joinedHistory = joinedPrefix + historyList.get(historyList.size() - 1);
				}
				MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_search", joinedHistory);
			}
		});
		return convertView;
	}
}
