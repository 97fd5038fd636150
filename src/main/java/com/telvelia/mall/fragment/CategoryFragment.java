package com.telvelia.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.GoodsDetailActivity;
import com.telvelia.mall.adapter.CategoryAllAdapter;
import com.telvelia.mall.base.AlaBaseFragment;
import com.telvelia.mall.widget.GridViewWithHeaderAndFooter;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mallapi.rspentity.goods.AllGoodsInfoListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.AllGoodsInfoUI;

/**
 * The category tab: every goods of the mall in a grid (/goods/allGoodsInfoList); a cell opens the
 * goods detail.
 */
public class CategoryFragment extends AlaBaseFragment implements AllGoodsInfoUI {

    private GridViewWithHeaderAndFooter categoryGrid;
    private LoadView loadView;
    private CategoryAllAdapter categoryAdapter;
    private GoodsManagerImpl goodsManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViews() {
        if (categoryAdapter == null) {
            categoryGrid = (GridViewWithHeaderAndFooter) getView().findViewById(R.id.gv_category);
            loadView = (LoadView) getView().findViewById(R.id.load_view);
            categoryAdapter = new CategoryAllAdapter(getActivity());
            categoryGrid.setAdapter(categoryAdapter);
            goodsManager = new GoodsManagerImpl(getActivity());
        }
    }

    @Override
    public void bindListeners() {
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsEntity goodsEntity = (GoodsEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra(GoodsDetailActivity.EXTRA_GOODS_ID, goodsEntity.getGoodsId());
                startActivity(intent);
            }
        });
        loadView.setOnLoadViewListener(new LoadView.OnLoadViewListener() {
            @Override
            public void onReload() {
                goodsManager.getAllGoodsInfo(new JSONObject(), CategoryFragment.this);
            }
        });
    }

    @Override
    public void initData() {
        goodsManager.getAllGoodsInfo(new JSONObject(), this);
        loadView.showLoading();
    }

    @Override
    public void onSuccess(AllGoodsInfoListEntity result) {
        loadView.hideLoading();
        if (result != null && MiscUtils.isNotEmpty(result.getGoodsList())) {
            categoryAdapter.updateGoods(result.getGoodsList());
        } else {
            categoryAdapter.clear();
            loadView.showEmpty();
        }
    }

    @Override
    public void onFailure(Exception e) {
        loadView.showError();
    }
}
