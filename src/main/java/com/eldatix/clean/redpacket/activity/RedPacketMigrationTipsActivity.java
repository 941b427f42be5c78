/*
 * Shows a one-screen migration notice whose description styles part of a string resource, and
 * closes when its confirm view is tapped.
 */
package com.eldatix.clean.redpacket.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

public class RedPacketMigrationTipsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_red_packet_migration_tips;
    }

    @Override
    public void initViewAndData() {

        View gotIt = obtainView(R.id.migration_tips_confirm);
        gotIt.setOnClickListener(this);

        String title = getString(R.string.clean_migration_tips_title);
        SpannableString spannableString = new SpannableString(title);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.item_red_packet_migraiont_text_style1);
        // The span covers characters 11 to 14 of clean_migration_tips_title (the end index 15 is
        // exclusive), so that string needs at least 15 characters or setSpan throws.
        spannableString.setSpan(span, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView describe = (TextView) obtainView(R.id.migration_tips_describe);
        describe.setText(spannableString);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.migration_tips_confirm:
                // The confirm tap goes through onBackPressed, which only calls the default, so it
                // closes the screen the same way the back key does.
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
