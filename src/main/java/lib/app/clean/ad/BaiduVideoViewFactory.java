package lib.app.clean.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;

/**
 * Makes the player view of a Baidu video ad.
 */
public class BaiduVideoViewFactory {
    public View getBaiduVideoView(Context context, NativeResponse response) {
        XNativeView view = new XNativeView(context);
        view.setNativeItem(response);
        view.render();
        return view;
    }
}
