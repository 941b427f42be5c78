/*
 * Calls the callback only when the request's project is the PROJECT_ANTIVIRUS constant set by
 * AntivirusController and a callback is present; in every other case it does nothing.
 */
package app.antivirus.control;

/**
 * 实现类
 */
public class DefaultAntivirusOperation extends AntivirusOperation {
    @Override
     public void AntivirusOperations(AntivirusRequest request, AntivirusRequest.AntivirusCallback callback) {
        if (request.getProject() == AntivirusOperation.PROJECT_ANTIVIRUS) {
            if (callback != null)
                callback.CallbackShowAntivirus(request.getProject());
        }
    }
}
