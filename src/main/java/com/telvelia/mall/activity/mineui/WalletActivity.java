/*
 * Shows the user's wallet balance, the bound payout account and a paged list of red paper records,
 * and lets the user bind an account and ask for a cash-out. initData sends the wallet-info request
 * and the first list page through UserManagerImpl. The results come back through the
 * GetWalletInfoUI, GetRedPaperListUI and ApplyCashUI callbacks this class implements. The scroll
 * listener, loadNextPage and the list callback share the paging state in pageNo, totalPages and
 * isLoading. Binding passes through a password dialog and an activity started for a result, after
 * which both requests are sent again.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.RedPaperAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mall.widget.dialog.ValidatePassDialog;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;
import com.telvelia.mallapi.rspentity.user.WalletEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.ApplyCashUI;
import com.telvelia.mallmanager.uiinterface.user.GetRedPaperListUI;
import com.telvelia.mallmanager.uiinterface.user.GetWalletInfoUI;

public class WalletActivity extends AlaBaseActivity implements View.OnClickListener, ApplyCashUI, GetRedPaperListUI, GetWalletInfoUI{

    @Bind(R.id.rv_bind_pay_info)
    RelativeLayout bindPayInfoLayout;
    @Bind(R.id.lv_wallet)
    ListView walletListView;
    @Bind(R.id.tv_pay_account)
    TextView payAccountText;
    @Bind(R.id.tv_bind_pay)
    TextView bindPayButton;
    @Bind(R.id.tv_money)
    TextView moneyText;
    @Bind(R.id.tv_get_money)
    TextView getMoneyButton;
    @Bind(R.id.tv_year)
    TextView yearText;
    @Bind(R.id.iv_back)
    ImageView backButton;
    @Bind(R.id.tv_bind_pay_account)
    TextView bindPayAccountText;
    @Bind(R.id.tv_tips)
    TextView tipsText;
    @Bind(R.id.tv_cash_record)
    TextView cashRecordButton;
    /**
     * Created in initData; every request in this class goes through it.
     */
    private UserManagerImpl userManager;
    /**
     * Set when the list reaches its last row; the next idle scroll state clears it and asks for
     * the next page once more.
     */
    private boolean pendingLoadMore;
    private RedPaperAdapter redPaperAdapter;
    private NormalDialog getMoneyDialog;
    /**
     * One object is reused for wallet-info, cash-out and the requests after binding. Keys put into
     * it (money, pageNo) stay and are sent with later requests.
     */
    JSONObject requestParams  = new JSONObject();
    /**
     * Keeps loadNextPage from sending another request while one is running; both red paper list
     * callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * The page to request next. It starts at 1, and after each response it becomes the received
     * page plus one.
     */
    private int pageNo = 1;
    /**
     * Updated only when the account is bound; otherwise it stays 0 and the cash-out button shows a
     * toast.
     */
    private double accountMoney = 0;
    /**
     * Stays 0 until the first page arrives, so loadNextPage sends nothing before then because 1 <=
     * 0 fails.
     */
    private int totalPages = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        cashRecordButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        userManager = new UserManagerImpl(this);
        userManager.getWalletInfo(requestParams, this);
        // A separate object for the first list request, so pageNo is not written into
        // requestParams here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", String.valueOf(pageNo));
        userManager.getRedPaperList(jsonObject, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        redPaperAdapter = new RedPaperAdapter(this);
        walletListView.setAdapter(redPaperAdapter);
        // Scrolling drives paging. Reaching the last row asks for a page at once, and the pending
        // flag asks once more when the scroll settles.
        walletListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (pendingLoadMore && scrollState == SCROLL_STATE_IDLE) {
                    pendingLoadMore = false;
                    loadNextPage();
                    return;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 rows visible from row 10 of 20 gives 10 + 10 = 20 = totalItemCount,
                // so the end is reached. An empty list (0 rows) never triggers this.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount && totalItemCount > 0) {
                    pendingLoadMore = true;
                    loadNextPage();
                    return;
                }
            }
        });
    }

    // Requests the next page of red paper records while more pages remain
    private void loadNextPage() {
        // onScroll keeps firing while the list sits at its end; this check lets only the first
        // call send a request until a callback clears the flag.
        if (!isLoading) {
            isLoading = true;
            // Trace: after page 2 of 3 arrives, pageNo is 3, so 3 <= 3 requests page 3. After page
            // 3 arrives, pageNo is 4 and no request is sent.
            if(pageNo <= totalPages){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageNo", String.valueOf(pageNo));
                userManager.getRedPaperList(jsonObject, this);
            }
        }
    }
    @Override
    public String getPageTitle() {
        return "钱包页面";
    }

    /**
     * R.id.tv_cash_record has its own listener from bindListeners; tv_cancel and tv_sure come from
     * the cash-out dialog through bindClickListener.
     */
    @OnClick({R.id.tv_bind_pay_account, R.id.tv_bind_pay, R.id.tv_year, R.id.tv_get_money, R.id.iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_bind_pay:
            case R.id.tv_bind_pay_account:
                // Both bind views take this path. The account screen opens only after the dialog
                // reports a passed check, and 101 is the code onActivityResult matches to refresh
                // the page.
                final ValidatePassDialog dialog = new ValidatePassDialog(this, new ValidatePassDialog.CallBack() {
                    @Override
                    public void onResult(boolean validate) {
                        if(validate){
                            Intent intent = new Intent(WalletActivity.this, BindAlipayActivity.class);
                            startActivityForResult(intent, 101);
                        }
                    }
                }, R.style.Mydialog);
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cash_record:
                Intent intent = new Intent(this, CashRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_get_money:
                // accountMoney is set only by a wallet response for a bound account, so an unbound
                // user gets the toast here.
                if(accountMoney > 0){
                    getMoneyDialog = new NormalDialog(this, R.style.Mydialog);
                    getMoneyDialog.setContent("确认提现" + accountMoney + "元？");
                    // The dialog's cancel and confirm views report to this onClick, which is why
                    // tv_cancel and tv_sure appear as cases below.
                    getMoneyDialog.bindClickListener(this);
                    getMoneyDialog.show();
                }else {
                    UIUtils.showToast("暂无可提现额度！");
                }
                break;
            case R.id.tv_cancel:
                getMoneyDialog.dismiss();
                break;
            case R.id.tv_sure:
                // The amount is the balance from the last wallet response, written into the shared
                // requestParams. The dialog stays open until onApplyCashSuccess dismisses it.
                requestParams.put("money", String.valueOf(accountMoney));
                userManager.applyCash(requestParams, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWalletInfoError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onGetWalletInfoSuccess(WalletEntity result) {
        // The balance text is set in both branches, but the stored accountMoney only in the bound
        // one.
        moneyText.setText(result.getAccountMoney() + "");
        if(result.getIsBinding() == 1){
            payAccountText.setText(" " + result.getPayAccount());
            moneyText.setText(result.getAccountMoney() + "");
            accountMoney = result.getAccountMoney();
            bindPayAccountText.setVisibility(View.GONE);
            getMoneyButton.setVisibility(View.VISIBLE);
            bindPayInfoLayout.setVisibility(View.VISIBLE);
            bindPayButton.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
        }else {
            // Unbound: the payout info, bind button and cash-out button are hidden and the tips
            // are shown.
            tipsText.setVisibility(View.VISIBLE);
            bindPayInfoLayout.setVisibility(View.GONE);
            bindPayButton.setVisibility(View.GONE);
            getMoneyButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // 支付宝绑定
            if(requestCode == 101){
                //刷新显示
                userManager.getWalletInfo(requestParams, this);
                // pageNo goes into the shared requestParams, so later wallet-info and cash-out
                // requests send it too.
                requestParams.put("pageNo", "1");
                // Page 1 replaces the rows already shown.
                userManager.getRedPaperList(requestParams, this);
            }
        }
    }

    @Override
    public void onApplyCashError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onApplyCashSuccess(Boolean result) {
        UIUtils.showToast("提现申请成功");
        // The dialog is dismissed only on success; after an error it stays open. The wallet is
        // then reloaded so the balance and accountMoney follow the request.
        getMoneyDialog.dismiss();
        userManager.getWalletInfo(requestParams, this);
    }

    @Override
    public void onGetRedPaperListError(ApiException exception) {
        // Cleared on error too, so a later scroll can ask again for the same pageNo, which was not
        // advanced.
        isLoading = false;
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onGetRedPaperListSuccess(ApiPageData<RedPaperRecordEntity> result) {
        isLoading = false;
        if(result != null){
            // Example: a response for page 2 out of 5 leaves totalPages at 5 and pageNo at 3.
            totalPages = result.getTotalPage();
            pageNo = result.getPageNo();
            pageNo ++;
            // Page 1 replaces the rows shown; later pages are appended.
            if (result.getPageNo() == 1) {
                redPaperAdapter.addRecords(result.getDataList());
            } else {
                redPaperAdapter.addData(result.getDataList());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handler through the generated
        // WalletActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
