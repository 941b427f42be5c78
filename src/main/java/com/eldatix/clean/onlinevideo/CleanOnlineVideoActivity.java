package com.eldatix.clean.onlinevideo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldatix.toutiao.R;
import com.seldeno.next.video.main.ui.VideoMainFragment;

/**
 * The online video channels on their own screen (the video feed with a back button). Extras:
 * clean_open_show_video_msg_back_anim (slide out on back), clean_comefrom (the page it came from).
 */
public class CleanOnlineVideoActivity extends FragmentActivity {
    private boolean backAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_online_video);
        backAnim = getIntent().getBooleanExtra("clean_open_show_video_msg_back_anim", false);
        VideoMainFragment fragment = new VideoMainFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_show_back_icon", true);
        args.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
        fragment.setArguments(args);
        fragment.setBackListener(new VideoMainFragment.BackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_online_video, fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        if (backAnim) {
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }
}
