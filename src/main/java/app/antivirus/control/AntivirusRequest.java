/*
 * Carries one prompt request: the operation to run, the callback it may call, and a project tag.
 * The constructor installs a DefaultAntivirusOperation, and the project stays null until
 * setProject. GdtInsAfPowerOperations passes this request and its callback to the current
 * operation.
 */
package app.antivirus.control;

/**
 * 任务请求
 */
public class AntivirusRequest {

    public AntivirusOperation current;// 当前的处理
    public AntivirusCallback callback;// 回调
    public String project;

    public AntivirusRequest( AntivirusCallback callback) {
        this.current = new DefaultAntivirusOperation();
        this.callback = callback;
    }

    /**
     * 请求执行
     */
    public void GdtInsAfPowerOperations() {
        this.current.AntivirusOperations(this, this.callback);
    }

    public AntivirusOperation getCurrent() {
        return current;
    }

    public String getProject() {
        return project;
    }

    public void setCurrent(AntivirusOperation current) {
        this.current = current;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /**
     * 杀毒弹窗回调接口
     */
    public interface AntivirusCallback {
        void CallbackShowAntivirus(String project);
    }
}
