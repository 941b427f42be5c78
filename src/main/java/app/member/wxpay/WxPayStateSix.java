/*
 * WeChat pay state for project 6: it calls each non-null listener's callWxPay with 6, and for any
 * other project it wraps the context back to the project-1 state and reruns it.
 */
package app.member.wxpay;

import java.util.ArrayList;

/**
 * @Description : 微信支付状态机
 */

public class WxPayStateSix extends WxPayOperation {

    @Override
    public void wxPayOperations(WxPayState mc, ArrayList<WxPayState.WxPayProjectListener> listeners) {
        if (6 == mc.getProject()) {
            int listenerSize = 0;
            // A null or empty list ends the call; the size is read once before the loop.
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) {
            	return;
            }
            for (int i = 0; i < listenerSize; i++) {
                WxPayState.WxPayProjectListener listener = listeners.get(i);
                if (listener instanceof WxPayState.WxPayProjectListener) {
                    listener.callWxPay(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new WxPayStateOne());
            mc.wxPayOperations();
        }
    }
}
