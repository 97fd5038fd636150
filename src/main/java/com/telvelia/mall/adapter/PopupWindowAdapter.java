/*
 * Shows saved account names in a dropdown list, at most five. The constructor trims the given list
 * in place to its first five entries. Tapping a row's delete icon removes that entry and saves the
 * remaining entries as a single string joined by __split__. It then closes the popup through the
 * PopupWindow callback. setPopupWindow must therefore be called before any delete can be tapped.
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
import com.telvelia.mall.LoginActivity;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
    private ArrayList<String> history = new ArrayList<>();
    private Context context;
    private List<String> trimmedHistory = new ArrayList<>();
    private static final String TAG_PREFIX = "com.itcast";

    /**
     * Static, so every instance shares one callback and the last setPopupWindow call wins.
     */
    private static PopupWindow popupWindow;

    private static final String SPLIT_TOKEN = "__split__";
    private String joinedPrefix;
    private String historyText;

    static class ViewHolder {
        @Bind(R.id.tv_popup_five)
        TextView tvPopupFive;
        @Bind(R.id.iv_pp_delete_five)
        ImageView ivPpDeleteFive;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list object, so both the trimming and later deletions change the caller's
     * list too. For example, with 7 entries the first five are copied into trimmedHistory, and the
     * list is then cleared and refilled with those five.
     */
    public PopupWindowAdapter(LoginActivity activity, ArrayList<String> history) {
        context = activity;
        this.history = history;
        // Keep only the five most recent accounts
        if (this.history.size() > 5) {
            for (int i = 0; i < 5; i++) {
                trimmedHistory.add(this.history.get(i));
            }

            this.history.clear();
            this.history.addAll(trimmedHistory);
        }
    }

    @Override
    public int getCount() {

        // Also caps the count at five, which matches the size left by the constructor.
        return history == null ? 0 : history.size() <= 5 ? history.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_pp_window, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPopupFive.setText(history.get(position));
        holder.ivPpDeleteFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound, then notifies so the
                // rows rebind with new positions.
                history.remove(position);
                notifyDataSetChanged();
                // Store the remaining accounts joined by the split token
                StringBuffer sb = new StringBuffer();
                if (history.size() == 0) {
                    historyText = "";
                } else if (history.size() == 1) {
                    historyText = history.get(0);
                } else {
                    // For the list a, b, c, the loop appends "a__split__" and then "b__split__".
                    // joinedPrefix becomes "a__split__b__split__", and the text saved is
                    // "a__split__b__split__c".
                    for (int i = 0; i <= history.size() - 2; i++) {
                        joinedPrefix = sb.append(history.get(i) + SPLIT_TOKEN).toString();
                    }

                    historyText = joinedPrefix + history.get(history.size() - 1);
                }
                // Saves the joined text, or an empty string once no entries remain, under a fixed
                // preference file and key.
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_account_history", historyText);

                popupWindow.dismiss();
            }
        });

        return convertView;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * The callback that lets a row's delete tap close the popup that hosts this list.
     */
    public interface PopupWindow {
        void dismiss();
    }
}
