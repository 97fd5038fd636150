/*
 * Shows shopping cart rows, each with a selection checkbox, delete area, goods picture, name, type
 * label, specification, price and quantity counter. Row data travels in view tags: the delete
 * area, checkbox and counter each carry the ShopCartEntity bound last, and their listeners read it
 * from there. Deletes and checks are passed to the Callback. A quantity change is first sent
 * through ShopCartManagerImpl.changeShopCart; only a true result updates the entity and notifies
 * the Callback, while a false result or a failure puts the counter back. addItems replaces the
 * list, and getCartItems exposes the held list itself.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.GoodsCounter;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;
import com.telvelia.mallmanager.impl.ShopCartManagerImpl;
import com.telvelia.mallmanager.uiinterface.shopcart.ChangeShopCartUI;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseAdapter {

	/**
	 * Both methods are called without a null check, so setCallback must run before rows can be
	 * tapped or counted.
	 */
	public interface Callback {
		void onCartItemDeleted(ShopCartEntity item, Holder holder);
		void onCartItemChanged(ShopCartEntity item);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private Context context;
	private final ArrayList<ShopCartEntity> cartItems;
	private final ShopCartManagerImpl cartManager;

	public ShopCartAdapter(Context context, ShopCartManagerImpl manager) {
		this.context = context;
		this.cartItems = new ArrayList<>();
		this.cartManager = manager;
	}

	@Override
	public int getCount() {
		int size = 0;
		size += cartItems == null ? 0 : cartItems.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		int size = cartItems == null ? 0 : cartItems.size();
		return position < size ? cartItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it are seen by getCount
	 * and getView.
	 */
	public List<ShopCartEntity> getCartItems() {
		return cartItems;
	}

	/**
	 * Replaces rather than appends; the first notify runs only when the list had entries.
	 */
	public void addItems(List<ShopCartEntity> items) {
		if (MiscUtils.isNotEmpty(cartItems)) {
			cartItems.clear();
			notifyDataSetChanged();
		}
		cartItems.addAll(items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		if (MiscUtils.isNotEmpty(cartItems)) {
			cartItems.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ShopCartEntity data = (ShopCartEntity) getItem(position);

		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shop_cart, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

			holder.deleteLayout = convertView.findViewById(R.id.rl_delete);

			holder.goodsLayout = convertView.findViewById(R.id.ly_goods);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.typeLabel = (TextView) convertView.findViewById(R.id.tv_goods_type);
			holder.format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.counter = (GoodsCounter) convertView.findViewById(R.id.gc_counter);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageLoaderUtils.getImageLoader().displayImage(data.getGoodsIcon(), holder.goodsImage, ImageLoaderUtils.getDefaultOptions());

		if(data.getGoodsType() == 1){
			holder.typeLabel.setText(AlaConfig.getContext().getResources().getString(R.string.shop_cart_type_clean));
		}else if(data.getGoodsType() == 2){
			holder.typeLabel.setText(AlaConfig.getContext().getResources().getString(R.string.shop_cart_type_group));
		}
		holder.goodsName.setText(data.getName());
		holder.counter.setMinNumber(data.getMinCount());	// 设置最小值
		holder.counter.setNumber(data.getCount());

		holder.format.setText("规格：" + data.getPropertyNameGroup());
		holder.price.setText("￥" + AppUtils.formatMoney(data.getActualAmount()));

		holder.deleteLayout.setTag(data);
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopCartEntity data = (ShopCartEntity) v.getTag();
				callback.onCartItemDeleted(data, holder);
			}
		});

		// setChecked runs before the new listener is attached, so the listener from this view's
		// previous binding can fire here. The isPressed test inside the listener ignores any
		// change not made by touch.
		holder.checkBox.setChecked(data.isCheck());
		holder.checkBox.setTag(data);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView.isPressed()) {
                    ShopCartEntity changeData = (ShopCartEntity) buttonView.getTag();
                    changeData.setCheck(isChecked);
                    callback.onCartItemChanged(changeData);
                }
            }
        });

		holder.counter.setTag(data);
		holder.counter.setNumChangeListener(new GoodsCounter.OnNumChangeListener() {

			@Override
			public void onNumChanged(String num) {
				// Reading the entity from the counter's tag, not a captured variable, keeps the
				// listener on whichever entity this recycled row shows now.
				final ShopCartEntity data = (ShopCartEntity) holder.counter.getTag();
				final long before = data.getCount();
				final long after = Long.valueOf(num);
				// Nothing is sent when the new number equals the stored count: a counter reporting
				// 2 for a stored count of 2 makes no request.
				if (after != before) {
					// All values are sent as strings: the specification group, the new count, the
					// price id and the cart row id.
					JSONObject paramObj = new JSONObject();
					paramObj.put("size",data.getPropertyNameGroup());
					paramObj.put("count", num);
					paramObj.put("propertyPriceId", String.valueOf(data.getPropertyPriceId()));
					paramObj.put("shoppingCartId", String.valueOf(data.getRid()));
					cartManager.changeShopCart(paramObj, new ChangeShopCartUI() {

						@Override
						public void onSuccess(Boolean result) {
							if (result) {
								// The count is updated only on a server result of true. Otherwise
								// the counter is set back to the stored count.
								data.setCount(Long.valueOf(num));
								callback.onCartItemChanged(data);
							} else {
								revertCount(holder, data);
							}
						}

						@Override
						public void onFailure(ApiException exception) {
							revertCount(holder, data);
						}
					});
				}
			}

			@Override
			public void onNumDecrease(String num) {
				final ShopCartEntity data = (ShopCartEntity) holder.counter.getTag();
				//满足条件时，减少提示
				if(data.getMinCount() > 1l&&MiscUtils.isNotEmpty(num)&&Long.valueOf(num)<=data.getMinCount()){
					UIUtils.showToast("该商品数量不能小于"+data.getMinCount());
				}
			}
		});

		return convertView;
	}

	/**
	 * The counter is reset only if it still carries the same entity, since the row may have been
	 * rebound to another item while the request was pending. The failure toast shows either way.
	 */
	private void revertCount(Holder holder, ShopCartEntity data) {
		if (holder.counter.getTag() == data) {
			holder.counter.setNumber(data.getCount());
		}
		UIUtils.showToast("修改商品数量失败");
	}

	/**
	 * Public because Callback.onCartItemDeleted hands it to the owner.
	 */
	public final class Holder {

		public View deleteLayout, goodsLayout;
		public CheckBox checkBox;
		public ImageView goodsImage;
		public TextView goodsName, format, price, typeLabel;
		public GoodsCounter counter;
	}

}
