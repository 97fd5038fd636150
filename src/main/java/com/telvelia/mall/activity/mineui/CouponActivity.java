/*
 * Lists the user's coupons in one of two modes. In browse mode it requests coupons with type "1".
 * In select mode it requests the coupons usable for the order items it was given, and lets the
 * user tap one coupon or tick the "no coupon" box. The top-bar action then returns the chosen id
 * and name to the caller. The coupons list, selectedCouponId and selectedCouponName are shared by
 * the list click listener, the checkbox listener and the two onSuccess callbacks. couponManager
 * delivers its results back to this activity through the GetCouponUI and GetUserFulCouponUI
 * methods.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.CouponAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.coupon.CouponEntity;
import com.telvelia.mallapi.rspentity.coupon.CouponListEntity;
import com.telvelia.mallapi.rspentity.coupon.UserFulCouponListEntity;
import com.telvelia.mallapi.rspentity.order.OrderItemEntity;
import com.telvelia.mallmanager.impl.CouponManagerImpl;
import com.telvelia.mallmanager.uiinterface.coupon.GetCouponUI;
import com.telvelia.mallmanager.uiinterface.coupon.GetUserFulCouponUI;

import java.util.ArrayList;

public class CouponActivity extends AlaBaseActivity implements View.OnClickListener, GetCouponUI, GetUserFulCouponUI {
    @Bind(R.id.nt_title)
    NormalTopBar topBar;
    @Bind(R.id.rv_empty)
    RelativeLayout emptyView;
    @Bind(R.id.lv_coupon)
    ListView couponList;
    @Bind(R.id.cb_no_coupon)
    CheckBox noCouponCheck;
    @Bind(R.id.ll_cb_no_choose)
    LinearLayout noCouponLayout;
    @Bind(R.id.tv_get_coupon)
    TextView getCouponButton;
    @Bind(R.id.load_view)
    LoadView loadView;
    /**
     * Created in initData with this activity as its callback target, so results arrive in the
     * onSuccess and onFailure overloads below.
     */
    private CouponManagerImpl couponManager;

    private CouponAdapter couponAdapter;
    private boolean selectMode = false;
    private ArrayList<CouponEntity> coupons = new ArrayList<>();
    private ArrayList<OrderItemEntity> orderItems = new ArrayList<>();
    private boolean useCoupon = true;
    private String selectedCouponName = "";
    /**
     * A value of 0 means no coupon is chosen. The checkbox listener resets it to 0, and initViews
     * ticks the checkbox when it is 0.
     */
    private long selectedCouponId = 0;
    /**
     * Keys shared with callers: EXTRA_DATA carries the select-mode flag, EXTRA_DATA_LIST carries
     * the order items, and the two RESULT keys return the choice with RESULT_OK.
     */
    public static final String EXTRA_DATA = "__intent_extra_data";
    public static final String EXTRA_DATA_LIST = "__intent_extra_data_list";
    public static final String RESULT_DATA_ID = "__intent_result_data_id";
    public static final String RESULT_DATA_NAME = "__intent_result_data_name";

    @Override
    public String getPageTitle() {
        return "优惠券页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // Bundle.getBoolean returns false when the key is absent, so the activity then opens in
        // browse mode.
        selectMode = savedInstanceState.getBoolean(EXTRA_DATA);
        // If EXTRA_DATA_LIST is absent this becomes null, and initData then fails on
        // orderItems.size() in select mode.
        orderItems= (ArrayList<OrderItemEntity>) savedInstanceState.get(EXTRA_DATA_LIST);
        // These keys carry a previous choice. A missing "couponId" reads as 0, so no coupon starts
        // selected.
        selectedCouponName = savedInstanceState.getString("couponName");
        selectedCouponId = savedInstanceState.getLong("couponId");

    }

    @Override
    public void initData() {
        super.initData();
        couponManager = new CouponManagerImpl(this);
        JSONObject object = new JSONObject();
        if (selectMode) {
            noCouponLayout.setVisibility(View.VISIBLE);
            this.topBar.setTvAction("确定");
            this.topBar.setActionVisibile(true);
            //查询适用于该订单的优惠卷
            if (this.orderItems.size() > 0) {
                JSONArray array = new JSONArray();
                //将订单的数据放入查询的参数列表
                for (int i = 0; i < orderItems.size(); i++) {
                    array.add(orderItems.get(i));
                }
                // The items are serialised to one JSON string and then encoded with
                // MiscUtils.encode before they go into the request.
                object.put("orderItemList", MiscUtils.encode(JSONObject.toJSONString(array)));
                couponManager.getUserFulCoupon(object, this);
            }
        } else {
            // Browse mode sends only the type filter "1" and ignores orderItems.
            object.put("type", "1");
            couponManager.getCoupon(object, this);
        }

    }


    @Override
    public void initViews() {
        super.initViews();
        couponAdapter = new CouponAdapter(this);
        couponList.setAdapter(couponAdapter);
        // Taps change the selection only in select mode. Every coupon's isuser flag is cleared
        // before the tapped one is set, so at most one coupon is flagged. The position indexes
        // coupons, which in select mode is the same list the adapter was given in
        // onSuccess(UserFulCouponListEntity).
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode) {
                    for (int i = 0; i < coupons.size(); i++) {
                        coupons.get(i).setIsuser(false);
                    }
                    selectedCouponId = coupons.get(position).getRid();
                    coupons.get(position).setIsuser(true);
                    couponAdapter.notifyDataSetChanged();
                    selectedCouponName = coupons.get(position).getName();
                    // Unticking the box runs its listener's else branch. That branch leaves the id
                    // and name just set here untouched.
                    noCouponCheck.setChecked(false);
                }
            }
        });
        // Ticking the box drops any selection: the id becomes 0, a fixed label is stored as the
        // name, and every flag is cleared. Unticking it only sets useCoupon, so the id stays
        // whatever the last tap chose.
        noCouponCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    useCoupon = false;
                    selectedCouponId = 0;
                    selectedCouponName = "不使用优惠券";
                    for (int i = 0; i < coupons.size(); i++) {
                        coupons.get(i).setIsuser(false);
                    }
                    couponAdapter.notifyDataSetChanged();
                } else {
                    useCoupon = true;
                }
            }
        });
        topBar.setTvActionClick(this);
        // The checkbox listener is registered first, so when this call changes the box's state the
        // listener runs. A starting id of 0 therefore also sets the "no coupon" name and clears
        // every flag.
        if (selectedCouponId == 0) {
            noCouponCheck.setChecked(true);
        } else
            noCouponCheck.setChecked(false);
    }

    @Override
    public void onCouponFailure(Exception e) {
        UIUtils.showToast(e.getMessage());
        loadView.showError();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(this);
        getCouponButton.setOnClickListener(this);
    }

    /**
     * Browse-mode result. Coupons are appended to the coupons list, but the adapter receives the
     * entity's own list. A null item changes nothing, and an empty list shows the empty view.
     */
    @Override
    public void onSuccess(CouponListEntity item) {
        if (item != null) {
            if (MiscUtils.isNotEmpty(item.getCouponList())) {
                coupons.addAll(item.getCouponList());
                couponAdapter.setCoupons(item.getCouponList());
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tv_action case returns the current selection. For example, tapping a coupon with rid 12
     * and then the action returns 12 under RESULT_DATA_ID with that coupon's name. Back finishes
     * without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_coupon:
                Intent intent = new Intent(this, AddInviteCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action:
                Intent intent1 = new Intent();
                intent1.putExtra(RESULT_DATA_ID, selectedCouponId);
                intent1.putExtra(RESULT_DATA_NAME, selectedCouponName);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    /**
     * Both failure callbacks behave the same way: they show the exception message and switch the
     * load view to its error state.
     */
    @Override
    public void onFailure(Exception e) {
        UIUtils.showToast(e.getMessage());
        loadView.showError();
    }

    /**
     * Select-mode result. It replaces the coupons list and flags the first coupon whose rid equals
     * selectedCouponId, so a choice passed in through "couponId" shows as selected. The adapter is
     * then given the same list that item clicks index.
     */
    @Override
    public void onSuccess(UserFulCouponListEntity item) {
        if (item.getCounponInfoList().size() > 0) {
            coupons.clear();
            coupons.addAll(item.getCounponInfoList());
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).getRid() == selectedCouponId) {
                    coupons.get(i).setIsuser(true);
                    break;
                }
            }
            couponAdapter.setCoupons(coupons);
            couponAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
