/*
 * Requests one page of red packets from the model and passes a non-empty result to the view,
 * showing an error tip otherwise.
 */
package redpacket.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import app.redpacket.contract.RedPacketContract;

import java.util.List;

public class RedPacketListPresenter extends RedPacketContract.RedPacketListPresenter {
    @Override
    public void getRedPacketInfoList(int page) {
        mRxManage.add(mModel.getRedPacketInfoList(page).subscribeWith(new RxSubscriber<List<RedPacketInfo>>(mContext, false) {

            @Override
            public void _onError(String message) {
                mView.showErrorTip("查询数据异常");
            }

            @Override
            public void _onNext(List<RedPacketInfo> redPacketInfos) {
                // A null or empty page shows a different tip from a query error; the view receives
                // returnRedPacketList only with at least one item.
                if (redPacketInfos != null && redPacketInfos.size() > 0) {
                    mView.returnRedPacketList(redPacketInfos);
                } else {
                    mView.showErrorTip("查询数据为空");
                }
            }
        }));
    }
}
