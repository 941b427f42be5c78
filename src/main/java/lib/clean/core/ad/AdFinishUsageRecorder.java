package lib.clean.core.ad;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.http.HttpClientController;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

import app.dalberen.dao.DalbeRenConfigRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The finish-page configs: fetched from the config server into the Room table, the style check
 * and the usage count of each page.
 */
public class AdFinishUsageRecorder {

    /** Counts one use of the finish page of the config and stores it. */
    public static void updateFinishUsageCount(final DalbeRenConfigBean bean) {
        if (bean == null) {
            return;
        }
        bean.usageCount++;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DalbeRenConfigRepository.getInstance().updateFinishConfigBean(bean);
            }
        });
    }

    public static boolean isFinishStyle(DalbeRenConfigBean bean, int style) {
        return bean != null && bean.finishStyle == style;
    }

    /** Replaces the stored finish-page configs by those the config server sends. */
    public static void requestPageSwitches() {
        HttpClientController.getFinishConfigByNet()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<DalbeRenConfigBean>>() {
                    @Override
                    public void accept(List<DalbeRenConfigBean> list) {
                        if (list == null) {
                            return;
                        }
                        DalbeRenConfigRepository.getInstance().deleteFinishConfigBeanList();
                        DalbeRenConfigRepository.getInstance().insertFinishConfigBeanList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.i("CleanAd", "AdFinishUsageRecorder requestPageSwitches failed " + throwable);
                    }
                });
    }
}
