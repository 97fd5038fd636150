/*
 * Lists the user's cash records. Each row shows the record date as month-day, a status text chosen
 * from the cashed type, and the amount in yuan. updateRecords replaces the held list, and getView
 * reuses rows through a ViewHolder.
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
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CashRecordEntity> records = new ArrayList<>();

    public CashRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return position < (records == null ? 0 : records.size())
                ? records.get(position)
                : null;
    }

    /**
     * records is set at declaration and never reassigned, so every call clears and notifies before
     * appending newList, which must not be null.
     */
    public void updateRecords(List<CashRecordEntity> newList) {
        if (records != null) {
            records.clear();
            notifyDataSetChanged();
        }
        records.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_item_red_paper, null);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            holder.sourceView = (TextView) view.findViewById(R.id.tv_red_source);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // new Date treats getGmtCashed as epoch milliseconds, and the result is shown as MM-dd, so
        // month 3, day 5 reads 03-05.
        holder.dateView.setText(MiscUtils.formatDate(new Date(records.get(position).getGmtCashed()), "MM-dd"));

        // Type 0 maps to in progress (提现中), 1 to success (提现成功) and 2 to failure (提现失败); no other
        // value is mapped.
        if (records.get(position).getCashedType() == 0) {
            holder.sourceView.setText("提现中");
        } else if (records.get(position).getCashedType() == 1) {
            holder.sourceView.setText("提现成功");
        } else if (records.get(position).getCashedType() == 2) {
            holder.sourceView.setText("提现失败");
        }
        // The amount text is the money value with 元 appended by string concatenation.
        holder.moneyView.setText(records.get(position).getMoney() + "元");
        return view;
    }

    /**
     * Caches the three TextViews found on first inflation, so recycled rows skip findViewById.
     */
    final class ViewHolder {
        TextView dateView;
        TextView moneyView;
        TextView sourceView;
    }
}
