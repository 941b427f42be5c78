/*
 * WeChat pay state for project 3: it calls each non-null listener's callWxPay with 3, and for any
 * other project it moves the context to the project-4 state and reruns it.
 */
package app.member.wxpay;

import java.util.ArrayList;

/**
 * @Description : 微信支付状态机
 */

public class WxPayStateThree extends WxPayOperation {

    @Override
    public void wxPayOperations(WxPayState mc, ArrayList<WxPayState.WxPayProjectListener> listeners) {
        if (3 == mc.getProject()) {
            int listenerSize = 0;
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) return;
            for (int i = 0; i < listenerSize; i++) {
                WxPayState.WxPayProjectListener listener = listeners.get(i);
                // False only for null elements, so null entries in the list are skipped.
                if (listener instanceof WxPayState.WxPayProjectListener) {
                    listener.callWxPay(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new WxPayStateFour());
            mc.wxPayOperations();
        }
    }
}
