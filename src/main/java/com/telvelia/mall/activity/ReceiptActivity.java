/*
 * Screen where the user chooses whether to get an invoice and, if so, whether it is personal or
 * for a company with a typed title, then returns that choice to the caller. receiptType holds the
 * choice and is read back from a bundle in readExtras. initViews sets the toggle, radio group and
 * title field from it, and the toggle and radio group listeners then keep it and the visibility of
 * those views in step. Saving checks the title, puts type and name into a result intent with
 * RESULT_OK and closes the screen.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.GoodsCollectAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.TopBarBackAdapter;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;

/**
 * 发票的去向
 */
public class ReceiptActivity extends AlaBaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.tb_detail_time)
    ToggleButton tbDetailTime;
    @Bind(R.id.rb_person)
    RadioButton rbPerson;
    @Bind(R.id.rb_company)
    RadioButton rbCompany;
    @Bind(R.id.rg_receipt)
    RadioGroup rgReceipt;
    @Bind(R.id.tv_company_name)
    EditText tvCompanyName;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Extra keys under which submitReceipt returns the chosen type and the title text.
     */
    public static final String RECEIPT_TYPE_EXTRA = "receipt_type";
    public static final String RECEIPT_NAME_EXTRA = "receipt_name";
    public static final int REQUEST_CODE_RECEIPT = 1011;

    private GoodsCollectAdapter goodsCollectAdapter;
    private TopBarBackAdapter topBarBackAdapter;
    private int receiptType = 0;//0不开发,1单位,2个人
    private GoodsManagerImpl goodsManagerImpl;

    @Override
    public String getPageTitle() {
        return "发票";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // Bundle.getInt yields 0, the no-invoice state, when the key is absent. The next line
        // needs tvCompanyName already bound, or it fails on a null field.
        receiptType = savedInstanceState.getInt("receiptType");
        tvCompanyName.setText(savedInstanceState.getString("receiptName"));
    }

    @Override
    public void initViews() {
        super.initViews();

        topBarBackAdapter = new TopBarBackAdapter();
        topBarBackAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarBackAdapter);

        // Hiding both views first means any receiptType other than 1 or 2 leaves them hidden.
        rgReceipt.setVisibility(View.GONE);
        tvCompanyName.setVisibility(View.GONE);

        // Example: with receiptType 1, the toggle is on, the group is shown with company checked,
        // and the title field is visible.
        if (receiptType == 0) {
            tbDetailTime.setChecked(false);
            rgReceipt.setVisibility(View.GONE);
            tvCompanyName.setVisibility(View.GONE);
        } else if (receiptType == 2) {
            tbDetailTime.setChecked(true);
            rgReceipt.setVisibility(View.VISIBLE);
            rbPerson.setChecked(true);
        } else if (receiptType == 1) {
            tbDetailTime.setChecked(true);
            rgReceipt.setVisibility(View.VISIBLE);
            rbCompany.setChecked(true);
            tvCompanyName.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Tapping the content area outside the title field closes the soft keyboard.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiscUtils.hideSoftInput(tvCompanyName);
            }
        });

        topBarBackAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tbDetailTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the toggle on always starts at personal (2) with the title hidden.
                // Turning it off resets to 0 and hides both group and title.
                if (isChecked) {
                    receiptType = 2;
                    rgReceipt.setVisibility(View.VISIBLE);
                    rbPerson.setChecked(true);
                    tvCompanyName.setVisibility(View.GONE);
                } else {
                    receiptType = 0;
                    tvCompanyName.setVisibility(View.GONE);
                    rgReceipt.setVisibility(View.GONE);
                }
            }
        });
        rgReceipt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: picking the company button sets type 1 and reveals the title field.
                // Picking the person button sets type 2 and hides it again.
                if (checkedId == R.id.rb_person) {
                    receiptType = 2;
                    tvCompanyName.setVisibility(View.GONE);
                    rbPerson.setChecked(true);
                    rbCompany.setChecked(false);
                } else if (checkedId == R.id.rb_company) {
                    receiptType = 1;
                    tvCompanyName.setVisibility(View.VISIBLE);
                    rbCompany.setChecked(true);
                    rbPerson.setChecked(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        // Only tv_save is bound to this handler, so every other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_save:
                submitReceipt();
                break;
        }
    }

    private void submitReceipt() {
        // Only the company type needs a title. Types 0 and 2 pass straight through even with an
        // empty field.
        if (receiptType == 1 && MiscUtils.isEmpty(tvCompanyName.getText().toString())) {
            UIUtils.showToast("请输入发票抬头");
        } else {
            MiscUtils.hideSoftInput(tvCompanyName);
            Intent intent=new Intent();
            intent.putExtra(RECEIPT_TYPE_EXTRA, receiptType);
            // The title text is sent for every type, so for types 0 and 2 the caller still
            // receives whatever the field holds.
            intent.putExtra(RECEIPT_NAME_EXTRA,""+tvCompanyName.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }

    }

}
