/*
 * Binds the five views of the cash record screen to CashRecordActivity for ButterKnife. Each id is
 * looked up as required and cast to the type of its field, including the custom LoadView and
 * NormalTopBar. No listeners are attached, and unbind sets all five fields back to null.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.NormalTopBar;

public class CashRecordActivity$$ViewBinder<T extends CashRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_cash_record, "field 'lvCashRecord'");
    target.recordListView = finder.castView(view, R.id.lv_cash_record, "field 'lvCashRecord'");
    // A missing id stops binding, and the error carries the quoted field description.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.emptyImage = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.emptyLayout = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.recordListView = null;
    target.emptyImage = null;
    target.emptyLayout = null;
    target.loadView = null;
  }
}
