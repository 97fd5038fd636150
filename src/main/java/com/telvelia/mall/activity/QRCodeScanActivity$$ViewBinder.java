/*
 * Puts the scan screen's top bar and scanner view into the activity's fields, failing if either id
 * is missing from the layout, and nulls both on unbind. The zxingview id is stored in the field
 * zxingView.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;

// Generated code from Butter Knife. Do not modify!
public class QRCodeScanActivity$$ViewBinder<T extends com.telvelia.mall.activity.QRCodeScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.zxingview, "field 'zxingview'");
    target.zxingView = finder.castView(view, R.id.zxingview, "field 'zxingview'");
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.zxingView = null;
  }
}
