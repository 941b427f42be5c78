/*
 * Callbacks for a sectioned list: selecting a whole section or one item with a total, and clicking
 * a section or an item.
 */
package ad.business;

import com.eldatix.clean.entity.Section;

import java.util.ArrayList;

public interface SectionSelectListener {
    public void selectAll(ArrayList<Object> items , Section section, int total);
    
    public void selectOne (ArrayList<Object> items, int total);
    
    public void itemClicked(Section item);
    
    public void itemClicked (ArrayList<Object> lists, int position);
}
