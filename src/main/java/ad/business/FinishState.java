/*
 * Mutable boolean holder; the flag starts false and changes only through setFinish.
 */
package ad.business;

/**
 * 代表作为一个共享变量的完成状态位
 */

public class FinishState {
    public boolean finished;

    public boolean isFinish() {
        return finished;
    }

    public void setFinish(boolean state) {
        finished = state;
    }
}
