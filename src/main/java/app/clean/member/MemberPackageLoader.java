/*
 * Fetches membership packages over HTTP and hands a filtered, ordered list to the registered
 * PackageCallback listeners. getWxPackageList checks the request type, stores it in requestType
 * and starts the request with a PackageResultListener. On success, that listener runs
 * getPackageList with the stored type and notifies the listeners; on a bad type, missing network
 * or request error, it reports failure. Listeners are kept in a list that is created lazily and
 * set back to null once it is empty.
 */
package app.clean.member;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;

import app.util.LogUtil2;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberPackageLoader {


    public int requestType = -1; //不需要单一产品 -1 ，需要微信单一产品10  ，需要照片单一产品11

    /**
     * Null until the first addListener, and null again after the last removal; the notify methods
     * treat null as no listeners.
     */
    public ArrayList<PackageCallback> listeners = null;

    public void addListener(PackageCallback listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
    /**
     * Returns null when the wrapper, its list or the list's contents are missing. Input with no
     * type 0, 1 or 2 packages and no matching single type yields an empty list instead.
     */
    public List<MemPackageBean> getPackageList(MemberInfoWrapperBean memberInfoWrapperBean,int needSingle) {

        if (memberInfoWrapperBean == null || memberInfoWrapperBean.getPackageList() == null) {
            return null;
        }
        List<MemPackageBean> needList = new ArrayList<>();
        List<MemPackageBean> packageList = memberInfoWrapperBean.getPackageList();
        if (packageList.size() > 0) {
            List<MemPackageBean> viewPackageList = new ArrayList<>();

            for (int i = 0; i < packageList.size(); i++) {   //过滤掉不需要的模块
                MemPackageBean memPackageBean = packageList.get(i);
                if (memPackageBean.getPackageType() == 0 || 1 == memPackageBean.getPackageType() ||

                        2 == memPackageBean.getPackageType()) {
                    // Default-selected packages enter the result in input order. Each one is also
                    // pushed to the head of the view list, so the first one found ends up last
                    // within that head group.
                    if (1 == memPackageBean.getDefaultSelected()) {
                        needList.add(memPackageBean);

                        viewPackageList.add(0, memPackageBean);

                    } else {
                        viewPackageList.add(memPackageBean);
                    }
                }
            }

            // Default-selected packages sit at the head of the view list, so this fires only when
            // there are none. The first non-default package then becomes the result's first entry.
            if (!viewPackageList.isEmpty() && 1 != viewPackageList.get(0).getDefaultSelected()) {
                needList.add(viewPackageList.get(0));
            }
            // order the remaining packages relative to the first one
            for (int i = 1; i < viewPackageList.size(); i++) {
                // The head package decides the ordering. After a type 2 or type 0 head, type 1
                // packages go in at index 1; after a type 1 head, type 0 packages do; all others
                // are appended. Index 1 is valid because the result already holds at least one
                // entry. Example: A(2), B(0), C(1), D(1), none default-selected, builds A, then A
                // B, then A C B, then A D C B.
                MemPackageBean maxBean = viewPackageList.get(0);
                MemPackageBean bean = viewPackageList.get(i);
                if (1 == bean.getDefaultSelected()) {
                    continue;
                }

                if (2 == maxBean.getPackageType()) {
                    if (1 == bean.getPackageType()) {
                        needList.add(1, bean);
                    } else {
                        needList.add(bean);
                    }
                } else if (maxBean.getPackageType() == 0) {
                    if (1 == bean.getPackageType()) {
                        needList.add(1, bean);
                    } else {
                        needList.add(bean);
                    }
                } else if (1 == maxBean.getPackageType()) {
                    if (bean.getPackageType() == 0) {
                        needList.add(1, bean);
                    } else {
                        needList.add(bean);
                    }
                }


            }
            // Types 10 and 11 were filtered out above, so they are added only here. Each match
            // goes in at index 0, so several matches end up in reverse input order.
            if (needSingle == 10||needSingle == 11) {//如果是单一产品，将单一产品的放到前面
                for (int i = 0; i < packageList.size(); i++) {
                    MemPackageBean memPackageBean = packageList.get(i);
                    if (needSingle == memPackageBean.getPackageType()) {
                        needList.add(0,memPackageBean);
                    }
                }
            }
            return needList;
        } else {
            return null;
        }


    }

    /**
     * Requests packages without moving any single-product type to the front.
     */
    public void getWxPackageList() {
        getWxPackageList(-1);
    }

    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public void removeListener(PackageCallback listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void getWxPackageList(int requestType) {
        PackageResultListener packageResultListener = new PackageResultListener();
        // Any other type fails synchronously through the same failure path, without touching
        // requestType or the network.
        if (-1==requestType||10==requestType||11==requestType) {
            this.requestType = requestType;
        } else {
            packageResultListener.onError(new IllegalArgumentException("needSingle error"), false);
            return;
        }
        // A missing network is also reported synchronously, before any request is made.
        if (NetworkUtils.hasNetWork()) {
            HttpClientController.getMemPackages(packageResultListener);
        } else {
            packageResultListener.onError(new IllegalArgumentException("hasNetWork error"), false);
            return;
        }
    }


    /**
     * As an inner class, onSuccess reads requestType as it is when the response arrives, not when
     * the request started.
     */
    public class PackageResultListener implements HttpClientController.ReqResultListener {

        @Override
        public void onError(Throwable error, boolean isNetError) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MemberHttpConller getMemPackage onError" + error.toString());
            notifyFail();
        }

        @Override
        public <T> void onSuccess(T obj) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MemberHttpConller getMemPackage onSuccess ");
            MemberInfoWrapperBean memberInfoWrapperBean = (MemberInfoWrapperBean) obj;

            // A null result notifies neither success nor failure.
            if (memberInfoWrapperBean != null) {

                // getPackageList may itself return null, and that null is passed on to the
                // listeners unchanged.
                notifySuccess(getPackageList(memberInfoWrapperBean, requestType));
            }

        }
    }

    private void notifySuccess(List<MemPackageBean> memPackageBeans) {
        if (listeners != null) {
            int size = listeners.size();
            // The size is read once before the loop, and the instanceof test skips null entries.
            for (int i = 0; i < size; i++) {
                PackageCallback listener = listeners.get(i);
                if (listener instanceof PackageCallback) {
                    listener.callSuccess(memPackageBeans);
                }
            }
        }
    }

    /**
     * Each listener receives callFail with no error detail; the cause is only logged.
     */
    private void notifyFail() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                PackageCallback listener = listeners.get(i);
                if (listener instanceof PackageCallback) {
                    listener.callFail();
                }
            }
        }
    }

    public interface PackageCallback {
        void callSuccess(List<MemPackageBean> memPackageBeans);

        void callFail();
    }

}
