/*
 * Gets the device OAID from MdidSdkHelper and gives it to one IdsListener. getDeviceIds stores the
 * context and callback and starts the SDK with this object as its listener. For some result codes
 * it answers at once with an empty string; otherwise the answer arrives later through OnSupport.
 * OnSupport keeps the value in oaidString and saves it to prefs, or falls back to DeviceIdStore
 * when the OAID is blank. The object is shared as a singleton through InstanceHolder.
 */
package app.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

//oaid的帮助工具
public class OaidHelper implements IIdentifierListener {

    /**
     * getDeviceIds sets context and callback, and OnSupport reads them, so that call must come
     * first.
     */
    public Context context;
    public IdsListener callback;
    public String oaidString = "";
    public static class InstanceHolder {
        public final static OaidHelper INSTANCE = new OaidHelper();

        public static OaidHelper getInstance() {
            return INSTANCE;
        }
    } //这种单例模式，不会存在线程并发问题

    public OaidHelper() {
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }



    public static OaidHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface IdsListener {//接口定义，用于回调请求之后的数据
        void OnIdsAvalid(@NonNull String oaid);
    }




    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {  //这个方法在oaid的sdk请求完成之后调用
        Log.i("zytag", "OaidHelper-OnSupport-68-" + isSupport);
        // A missing supplier or an unsupported device gives the callback an empty string and
        // leaves oaidString unchanged.
        if (idSupplier == null) {
            if (callback != null) {
                callback.OnIdsAvalid("");
            }
            return;
        }
        if (!isSupport) {
            if (callback != null) {
                callback.OnIdsAvalid("");
            }
            return;
        }
        oaidString = idSupplier.getOAID();


                        Log.i("zytag", "OaidHelper-OnSupport-76-" + oaidString);
                        // Empty text, or the text "null" in any case or with spaces around it,
                        // counts as missing; then an identifier from DeviceIdStore replaces it,
                        // and nothing is saved under key_oaid.
                        if(TextUtils.isEmpty(oaidString) || "null".equals(oaidString.toLowerCase().trim())) {
                            oaidString=DeviceIdStore.getImeiAndSaveSharedFile(context);


                        }else{
                            PrefsUtil.getInstance().putString("key_oaid",oaidString);
                        }




        if (callback != null) {
            // The callback gets the raw getOAID() result, not oaidString, so a fallback value is
            // only seen through getOaid.
            callback.OnIdsAvalid(idSupplier.getOAID());
        }
    }

    public void getDeviceIds(Context context, IdsListener callback) {
        this.context = context;
        this.callback = callback;
        int code = initSdk(context);

        // Each listed code is answered at once with an empty string, except 1008614, which gets no
        // callback here. A code not in the list also gets no callback here, and OnSupport is left
        // to answer.
        if (code == 1008612) {
            callback.OnIdsAvalid("");
        } else if (code == 1008613) {
            callback.OnIdsAvalid("");
        } else if (code == 1008611) {
            callback.OnIdsAvalid("");
        } else if (code == 1008614) {
            // 此时不回调
        } else if (code == 1008615) {
            callback.OnIdsAvalid("");
        }

        Log.i("zytag", "OaidHelper-getDeviceIds-51-" + code);
    }


    /**
     * Returns the last value set by OnSupport or setOaid, and "" before either has run.
     */
    public String getOaid(Context context){
        return oaidString;
    }

    public void setOaid(String oaid){
        oaidString=oaid;
    }

}
