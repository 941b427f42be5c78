package app.permission;

import android.content.Context;

import java.util.List;

import app.permission.core.Rationale;
import app.permission.core.RequestExecutor;

/**
 * The app explains its permissions on its own guide screens, so a request the user refused once is
 * simply asked again.
 */
public class RationaleHandler implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
