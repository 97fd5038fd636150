/*
 * Supplies the rows of a list of push messages from an internal list, which addMessages replaces
 * and clearMessages empties. Each change is followed by notifyDataSetChanged so the attached list
 * redraws. getView inflates the row layout only when no recycled view is given, and keeps the four
 * child views in a Holder stored as the view's tag. It then fills in the title, the content, the
 * formatted time, and an icon picked from the message's jump type.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.push.PushMessageEntity;
import com.telvelia.mall.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Final and created in the constructor, so the null checks in getCount and getItem never take
     * their null branch. Only the contents change.
     */
    private final ArrayList<PushMessageEntity> messages;

    public MessageAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<PushMessageEntity>();
    }

    @Override
    public int getCount() {
        int count = 0;
        count += (messages == null ? 0 : messages.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        int size = (messages == null ? 0 : messages.size());
        if (position < size)
            return messages.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces rather than appends. Old contents are cleared first, with a notify only if there
     * were any. The new list is then added and a second notify is sent. The argument must not be
     * null, because ArrayList.addAll reads it.
     */
    public void addMessages(List<PushMessageEntity> messages) {
        if (MiscUtils.isNotEmpty(this.messages)) {
            this.messages.clear();
            this.notifyDataSetChanged();
        }
        this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    public void clearMessages() {
        if (MiscUtils.isNotEmpty(this.messages)) {
            this.messages.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // getItem returns null for positions at or past the size, so the list must only ask for
        // positions below getCount.
        final PushMessageEntity entity = (PushMessageEntity) getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_message, parent, false);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameView.setText(entity.getTitle());
        holder.contentView.setText(entity.getContent());
        // Formats the entity's time with the pattern yyyy-MM-dd HH:mm before showing it.
        String time = AppUtils.formatTime(entity.getTime(), "yyyy-MM-dd HH:mm");
        holder.timeView.setText(time);
        // Jump types 30-34 are trade messages, 20-23 purchase messages, the rest notifications
        int jumpType = Integer.valueOf(entity.getPushJumpType());
        // For example, jump type 31 picks the trade icon, 22 the purchase icon and 5 the
        // notification icon. Every branch sets an icon, so a recycled row never keeps the icon of
        // its previous message.
        if (jumpType == 30 || jumpType == 31 || jumpType == 32 || jumpType == 33 || jumpType == 34) {
            holder.logoView.setImageResource(R.mipmap.ic_message_trade);
        } else if (jumpType == 20 || jumpType == 21 || jumpType == 22 || jumpType == 23) {
            holder.logoView.setImageResource(R.mipmap.ic_message_buy);
        } else {
            holder.logoView.setImageResource(R.mipmap.ic_message_notify);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private final class Holder {
        public ImageView logoView;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
    }

}
