/*
 * Implements the list screen's data access by delegating to the shared CleanMessageDao and
 * reporting clicks and reads to the server through ApiClient. The report methods return at once:
 * their work runs as a TaskExecutor task, and the network calls are enqueued, so results are only
 * logged. The lookup and count methods each return a Flowable that calls the DAO when subscribed.
 * The update and add methods call the DAO directly on the caller's thread.
 */
package app.pushmessage;

import com.google.gson.JsonObject;
import com.eldatix.clean.pushmessage.CleanMessage;

import app.http.ApiClient;
import app.util.LogUtil2;
import app.util.TaskExecutor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListModelImpl implements MessageListContract.MessageListModel {
    @Override
    public void reportMessagesClick(final String msgId) {//上传消息点击

        // The task only enqueues the request, and enqueue returns before any response, so the
        // report-status update below runs right away whether the request later succeeds or fails.
        TaskExecutor.executeNormalTask("-CleanMessageModel-reportMessagesClick-60--", new Runnable() {
            @Override
            public void run() {
                // Click and read reports send the same request and differ only in the second
                // string argument, 5 here and 7 in reportMessagesRead.
                ApiClient.getDefault(7)
                        .messageReport(ApiClient.getCacheControl(), msgId, String.valueOf(5), String.valueOf(2))
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageModel---onResponse --58-- report click success msgId = " + msgId);
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageModel---onFailure --64-- error message" + t.getMessage());
                            }
                        });
                //更新本地数据库中的该记录为已上报
                CleanMessageDao.getSingleton().updateMessageReportStatus(msgId, 1);
            }
        });

    }

    @Override
    public void reportMessagesRead(final List<String> msgIdList) {
        TaskExecutor.executeNormalTask("-CleanMessageModel-reportMessagesRead-85--", new Runnable() {
            @Override
            public void run() {
                // One request per msgId. Failures are dropped and no local status is written, so
                // read reports leave the database unchanged.
                for (final String msgId : msgIdList) {
                    ApiClient.getDefault(7)
                            .messageReport(ApiClient.getCacheControl(), msgId, String.valueOf(7), String.valueOf(2))
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageModel---onResponse --58-- report read success msgId = " + msgId);
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {

                                }
                            });
                }
            }
        });

    }

    @Override
    public void updateMessagesReadStatus(List<Integer> idList) {
        // Runs synchronously on the calling thread, one update per id.
        CleanMessageDao.getSingleton().updateReadStatusByListId(idList);
    }

    @Override
    public int addMessage(CleanMessage cleanMessage) {
        // Returns the new row's id, or 0 if the insert failed.
        return CleanMessageDao.getSingleton().addMessage(cleanMessage);
    }

    @Override
    public Flowable<List<CleanMessage>> getUnreadMessages() {
        // Each Flowable here queries on subscription, emits one value and completes;
        // LATEST keeps only the newest value if the subscriber lags.
        return Flowable.create(new FlowableOnSubscribe<List<CleanMessage>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CleanMessage>> flowableEmitter) throws Exception {
                flowableEmitter.onNext(CleanMessageDao.getSingleton().findUnreadMessage());
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<CleanMessage> getMessage(final int mid) {
        // Always emits a non-null message, since findMessageById returns an unfilled CleanMessage
        // on a miss. An exception thrown by the DAO inside subscribe reaches the subscriber as
        // onError.
        return Flowable.create(new FlowableOnSubscribe<CleanMessage>() {
            @Override
            public void subscribe(FlowableEmitter<CleanMessage> flowableEmitter) throws Exception {
                flowableEmitter.onNext(CleanMessageDao.getSingleton().findMessageById(mid));
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Integer> countAllMessage() {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> flowableEmitter) throws Exception {
                // Counts every row, read or not.
                flowableEmitter.onNext(CleanMessageDao.getSingleton().countAllMessage());
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Integer> countAllReadMessage() {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> flowableEmitter) throws Exception {
                flowableEmitter.onNext(CleanMessageDao.getSingleton().countAllReadMessage());
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }
}
