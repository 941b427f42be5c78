/*
 * Hosts a single interstitial ad on a translucent, title-less screen and closes itself once the ad
 * ends. onCreate sets up the window and starts a load. The ad SDK then calls back into this
 * activity as its listener: it shows the ad on onADReceive and finishes on onADClosed or onNoAD.
 * The interstitialAd field is shared by the loader, the show callback and onDestroy, which
 * releases it, while pause and resume report page timing for this screen.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

public class GDTActivity extends Activity implements UnifiedInterstitialADListener {
 
    public UnifiedInterstitialAD interstitialAd;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the framework throws; the
        // translucent theme is also applied before the layout inflates, so what lies behind shows
        // through until the ad appears.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.clean_send_destop);
        loadInterstitial();
    }
 
    private UnifiedInterstitialAD getInterstitialAd() {
        // Any earlier ad is closed and destroyed first, so each call returns a newly built ad
        // object and no old one is left holding this activity as its listener.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (this.interstitialAd == null) {
            this.interstitialAd = new UnifiedInterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        }
        return interstitialAd;
    }
 
    private void loadInterstitial() {
        UnifiedInterstitialAD ad = getInterstitialAd();
        ad.loadAD();
    }
 
    @Override
    public void onADReceive() {
        // The SDK calls this only after loadAD succeeds, and loadInterstitial assigned
        // interstitialAd before calling loadAD, so the field is set here.
        interstitialAd.show();
    }
 
    @Override
    public void onADClosed() {
        this.finish();
    }
 
    @Override
    public void onNoAD(AdError adError) {
        this.finish();
    }
 
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
 
    @Override
    public void onADExposure() {
 
    }
 
    @Override
    public void onADClicked() {
 
    }
 
    @Override
    public void onVideoCached() {
 
    }
 
    @Override
    public void onADLeftApplication() {
 
    }
 
    @Override
    public void onADOpened() {
    }
 
    @Override
    public void onPause() {
        super.onPause();
        EventReporter.onPause(this);
        EventReporter.onPageEnd(GDTActivity.class.getSimpleName());
    }
 
    @Override
    public void onResume() {
        super.onResume();
        EventReporter.onResume(this);
        EventReporter.onPageStart(GDTActivity.class.getSimpleName());
    }
}
