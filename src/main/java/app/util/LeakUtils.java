/*
 * Uses reflection on InputMethodManager's non-public members to drop its references to views of a
 * given Context. fixInputMethodManagerLeak first finishes input only when the pending served view
 * belongs to exactly that Context, then nulls mLastSrvView. The two public static fields keep
 * state across calls: the found method is cached, and a failed mLastSrvView write switches the
 * second step off for later calls until the flag is reset.
 */
package app.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LeakUtils {

    public static final String TAG = "LeakUtils";

    @Nullable
    public static Method finishInputLockedMethod;

    public static boolean clearLastSrvViewEnabled = true;

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getApplicationContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The lookup is retried on every call while it keeps failing; setAccessible is applied
        // just before the invoke.
        if (finishInputLockedMethod == null) {
            try {
                finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "Unable to find method in clearNextServedView", e);
            }
        }
        // check pointer is focused by the destContext
        boolean focus = false;
        try {
            Field servedField = InputMethodManager.class.getDeclaredField("mNextServedView");
            servedField.setAccessible(true);
            Object served = servedField.get(imm);
            if (served instanceof View) {
                View servedView = (View) served;
                // This is an identity comparison, so a view whose context merely wraps destContext
                // does not match, and finishInputLocked is then skipped.
                if (servedView.getContext() == destContext) {
                    focus = true;
                }
            }
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "Unable to get mNextServedView field", e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "Unable to access mNextServedView field", e);
        }
        if (finishInputLockedMethod != null && focus) {
            finishInputLockedMethod.setAccessible(true);
            try {
                finishInputLockedMethod.invoke(imm);
            } catch (Exception e) {
                Log.d(TAG, "Unable to invoke method in clearNextServedView", e);
            }
        }

        // fix focused view leak (mLastSrvView)
        if (!clearLastSrvViewEnabled) {
            return;
        }

        final String[] mLastSrvViewArray = new String[] {"mLastSrvView"};
        for (String aMLastSrvViewArray : mLastSrvViewArray) {
            try {
                // imm.getClass() is the runtime class, and getDeclaredField finds only fields
                // declared on that exact class.
                Field declaredField = imm.getClass().getDeclaredField(aMLastSrvViewArray);
                declaredField.setAccessible(true);
                declaredField.set(imm, null);
            } catch (Exception e) {
                Log.d(TAG, "Unable to invoke method in mLastSrvView", e);
                clearLastSrvViewEnabled = false;
            }
        }
    }
}
