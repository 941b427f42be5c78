package app.pushmessage;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.eldatix.clean.pushmessage.CleanHistoryMessageActivity;
import com.eldatix.clean.pushmessage.CleanMessage;

import app.util.LogUtil2;
import app.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads read messages for the history screen and deletes them on a background task, reporting
 * progress after each row.
 */
public class HistoryMessagePresenter extends MessageContract.MessagePresenter {

    public List<CleanMessageItem> items = new ArrayList<>();
    /**
     * Rows handled in the current delete batch; DeleteMessagesTask sets it back to 0 once it
     * equals the batch size.
     */
    public int deletedCount = 0;

    @Override
    public void loadData() {
        mRxManage.add(mModel.getAllReadMessage()//获取数据库中所有已读的消息
                .compose(RxSchedulers.<List<CleanMessage>>io_main())
                .subscribeWith(new RxSubscriber<List<CleanMessage>>(mContext, false) {
                    @Override
                    public void _onError(String message) {
                        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanHistoryMessagePressenter---_onError --21-- " + message);

                    }

                    @Override
                    public void _onNext(List<CleanMessage> cleanMessages) {
                        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanHistoryMessagePressenter---_onNext --29--  Thread name " + Thread.currentThread().getName());

                        // Items are appended, so each onNext adds to whatever items already holds.
                        for (CleanMessage message : cleanMessages) {
                            CleanMessageItem item = new CleanMessageItem();
                            item.message = message;
                            items.add(item);
                        }
                        mView.onLoadMessageComplete();
                    }
                }));
    }

    @Override
    public List<CleanMessageItem> getData() {
        return items;
    }

    @Override
    public void deleteMessages2(List<Integer> idList) {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanHistoryMessagePressenter---subscribe --65-- idList = " + idList.size());
        // The view hears back from this task only through DeleteProgressUpdater posts to the UI
        // thread. The task gets a copy: the view clears its checked-id list when the delete ends.
        TaskExecutor.executeNormalTask("-CleanHistoryMessagePressenter-deleteMessages-113--", new DeleteMessagesTask(this, new ArrayList<>(idList)));
    }

    public static class DeleteMessagesTask implements Runnable {

        private final HistoryMessagePresenter presenter;
        private final List ids;

        public DeleteMessagesTask(HistoryMessagePresenter presenter, List ids) {
            this.presenter = presenter;
            this.ids = ids;
        }

        @Override
        public void run() {
            // Deletes one id at a time so progress can be shown per row; the counter rises even
            // when no row matched the id.
            for (int id : (List<Integer>) ids) {
                presenter.mModel.deleteMessage(id);

                int done;
                synchronized (presenter) {
                    done = ++presenter.deletedCount;
                    if (done == ids.size()) {
                        presenter.deletedCount = 0;
                    }
                }
                // Progress is posted only when the view is a CleanHistoryMessageActivity, since
                // that provides runOnUiThread.
                if (presenter.mView != null && presenter.mView instanceof CleanHistoryMessageActivity) {
                    // Take an action on the UI thread
                    DeleteProgressUpdater updater = new DeleteProgressUpdater(this);
                    updater.count = done;
                    ((CleanHistoryMessageActivity) presenter.mView).runOnUiThread(updater);
                }
            }
        }

        public static class DeleteProgressUpdater implements Runnable {
            private final DeleteMessagesTask task;
            private int count;

            public DeleteProgressUpdater(DeleteMessagesTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                if (task.presenter.mView != null) {
                    task.presenter.mView.onDeleteMessageProgress(count);
                }

                // Uses the count taken when it was posted. With 3 ids, the update posted after the
                // third delete sees 3 == 3 and signals completion; the task has already reset the
                // counter so the next batch counts from zero.
                if (count == task.ids.size()) {
                    task.presenter.mView.onDeleteMessagesComplete();
                }
            }
        }
    }
}
