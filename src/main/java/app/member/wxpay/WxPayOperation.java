package app.member.wxpay;

import java.util.ArrayList;

/**
 * One step of the WeChat pay state chain: handles its own project number or hands on to the next step.
 */
public abstract class WxPayOperation {
    public abstract void wxPayOperations(WxPayState mc, ArrayList<WxPayState.WxPayProjectListener> listeners);
}
