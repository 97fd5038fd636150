/*
 * Adapts the list of property groups into rows, each with the group name and a single-choice tag
 * layout of its values. A selection in a row is reported through Callback with that row's position
 * and the chosen value; GoodsSelectView uses this to fill its per-group arrays. setCallback must
 * be called before the user taps a tag, since the select listener calls it without a check.
 */
package com.telvelia.mall.widget.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.flowlayout.FlowLayout;
import com.telvelia.mall.widget.flowlayout.TagAdapter;
import com.telvelia.mall.widget.flowlayout.TagFlowLayout;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;

import java.util.List;
import java.util.Set;


public class GoodsSelectViewAdapter extends BaseAdapter {

    /**
     * Implemented by GoodsSelectView; position is the row, which is the index into its property id
     * and value arrays.
     */
    public interface Callback {
        /**
         * 点击的具体回调方法
         */
        void onPropertySelected(int position, GoodsPropertyEntity.GoodsPropert.Values values);
    }

    private List<GoodsPropertyEntity.GoodsPropert> properties;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GoodsSelectViewAdapter(List<GoodsPropertyEntity.GoodsPropert> properties) {
        this.properties = properties;
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses rows through the Holder in the view tag, but bind runs on every call, so each reused
     * row gets a fresh tag adapter and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsPropertyEntity.GoodsPropert data = properties.get(position);
        Holder holder;

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_goods_select_view, null);

            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.bind(parent.getContext(), data, position);

        return view;
    }

    public Holder createHolder(View convertView) {
        return new Holder(convertView);
    }

    class Holder {
        private TextView nameText;
        private TagFlowLayout tagLayout;

        public Holder(View view) {

            nameText = (TextView) view.findViewById(R.id.tv_name);
            tagLayout = (TagFlowLayout) view.findViewById(R.id.tgl_view);
        }

        /**
         * Builds a new TagAdapter for this group each time the row is bound. A value with an empty
         * text shows the app name string instead.
         */
        public void bind(final Context context, final GoodsPropertyEntity.GoodsPropert data, final int position) {

            nameText.setText(data.getName());

            TagAdapter<GoodsPropertyEntity.GoodsPropert.Values> adapter = new TagAdapter<GoodsPropertyEntity.GoodsPropert.Values>(data.getValues()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsPropertyEntity.GoodsPropert.Values s) {

                    TextView mTv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.goods_select_view_tag_tv, tagLayout, false);

                    if (MiscUtils.isNotEmpty(s.getPropertyValue())) {
                        mTv.setText(s.getPropertyValue());
                    } else {
                        mTv.setText(AlaConfig.getContext().getResources().getString(R.string.app_name));
                    }

                    return mTv;

                }
            };

            tagLayout.setAdapter(adapter);

            // Limits each row to one chosen tag, so the set given to onSelected holds at most one
            // index.
            tagLayout.setMaxSelectCount(1);

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Returning false leaves the tap to the layout's own selection handling, which
                    // then fires onSelected.
                    return false;//返回：整体是否独占点击事件
                }
            });

            tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Uses the row position captured by bind, not the tag position shadowed inside
                    // getView, so the callback learns which group changed.
                    for (Integer i : selectPosSet) {
                        if (MiscUtils.isNotEmpty(data.getValues())) {
                            callback.onPropertySelected(position, data.getValues().get(i));
                        }
                    }
                }
            });

        }
    }

}
