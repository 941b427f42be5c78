/*
 * Plain holder for one exit card: a feature id plus resource ids for its icon, title, description
 * and button text. CleanExitDialog fills it through the setters, sorts by the finished flag and
 * funcId, and posts it on EventBus when the action button is tapped.
 */
package clean.exitwindow;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class OnBackInfo {
    /**
     * Matches CleanExitDialog's project codes 1 to 6 and is the second sort key.
     */
    public int funcId;

    @DrawableRes
    public int iconId;

    @StringRes
    public int titleRes;

    @StringRes
    public int descRes;

    @StringRes
    public int btnDescRes;

    /**
     * Cards with this set true sort after unfinished ones.
     */
    public boolean finished;

    public boolean startAnim = true;

    public int getBtnDesc() {
        return this.btnDescRes;
    }

    public int getDesc() {
        return this.descRes;
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getTitle() {
        return this.titleRes;
    }

    public boolean isFinish() {
        return this.finished;
    }

    public boolean isStartAnim() {
        return startAnim;
    }

    public void setBtnDesc(int res){
        this.btnDescRes = res;
    }

    public void setDesc(int res){
        this.descRes = res;
    }

    public void setFinish(boolean flag) {
        this.finished = flag;
    }

    public void setIconId(int id) {
        this.iconId = id;
    }

    public void setStartAnim(boolean flag) {
        this.startAnim = flag;
    }

    public void setTitle(int res) {
        this.titleRes = res;
    }

    @Override
    public String toString() {
        // Last tiebreak in the dialog's comparator, so changing this text changes the order of
        // cards with equal funcId.
        return "OnBackInfo{" +
                "funcId=" + funcId +
                ", iconId=" + iconId +
                ", title=" + titleRes +
                ", desc=" + descRes +
                ", btnDesc=" + btnDescRes +
                ", isFinish=" + finished +
                ", isStartAnim=" + startAnim +
                '}';
    }
}
