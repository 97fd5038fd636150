/*
 * Shows the goods of one category in a grid. readExtras takes the category id from the launching
 * intent, and initViews builds the top bar and grid adapters. bindListeners wires the back,
 * right-button and item clicks, and initData asks GoodsManagerImpl for the category's goods with
 * this activity as the callback. The answer comes back through onSuccess or onFailure, which
 * switch the LoadView between loading, empty and error states and feed the goods into
 * CategoryAdapter. bindListeners uses adapters created in initViews, so initViews has to run
 * first.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.CategoryAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.GridViewWithHeaderAndFooter;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.TopBarGoodsDetailAdapter;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsCategoryInfoUI;


public class CategoryActivity extends AlaBaseActivity implements GetGoodsCategoryInfoUI{
    /**
     * Intent key for the category id read in readExtras; the same string is used when a goods id
     * is handed to GoodsDetailActivity.
     */
    public static final String EXTRA_GOODS_ID = "__intent_extra_goods_id";
    private TopBarGoodsDetailAdapter topBarAdapter;
    private CategoryAdapter categoryAdapter;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.gv_category)
    GridViewWithHeaderAndFooter categoryGrid;
    @Bind(R.id.load_view)
    LoadView loadView;
    private GoodsManagerImpl goodsManager;

    /**
     * Category whose goods are requested; Bundle.getLong yields 0 when the extra is absent, so
     * such a launch asks for category "0".
     */
    private long categoryId;

    @Override
    public String getPageTitle() {
        return "分类列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        categoryId = bundle.getLong(EXTRA_GOODS_ID);
    }

    @Override
    public void initViews() {
        super.initViews();
        topBarAdapter = new TopBarGoodsDetailAdapter();
        topBarAdapter.setTitle(this.getPageTitle());
        topBarView.setAdapter(topBarAdapter);
        categoryAdapter = new CategoryAdapter(this);
        categoryGrid.setAdapter(categoryAdapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryActivity.this.finish();
            }
        });

        topBarAdapter.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_current_tab", 2);
                intent.setClass(CategoryActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's goods, and that goods id is passed to
                // the detail page under the same key as EXTRA_GOODS_ID.
                GoodsEntity goodsEntity = (GoodsEntity) categoryAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_goods_id", goodsEntity.getGoodsId());
                intent.setClass(AlaConfig.getContext(),GoodsDetailActivity.class);
                CategoryActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A new manager is created on every initData call, so a reload does not reuse an earlier
        // instance.
        goodsManager = new GoodsManagerImpl(this);
        JSONObject jsonObject = new JSONObject();
        // The id travels as a string, so a category id of 42 is sent as {"categoryId":"42"}.
        jsonObject.put("categoryId", String.valueOf(categoryId));
        goodsManager.getGoodsCategoryInfo(jsonObject, this);
        loadView.showLoading();
    }

    @Override
    public void onSuccess(GoodsListEntity result) {
        loadView.hideLoading();
        // A null result only hides the loading state and leaves the grid as it was.
        if(null != result) {
            // A non-empty list goes to updateGoods; an empty one clears the adapter first so
            // earlier goods do not stay behind the empty state.
            if(MiscUtils.isNotEmpty(result.getGoodsList())) {
                categoryAdapter.updateGoods(result.getGoodsList());
            } else {
                categoryAdapter.clear();
                loadView.showEmpty();
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Any request error shows the error state, and the grid contents are left untouched.
        loadView.showError();
    }
}
