/*
 * Fetches the list of open cities and reports it to a GetOpenCityUI. getOpenCity wraps the params
 * and callback in an OpenCityContext and runs it with ApiUtils.execute. The context's fetch reads
 * the static openCityApi, deliver casts the result to OpenCityListEntity for onSuccess, and
 * onException calls the base handler and then onFailure. UI calls are dropped when getActivity()
 * returns null.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.OpenCityApiImpl;
import com.telvelia.mallapi.rspentity.OpenCityListEntity;
import com.telvelia.mallmanager.GetOpenCityManager;
import com.telvelia.mallmanager.uiinterface.user.GetOpenCityUI;

/**
 * 获取开城
 * **/
public class GetOpenCityManagerImpl implements GetOpenCityManager{
    /**
     * Static and replaced by each constructor, so every instance shares the OpenCityApiImpl
     * created last.
     */
    private static OpenCityApiImpl openCityApi;
    private final Activity activity;

    public GetOpenCityManagerImpl(Activity activity){
        this.activity = activity;
        // Overwrites the shared API for all existing GetOpenCityManagerImpl instances.
        openCityApi=new OpenCityApiImpl();
    }
    /**API Context**/
    public static class OpenCityContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetOpenCityUI ui;
        /**
         * This context is public and static, so code outside this manager can build it. Its fetch
         * still needs openCityApi to have been set by a GetOpenCityManagerImpl constructor; until
         * then the field is null.
         */
        public OpenCityContext(Activity activity, JSONObject params, GetOpenCityUI ui) {
            super(activity);
            this.params = params;
            this.ui=ui;
        }
        @Override
        public Object fetch() throws Exception {
            // Must return an OpenCityListEntity, because deliver casts the result to that type.
            return fetchOpenCities();
        }

        @Override
        public void deliver(Object result) {
            deliverOpenCities((OpenCityListEntity)result);
        }

        public OpenCityListEntity fetchOpenCities() throws Exception {
            return openCityApi.getOpenCityList(params);
        }

        public void deliverOpenCities(OpenCityListEntity openCityListEntity){
            Activity activity=getActivity();
            if (activity!=null){
                ui.onSuccess(openCityListEntity);
            }
        }

        @Override
        public void onException(final Exception e) {
            // This always runs, even when the activity is gone; only the UI callback below is
            // conditional.
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }
    }
    @Override
    public void getOpenCity(JSONObject params, GetOpenCityUI ui) {
        ApiUtils.execute(new OpenCityContext(activity,params,ui));
    }
}
