/*
 * Shows one push message in a bottom-anchored list and routes taps on its parts. onCreate reads
 * the message id from the intent and asks the presenter to load it. The presenter answers through
 * onLoadMessageById, which refreshes the adapter, or through onLoadMessageByIdNotFound, which
 * closes the screen. Tapping the content of a type 2 message opens it, and tapping the photo opens
 * CleanMessagePhotoActivity with the image url and size as extras.
 */
package com.eldatix.clean.pushmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.toutiao.R;

import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.pushmessage.CleanMessagePresenter;
import app.pushmessage.MessageListContract;
import app.pushmessage.MessageListItem;
import app.pushmessage.MessageListModelImpl;

import de.greenrobot.event.EventBus;

public class CleanMessageDetailActivity extends BaseActivity<CleanMessagePresenter, MessageListModelImpl> implements MessageListContract.MessageListView,View.OnClickListener {

    /**
     * Intent extra key for the int message id; a missing extra reads as 0.
     */
    public static final String EXTRA_MESSAGE_ID = "MESSAGE_ID";


    public CleanMessageAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public View headerView;
    public FrameLayout historyContainer;

    //展示的消息id
    public int messageId = 0;
    //展示的消息内容
    public MessageListItem messageData;


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar
                .statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter so that its callbacks, such as
        // onLoadMessageById, reach this activity.
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        // The flag only controls visibility: the click listener is attached further down whether
        // the button is shown or not.
        if(CleanConfigKeys.legacyFlagY){
            findViewById(R.id.button).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.button).setVisibility(View.GONE);
        }

        historyContainer = findViewById(R.id.fl_history);
        historyContainer.setVisibility(View.GONE);

        findViewById(R.id.rl_back).setOnClickListener(this);

        findViewById(R.id.button).setOnClickListener(this);



        // Blank 20dp header used as a spacer. With reverse layout, adapter position 0, which is
        // the header, is drawn at the bottom edge.
        headerView = new View(this);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(mContext, 20)));

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over the presenter's own list, so calling notifyDataSetChanged
        // later shows whatever the presenter has put into it.
        adapter = new CleanMessageAdapter(mContext, mPresenter.getData());
        adapter.setHeaderView(headerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CleanMessage message = CleanMessageDetailActivity.this.adapter.getData().get(position).message;
                if (view.getId() == R.id.ll_content) {
                    // Only type 2 messages open on a content tap. An unread one (readStatus 0) is
                    // loaded again by id after it is opened.
                    if (message.type == 2) {
                        CleanMessageActivity.openMessage(CleanMessageDetailActivity.this, message);
                        if (message.readStatus == 0){
                            mPresenter.loadMessageById(message.id);
                        }
                    }
                } else if (view.getId() == R.id.img_photo) {
                    Intent intent = new Intent(CleanMessageDetailActivity.this, CleanMessagePhotoActivity.class);
                    // Type 1 sends icon and type 3 sends feedbackReplyImage. Any other type sends
                    // no "url", so the photo screen gets null. The keys must match the ones
                    // CleanMessagePhotoActivity reads.
                    if (message.type == 1) {
                        intent.putExtra("url",message.icon);
                    } else if (message.type == 3) {
                        intent.putExtra("url",message.feedbackReplyImage);
                    }
                    intent.putExtra("width",message.imageWidth);
                    intent.putExtra("height",message.imageHeight);
                    mContext.startActivity(intent);
                    // Passing 0,0 turns off the transition animation, so the photo screen appears
                    // at once.
                    overridePendingTransition(0,0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // After the presenter adds a message, an event with this string is posted so that
                // subscribers can update the red point. The string must match what they check for.
                mPresenter.addMessage();
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
        // Runs after the switch, so every click is tracked, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no id extra, id 0 is loaded, and the presenter's not-found callback
        // then closes the screen.
        if(getIntent()!=null){
            messageId = getIntent().getIntExtra(CleanMessageDetailActivity.EXTRA_MESSAGE_ID,0);
            mPresenter.loadMessageById(messageId);
        }else{
            Toast.makeText(mContext,"未知异常", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEmptyData() {
    }

    @Override
    public void onNewData(int newNum) {
    }

    @Override
    public void onLoadDataComplete() {
    }

    @Override
    public void onLoadCountAllMessage(int total) {

    }

    @Override
    public void onLoadMessageById(MessageListItem data) {
        // The list itself is refreshed from the presenter's data. The returned item is only kept
        // in messageData.
        messageData = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMessageByIdNotFound() {
        // Shows a toast and closes the screen when the presenter cannot find the requested
        // message.
        Toast.makeText(mContext,"消息已被删除", Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_message;
    }


    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
