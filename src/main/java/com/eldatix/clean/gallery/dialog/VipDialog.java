package com.eldatix.clean.gallery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.gallery.BaseLoadingView;
import com.eldatix.toutiao.R;

/**
 * Offers to unlock a locked frame template by watching a reward video (ad code
 * clean_zpmh_addframe_jlvideo); the screen unlocks it when the video reports it was watched.
 */
public class VipDialog extends Dialog implements View.OnClickListener {
    private final BaseLoadingView view;

    public VipDialog(Context context, BaseLoadingView view) {
        super(context, R.style.Dialog_Fullscreen);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gallery_vip);
        findViewById(R.id.tv_vip_look).setOnClickListener(this);
        findViewById(R.id.iv_vip_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vip_look) {
            view.vipLook();
            Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
            intent.putExtra("key_for_full_ad_code", "clean_zpmh_addframe_jlvideo");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            view.vipClose();
        }
    }
}
