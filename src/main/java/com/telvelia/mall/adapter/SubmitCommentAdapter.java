/*
 * Binds each GoodsItemEntity to a recycled row and turns user edits into Callback calls keyed by
 * the item's rid, not by its position. The adapter never writes edits into the items. The host
 * must update the entity and rebind for the row to show a change. Listeners are attached once per
 * row view in createHolder and read holder.rid when they fire, so a recycled view reports for
 * whichever item it was last bound to. setCallback must come before the user can touch a row,
 * because the listeners call the callback without a null check.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnedor.core.adapter.AlaBaseAdapter;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.order.GoodsItemEntity;

import java.util.List;

/**
 * One row per ordered goods to rate: the goods, three star bars (goods, deliver, service), a
 * comment box and the picked images (CommentPicAdapter, with the add tile). Every change is
 * reported to the Callback with the goods item's rid.
 */
public class SubmitCommentAdapter extends AlaBaseAdapter<GoodsItemEntity> {

    /**
     * Top, mid and bottom match the goods, deliver and service rating bars wired in createHolder.
     * Each score is the rating cut to an int.
     */
    public interface Callback {
        void onTopStarChanged(long rid, int score);

        void onMidStarChanged(long rid, int score);

        void onBottomStarChanged(long rid, int score);

        void onCommentChanged(long rid, String comment);

        void onAddImageClick(long rid);

        void onDeleteImageClick(long rid, String url);
    }

    public static class Holder {
        public ImageView goodsImage;
        public TextView goodsName;
        public RatingBar topStar;
        public RatingBar midStar;
        public RatingBar bottomStar;
        public EditText commentInput;
        public GridView picGrid;
        CommentPicAdapter picAdapter;
        /**
         * Rewritten on every bind; the listeners read it when an event fires.
         */
        long rid;
    }

    private Callback callback;

    public SubmitCommentAdapter(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Copies the given entries into items, so later changes to the caller's list show only after
     * setData is called again.
     */
    public void setData(List<GoodsItemEntity> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected View createView(int pos, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached; the list attaches
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_submit_comment, parent, false);
        view.setTag(createHolder(view));
        return view;
    }

    @Override
    protected void bindView(int pos, GoodsItemEntity item, View view) {
        Holder holder = (Holder) view.getTag();
        // rid must be set before setText below. The TextWatcher fires on setText and looks up the
        // item by holder.rid, and with the new rid the text matches the stored comment, so no
        // callback goes out.
        holder.rid = item.getRid();
        ImageLoaderUtils.getImageLoader().displayImage(item.getGoodsIcon(), holder.goodsImage, ImageLoaderUtils.getDefaultOptions());
        holder.goodsName.setText(item.getGoodsName());
        // A rating set from code reaches the listener with fromUser false, which the listener
        // ignores.
        holder.topStar.setRating(item.getTopStar());
        holder.midStar.setRating(item.getMidStar());
        holder.bottomStar.setRating(item.getBottomStar());
        // A null comment counts as "", the same way afterTextChanged treats it, so both
        // comparisons agree.
        String comment = item.getCommentContent() == null ? "" : item.getCommentContent();
        // Set only when it differs, so typing (which rebinds the row) keeps the cursor in place.
        if (!comment.equals(holder.commentInput.getText().toString())) {
            holder.commentInput.setText(comment);
        }
        holder.picAdapter.updatePictures(item.getUrlList());
    }

    private Holder createHolder(View view) {
        final Holder holder = new Holder();
        holder.goodsImage = (ImageView) view.findViewById(R.id.iv_goods_img);
        holder.goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        holder.topStar = (RatingBar) view.findViewById(R.id.rb_goods_score);
        holder.midStar = (RatingBar) view.findViewById(R.id.rb_deliver_score);
        holder.bottomStar = (RatingBar) view.findViewById(R.id.rb_service_score);
        holder.commentInput = (EditText) view.findViewById(R.id.et_comment);
        holder.picGrid = (GridView) view.findViewById(R.id.gv_pic);
        holder.picAdapter = new CommentPicAdapter(context);
        holder.picGrid.setAdapter(holder.picAdapter);

        RatingBar.OnRatingBarChangeListener starListener = new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (ratingBar == holder.topStar) {
                    // The cast truncates, so a rating of 3.5 is reported as 3.
                    callback.onTopStarChanged(holder.rid, (int) rating);
                } else if (ratingBar == holder.midStar) {
                    callback.onMidStarChanged(holder.rid, (int) rating);
                } else {
                    callback.onBottomStarChanged(holder.rid, (int) rating);
                }
            }
        };
        holder.topStar.setOnRatingBarChangeListener(starListener);
        holder.midStar.setOnRatingBarChangeListener(starListener);
        holder.bottomStar.setOnRatingBarChangeListener(starListener);

        holder.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is found by rid, not position, so the lookup still works after the list
                // has been reordered.
                GoodsItemEntity item = findItem(holder.rid);
                String comment = s.toString();
                // Only text that differs from the stored comment is reported. Text set during
                // binding therefore doesn't come back to the host as a user edit.
                if (item != null && !comment.equals(item.getCommentContent() == null ? "" : item.getCommentContent())) {
                    callback.onCommentChanged(holder.rid, comment);
                }
            }
        });

        holder.picAdapter.setCallback(new CommentPicAdapter.Callback() {
            @Override
            public void onDelete(String imagePath) {
                callback.onDeleteImageClick(holder.rid, imagePath);
            }
        });
        holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile, recognised by its ADD_IMAGE_TAG item, triggers a callback;
                // clicks on picture tiles are ignored here.
                if (CommentPicAdapter.ADD_IMAGE_TAG.equals(parent.getAdapter().getItem(position))) {
                    callback.onAddImageClick(holder.rid);
                }
            }
        });
        return holder;
    }

    /**
     * A linear scan that returns null when no item has the rid. When several items share a rid,
     * the first one wins.
     */
    private GoodsItemEntity findItem(long rid) {
        for (GoodsItemEntity item : items) {
            if (item.getRid() == rid) {
                return item;
            }
        }
        return null;
    }
}
