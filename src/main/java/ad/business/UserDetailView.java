/*
 * Callbacks for a user detail screen: loaded detail, an illegal-state result, or failure.
 */
package ad.business;

import com.eldatix.clean.entity.UserDetailMsgBean;

public interface UserDetailView {
    public void showUserDetail(UserDetailMsgBean loadDetailBean);

    public void showIllegal();

    public void showFail();


}
