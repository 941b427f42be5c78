/*
 * Callback through which the currently selected BackHandledFragment is passed to the implementer.
 */
package app.clean.support;

import com.eldatix.clean.model.BackHandledFragment;

public interface  BackHandledFragmentListener {
        void setSelectedFragment(BackHandledFragment selectedFragment);
}
