/*
 * Callbacks a detail screen implements to receive its list data and a FloatNewsInfo reminder.
 */
package ad.business;

import com.eldatix.clean.entity.FloatNewsInfo;
import com.eldatix.clean.entity.SquareAllListBean;

public interface DetailDataView {

    public void showDetailData(SquareAllListBean beans);

    public void showRemindFunc(FloatNewsInfo info);

}
