/*
 * Declares the history-message screen's contract. The presenter loads read messages from the model
 * and hands them to the view. It also deletes messages, telling the view each running count and
 * then that the batch is complete.
 */
package app.pushmessage;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.eldatix.clean.pushmessage.CleanMessage;

import io.reactivex.Flowable;

import java.util.List;

public interface MessageContract {

    interface MessageView extends BaseView {

        /**
         * 加载消息完毕
         */
        void onLoadMessageComplete();

        /**
         * 删除消息进度
         *
         * @param deletedCount 已删除的条数
         */
        void onDeleteMessageProgress(int deletedCount);

        /**
         * 删除消息完毕
         */
        void onDeleteMessagesComplete();
    }


    /**
     * deleteMessage returns how many rows were removed; getAllReadMessage emits the read messages
     * as one list.
     */
    interface MessageModel extends BaseModel {
        /**
         * 删除一条消息
         */
        int deleteMessage(int mid);

        /**
         * 删除消息通过ID List
         */
        void deleteMessages(List<Integer> idList);

        /**
         * 获取数据库所有已阅读的消息
         */
        Flowable<List<CleanMessage>> getAllReadMessage();
    }

    abstract class MessagePresenter extends BasePresenter<MessageView, MessageModel> {
        public abstract void loadData();

        public abstract List<CleanMessageItem> getData();

        /**
         * In HistoryMessagePresenter the view gets onDeleteMessageProgress after each deletion and
         * onDeleteMessagesComplete once the count reaches the list size.
         */
        public abstract void deleteMessages2(List<Integer> idList);
    }
}
