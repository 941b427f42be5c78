/*
 * Base class for the step that a request runs to act on its callback.
 */
package app.antivirus.control;

/**
 * 杀毒弹窗处理基类
 */
public abstract class AntivirusOperation {

    public static final String PROJECT_ANTIVIRUS = "1";
    public abstract void AntivirusOperations(AntivirusRequest request, AntivirusRequest.AntivirusCallback callback);
}
