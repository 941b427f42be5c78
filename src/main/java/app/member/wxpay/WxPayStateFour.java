/*
 * WeChat pay state for project 4: it calls each non-null listener's callWxPay with 4, and for any
 * other project it moves the WxPayState context to the project-5 state and reruns it.
 */
package app.member.wxpay;

import java.util.ArrayList;

/**
 * @Description : 微信支付状态机
 */

public class WxPayStateFour extends WxPayOperation {

    @Override
    public void wxPayOperations(WxPayState mc, ArrayList<WxPayState.WxPayProjectListener> listeners) {
        if (4 == mc.getProject()) {
            int listenerSize = 0;
            // A null or empty list ends the call; the size is read once before the loop.
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) return;
            for (int i = 0; i < listenerSize; i++) {
                WxPayState.WxPayProjectListener listener = listeners.get(i);
                if (listener instanceof WxPayState.WxPayProjectListener) {
                    listener.callWxPay(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new WxPayStateFive());
            mc.wxPayOperations();
        }
    }
}
