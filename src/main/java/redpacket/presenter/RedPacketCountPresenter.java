/*
 * Asks the model for the total red-packet count, hands it to the view, and adds the subscription
 * to mRxManage.
 */
package redpacket.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;

import app.redpacket.contract.RedPacketContract;

public class RedPacketCountPresenter extends RedPacketContract.PacketCountPresenter {
    @Override
    public void getAllPacketInfoCount() {
        mRxManage.add(mModel.getAllPacketInfoCount().subscribeWith(new RxSubscriber<Integer>(mContext, false) {
            @Override
            public void _onError(String message) {
                // Errors report a count of 0, so the view cannot tell a failure from an empty
                // store.
                mView.returnAllPacketInfoCount(0);
            }

            @Override
            public void _onNext(Integer count) {
                mView.returnAllPacketInfoCount(count);
            }
        }));
    }
}
