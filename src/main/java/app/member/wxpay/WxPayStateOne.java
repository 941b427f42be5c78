/*
 * WeChat pay state for project 1: it calls each non-null listener's callWxPay with 1, and for any
 * other project it moves the context to the project-2 state and reruns it.
 */
package app.member.wxpay;

import java.util.ArrayList;

/**
 * @Description : 微信支付状态机
 */

public class WxPayStateOne extends WxPayOperation {

    @Override
    public void wxPayOperations(WxPayState mc, ArrayList<WxPayState.WxPayProjectListener> listeners) {
        // Example: project 5 walks One, Two, Three, Four, Five, and Five notifies; the rotation
        // stops only for projects 1 to 6.
        if (1 == mc.getProject()) {
            int listenerSize = 0;
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) return;
            for (int i = 0; i < listenerSize; i++) {
                WxPayState.WxPayProjectListener listener = listeners.get(i);
                if (listener instanceof WxPayState.WxPayProjectListener) {
                    listener.callWxPay(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new WxPayStateTwo());
            mc.wxPayOperations();
        }
    }
}
