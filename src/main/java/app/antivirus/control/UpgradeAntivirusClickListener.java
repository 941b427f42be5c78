/*
 * Callback that records a click event with the stats agent and then opens the upgrade antivirus
 * screen from the application context.
 */
package app.antivirus.control;

import app.stats.UmengAgent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;

public class UpgradeAntivirusClickListener implements AntivirusRequest.AntivirusCallback {
    @Override
    public void CallbackShowAntivirus(String project) {
        UmengAgent.onEvent("clean_virusup_click");
        // The start call uses the application's base context, not an activity, and passes a fixed
        // source tag.
        UpgradeAntivirusActivity.start(CleanAppApplication.getInstance().getBaseContext(),"clean_comefrom_main");
    }
}
