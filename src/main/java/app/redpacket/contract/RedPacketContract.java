/*
 * Groups the model-view-presenter pieces for red-packet records. One model, view and presenter set
 * delivers the total count, and another delivers a page of RedPacketInfo. Models return a
 * Flowable, presenters are BasePresenter subclasses typed by their view and model, and the view
 * methods receive the results.
 */
package app.redpacket.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 契约类概念 抽象了实现功能所需的输入、输出等接口资源
 */
public interface RedPacketContract {

    interface PacketCountModel extends BaseModel {
        Flowable<Integer> getAllPacketInfoCount();
    }

    interface PacketCountView{
        void returnAllPacketInfoCount(int count);
    }

    abstract class PacketCountPresenter extends BasePresenter<PacketCountView, PacketCountModel> {
        public abstract void getAllPacketInfoCount();
    }

    interface RedPacketListModel extends BaseModel {
        Flowable<List<RedPacketInfo>> getRedPacketInfoList(int page);
    }

    interface RedPacketListView extends BaseView {
        void returnRedPacketList(List<RedPacketInfo> redPacketInfo);
    }

    abstract class RedPacketListPresenter extends BasePresenter<RedPacketListView, RedPacketListModel> {
        public abstract void getRedPacketInfoList(int page);
    }

}
