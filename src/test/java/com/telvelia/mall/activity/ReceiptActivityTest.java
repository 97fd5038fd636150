/*
 * Checks that ReceiptActivity refuses to save a company invoice with no title: it shows a toast,
 * stays open and sets no result intent.
 */
package com.telvelia.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    /** A company invoice needs its title. */
    @Test
    public void companyInvoiceNeedsTitle() {
        ReceiptActivity screen = AppDriver.launch(ReceiptActivity.class);
        // The detail toggle and the company choice both come before saving, so the missing title
        // is the only thing that blocks the save.
        AppDriver.click(screen, R.id.tb_detail_time);
        AppDriver.click(screen, R.id.rb_company);
        AppDriver.click(screen, R.id.tv_save);
        assertEquals("请输入发票抬头", AppDriver.lastToast());
        assertFalse(screen.isFinishing());
        assertNull(Shadows.shadowOf(screen).getResultIntent());
    }
}
