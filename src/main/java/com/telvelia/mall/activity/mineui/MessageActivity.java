/*
 * Lists stored push messages and offers a customer-service panel for calling a support line.
 * initViews fills the list from PushMessageDb or shows the empty layout, and wires the title-bar
 * action, the phone row and the list. onClick then toggles the bottom panel, places a call or
 * closes the page. The shared state is the visibility of bottomLayout: the title action toggles
 * it, and touching the list, tapping an item or pressing back hides it.
 */
package com.telvelia.mall.activity.mineui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnedor.core.callphone.CallPhoneManager;
import com.jalnedor.core.callphone.PhoneCallRequest;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.MessageAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.push.PushMessageDb;
import com.telvelia.mall.push.PushMessageEntity;
import com.telvelia.mall.widget.NormalTopBar;

import java.util.List;

public class MessageActivity extends AlaBaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    NormalTopBar titleBar;

    @Bind(R.id.tv_phone_number)
    TextView phoneNumberText;

    @Bind(R.id.iv_phone)
    ImageView phoneIcon;

    @Bind(R.id.rl_tel)
    RelativeLayout telLayout;

    @Bind(R.id.ln_bottom)
    LinearLayout bottomLayout;

    @Bind(R.id.lv_message)
    ListView messageList;

    @Bind(R.id.iv_empty)
    ImageView emptyImage;

    @Bind(R.id.layout_empty)
    RelativeLayout emptyLayout;

    @Bind(R.id.ll_content)
    LinearLayout contentLayout;

    /**
     * Built and filled once in initViews; the list does not refresh while the page is open.
     */
    private MessageAdapter messageAdapter;

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Back taps go through onClick like the other controls of this screen.
        titleBar.setBack_ViewClick(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        super.initViews();
        messageAdapter = new MessageAdapter(this);
        messageList.setAdapter(messageAdapter);
        titleBar.setTvAction("联系客服");
        titleBar.setTvActionClick(this);
        titleBar.setActionVisibile(true);
        // Reads all stored messages at once. An empty result shows the empty layout and leaves the
        // adapter empty, while the list itself stays in the layout.
        List<PushMessageEntity> messageEntities = PushMessageDb.getInstance().queryAll();
        if (MiscUtils.isEmpty(messageEntities)) {
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            messageAdapter.addMessages(messageEntities);
        }
        telLayout.setOnClickListener(this);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });

        // Returning false leaves the touch to the list, so scrolling and item clicks still work
        // after the panel is hidden.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_content:
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_tel:
                PhoneCallRequest phoneCallRequest = new PhoneCallRequest("4000000000", this.getResources().getString(R.string.app_name), MessageActivity.class.getName());
                // Dialing is handed to CallPhoneManager; this screen does not check whether the
                // call went through.
                CallPhoneManager.getInstance().call(phoneCallRequest);
                break;

            case R.id.tv_action://联系客服
                // GONE becomes VISIBLE, and any other state, INVISIBLE included, becomes GONE.
                if (bottomLayout.getVisibility() == View.GONE) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; a second press is needed to leave the page.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
