/*
 * Serves red-packet count and list queries from RedPacketRepository as Flowables that run the
 * query on the io scheduler when subscribed and deliver one value, then completion, on the Android
 * main thread.
 */
package redpacket.data;

import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import app.redpacket.contract.RedPacketContract;
import app.redpacket.data.RedPacketRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RedPacketRemoteModel implements RedPacketContract.PacketCountModel, RedPacketContract.RedPacketListModel {
    @Override
    public Flowable<Integer> getAllPacketInfoCount() {
        // Flowable.create routes any exception thrown by the query to onError, and RxJava 2 also
        // turns a null onNext value into onError with a NullPointerException.
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(RedPacketRepository.getInstance().queryRedPacketAllCount());
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Flowable<List<RedPacketInfo>> getRedPacketInfoList(int page) {
        return Flowable.create(new FlowableOnSubscribe<List<RedPacketInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<RedPacketInfo>> emitter) throws Exception {
                // page is captured by the anonymous class, so it must stay effectively final.
                emitter.onNext(RedPacketRepository.getInstance().getRedPacketList(page));
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
