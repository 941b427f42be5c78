package module.support.ads.video.contract;

import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import io.reactivex.functions.Consumer;

/**
 * The reward / full-screen video ad page: the page (View) shows what the presenter loads.
 */
public interface FullVideoAdContract {

    interface View {
        /** An ad is on screen. */
        void showVideoAd();

        void onVideoStart(String adCode);

        void onVideoComplete();

        /** The ad closed, or none came. */
        void onVideoAdClose();
    }

    interface Model extends BaseModel {
        /** The switch config of the ad position, fetched or held. */
        void getVideoAdConfig(String adCode, Consumer<AdConfigBaseInfo> then);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestVideoAd(String adCode);
    }
}
