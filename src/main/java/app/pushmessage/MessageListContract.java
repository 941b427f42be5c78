/*
 * Declares the push-message list screen's contract. The view receives new-data, empty, count and
 * single-message results. The model reads, counts, adds and marks messages in the local store and
 * reports clicks and reads to the server. The presenter drives both sides.
 */
package app.pushmessage;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.eldatix.clean.pushmessage.CleanMessage;

import io.reactivex.Flowable;

import java.util.List;

public interface MessageListContract {

    /**
     * Result callbacks from the presenter; onLoadMessageByIdNotFound is the miss case of a lookup
     * by row id, and onNewData carries how many new messages there are.
     */
    interface MessageListView extends BaseView {
        /**
         * 推送消息有更新了
         *
         * @param count 新消息的条数
         */
        void onNewData(int count);

        void onEmptyData();

        void onLoadCountAllMessage(int count);

        void onLoadMessageById(MessageListItem item);

        void onLoadMessageByIdNotFound();

        void onLoadDataComplete();
    }

    /**
     * In MessageListModelImpl, updateMessagesReadStatus sets column_read_status to 1 for each id,
     * and addMessage returns the stored row id, or 0 when the insert fails.
     */
    interface MessageListModel extends BaseModel {
        /**
         * 上报消息的点击
         */
        void reportMessagesClick(String msgId);


        /**
         * 上报消息的阅读
         */
        void reportMessagesRead(List<String> msgIdList);

        /**
         * 批量更新消息为已读
         */
        void updateMessagesReadStatus(List<Integer> idList);

        /**
         * 添加一条推送消息到数据库中
         *
         * @return 返回添加成功的id
         */
        int addMessage(CleanMessage cleanMessage);

        /**
         * 查询数据库中所有未读的消息
         */
        Flowable<List<CleanMessage>> getUnreadMessages();

        /**
         * 根据id获取一条推送消息
         */
        Flowable<CleanMessage> getMessage(int mid);

        /**
         * 统计所有的推送消息数
         */
        Flowable<Integer> countAllMessage();

        /**
         * 统计所有已读的推送消息数
         */
        Flowable<Integer> countAllReadMessage();
    }

    abstract class MessageListPresenter extends BasePresenter<MessageListView, MessageListModel> {
        public abstract void loadData();

        public abstract List<MessageListItem> getData();

        public abstract void markAllRead();

        public abstract void deleteAllRead();

        public abstract void reportMessageClick(String msgId);

        public abstract void reportAllRead();

        public abstract void addMessage();

        public abstract void loadMessageById(int mid);

        public abstract boolean hasMessages();

        public abstract void loadUnreadCount();

        public abstract void loadReadCount();
    }
}
