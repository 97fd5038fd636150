/*
 * Lists red packet records. addRecords replaces the list and addData appends a further page, and
 * both notify the view. getView inflates the row layout only when no recycled view is given, and
 * caches three text views in a ViewHolder stored as the tag. Each row then shows the month and
 * day, the source text, and the amount followed by 元.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPaperAdapter extends BaseAdapter {

    private Context context;

    /**
     * Created at declaration and never reassigned, so addRecords' null check always passes.
     */
    private ArrayList<RedPaperRecordEntity> records = new ArrayList<RedPaperRecordEntity>();

    public RedPaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        int size = (records == null ? 0 : records.size());
        if (position < size) {
            return records.get(position);
        }
        return null;
    }

    /**
     * Always clears and notifies first, so this is for the first page. Later pages go through
     * addData.
     */
    public void addRecords(List<RedPaperRecordEntity> redPaperRecordEntities) {
        if (records != null) {
            records.clear();
            this.notifyDataSetChanged();
        }
        this.records.addAll(redPaperRecordEntities);
        this.notifyDataSetChanged();
    }

    /**
     * Appends a further page of records after the ones shown.
     */
    public void addData(List<RedPaperRecordEntity> redPaperRecordEntities) {
        this.records.addAll(redPaperRecordEntities);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_red_paper, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.sourceView = (TextView) convertView.findViewById(R.id.tv_red_source);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record time goes to Date as milliseconds and is shown only as month and day, so the
        // year and the time of day are not shown.
        holder.dateView.setText(MiscUtils.formatDate(new Date(records
                .get(position).getRedPacketTime()), "MM-dd"));

        // An empty source clears whatever text a recycled row showed before, so an old source
        // does not appear on the wrong record.
        if (!MiscUtils.isEmpty(records.get(position).getSource())) {
            holder.sourceView.setText(records.get(position).getSource());
        } else {
            holder.sourceView.setText("");
        }

        // The amount is followed by 元, so 5 is shown as "5元".
        holder.moneyView.setText(records.get(position).getMoney() + "元");

        return convertView;
    }

    /**
     * Caches the row's three text views so findViewById runs only once per inflated row.
     */
    final class ViewHolder {
        TextView sourceView;
        TextView dateView;
        TextView moneyView;
    }

}
