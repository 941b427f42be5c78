/*
 * Holds the section number (project) to suggest for cleaning and the listeners to notify.
 * CleanupOperations hands itself to the current FlowState, which either calls its own callback on
 * every listener or replaces current with the next step and calls back in. The step order is
 * GarbageStep, WechatStep, GalleryStep, UninstallStep, TencentQqStep, matching project 1 to 5, so
 * project must be set before the call.
 */
package app.clean.flow;

import java.util.ArrayList;

/**
 * 根据project判断需要哪个板块的提示->点击清理->回调对应tab的清理
 **/
public class CleanFlow {

    // 下一个或者当前需要检查提示的tab
    public FlowState current;

    public ArrayList<Listener> listeners;

    // 0 默认不处理
    // 1 垃圾板块
    // 2 微信板块
    // 3 相册
    // 4 卸载板块
    // 5 qq清理板块
    public int project=0;

    public CleanFlow() {
        current = new GarbageStep();
    }

    public interface Listener {
        void CallbackGarbage();

        void CallbackWechat();

        void CallbackGallery();

        void CallbackUninstall();

        void CallbackTencentQq();
    }

    public void CleanupOperations(){
        // 获取当前tab 帮你提示
        current.CleanupOperations(this, listeners);
    }

    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * 清空监听，并去掉引用设为null
     */
    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public void removeListener(Listener listener) {
        if (listeners == null) return;
        listeners.remove(listener);
        // Dropping the list once it is empty matches removeAllListeners; the steps treat a null
        // list as having no listeners.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public FlowState getCurrent() {
        return current;
    }

    public void setCurrent(FlowState step) {
        current = step;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int flag)
    {
        project=flag;
    }

}
