/*
 * Shows the push-message list in a RecyclerView and opens a message's link or image when a row is
 * tapped. The adapter is built over the presenter's own list. The presenter gets this view and its
 * model in initPresenter, and the first load is started in onCreate. Results arrive through the
 * view callbacks (onLoadDataComplete, onNewData, onLoadCountAllMessage), which refresh the list,
 * cancel matching system notifications and decide whether the "more" banner (moreLayout) is shown.
 * newMessagePosition is written by onNewData and read by the scroll listener and the banner's
 * click handler. The lifecycle methods start and stop the ad title banner's animation and pass
 * resume, new-intent and destroy events to the presenter.
 */
package com.eldatix.clean.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.toutiao.R;

import app.pushmessage.CleanMessagePresenter;
import app.pushmessage.MessageListContract;
import app.pushmessage.MessageListItem;
import app.pushmessage.MessageListModelImpl;
import app.stats.UmengAgent;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.LogUtil2;
import app.util.PushNotifyUtil;
import app.web.navigation.WebActionHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情页
 */
public class CleanMessageActivity extends BaseActivity< CleanMessagePresenter, MessageListModelImpl > implements MessageListContract.MessageListView, View.OnClickListener {

    public RecyclerView recyclerView;
    public CleanMessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public View emptyView; //消息为空提示
    public View footerView; //消息列表末尾加载提示线
    public View headerView; //消息列表头部留白
    /**
     * Set on every row child click to the message of the tapped row, then read by the click
     * handling that follows.
     */
    public CleanMessage currentMessage;
    public int itemPosition;
    //消息入口
    public static final String MESSAGE_ID = "MESSAGE_ID";
    /**
     * Number of new messages from the last onNewData. It serves as the layout position where the
     * scroll listener hides the banner, and as the base of the banner's scroll target.
     */
    public int newMessagePosition = 0;  //新消息的位置
    public int visitPosition = 0; //用户浏览的位置
    public FrameLayout historyLayout;
    public TextView countTextView; // 全部消息数目
    public LinearLayout moreLayout; // 点击回到新消息列表
    public TextView newCountTextView; // 点击回到新消息列表，提示信息
    public RelativeLayout adLayout;
    public TextBannerView adTitleBanner;
    public TextView adTitleSingleView;
    public List<String> adTitleList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_message;
    }

    /**
     * Static, so any Context can open a message. On the external-browser branch startActivity is
     * called directly, so it throws if no app handles ACTION_VIEW for the URL.
     */
    public static void openMessage(Context context, CleanMessage message){
        // urlOpenType 0 opens in-app with share data attached. Any other value opens in-app without
        // share data on OPPO, and in an external browser elsewhere.
        if(message.urlOpenType==0){
            // Share data is built from the message itself, so the in-app page can share it with
            // the message's title, icon and content.
            BrowserDataInfo browserDataInfo = new BrowserDataInfo();
            browserDataInfo.setShowShareIcon(message.shareable);
            browserDataInfo.setShareTitle(message.title);
            browserDataInfo.setShareImageUrl(message.icon);
            browserDataInfo.setShareDesc(message.content);
            browserDataInfo.setShareTip(message.shareDialogContent);
            browserDataInfo.setClassCode(message.classCode);
            try {
                // A non-numeric msgId leaves infoId unset; the error is logged and the page
                // still opens.
                browserDataInfo.setInfoId(Integer.parseInt(message.msgId));
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.isDebug,LogUtil2.TAG,"CleanMessageActivity-provideBrowserActivityIntent-253-",e);
            }
            Intent intent = new Intent();
            intent.putExtra("webView", message.url);
            intent.putExtra("clean_comefrom", "pushmessage");
            intent.putExtra("clean_data", browserDataInfo);
            // Only the value 1 adds the WeChat-login flag; any other value leaves the extra
            // absent.
            if(message.isNeedWxLogin == 1){
                intent.putExtra("clean_browser_need_wx_login", true);
            }
            WebActionHandler.getInstance().openUrl(context, intent);
        }else {
            if(PhoneSystemUtils.getInstance().IsOPPO()){
                Intent intent = new Intent();
                intent.putExtra("webView", message.url);
                intent.putExtra("clean_comefrom", "pushmessage");
                if(message.isNeedWxLogin == 1){
                    intent.putExtra("clean_browser_need_wx_login", true);
                }
                WebActionHandler.getInstance().openUrl(context,intent);
            }else {
                // ACTION_VIEW with CATEGORY_BROWSABLE hands the URL to whichever app the system
                // resolves, not to the in-app browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(message.url));
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View statusView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusView)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model, so its results come back through the
        // MessageListView callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The test button is visible only in debug mode; its click adds a message through the
        // presenter (see onClick).
        findViewById(R.id.button).setOnClickListener(this);
        if(CleanConfigKeys.isDebugMode){
            findViewById(R.id.button).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.button).setVisibility(View.GONE);
        }
        adLayout = findViewById(R.id.rl_ad_text);
        adTitleBanner = findViewById(R.id.ad_title_tv);
        adTitleSingleView = findViewById(R.id.ad_title_single_tv);
        historyLayout = findViewById(R.id.fl_history);
        historyLayout.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        countTextView = findViewById(R.id.tv_count_message);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_clean_message,null);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_clean_message_footer,null);
        headerView = new View(this);
        // A 20dp blank spacer, attached as the list header in onLoadDataComplete.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(this,20f)));
        layoutManager = new LinearLayoutManager(mContext);
        // With reverse layout, adapter position 0 is drawn at the bottom and later positions stack
        // upward. Once the header is set, it takes position 0, so data item i sits at layout
        // position i + 1.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the presenter's list rather than a copy. For that reason the callbacks
        // only call notifyDataSetChanged to show changes.
        adapter = new CleanMessageAdapter(mContext,mPresenter.getData());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListItem messageListItem = CleanMessageActivity.this.adapter.getData().get(position);
                currentMessage = messageListItem.message;
                if(view.getId() == R.id.ll_content){
                    // Tapping the content opens a link only for type 2 messages. The click is
                    // reported only while the message is still unread (readStatus 0).
                    if(currentMessage.type == 2){
                        openMessage(CleanMessageActivity.this,currentMessage);
                        if(currentMessage.readStatus == 0){
                            mPresenter.reportMessageClick(currentMessage.msgId);
                        }
                    }
                }else if(view.getId() == R.id.img_photo){
                    Intent intent = new Intent(CleanMessageActivity.this, CleanMessagePhotoActivity.class);
                    // The image URL comes from icon for type 1 and from feedbackReplyImage for
                    // type 3. Any other type gets no "url" extra; the adapter registers the photo
                    // click only for types 1 and 3.
                    if(currentMessage.type == 1){
                        intent.putExtra("url", currentMessage.icon);
                    }else if(currentMessage.type == 3){
                        intent.putExtra("url", currentMessage.feedbackReplyImage);
                    }
                    intent.putExtra("width", currentMessage.imageWidth);
                    intent.putExtra("height", currentMessage.imageHeight);
                    mContext.startActivity(intent);
                    // Zero animation resources suppress the activity transition, so the photo
                    // viewer appears without an animation.
                    overridePendingTransition(0, 0);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // 点击这个回到之前位置
        moreLayout = findViewById(R.id.ll_more);
        newCountTextView = findViewById(R.id.tv_new_count);
        // 到达顶部，即最新消息的时候，这个隐藏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the banner once the scroll brings its target into view. With new messages
                // the target is layout position newMessagePosition; for example, 3 new messages
                // hide it once position 3 or higher is visible. Without new messages the target is
                // the list size.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if(mPresenter.hasNewMessage()){
                    if(lastPosition >= newMessagePosition && moreLayout.getVisibility() == View.VISIBLE){
                        moreLayout.setVisibility(View.GONE);
                    }
                }else {
                    if(lastPosition >= adapter.getData().size() && moreLayout.getVisibility() == View.VISIBLE){
                        moreLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        moreLayout.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first. The main screen is then launched on its "me" tab only if
        // it isn't already active, so backing out of a push-opened page doesn't leave the app.
        if(!FragmentViewPagerMainActivity.isActive){
            Intent intent = new Intent(this,FragmentViewPagerMainActivity.class);
            intent.putExtra("clean_action", CleanConfigKeys.toMe);
            startActivity(intent);
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_history:
                UmengAgent.onEvent(this, "click_myself_oldnotice_click");
                Intent intent = new Intent(this, CleanHistoryMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.button:
                // Debug only: adds a message and posts the red-dot event, so the tab badge updates
                // at once.
                mPresenter.addMessage();
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                break;
            case R.id.ll_more:
                // 回到新消息位置
                if(mPresenter.hasNewMessage()){
                    // The +1 offsets the header at position 0. For example, 3 new messages scroll
                    // to layout position 4.
                    recyclerView.smoothScrollToPosition(newMessagePosition + 1);
                }else {
                    // With no new messages, this scrolls past the last data item toward the
                    // footer.
                    recyclerView.smoothScrollToPosition(adapter.getData().size() + 1);
                }
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load. The rows appear when the presenter calls back onLoadDataComplete
        // or onNewData.
        mPresenter.loadData();
    }

    @Override
    public void onDestroy() {
        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageActivity---onDestroy --441-- ");
        mPresenter.onDestroyView();
        // Posted on every destroy, so the "mine" tab can recompute its red dot after messages were
        // read here.
        EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
        super.onDestroy();
        // The banner animation is stopped in onPause and onDestroy and restarted in onResume, so
        // it runs only while the screen is in front.
        if (adTitleBanner != null) {
            adTitleBanner.stopViewAnimator();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adTitleBanner != null) {
            adTitleBanner.stopViewAnimator();
        }
    }

    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The msg argument is ignored; the toast always shows a fixed text.
        Toast.makeText(mContext,"未知异常",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adTitleBanner != null) {
            adTitleBanner.startViewAnimator();
        }
        mPresenter.onResumeView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the extras of the newest
        // launch.
        setIntent(intent);
        mPresenter.onNewIntent();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onNewData(final int count) {
        // count is the number of new messages, which sit at the start of the data list.
        newMessagePosition = count;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        // 最新消息置顶、清除消息栏相同内容
        List<MessageListItem> listItems = adapter.getData();
        // Cancels the system notification of every listed message, not only the new ones, so
        // nothing shown here stays in the notification shade.
        for(MessageListItem listItem : listItems){
            CleanMessage message = listItem.message;
            PushNotifyUtil.cancelNotify(mContext,message.notifyId);
        }
        // Posted so that it runs after the layout pass triggered by notifyDataSetChanged; before
        // that, findLastVisibleItemPosition would report the old rows.
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The -1 removes the header offset. For example, with count 5 and last
                        // visible layout position 3, lastPosition is 2, and 4 <= 2 fails, so the
                        // banner shows "5". With count 2, 1 <= 2 holds and it hides.
                        int lastPosition = layoutManager.findLastVisibleItemPosition() - 1;
                        if (count - 1 <= lastPosition) {
                            moreLayout.setVisibility(View.GONE);
                        } else {
                            moreLayout.setVisibility(View.VISIBLE);
                            newCountTextView.setText(getString(R.string.clean_message_increase, count));
                        }
                    }
                }
        );
        // Reported after the UI update has been queued, not after it has run.
        mPresenter.onDataLoaded();
    }

    @Override
    public void onLoadCountAllMessage(int count) {
        // Counts over 99 show as "99+". Zero or negative hides both the badge and the history
        // entry.
        if(count > 0){
            countTextView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            if(count > 99){
                countTextView.setText("99+");
            }else{
                countTextView.setText(String.valueOf(count));
            }
        }else{
            countTextView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadDataComplete() {
        adapter.notifyDataSetChanged();
        // Footer and header are attached only here, after the data arrives, so the empty view
        // isn't mixed with them before loading.
        adapter.setFooterView(footerView);
        adapter.setHeaderView(headerView);
        recyclerView.scrollToPosition(0);
        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageActivity---onLoadDataComplete --362-- initVisitPosition " + visitPosition);
        // 最新消息置顶、清除消息栏相同内容
        List<MessageListItem> listItems = adapter.getData();
        for (MessageListItem listItem : listItems) {
            CleanMessage message = listItem.message;
            PushNotifyUtil.cancelNotify(mContext,message.notifyId);
        }
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int lastPosition = layoutManager.findLastVisibleItemPosition() - 1;
                        // Data items above the visible range are counted and shown on the banner.
                        // For example, with 10 items and last visible layout position 6,
                        // lastPosition is 5, and 9 > 5 shows 10-1-5 = 4. If every item fits, the
                        // banner keeps its previous visibility.
                        if (adapter.getData().size()-1 > lastPosition) {
                            moreLayout.setVisibility(View.VISIBLE);
                            int newCount = adapter.getData().size()-1-lastPosition;
                            newCountTextView.setText(getString(R.string.clean_message_new_count, newCount));
                        }
                    }
                }
        );
        mPresenter.onDataLoaded();
    }

    @Override
    public void onLoadMessageById(MessageListItem messageListItem) {

    }

    @Override
    public void onLoadMessageByIdNotFound() {

    }
}
