/*
 * Shows one image ad for a location key, with two companion views that are shown and hidden
 * together with the image. The location comes from the fragment arguments, falling back to the
 * controller's default. initData creates the ad controller and requests the ad, and the callback
 * shows or hides all three views and sizes the image to its loaded aspect ratio. Taps and load
 * failures go through the same controller with a second listener. onPause and onResume report the
 * image's visibility back to the controller. Every callback touches the views, so initView must
 * have assigned them before any callback fires.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.eldatix.clean.fragment.BaseFragment;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import ad.business.CleanBusinessAdControler;

public class CleanAutarkyCpcFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts as the controller's default location and is replaced by the argument read in
     * onCreateView; the same value keys the request, the click handling and the show-status check.
     */
    public String functionName = CleanBusinessAdControler.DEFAULT_LOCATION;
    public static final String FUNCTION_KEY = "autarky_cpc_function";
    public CleanBusinessAdControler adHelper;
    public ImageView adImageView;
    public View adView,adView2;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment initData "+functionName);
        // The existing controller is kept if initData runs again, so a repeat call only issues a
        // new request.
        if(adHelper==null){
            adHelper = new CleanBusinessAdControler();
        }
        requestAd(functionName);
    }

    private void requestAd(String functionName) {
       adHelper.requesBusinessAd(functionName,requestListener);

    }

    /**
     * Empty and failed requests both hide the image and both companion views, while success shows
     * all three before the image loads, so the views stay in step.
     */
    public CleanBusinessAdControler.BusinessAdCallback requestListener = new CleanBusinessAdControler.BusinessAdCallback() {
        @Override
        public void showRequestEmpty(String recordTag) {
            adImageView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String recordTag) {
            adImageView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String recordTag, String url) {
            adImageView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The views are already visible at this point; a detached fragment has no context, so
            // it stops here without loading the image.
            if (context == null) return;
            try {
                ImageLoaderUtils.displayWithResScale(CleanAutarkyCpcFragment.this.getContext(), adImageView, url, R.drawable.default_gray_rectangle,
                        R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {

                            @Override
                            public void onResLoad(int width, int height) {
                                //根据真实比例设置 高度
                                ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
                                // The height follows the image's real ratio at the current layout
                                // width, e.g. a 600x300 image gives a ratio of 2.0, so a layout
                                // width of 1080 becomes a height of 540.
                                float imageRatio = (float) width / (float) height;
                                layoutParams.height = (int) (((float) layoutParams.width) / imageRatio);
                                adImageView.setLayoutParams(layoutParams);

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void initView() {
        Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment initView ");
        adImageView = (ImageView) obtainView(R.id.autarkey_cpc_imageview);
        adImageView.setOnClickListener(this);
        adView = obtainView(R.id.autarkey_cpc_view);
        adView2 = obtainView(R.id.autarkey_cpc_view2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.autarkey_cpc_imageview) {
            // Only taps on the image are handled; the location and loadListener go along, so a
            // failure reported here hides the ad block.
            adHelper.ClickAdDealData(getActivity(),functionName,adImageView,null,loadListener);
        }

    }

    /**
     * Success needs no action; failure hides the same three views as a failed request does.
     */
    public ImageHelper.onResLoadListner loadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String adId) {

        }

        @Override
        public void onLoadFail(String msg) {
            adImageView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_autarky_cpc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment onCreateView ");
        // The argument is read before super.onCreateView, so functionName already holds it while
        // the base class builds the view; with no arguments the default stays.
        if (getArguments() != null) {
            functionName = getArguments().getString(FUNCTION_KEY,CleanBusinessAdControler.DEFAULT_LOCATION);
            Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment onCreateView mWelFareLoction "+functionName);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the image as not showing whenever the fragment pauses; the null check covers a
        // pause before initData has created the controller.
        if(adHelper!=null)adHelper.setViewStatues(false, adImageView, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment onResume "+getUserVisibleHint());
        // Only a fragment hinted as visible to the user rechecks the ad's show status and marks
        // the image as showing, so a resumed but hidden page reports nothing.
        if (getUserVisibleHint()) {
            Logger.i(Logger.TAG, "zhangsan", "CleanAutarkyCpcFragment onResume  ");
            adHelper.dealBusinessAdShowStatus(false,functionName,adImageView,null, loadListener);
            if(adHelper!=null)adHelper.setViewStatues(true, adImageView, null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
