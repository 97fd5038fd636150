/*
 * Shows the screen reached after a successful payment and offers two ways to leave it. initViews
 * builds the top bar adapter, and bindListeners then wires the back arrow to close, one action to
 * open the order list and close, and another to open the main screen on a given tab.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderListActivity;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.TopBarBackAdapter;

public class PlaySucceedActivity extends AlaBaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_more)
    TextView tvMore;
    private TopBarBackAdapter topBarAdapter;

    @Override
    public String getPageTitle() {
        return "收银台";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_succeed;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter must be created here because bindListeners later calls it and runs after
        // initViews.
        topBarAdapter = new TopBarBackAdapter();
        topBarAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarAdapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order list opens and this screen closes, so back does not return here.
                Intent intent = new Intent(PlaySucceedActivity.this, OrderListActivity.class);
                PlaySucceedActivity.this.startActivity(intent);
                finish();
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // This opens the main activity with tab index 1; this screen is not finished, so
                // back returns to it.
                intent.putExtra("__intent_extra_current_tab", 1);
                intent.setClass(PlaySucceedActivity.this, MainActivity.class);
                PlaySucceedActivity.this.startActivity(intent);
            }
        });
    }
}
