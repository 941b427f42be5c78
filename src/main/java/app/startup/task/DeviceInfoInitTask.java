package app.startup.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;

import app.util.LogUtil2;
import app.startup.task.InitTask;

public class DeviceInfoInitTask extends InitTask {

    @Override
    public void run() {
        LogUtil2.i(LogUtil2.TAG, "InitTime", "InitCleanAppTask---run----24--   = " + Thread.currentThread().getName());
        CleanAppApplication application = (CleanAppApplication) this.context;
        // Both lookups share one try, so if the product lookup throws, deviceModel is not set.
        // OaidInitTask later reports deviceManufacturer as manufacture().
        try {
            CleanAppApplication.deviceManufacturer = HttpClientController.getAndroidDeviceProduct();
            CleanAppApplication.deviceModel = HttpClientController.getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "InitCleanAppTask app信息";
    }
}
