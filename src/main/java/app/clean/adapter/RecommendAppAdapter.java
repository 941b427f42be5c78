/*
 * Backs a list of recommended apps shown from search, where each ApkInfo row is drawn by one of
 * four holder classes. Position 0 can use an alternate layout picked by listStyle, but only when
 * showTopRecommend is set. getView either inflates a layout and creates a holder, or reuses the
 * holder tagged on a recycled view through update. In both cases bindData fills the static fields,
 * then refresh works out the download state and paints the action button from it. Holders are also
 * kept in four maps keyed by package name, so reflashViewItem can repaint one app's button when
 * its download changes. A button click first requires storage permission, then acts on the state
 * from the last refresh: install, stop, resume, start a download or open the app, all through the
 * shared DownloadManager.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.LimitLengthTextView;
import com.eldatix.toutiao.R;

import app.clean.support.BaseItemHolder;
import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.xutils.ex.DbException;

/**
 * 应用市场    搜索推荐
 *
 */
public class RecommendAppAdapter extends BaseAdapter {
    /**
     * Canonical class name, handed out by getClassName and written into the debug log lines of
     * Style1ViewHolder.onClick.
     */
    public static final String CLASS_NAME = RecommendAppAdapter.class.getCanonicalName();
    public String TAG = "CommonListAPPAdapter";
    /**
     * Kept so the inner holders can load images, read resources and call AppUtil through
     * getContext(RecommendAppAdapter.this).
     */
    public Context context;
    /**
     * Shared instance from DownloadManager.getInstance(); every holder looks up, starts, stops and
     * resumes download tasks through this one reference.
     */
    public DownloadManager downloadManager;
    /**
     * When the caller passes a list, this is that same list object, so add and clear also change
     * the list the caller still holds.
     */
    public List<ApkInfo> apkList;
    public LayoutInflater inflater;
    public static final String STATISTICS_TAG = "STATISTICS";
    /**
     * Holders last bound in getView, with one map per view type, keyed by package name. For a
     * given package only the map matching that row's type holds a holder; getView writes null into
     * the other three each time.
     */
    public HashMap<String, BaseItemHolder> defaultHolders = new HashMap<>();
    public HashMap<String, BaseItemHolder> style1Holders = new HashMap<>();
    public HashMap<String, BaseItemHolder> style2Holders = new HashMap<>();
    public HashMap<String, BaseItemHolder> style3Holders = new HashMap<>();
    /**
     * Gates the cost label on every row, and together with showTopRecommend also gates the
     * recommend label on position 0.
     */
    public boolean showCostTag = false;
    /**
     * Without this flag every row, including position 0, uses the default layout whatever
     * listStyle says.
     */
    public boolean showTopRecommend = false;
    /**
     * Chooses the layout of position 0: 1, 2 or 3 pick the matching style holder. Any other value,
     * such as 0, leaves every row on the default layout.
     */
    public int listStyle = 0;
    /**
     * These view type values must stay between 0 and getViewTypeCount() minus 1, because the list
     * keeps its recycled views in bins indexed by them.
     */
    public final int viewTypeStyle1 = 1;
    public final int viewTypeStyle2 = 2;
    public final int viewTypeStyle3 = 3;
    public final int viewTypeDefault = 0;

    /**
     * @param result list 数据
     */
    public RecommendAppAdapter(Context context,
                               List<ApkInfo> result,
                               boolean showCostTag,
                               int listStyle,
                               boolean showTopRecommend) {
        super();
        // The inflater is created once from the given context and reused for every row in getView.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.showCostTag = showCostTag;
        this.showTopRecommend = showTopRecommend;
        this.listStyle = listStyle;
        // A null result becomes a new empty list, so apkList is never null after construction and
        // getCount starts at 0.
        if (result != null) {
            this.apkList = result;
        } else {
            this.apkList = new ArrayList<ApkInfo>();
        }
        // Fetched once here; the holders reach it as an outer field instead of calling getInstance
        // again.
        downloadManager = DownloadManager.getInstance();
    }

    /**
     * Static accessors that the inner holders call with RecommendAppAdapter.this to read the outer
     * instance's context and list.
     */
    public static Context getContext(RecommendAppAdapter adapter) {
        return adapter.context;
    }

    public static List<ApkInfo> getApkList(RecommendAppAdapter adapter) {
        return adapter.apkList;
    }

    /**
     * result must not be null, since addAll throws on a null collection. New rows go to the end
     * and the list is asked to redraw at once.
     */
    public void add(List<ApkInfo> result) {

        if (apkList != null) {
            apkList.addAll(result);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows and all four holder maps but does not call notifyDataSetChanged. The list
     * redraws only after the caller notifies it or calls add, which notifies.
     */
    public void clear() {
        if (apkList != null) {
            apkList.clear();
            defaultHolders.clear();
            style1Holders.clear();
            style2Holders.clear();
            style3Holders.clear();
        }
    }

    @Override
    public int getCount() {
        // Kept as a guard, even though the constructor already ensures apkList is non-null.
        if (apkList == null) {
            return 0;
        }
        return apkList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list returns null instead of throwing, because the exception from
        // get is caught.
        try {
            return apkList.get(position);
        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so it identifies a slot in the list rather than a
        // particular app.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can get a style type, and only with showTopRecommend set. Example:
        // listStyle 2 with showTopRecommend true gives type 2 at position 0 and type 0 at position
        // 1; with showTopRecommend false both get type 0.
        if (position == 0 && listStyle == 1 && showTopRecommend) {
            return viewTypeStyle1;
        } else if (position == 0 && listStyle == 2 && showTopRecommend) {
            return viewTypeStyle2;
        } else if (position == 0 && listStyle == 3 && showTopRecommend) {
            return viewTypeStyle3;
        } else {
            return viewTypeDefault;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Four types: the default plus the three top styles. This must be one more than the
        // largest value getItemViewType returns.
        return 4;
    }

    // 刷新该包名对应的条目
    public void reflashViewItem(String packageName) {
        // All four maps are checked because the caller only knows the package name. getView leaves
        // null in the maps that don't match a row's type, so at most one holder is refreshed per
        // call. A package that was never shown refreshes nothing.
        final BaseItemHolder itemHolder = defaultHolders.get(packageName);
        final BaseItemHolder itemHolder1 = style1Holders.get(packageName);
        final BaseItemHolder itemHolder2 = style2Holders.get(packageName);
        final BaseItemHolder itemHolder3 = style3Holders.get(packageName);
        if (null != itemHolder) {
            itemHolder.refresh();
        }
        if (null != itemHolder1) {
            itemHolder1.refresh();
        }
        if (null != itemHolder2) {
            itemHolder2.refresh();
        }
        if (null != itemHolder3) {
            itemHolder3.refresh();
        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewgroup) {
        // Throws if position is out of range; the list calls this only for positions below getCount().
        ApkInfo apkInfo = apkList.get(position);
        // The row's current position is stored on the item each time the row is displayed.
        apkInfo.setPackType(position);
        DefaultViewHolder defaultHolder = null;
        Style1ViewHolder style1Holder = null;
        Style2ViewHolder style2Holder = null;
        Style3ViewHolder style3Holder = null;
        Log.e("random", "----getView---view-->"+view);
        // A null view means there is no recycled row to reuse. The layout for this type is
        // inflated, a new holder is set as its tag, then the row is bound and refreshed.
        if (null == view) {
            int viewType = getItemViewType(position);
            if (viewType == viewTypeDefault) {
                view = inflater.inflate(R.layout.market_item_search_recommend_app, null);
                // The constructor looks up the download task. viewInject must run before bindData
                // and refresh, since both write to the views it finds.
                defaultHolder = new DefaultViewHolder(apkInfo, position);
                defaultHolder.viewInject(view);
                // The holder is stored as the tag so that a recycled view can hand it back in the
                // else branch below.
                view.setTag(defaultHolder);
                defaultHolder.bindData();
                defaultHolder.refresh();
            } else if (viewType == viewTypeStyle1) {
                view = inflater.inflate(R.layout.market_search_recommend_item_list1, null);
                style1Holder = new Style1ViewHolder(apkInfo, position);
                style1Holder.viewInject(view);
                view.setTag(style1Holder);
                style1Holder.bindData();
                style1Holder.refresh();
            } else if (viewType == viewTypeStyle2) {
                view = inflater.inflate(R.layout.market_search_recommend_item_list2, null);
                style2Holder = new Style2ViewHolder(apkInfo, position);
                style2Holder.viewInject(view);
                view.setTag(style2Holder);
                style2Holder.bindData();
                style2Holder.refresh();
            } else if (viewType == viewTypeStyle3) {
                view = inflater.inflate(R.layout.market_search_recommend_item_list3, null);
                style3Holder = new Style3ViewHolder(apkInfo, position);
                style3Holder.viewInject(view);
                view.setTag(style3Holder);
                style3Holder.bindData();
                style3Holder.refresh();
            }
        } else {
            // The list only passes back a recycled view of the same type as this position. The
            // cast therefore matches the holder class that was tagged on the view when it was
            // inflated.
            int viewType = getItemViewType(position);
            if (viewType == viewTypeDefault) {
                defaultHolder = (DefaultViewHolder) view.getTag();
                // Rebinds the recycled holder to this row's item and position, instead of
                // inflating a new layout.
                defaultHolder.update(apkInfo, position);
            } else if (viewType == viewTypeStyle1) {
                style1Holder = (Style1ViewHolder) view.getTag();
                style1Holder.update(apkInfo, position);
            } else if (viewType == viewTypeStyle2) {
                style2Holder = (Style2ViewHolder) view.getTag();
                style2Holder.update(apkInfo, position);
            } else if (viewType == viewTypeStyle3) {
                style3Holder = (Style3ViewHolder) view.getTag();
                style3Holder.update(apkInfo, position);
            }
        }
        // All four maps are written for this package, and the holders left null above replace any
        // older entries. Example: a package shown in the style 1 top row maps to its
        // Style1ViewHolder in style1Holders and to null in the other three maps.
        defaultHolders.put(apkInfo.getPackName(), defaultHolder);
        style1Holders.put(apkInfo.getPackName(), style1Holder);
        style2Holders.put(apkInfo.getPackName(), style2Holder);
        style3Holders.put(apkInfo.getPackName(), style3Holder);
        return view;
    }

    /**
     * @ClassName: DefaultViewHolder
     * @Description: 正常按钮的ViewHolder
     */
    public class DefaultViewHolder extends BaseItemHolder implements View.OnClickListener {

        /**
         * The item this holder currently shows; update replaces it when the view is recycled for
         * another row.
         */
        public ApkInfo apkInfo;
        public ImageView iconView;
        public LimitLengthTextView nameView;
        public RatingBar ratingBar;
        public TextView sizeView;
        public TextView infoView;
        public TextView downloadCountView;
        public TextView gameLabel;
        public TextView recommendLabel;
        public TextView costLabel;
        public Button downloadButton;
        /**
         * Position of the current row; it decides whether the recommend label may show.
         */
        public int position;
        /**
         * State computed by the last refresh. onClick acts on this cached value rather than asking
         * the download manager again.
         */
        public DownloadState state;
        /**
         * Looks up the package's task and stores it both in taskInfo, inherited from
         * BaseItemHolder, and on the item, so that both refer to the same task.
         */
        public DefaultViewHolder(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            this.position = position;
        }

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            this.iconView = (ImageView) obtainView(R.id.iv_app_icon);
            this.nameView = (LimitLengthTextView) obtainView(R.id.tv_app_name);
            this.gameLabel = (TextView) obtainView(R.id.tv_game_type);
            this.recommendLabel = (TextView) obtainView(R.id.tv_recommend_type);
            this.costLabel = (TextView) obtainView(R.id.tv_good_type);
            this.downloadCountView = (TextView) obtainView(R.id.tv_app_download_count);
            this.ratingBar = (RatingBar) obtainView(R.id.rb_rank);
            this.sizeView = (TextView) obtainView(R.id.tv_app_size);
            this.infoView = (TextView) obtainView(R.id.tv_app_info);
            this.downloadButton = (Button) obtainView(R.id.btn_down);
            // The holder is the click listener itself, so onClick always sees the current apkInfo,
            // taskInfo and state, even after the view has been recycled.
            this.downloadButton.setOnClickListener(this);

        }

        public void bindData() {
            LogUtil2.d(LogUtil2.isDebug, "yifan", "bindData " + this.apkInfo.getVerCode());
            // Loads the icon into the image view and shows default_icon as the placeholder.
            ImageHelper.displayImage(iconView, apkInfo.getIcon(), R.drawable.default_icon, getContext(RecommendAppAdapter.this));
            // Disabled so the bar only displays the grade and the user cannot change it.
            ratingBar.setEnabled(false);
            nameView.setText(apkInfo.getAppName(), 6);
            downloadCountView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            // The grade is halved for the bar: a grade of 8 shows 4.0 stars.
            ratingBar.setRating(apkInfo.getGrade() / 2.0F);
            // The size is shown with an MB suffix: a size of 12 appears as 12MB.
            sizeView.setText("" + apkInfo.getSize() + "MB");
            if (TextUtils.isEmpty(apkInfo.getContent())) {
                // Null or empty content clears the text, so a recycled view doesn't keep another
                // app's description. Other content is parsed as HTML.
                infoView.setText("");
            } else {
                infoView.setText(Html.fromHtml(apkInfo.getContent()));
            }
            //是游戏 显示游戏的标签
            if (apkInfo.getType() == 1) {
                // The label shows only when type is exactly 1, and it is hidden again for any
                // other type when the view is reused.
                gameLabel.setVisibility(View.VISIBLE);
            } else {
                gameLabel.setVisibility(View.GONE);
            }
            //是推荐 显示推荐的标签
            if (position == 0 && showCostTag&&showTopRecommend) {
                // Reached only at position 0 with both showCostTag and showTopRecommend set.
                // Position 0 with showTopRecommend false keeps the label hidden.
                recommendLabel.setVisibility(View.VISIBLE);
            } else {
                recommendLabel.setVisibility(View.GONE);
            }
            //是 收费的 显示收费的标签
            if (apkInfo.getIsCost() == 1&&showCostTag) {
                //显示
                costLabel.setVisibility(View.VISIBLE);
            } else {
                // Hidden whenever showCostTag is false, even for an item whose isCost is 1. It is
                // reset on every bind, so a recycled view never keeps the previous app's label.
                costLabel.setVisibility(View.GONE);
            }

        }

        /**
         * Storage permission is checked first. Without it the permission screen opens, the click
         * is tracked and the method returns without touching the download.
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (!PermissionUtils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(getContext(RecommendAppAdapter.this), PermissionUtils.storagePermission);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The action depends on the state from the last refresh, which getView always runs
            // after bindData.
            switch (state) {

                case SUCCESS:
                    // A finished download is installed from the file described by taskInfo.
                    AppUtil.installApk(getContext(RecommendAppAdapter.this), taskInfo);
                    break;
                case WAITING:// 等待
                case LOADING:
                    if (null != taskInfo) {
                        // A waiting or loading task is stopped. With a null taskInfo nothing
                        // happens.
                        downloadManager.stopDownload(taskInfo);
                    }
                    break;
                case FAILURE:// 重新下载
                case CANCEL:
                    try {

                        if (null != taskInfo) {

                            downloadManager.resumeDownload(taskInfo);
                        }
                    } catch (DbException e) {
                    }
                    // refresh runs whether or not resume threw, so the button is repainted from
                    // the manager's current state.
                    refresh();
                    break;
                case NEEDUPDATE:
                case NOEXIST:
                    try {
                        // The new task replaces taskInfo and is also stored on the item. The
                        // button is not repainted here; it changes on the next refresh, for
                        // example one triggered through reflashViewItem.
                        taskInfo = downloadManager.addNewDownload(apkInfo);
                        apkInfo.taskInfo = taskInfo;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case INSTALLED:
                    // An installed app is opened, using the item rather than a download task.
                    AppUtil.startApk(apkInfo);
                    break;
                default:
                    break;
            }
            // The click is tracked once on every path through the switch, after the action runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        /**
         * Works out the download state for the current item and paints the button text, colour and
         * background from it.
         */
        @Override
        public void refresh() {
            // taskInfo is fetched again when it is missing or belongs to another package, which
            // happens after update gives a recycled holder a new item. Otherwise the cached task
            // is kept.
            if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
                taskInfo = downloadManager.getTask(apkInfo.getPackName());
                LogUtil2.d(LogUtil2.isDebug, "yifan", "refresh " + taskInfo);
            }
            // Keeps the item's task in step with the holder's, including null when the manager has
            // no task for the package.
            this.apkInfo.taskInfo = taskInfo;
            LogUtil2.d(LogUtil2.isDebug, "yifan", "refresh " + this.apkInfo.taskInfo);
            // The value passed to getSate depends on the version code. Null or empty passes 0; "0"
            // passes 1 (0x01); any other code passes its parsed value, so "37" passes 37. A
            // non-empty code must parse as an integer.
            if (!TextUtils.isEmpty(apkInfo.getVerCode())) {
                if (Integer.valueOf(apkInfo.getVerCode())== 0){
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo,0x01);
                }else{
                    // At this point the code is known to be non-empty and non-zero, so apkVer is
                    // always its parsed value.
                    int apkVer = !TextUtils.isEmpty(apkInfo.getVerCode())&&!TextUtils.isEmpty(apkInfo.getVerCode()) ? Integer.valueOf(apkInfo.getVerCode()) : 0;
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, apkVer);
                }
            } else {
                state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, 0);

            }
            // Logs the app name and computed state at error level on every refresh.
            Log.e("fresh", "apk name-->"+apkInfo.getAppName()+",packageState-->"+state);
            // Each case sets text, text colour and background together, so a recycled button never
            // keeps the look of another state.
            switch (state) {
                case SUCCESS:
                    downloadButton.setText(R.string.done_install);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.color_6fc9e9));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                    break;
                case WAITING:
                    downloadButton.setText(R.string.download_waiting);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.clean_theme_color));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    break;
                case LOADING:
                    if (taskInfo.getFileLength() > 0) {
                        // Progress is shown as a percentage of the file length: 512 of 2048 gives
                        // 25%. A length of 0 or less shows 0% instead of dividing.
                        downloadButton.setText((taskInfo.getProgress() * 100 / taskInfo.getFileLength()) + "%");
                    } else {
                        downloadButton.setText("0%");
                    }
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.color_999999));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_999999);
                    break;
                case FAILURE:
                    downloadButton.setText(R.string.download_retry);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.color_fe9e8a));
                    downloadButton.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
                    break;
                case CANCEL:
                    downloadButton.setText(R.string.clean_resume);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.clean_theme_color));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    break;
                case NOEXIST:
                    downloadButton.setText(R.string.download);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.clean_theme_color));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    break;
                case NEEDUPDATE:
                    downloadButton.setText(R.string.done_update);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.clean_theme_color));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    break;
                case INSTALLED:
                    downloadButton.setText(R.string.done_open);
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.color_6fc9e9));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                    break;
            }
        }

        /**
         * Used for recycled views. It swaps in the new item and position, then binds and refreshes
         * in that order, because refresh relies on apkInfo already holding the new package.
         */
        public void update(ApkInfo item, int position) {
            this.apkInfo = item;
            this.position = position;
            bindData();
            refresh();
        }


    }

    /**
     * @ClassName: Style1ViewHolder
     * @Description: 搜索推荐首项样式一
     */
    public class Style1ViewHolder extends BaseItemHolder implements View.OnClickListener {
        /**
         * Root of the style 1 layout; it only receives a background in viewInject.
         */
        public RelativeLayout rootLayout;
        public ApkInfo apkInfo;
        public ImageView iconView;
        public LimitLengthTextView nameView;
        public RatingBar ratingBar;
        public TextView sizeView;
        public TextView infoView;
        public TextView downloadCountView;
        public TextView gameLabel;
        public TextView recommendLabel;
        public TextView costLabel;
        /**
         * Looked up here, but this holder never changes it after that.
         */
        public View divider;
        public Button downloadButton;
        public int position;
        public DownloadState state;

        /**
         * Same task lookup as DefaultViewHolder's constructor: the result goes to both taskInfo
         * and the item.
         */
        public Style1ViewHolder(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            this.position = position;
        }

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            rootLayout = (RelativeLayout) obtainView(R.id.search_recommend_style_one_rlyt);
            iconView = (ImageView) obtainView(R.id.iv_app_icon);
            nameView = (LimitLengthTextView) obtainView(R.id.tv_app_name);
            gameLabel = (TextView) obtainView(R.id.tv_game_type);
            recommendLabel = (TextView) obtainView(R.id.tv_recommend_type);
            costLabel = (TextView) obtainView(R.id.tv_good_type);
            downloadCountView = (TextView) obtainView(R.id.tv_app_download_count);
            ratingBar = (RatingBar) obtainView(R.id.rb_rank);
            sizeView = (TextView) obtainView(R.id.tv_app_size);
            infoView = (TextView) obtainView(R.id.tv_app_info);
            divider = (View) obtainView(R.id.diliver);
            downloadButton = (Button) obtainView(R.id.btn_down);
            downloadButton.setOnClickListener(this);
            Random demoRandom = new Random();
            // The root gets com_btn_bg2 as its background each time this layout is inflated.
            // Recycled views keep it, since update does not touch the background.
            rootLayout.setBackgroundResource(R.drawable.com_btn_bg2);
        }

        /**
         * Same field binding as DefaultViewHolder.bindData, applied to the style 1 layout.
         */
        public void bindData() {
            LogUtil2.d(LogUtil2.isDebug, "haoran", "bindData " + this.apkInfo.getVerCode());
            ImageHelper.displayImage(iconView, apkInfo.getIcon(), R.drawable.default_icon, getContext(RecommendAppAdapter.this));
            ratingBar.setEnabled(false);
            nameView.setText(apkInfo.getAppName(), 6);
            downloadCountView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(apkInfo.getGrade() / 2.0F);
            sizeView.setText("" + apkInfo.getSize() + "MB");
            if (TextUtils.isEmpty(apkInfo.getContent())) {
                infoView.setText("");
            } else {
                infoView.setText(Html.fromHtml(apkInfo.getContent()));
            }
            //是游戏 显示游戏的标签
            if (apkInfo.getType() == 1) {
                gameLabel.setVisibility(View.VISIBLE);
            } else {
                gameLabel.setVisibility(View.GONE);
            }
            //是推荐 显示推荐的标签
            if (position == 0 && showCostTag&&showTopRecommend) {
                recommendLabel.setVisibility(View.VISIBLE);
            } else {
                recommendLabel.setVisibility(View.GONE);
            }
            //是 收费的 显示收费的标签
            if (apkInfo.getIsCost() == 1&&showCostTag) {
                //显示
                costLabel.setVisibility(View.VISIBLE);
            } else {
                costLabel.setVisibility(View.GONE);
            }
        }

        /**
         * Same permission gate as DefaultViewHolder. After it, a position-based event is recorded
         * before the state actions run.
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (!PermissionUtils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(getContext(RecommendAppAdapter.this), PermissionUtils.storagePermission);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (position <= 4) {
                // The event name is built from the 1-based position: position 0 gives Click_Hot01
                // and position 4 gives Click_Hot05. Through getView this holder only ever serves
                // position 0, so it sends Click_Hot01.
                UmengAgent.onEvent(getContext(RecommendAppAdapter.this),"Click_Hot0" + (position + 1));
                LogUtil2.d(LogUtil2.isDebug, "yifan", "onClick " + RecommendAppAdapter.getClassName() + " method:download describe: umeng statistic about discovery hotListView button" + (position+1));
            } else {
                // Positions above 4 send no event and only write this debug line.
                LogUtil2.d(LogUtil2.isDebug, "haoran", "onClick " + RecommendAppAdapter.getClassName() + " method:download describe: umeng statistic about discovery hotListView button  Beyond the scope of " +
                        "statistical");
            }
            // Same state actions as DefaultViewHolder.onClick, except that a database error on
            // resume is also written to the debug log before refresh.
            switch (state) {
                case SUCCESS:
                    AppUtil.installApk(getContext(RecommendAppAdapter.this), taskInfo);
                    break;
                case WAITING:// 等待
                case LOADING:
                    if (null != taskInfo) {
                        downloadManager.stopDownload(taskInfo);
                    }
                    break;
                case FAILURE:// 重新下载
                case CANCEL:
                    try {
                        if (null != taskInfo) {
                            downloadManager.resumeDownload(taskInfo);
                        }
                    } catch (DbException e) {
                        LogUtil2.d(LogUtil2.isDebug, "haoran", "onClick " + e.getMessage());

                    }
                    refresh();
                    break;
                case NEEDUPDATE:
                case NOEXIST:
                    try {
                        taskInfo = downloadManager.addNewDownload(apkInfo);
                        apkInfo.taskInfo = taskInfo;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case INSTALLED:
                    AppUtil.startApk(apkInfo);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @Override
        public void refresh() {
            // Same task refetch and version code rules as DefaultViewHolder.refresh.
            if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
                taskInfo = downloadManager.getTask(apkInfo.getPackName());
                LogUtil2.d(LogUtil2.isDebug, "haoran", "refresh " + taskInfo);
            }
            this.apkInfo.taskInfo = taskInfo;
            if (!TextUtils.isEmpty(apkInfo.getVerCode())) {
                if (Integer.valueOf(apkInfo.getVerCode()) == 0){
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo,0x01);
                }else{
                    int apkVer = !TextUtils.isEmpty(apkInfo.getVerCode())&&!TextUtils.isEmpty(apkInfo.getVerCode()) ? Integer.valueOf(apkInfo.getVerCode()) : 0;
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, apkVer);
                }
            } else {
                state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, 0);
            }

            Log.e("fresh", "apk name-->"+apkInfo.getAppName()+",packageState-->"+state);
            // Only the text and background change per state here. The text colour comes from the
            // layout, and this holder never sets it.
            switch (state) {
                case SUCCESS:
                    downloadButton.setText(R.string.done_install);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
                case WAITING:
                    downloadButton.setText(R.string.download_waiting);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case LOADING:
                    if (taskInfo.getFileLength() > 0) {
                        // Same percentage as DefaultViewHolder: 512 of 2048 shows 25%, and a
                        // length of 0 shows 0%.
                        downloadButton.setText((taskInfo.getProgress() * 100 / taskInfo.getFileLength()) + "%");
                    } else {
                        downloadButton.setText("0%");
                    }
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_999999);
                    break;
                case FAILURE:
                    downloadButton.setText(R.string.download_retry);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_fe9e8a);
                    break;
                case CANCEL:
                    downloadButton.setText(R.string.clean_resume);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NOEXIST:
                    downloadButton.setText(R.string.download);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NEEDUPDATE:
                    downloadButton.setText(R.string.done_update);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case INSTALLED:
                    downloadButton.setText(R.string.done_open);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
            }
        }

        /**
         * Swaps in the new item and position, then binds and refreshes in that order, as in
         * DefaultViewHolder.update.
         */
        public void update(ApkInfo item, int position) {
            this.apkInfo = item;
            this.position = position;
            bindData();
            refresh();
        }
    }

    /**
     * @ClassName: Style2ViewHolder
     * @Description: 显示 分割线样式
     */
    public class Style2ViewHolder extends BaseItemHolder implements View.OnClickListener {
        public ApkInfo apkInfo;
        public ImageView iconView;
        public LimitLengthTextView nameView;
        public RatingBar ratingBar;
        public TextView sizeView;
        public TextView infoView;
        public TextView downloadCountView;
        public TextView gameLabel;
        public TextView recommendLabel;
        public TextView costLabel;
        /**
         * Two separators: divider marks position 0 of a list with more than one row, singleDivider
         * is used otherwise. bindData shows exactly one of them.
         */
        public View divider;
        public View singleDivider;
        public Button downloadButton;
        public int position;
        public DownloadState state;

        /**
         * The button's text colours as inflated from the layout, captured once in viewInject so
         * refresh can put them back.
         */
        private ColorStateList defaultTextColors;

        public Style2ViewHolder(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            this.position = position;
        }

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            iconView = (ImageView) obtainView(R.id.iv_app_icon);
            nameView = (LimitLengthTextView) obtainView(R.id.tv_app_name);
            gameLabel = (TextView) obtainView(R.id.tv_game_type);
            recommendLabel = (TextView) obtainView(R.id.tv_recommend_type);
            costLabel = (TextView) obtainView(R.id.tv_good_type);
            downloadCountView = (TextView) obtainView(R.id.tv_app_download_count);
            ratingBar = (RatingBar) obtainView(R.id.rb_rank);
            sizeView = (TextView) obtainView(R.id.tv_app_size);
            infoView = (TextView) obtainView(R.id.tv_app_info);
            divider = (View) obtainView(R.id.diliver);
            singleDivider = (View) obtainView(R.id.diliver_single);
            downloadButton = (Button) obtainView(R.id.btn_down);
            downloadButton.setOnClickListener(this);
            // Read before refresh has ever changed the button, so these are the layout's own
            // colours.
            defaultTextColors = downloadButton.getTextColors();
            // In a one-row list the divider starts hidden. bindData sets both dividers again on
            // every bind, with the same outcome for a single row.
            if (getApkList(RecommendAppAdapter.this) !=null && getApkList(RecommendAppAdapter.this).size() == 1) {
                divider.setVisibility(View.INVISIBLE);
            }
        }

        public void bindData() {
            LogUtil2.d(LogUtil2.isDebug, "haoran", "bindData " + this.apkInfo.getVerCode());
            ImageHelper.displayImage(iconView, apkInfo.getIcon(), R.drawable.default_icon, getContext(RecommendAppAdapter.this));
            ratingBar.setEnabled(false);
            nameView.setText(apkInfo.getAppName(), 6);
            downloadCountView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(apkInfo.getGrade() / 2.0F);
            sizeView.setText("" + apkInfo.getSize() + "MB");
            // Example: position 0 in a three-row list shows divider and hides singleDivider. A
            // one-row list, or any position above 0, shows singleDivider instead.
            if (position == 0 && getApkList(RecommendAppAdapter.this).size() > 1) {
                divider.setVisibility(View.VISIBLE);
                singleDivider.setVisibility(View.INVISIBLE);
            } else {//独立 下划线
                divider.setVisibility(View.INVISIBLE);
                singleDivider.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(apkInfo.getContent())) {
                infoView.setText("");
            } else {
                infoView.setText(Html.fromHtml(apkInfo.getContent()));
            }
            //是游戏 显示游戏的标签
            if (apkInfo.getType() == 1) {
                gameLabel.setVisibility(View.VISIBLE);
            } else {
                gameLabel.setVisibility(View.GONE);
            }
            //是推荐 显示推荐的标签
            if (position == 0 && showCostTag&&showTopRecommend) {
                recommendLabel.setVisibility(View.VISIBLE);
            } else {
                recommendLabel.setVisibility(View.GONE);
            }
            //是 收费的 显示收费的标签
            if (apkInfo.getIsCost() == 1&&showCostTag) {
                //显示
                costLabel.setVisibility(View.VISIBLE);
            } else {
                costLabel.setVisibility(View.GONE);
            }

        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Same permission gate as the other holders; without storage permission nothing below
            // runs.
            if (!PermissionUtils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(getContext(RecommendAppAdapter.this), PermissionUtils.storagePermission);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 仅前五项响应下载操作
            if (position <= 4) {
                // Positions above 4 skip both the event and every state action, so their clicks
                // are only tracked. Through getView this holder only serves position 0, so this
                // branch is always taken.
                UmengAgent.onEvent(getContext(RecommendAppAdapter.this),"Click_Hot0" + (position + 1));
                switch (state) {
                    case SUCCESS:
                        AppUtil.installApk(getContext(RecommendAppAdapter.this), taskInfo);
                        break;
                    case WAITING:// 等待
                    case LOADING:
                        if (null != taskInfo) {

                            downloadManager.stopDownload(taskInfo);
                        }

                        break;
                    case FAILURE:// 重新下载
                    case CANCEL:
                        try {
                            if (null != taskInfo) {

                                downloadManager.resumeDownload(taskInfo);
                            }
                        } catch (DbException e) {
                        }
                        // refresh runs after the resume attempt whether or not it threw, so the
                        // button follows the manager's current state.
                        refresh();
                        break;
                    case NEEDUPDATE:
                    case NOEXIST:
                        try {
                            // The new task is stored on both the holder and the item. The button
                            // is left as it was until the next refresh.
                            taskInfo = downloadManager.addNewDownload(apkInfo);
                            apkInfo.taskInfo = taskInfo;
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case INSTALLED:
                        AppUtil.startApk(apkInfo);
                        break;
                    default:
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @Override
        public void refresh() {
            // Same task refetch as the other holders: a missing task, or one for another package,
            // is looked up again.
            if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
                taskInfo = downloadManager.getTask(apkInfo.getPackName());
            }
            this.apkInfo.taskInfo = taskInfo;
            downloadButton.setTextColor(defaultTextColors);
            // Same version code rules as DefaultViewHolder.refresh: empty passes 0, "0" passes 1,
            // and any other code passes its parsed value.
            if (!TextUtils.isEmpty(apkInfo.getVerCode())) {
                if (Integer.valueOf(apkInfo.getVerCode()) == 0){
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo,0x01);
                }else{
                    int apkVer = !TextUtils.isEmpty(apkInfo.getVerCode())&&!TextUtils.isEmpty(apkInfo.getVerCode()) ? Integer.valueOf(apkInfo.getVerCode()) : 0;
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, apkVer);
                }
            } else {
                state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, 0);
            }
            Log.e("fresh", "apk name-->"+apkInfo.getAppName()+",packageState-->"+state);
            // Apart from NEEDUPDATE, each case sets only text and a borderless background.
            switch (state) {
                case SUCCESS:
                    downloadButton.setText(R.string.done_install);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
                case WAITING:
                    downloadButton.setText(R.string.download_waiting);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case LOADING:
                    if (taskInfo.getFileLength() > 0) {
                        // The percentage is computed as in the other holders, and a zero length
                        // shows 0%.
                        downloadButton.setText((taskInfo.getProgress() * 100 / taskInfo.getFileLength()) + "%");
                    } else {
                        downloadButton.setText("0%");
                    }
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_999999);
                    break;
                case FAILURE:
                    downloadButton.setText(R.string.download_retry);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_fe9e8a);
                    break;
                case CANCEL:
                    downloadButton.setText(R.string.clean_resume);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NOEXIST:
                    downloadButton.setText(R.string.download);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NEEDUPDATE:
                    downloadButton.setText(R.string.done_update);
                    // Only this state sets a text colour and uses the bordered background here.
                    // The layout's colour is restored before the switch, so this colour does not
                    // carry over to other states.
                    downloadButton.setTextColor(getContext(RecommendAppAdapter.this).getResources().getColor(R.color.clean_theme_color));
                    downloadButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    break;
                case INSTALLED:
                    downloadButton.setText(R.string.done_open);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
            }
        }

        /**
         * Rebinds to the new item and position, then repaints the button, in the same order as the
         * other holders.
         */
        public void update(ApkInfo item, int position) {
            this.apkInfo = item;
            this.position = position;
            bindData();
            refresh();
        }
    }

    /**
     * @ClassName: Style3ViewHolder
     * @Description: 搜索推荐首项样式三
     */
    public class Style3ViewHolder extends BaseItemHolder implements View.OnClickListener {
        public ApkInfo apkInfo;
        public ImageView iconView;
        public LimitLengthTextView nameView;
        public RatingBar ratingBar;
        public TextView sizeView;
        public TextView infoView;
        public TextView downloadCountView;
        public TextView gameLabel;
        public TextView recommendLabel;
        public TextView costLabel;
        /**
         * Same pair of separators as Style2ViewHolder. bindData shows exactly one of them, based
         * on the position and the list size.
         */
        public View divider;
        public View singleDivider;
        public Button downloadButton;
        public int position;
        public DownloadState state;

        /**
         * Same task lookup as the other constructors, stored on both the holder and the item.
         */
        public Style3ViewHolder(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            this.position = position;
        }

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            iconView = (ImageView) obtainView(R.id.iv_app_icon);
            nameView = (LimitLengthTextView) obtainView(R.id.tv_app_name);
            gameLabel = (TextView) obtainView(R.id.tv_game_type);
            recommendLabel = (TextView) obtainView(R.id.tv_recommend_type);
            costLabel = (TextView) obtainView(R.id.tv_good_type);
            downloadCountView = (TextView) obtainView(R.id.tv_app_download_count);
            ratingBar = (RatingBar) obtainView(R.id.rb_rank);
            sizeView = (TextView) obtainView(R.id.tv_app_size);
            infoView = (TextView) obtainView(R.id.tv_app_info);
            divider = (View) obtainView(R.id.diliver);
            singleDivider = (View) obtainView(R.id.diliver_single);
            downloadButton = (Button) obtainView(R.id.btn_down);
            // This holder never reads or restores the button's text colours, so the layout's
            // colour stays in effect.
            downloadButton.setOnClickListener(this);
            // In a one-row list the divider starts hidden. bindData then sets both dividers again
            // on every bind.
            if (getApkList(RecommendAppAdapter.this) !=null && getApkList(RecommendAppAdapter.this).size() == 1) {
                divider.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Same binding as Style2ViewHolder.bindData, except that the dividers are set before the
         * size text. Each of these calls writes a different view, so the order has no effect.
         */
        public void bindData() {
            ImageHelper.displayImage(iconView, apkInfo.getIcon(), R.drawable.default_icon, getContext(RecommendAppAdapter.this));
            ratingBar.setEnabled(false);
            nameView.setText(apkInfo.getAppName(), 6);
            downloadCountView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(apkInfo.getGrade() / 2.0F);
            // Position 0 with more than one row shows divider. Every other case, including a
            // one-row list, shows singleDivider.
            if (position == 0 && getApkList(RecommendAppAdapter.this).size() > 1) {
                divider.setVisibility(View.VISIBLE);
                singleDivider.setVisibility(View.INVISIBLE);
            } else {//强调 下划线
                divider.setVisibility(View.INVISIBLE);
                singleDivider.setVisibility(View.VISIBLE);
            }
            sizeView.setText("" + apkInfo.getSize() + "MB");
            if (TextUtils.isEmpty(apkInfo.getContent())) {
                infoView.setText("");
            } else {
                infoView.setText(Html.fromHtml(apkInfo.getContent()));
            }
            //是游戏 显示游戏的标签
            if (apkInfo.getType() == 1) {
                gameLabel.setVisibility(View.VISIBLE);
            } else {
                gameLabel.setVisibility(View.GONE);
            }
            //是推荐 显示推荐的标签
            if (position == 0 && showCostTag&&showTopRecommend) {
                recommendLabel.setVisibility(View.VISIBLE);
            } else {
                recommendLabel.setVisibility(View.GONE);
            }
            //是 收费的 显示收费的标签
            if (apkInfo.getIsCost() == 1&&showCostTag) {
                //显示
                costLabel.setVisibility(View.VISIBLE);
            } else {
                costLabel.setVisibility(View.GONE);
            }

        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Same permission gate: without storage permission the click is tracked and the method
            // returns.
            if (!PermissionUtils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(getContext(RecommendAppAdapter.this), PermissionUtils.storagePermission);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (position <= 4) {
                // The event goes out only for positions 0 to 4, but unlike Style2ViewHolder the
                // state switch below runs for every position.
                UmengAgent.onEvent(getContext(RecommendAppAdapter.this),"Click_Hot0" + (position + 1));
            }
            switch (state) {
                case SUCCESS:
                    AppUtil.installApk(getContext(RecommendAppAdapter.this), taskInfo);
                    break;
                case WAITING:// 等待
                case LOADING:
                    if (null != taskInfo) {

                        downloadManager.stopDownload(taskInfo);
                    }

                    break;
                case FAILURE:// 重新下载
                case CANCEL:
                    try {
                        if (null != taskInfo) {

                            downloadManager.resumeDownload(taskInfo);
                        }
                    } catch (DbException e) {
                    }
                    // The button is repainted after the resume attempt, whether or not it threw.
                    refresh();
                    break;
                case NEEDUPDATE:
                case NOEXIST:
                    try {
                        // The new task is stored on both the holder and the item. The button
                        // changes only on the next refresh.
                        taskInfo = downloadManager.addNewDownload(apkInfo);
                        apkInfo.taskInfo = taskInfo;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case INSTALLED:
                    AppUtil.startApk(apkInfo);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @Override
        public void refresh() {
            // Refetches the task when it is missing or belongs to another package, such as after
            // update switched items.
            if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
                taskInfo = downloadManager.getTask(apkInfo.getPackName());
            }
            this.apkInfo.taskInfo = taskInfo;
            // Same version code rules: empty passes 0, "0" passes 1 and other codes pass their
            // parsed value.
            if (!TextUtils.isEmpty(apkInfo.getVerCode())) {
                if (Integer.valueOf(apkInfo.getVerCode()) == 0){
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo,0x01);
                }else{
                    int apkVer = !TextUtils.isEmpty(apkInfo.getVerCode())&&!TextUtils.isEmpty(apkInfo.getVerCode()) ? Integer.valueOf(apkInfo.getVerCode()) : 0;
                    state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, apkVer);
                }
            } else {
                state = AppUtil.getSate(getContext(RecommendAppAdapter.this), apkInfo, 0);
            }
            Log.e("fresh", "apk name-->"+apkInfo.getAppName()+",packageState-->"+state);
            // Only text and background are set per state. NEEDUPDATE uses the same borderless
            // green background as NOEXIST and CANCEL here.
            switch (state) {
                case SUCCESS:
                    downloadButton.setText(R.string.done_install);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
                case WAITING:
                    downloadButton.setText(R.string.download_waiting);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case LOADING:
                    // Same percentage as the other holders, guarded against a file length of 0 or
                    // less.
                    if (taskInfo.getFileLength() > 0) {
                        downloadButton.setText((taskInfo.getProgress() * 100 / taskInfo.getFileLength()) + "%");
                    } else {
                        downloadButton.setText("0%");
                    }
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_999999);
                    break;
                case FAILURE:
                    downloadButton.setText(R.string.download_retry);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_fe9e8a);
                    break;
                case CANCEL:
                    downloadButton.setText(R.string.clean_resume);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NOEXIST:
                    downloadButton.setText(R.string.download);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case NEEDUPDATE:
                    downloadButton.setText(R.string.done_update);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_57be17);
                    break;
                case INSTALLED:
                    downloadButton.setText(R.string.done_open);
                    downloadButton.setBackgroundResource(R.drawable.btn_round_noborder_6fc9e9);
                    break;
            }
        }

        /**
         * Swaps in the new item and position, then binds before refreshing, so refresh already
         * sees the new package.
         */
        public void update(ApkInfo item, int position) {
            this.apkInfo = item;
            this.position = position;
            bindData();
            refresh();
        }
    }

    /**
     * Static accessor for CLASS_NAME, used in the debug log lines of Style1ViewHolder.onClick.
     */
    public static String getClassName() {
        return CLASS_NAME;
    }
}
