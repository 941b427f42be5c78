/*
 * Reports feature-entry events through SCAgent.onEvent: one event for clicks and one for
 * exposures. Both send the feature name and entry position under the same two keys.
 */
package app.util;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;

/**
 * sc 上报
 */
public class ReportUtil {

    /**
     * 上报点击了哪个入口
     */
    public static void reportClick(String feathName,String entryPosition) {
        // The event name here differs from reportShow's; both events use the keys feature_name and
        // entry_position.
        SCAgent.onEvent("featureEntryClick" ,
                new SCEntity()
                        .put("feature_name" ,feathName)
                        .put("entry_position",entryPosition));

    }

    /**
     * 功能入口展示
     */

    public static void reportShow(String featName,String entryPostition) {
        SCAgent.onEvent("featureEntryExpo" ,
                new SCEntity()
                        .put("feature_name" ,featName)
                        .put("entry_position",entryPostition));

    }
}
