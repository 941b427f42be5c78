/*
 * Implements the history screen's data access as direct calls to the shared CleanMessageDao;
 * deletes run on the caller's thread and return when done.
 */
package app.pushmessage;

import com.eldatix.clean.pushmessage.CleanMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

public class MessageModelImpl implements MessageContract.MessageModel {
    @Override
    public int deleteMessage(int mid) {
        // Returns the number of rows removed, 0 if the id is not stored.
        return CleanMessageDao.getSingleton().deleteMessageById(mid);
    }

    @Override
    public void deleteMessages(List<Integer> idList) {
        // One delete per id, each run separately rather than as a batch.
        CleanMessageDao.getSingleton().deleteMessageByListId(idList);
    }

    @Override
    public Flowable<List<CleanMessage>> getAllReadMessage() {
        // Runs the query when subscribed, emits one list and completes; the thread
        // is whatever the subscriber picks.
        return Flowable.create(new FlowableOnSubscribe<List<CleanMessage>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CleanMessage>> flowableEmitter) throws Exception {
                // Only rows with column_read_status 1, newest first.
                flowableEmitter.onNext(CleanMessageDao.getSingleton().findAllReadMessage());
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

}
