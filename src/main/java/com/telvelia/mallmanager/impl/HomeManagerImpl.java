/*
 * Loads the home page. loadHome wraps the param and a HomeUI in an ApiContext and runs it with
 * ApiUtils.execute. The context's fetch asks the static HomeApiImpl for a HomeEntity, deliver
 * hands it to onSuccess, and onException runs the base handler before onFailure. The UI is called
 * only while getActivity() returns non-null.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.HomeApiImpl;
import com.telvelia.mallapi.rspentity.HomeEntity;
import com.telvelia.mallmanager.HomeManager;
import com.telvelia.mallmanager.uiinterface.HomeUI;

/**
 * 作用： 首页管理器实现
 *
 */
public class HomeManagerImpl implements HomeManager {
    /**
     * Static so the static ApiContext can reach it. Each constructor replaces it, so contexts use
     * the HomeApiImpl from the latest HomeManagerImpl, and it is null before the first one is
     * built.
     */
    private static HomeApiImpl homeApi;
    private final Activity activity;

    public HomeManagerImpl(Activity activity) {
        this.activity = activity;
        homeApi = new HomeApiImpl();
    }

    /**
     * API Context
     **/
    private static class ApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final HomeUI ui;

        public ApiContext(Activity activity, JSONObject params, HomeUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            // Must return a HomeEntity, because deliver casts to it.
            return fetchHome();
        }

        @Override
        public void deliver(final Object result) {
            deliverHome((HomeEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            // Held as a Context because only the null check uses it; the UI call does not receive
            // it.
            Context activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }

        public HomeEntity fetchHome() throws Exception {
            return homeApi.getHomeInfo(params);
        }

        public void deliverHome(final HomeEntity response) {
            Context activity = getActivity();
            if (activity != null) {
                ui.onSuccess(response);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void loadHome(JSONObject param, HomeUI ui) {
        // A new context is built per call, so each load keeps its own param and HomeUI.
        ApiUtils.execute(new ApiContext(activity, param, ui));
    }


}
