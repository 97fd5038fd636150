package com.telvelia.mall.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the main screen's tab fragments. The view is inflated from getLayoutId and bound once
 * and kept across tab switches; each onCreateView runs initViews, bindListeners and initData.
 */
public abstract class AlaBaseFragment extends Fragment {

    private View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        initViews();
        bindListeners();
        initData();
        return rootView;
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }
}
