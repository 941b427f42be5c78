/*
 * Reports each registered view's display once while the list is idle and the view is on screen and
 * VISIBLE, sending a fixed label pair chosen by the view's resource id. addView registers a view
 * with an unreported flag keyed by its id, reportViews checks and marks those flags, and reset
 * clears every flag so the same views can be reported again. The visibility test comes from a
 * VisibilityChecker that must be set first. The bottom reminder view's label depends on the number
 * returned by an optional BottomViewState.
 */
package ad.business;

import android.view.View;

import com.eldatix.toutiao.R;

import app.util.ReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BottomViewReporter {
    /**
     * Views are visited in the order they were added, and the list is never pruned.
     */
    public List<View> views = new ArrayList<>();

    /**
     * Flags are keyed by view id, not by view, so two views sharing an id share one flag and only
     * the first of them is reported until reset.
     */
    public HashMap<Integer,Boolean> reportedViews = new HashMap<>();

    public BottomViewState bottomState;

    public VisibilityChecker visibilityChecker;

    /**
     * Adding a view whose id is already present resets that id's flag to false.
     */
    public void addView(View view){
        views.add(view);
        reportedViews.put(view.getId(),false);
    }

    /**
     * When isIdle is false the loop breaks on the first view, so the whole call reports nothing.
     */
    public void reportViews(boolean isIdle){
        for(View view : views){
            if(isIdle){
                Boolean reported = reportedViews.get(view.getId());
                // The try sits inside the loop, so an exception from the checker, such as one
                // never set, is printed and the loop moves on to the next view.
                try {
                    // The checker runs before the flag test, so it is called for views already
                    // reported too; reported is null only for ids never added through addView.
                    if (visibilityChecker.isItemInVisiableArea(view) && (reported != null && !reported) && (view.getVisibility() == View.VISIBLE)) {
                        // The flag is set before the switch, so ids with no case, and the bottom
                        // view with no state or an unmatched state, are also marked and are not
                        // checked again until reset.
                        reportedViews.put(view.getId(), true);
                        switch (view.getId()) {
                            case R.id.rl_item_main_content_netaccelerate:
                                ReportUtil.reportShow("网络加速", "清理首页");
                                break;
                            case R.id.rl_item_main_content_wx:
                                ReportUtil.reportShow("微信专清", "清理首页");
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                ReportUtil.reportShow("手机加速", "清理首页");
                                break;
                            case R.id.rl_item_main_content_antivirus:
                                ReportUtil.reportShow("手机杀毒", "清理首页");
                                break;
                            case R.id.rl_item_main_content_cache:
                                ReportUtil.reportShow("图片专清", "清理首页");
                                break;
                            case R.id.rl_item_main_content_big:
                                ReportUtil.reportShow("短视频清理", "清理首页");
                                break;
                            case R.id.rl_item_main_content_redpacket:
                                ReportUtil.reportShow("红包助手", "清理首页");
                                break;
                            case R.id.rl_item_main_content_qq:
                                ReportUtil.reportShow("QQ专清", "清理首页");
                                break;
                            case R.id.rl_item_main_content_protection:
                                ReportUtil.reportShow("实时保护", "清理首页");
                                break;
                            case R.id.rl_item_main_content_residue:
                                ReportUtil.reportShow("卸载残留", "清理首页");
                                break;
                            case R.id.scan_garbage_btn:
                                ReportUtil.reportShow("垃圾清理", "清理首页");
                                break;
                            case R.id.bottom_recommend_clear:
                                // Each state from 1 to 5 picks one label; any other value, e.g. 0,
                                // sends nothing but leaves the view marked as reported.
                                if(bottomState!=null) {
                                    switch (bottomState.getState()) {
                                        case 1:
                                            ReportUtil.reportShow("垃圾清理", "底部空间提醒");
                                            break;
                                        case 2:
                                            ReportUtil.reportShow("微信专清", "底部空间提醒");
                                            break;
                                        case 3:
                                            ReportUtil.reportShow("图片专清", "底部空间提醒");
                                            break;
                                        case 4:
                                            ReportUtil.reportShow("卸载残留", "底部空间提醒");
                                            break;
                                        case 5:
                                            ReportUtil.reportShow("QQ专清", "底部空间提醒");
                                            break;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
               break;
            }
        }
    }

    /**
     * Builds a fresh map with every known id set to false and swaps it in; ids and the views list
     * are kept, so earlier views stay tracked.
     */
    public void reset(){
        HashMap<Integer,Boolean> initMap = new HashMap<>();
        Set<Integer> keys = reportedViews.keySet();
        for (Integer key : keys) {
            initMap.put(key,false);
        }
        reportedViews = initMap;
    }

    public void setBottomViewState(BottomViewState state){
        this.bottomState = state;
    }

    /**
     * Must be called before reportViews; without a checker every view fails inside the try and
     * nothing is reported.
     */
    public void setmIsItemInVisiableArea(VisibilityChecker visibilityChecker) {
        this.visibilityChecker = visibilityChecker;
    }

    public interface VisibilityChecker{
        boolean isItemInVisiableArea(View target);
    }

    public interface BottomViewState{
        int getState();
    }
}
