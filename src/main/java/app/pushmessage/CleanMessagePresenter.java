package app.pushmessage;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.eldatix.clean.pushmessage.CleanMessage;

import app.util.LogUtil2;
import app.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The message centre's presenter: the list shows the unread (new) messages, newest first; once they
 * are shown they are marked read and their reads are reported, and they move to the history. While
 * the screen is open, messages that arrive later are put on top (onNewData). The detail screen loads
 * one message by its row id.
 */
public class CleanMessagePresenter extends MessageListContract.MessageListPresenter {

    public final List<MessageListItem> items = new ArrayList<>();
    /** Messages of the last load not yet marked read and reported. */
    public final List<CleanMessage> unreported = new ArrayList<>();
    public boolean loaded;
    public int newCount;

    @Override
    public void loadData() {
        loadCountAll();
        mRxManage.add(mModel.getUnreadMessages()
                .compose(RxSchedulers.<List<CleanMessage>>io_main())
                .subscribeWith(new RxSubscriber<List<CleanMessage>>(mContext, false) {
                    @Override
                    public void _onNext(List<CleanMessage> messages) {
                        items.clear();
                        addToTop(messages);
                        loaded = true;
                        if (items.isEmpty()) {
                            mView.onEmptyData();
                        }
                        mView.onLoadDataComplete();
                    }

                    @Override
                    public void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    /** Loads the unread messages that are not in the list yet and puts them on top. */
    public void loadNewMessages() {
        if (!loaded) {
            return;
        }
        mRxManage.add(mModel.getUnreadMessages()
                .compose(RxSchedulers.<List<CleanMessage>>io_main())
                .subscribeWith(new RxSubscriber<List<CleanMessage>>(mContext, false) {
                    @Override
                    public void _onNext(List<CleanMessage> messages) {
                        List<CleanMessage> fresh = new ArrayList<>();
                        for (CleanMessage message : messages) {
                            if (!contains(message.id)) {
                                fresh.add(message);
                            }
                        }
                        if (!fresh.isEmpty()) {
                            newCount = fresh.size();
                            addToTop(fresh);
                            loadCountAll();
                            mView.onNewData(newCount);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessagePresenter---loadNewMessages " + message);
                    }
                }));
    }

    private void addToTop(List<CleanMessage> messages) {
        List<MessageListItem> top = new ArrayList<>();
        for (CleanMessage message : messages) {
            MessageListItem item = new MessageListItem();
            item.message = message;
            top.add(item);
            unreported.add(message);
        }
        items.addAll(0, top);
    }

    private boolean contains(int id) {
        for (MessageListItem item : items) {
            if (item.message.id == id) {
                return true;
            }
        }
        return false;
    }

    private void loadCountAll() {
        showCount(mModel.countAllMessage());
    }

    /** Shows the count the source emits as the list's message count. */
    private void showCount(Flowable<Integer> source) {
        mRxManage.add(source
                .compose(RxSchedulers.<Integer>io_main())
                .subscribeWith(new RxSubscriber<Integer>(mContext, false) {
                    @Override
                    public void _onNext(Integer count) {
                        mView.onLoadCountAllMessage(count);
                    }

                    @Override
                    public void _onError(String message) {
                    }
                }));
    }

    /** The list is on screen: its new messages are now read. */
    public void onDataLoaded() {
        markAllRead();
        reportAllRead();
        unreported.clear();
    }

    /** Whether messages came in while the screen was open. */
    public boolean hasNewMessage() {
        return newCount > 0;
    }

    public void onResumeView() {
        loadNewMessages();
    }

    public void onNewIntent() {
        loadNewMessages();
    }

    public void onDestroyView() {
        onDestroy();
    }

    @Override
    public List<MessageListItem> getData() {
        return items;
    }

    @Override
    public void markAllRead() {
        final List<Integer> ids = new ArrayList<>();
        for (CleanMessage message : unreported) {
            ids.add(message.id);
        }
        if (ids.isEmpty()) {
            return;
        }
        TaskExecutor.executeNormalTask("-CleanMessagePresenter-markAllRead-", new Runnable() {
            @Override
            public void run() {
                mModel.updateMessagesReadStatus(ids);
            }
        });
    }

    @Override
    public void deleteAllRead() {
        TaskExecutor.executeNormalTask("-CleanMessagePresenter-deleteAllRead-", new Runnable() {
            @Override
            public void run() {
                List<Integer> ids = new ArrayList<>();
                for (CleanMessage message : CleanMessageDao.getSingleton().findAllReadMessage()) {
                    ids.add(message.id);
                }
                CleanMessageDao.getSingleton().deleteMessageByListId(ids);
            }
        });
    }

    @Override
    public void reportMessageClick(String msgId) {
        mModel.reportMessagesClick(msgId);
    }

    @Override
    public void reportAllRead() {
        List<String> msgIds = new ArrayList<>();
        for (CleanMessage message : unreported) {
            if (message.msgId != null) {
                msgIds.add(message.msgId);
            }
        }
        if (!msgIds.isEmpty()) {
            mModel.reportMessagesRead(msgIds);
        }
    }

    /** The debug button: stores a sample activity message and shows it. */
    @Override
    public void addMessage() {
        CleanMessage message = new CleanMessage();
        message.type = 2;
        message.title = "测试消息";
        message.content = "这是一条测试消息";
        message.url = "http://www.homepage.example";
        message.msgId = String.valueOf(System.currentTimeMillis());
        mModel.addMessage(message);
        loadNewMessages();
    }

    @Override
    public void loadMessageById(int mid) {
        mRxManage.add(mModel.getMessage(mid)
                .compose(RxSchedulers.<CleanMessage>io_main())
                .subscribeWith(new RxSubscriber<CleanMessage>(mContext, false) {
                    @Override
                    public void _onNext(CleanMessage message) {
                        // The DAO hands back a blank message (id 0) when no row has the id.
                        if (message.id == 0) {
                            mView.onLoadMessageByIdNotFound();
                            return;
                        }
                        MessageListItem item = new MessageListItem();
                        item.message = message;
                        items.clear();
                        items.add(item);
                        mView.onLoadMessageById(item);
                    }

                    @Override
                    public void _onError(String message) {
                        mView.onLoadMessageByIdNotFound();
                    }
                }));
    }

    @Override
    public boolean hasMessages() {
        return !items.isEmpty();
    }

    @Override
    public void loadUnreadCount() {
        loadNewMessages();
    }

    @Override
    public void loadReadCount() {
        showCount(mModel.countAllReadMessage());
    }
}
