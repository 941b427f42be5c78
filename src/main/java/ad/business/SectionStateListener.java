/*
 * Callback reporting that a Section became selected or deselected.
 */
package ad.business;

import com.eldatix.clean.entity.Section;

public interface SectionStateListener {

    void onSectionStateChanged(Section section, boolean isSelected);

}
