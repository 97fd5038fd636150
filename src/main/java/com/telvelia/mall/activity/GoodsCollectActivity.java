/*
 * Lists the user's saved goods. initViews creates one GoodsManagerImpl and shares it with
 * GoodsCollectAdapter, and initData sends a request through it for the collection list, whose
 * answer arrives in onSuccess or onFailure. Tapping an entry opens its detail page, and the
 * collect button leads to MainActivity and closes this screen. An empty list reveals a separate
 * empty layout instead. initData and bindListeners use objects built in initViews, so initViews
 * must be called first.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.GoodsCollectAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.TopBarBackAdapter;
import com.telvelia.mallapi.rspentity.goods.CollectEntity;
import com.telvelia.mallapi.rspentity.goods.CollectionListEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.GetCollectionListUI;


public class GoodsCollectActivity extends AlaBaseActivity implements GetCollectionListUI {
    private TopBarBackAdapter topBarAdapter;
    private GoodsCollectAdapter collectAdapter;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_collect)
    TextView collectButton;
    @Bind(R.id.rv_empty)
    RelativeLayout emptyView;
    @Bind(R.id.load_view)
    LoadView loadView;
    private GoodsManagerImpl goodsManager;

    @Override
    public String getPageTitle() {
        return "我的收藏";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_collect;
    }

    @Override
    public void readExtras(Bundle bundle) {
        // No extras are read; what is listed comes only from the request made in initData.
        super.readExtras(bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The manager is created here rather than in initData because the list adapter needs it at
        // construction time.
        goodsManager = new GoodsManagerImpl(this);
        topBarAdapter = new TopBarBackAdapter();
        topBarAdapter.setTitle(this.getPageTitle());
        topBarView.setAdapter(topBarAdapter);
        collectAdapter = new GoodsCollectAdapter(this, goodsManager);
        listView.setAdapter(collectAdapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsCollectActivity.this.finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is taken from the list's own adapter through parent, and its goods id
                // is passed under the same key CategoryActivity uses for GoodsDetailActivity.
                CollectEntity collectEntity = (CollectEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_goods_id", collectEntity.getGoodsId());
                intent.setClass(GoodsCollectActivity.this, GoodsDetailActivity.class);
                GoodsCollectActivity.this.startActivity(intent);
            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without a tab extra, then finishes so this screen does not
                // remain beneath it.
                Intent intent = new Intent(GoodsCollectActivity.this, MainActivity.class);
                GoodsCollectActivity.this.startActivity(intent);
                GoodsCollectActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // An empty JSON object is sent, so the request carries no parameters.
        JSONObject jsonObject = new JSONObject();
        goodsManager.getCollectionList(jsonObject, this);
    }

    @Override
    public void onSuccess(CollectionListEntity result) {
        // A null result leaves the screen unchanged; only a non-empty list reaches the adapter.
        if(null != result) {
            if (MiscUtils.isNotEmpty(result.getCollectionList())) {
                collectAdapter.setCollects(result.getCollectionList());
            } else {
                // The empty layout is made visible, but the list adapter is not cleared here.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Errors show the LoadView error state, and nothing else on the screen changes.
        loadView.showError();
    }
}
