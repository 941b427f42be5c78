/*
 * Builds the pages of a banner pager from a list of AppRecommendBannerInfo. A banner with one app
 * gets a detailed layout with a download button; a banner with more apps gets a list of up to six
 * app cells. The current page is tracked in two ways: currentPosition is set from outside and
 * decides in getItemPosition which pages survive notifyDataSetChanged, while currentView follows
 * setPrimaryItem and is the page refreshButton repaints. updateButton labels the download button
 * from the app's DownloadState. It also wires a click handler that asks for storage permission,
 * confirms downloads off Wi-Fi in a dialog, and starts, resumes, stops, installs or opens the app
 * through DownloadManager and AppUtil.
 */
package com.eldatix.clean.apprecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.GlideRoundTransformUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener2;
import app.permission.PermissionUtils;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class AppRecommendBannerAdapter extends PagerAdapter {
    /**
     * Receives the adapter position when a multi-app banner is clicked; onClick calls it without a
     * null check, so setiClick must run before such a click.
     */
    public ItemClickListener2 clickListener;
    /**
     * Cap on app cells per multi-app banner; when a banner has more apps than this, the last cell
     * becomes a "+N" counter instead of an icon.
     */
    public final int maxVisibleApps = 6;
    public List<AppRecommendBannerInfo> infos;
    /**
     * Holds the most recently created confirmation dialog; each dialog's cancel() dismisses
     * through this field.
     */
    public DialogWithTitle dialog;
    /**
     * Parsed verCode of the app last clicked in the add or update path, 0 when parsing fails; the
     * confirmation dialog's sure() reads this field when the user confirms.
     */
    public int versionCode = 0;
    /**
     * Index of the selected banner, set by the owning fragment's page listener; getItemPosition
     * and refreshButton both read it.
     */
    public int currentPosition;
    /**
     * The view of the page the pager currently treats as primary, or null after that page is
     * destroyed.
     */
    public View currentView;

    @Override
    public int getItemPosition(Object object) {
        // Each page's tag is its position from instantiateItem, so on notifyDataSetChanged only
        // the page matching currentPosition is kept; every other page gets POSITION_NONE and is
        // destroyed and rebuilt, which picks up fresh download states.
        View v = (View) object;
        int tag = (int) v.getTag();

        if (currentPosition == tag) {
            return POSITION_UNCHANGED;
        } else {
            return POSITION_NONE;
        }

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Picks background and center-text indices the first time a banner is built; the picks are
     * stored in the banner info, so they stay fixed when the page is rebuilt.
     */
    public Random random = new Random();


    /**
     * True only for the sixth cell (index 5) of a banner with more than six apps. For example, 8
     * or 7 apps make index 5 true, but 6 apps never do.
     */
    public boolean isLastMore(ArrayList<AppRecommendInfo> apkList, int index) {
        return  maxVisibleApps - 1 == index && apkList.size() > maxVisibleApps;
    }




    /**
     * Keeps the given list itself; getCount and instantiateItem read it each time, so it must not
     * be null.
     */
    public AppRecommendBannerAdapter(List<AppRecommendBannerInfo> infos) {
        this.infos = infos;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, because instantiateItem returns the same view
        // it adds to the container.
        return view == object;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // currentView refers to the page the pager shows; destroying that page clears it, after
        // which refreshButton returns false until the pager sets another primary page.
        if (object == currentView) {
            currentView = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs when the pager settles its primary page, replacing the currentView that
        // instantiateItem set while building neighboring pages.
        currentView = (View) object;
    }

    /**
     * Candidate texts for the center label of a multi-app banner, chosen by the stored
     * centerTextIndex.
     */
    public int[] centerTextIds = {R.string.app_to_down1, R.string.app_to_down2,
            R.string.app_to_down3};
    /**
     * Start and end colors for the diagonal gradient drawn when a banner has no background image;
     * backIndex picks one of these five pairs.
     */
    public int[][] backgroundColors = {{0xffa1c4fd, 0xff50a1ff},
            {0xff7ea3ff, 0xff647dff}, {0xff00caa8, 0xff0fc883},
            {0xffe0c3fc, 0xff8ec5fc}, {0xffffa2a9, 0xffff6a9d}};

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The layout depends on the app count. One app gets the detailed layout and more than one
        // gets the cell layout. An empty apkList falls through to PagerAdapter's default
        // instantiateItem, so every banner needs at least one app.
        final AppRecommendBannerInfo appRecommendBannerInfo = infos.get(position);
        if (appRecommendBannerInfo.apkList.size() == 1) {
            final Context context = container.getContext();
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_app_commend_1, null);
            // Set for every new page, including pages built offscreen; setPrimaryItem later points
            // it back at the page actually shown.
            currentView = view;
            // Position tag that getItemPosition compares against currentPosition.
            view.setTag(position);
            final AppRecommendInfo appInfo = appRecommendBannerInfo.apkList.get(0);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(appInfo.content);

            TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
            // The size is shown as stored, with the MB unit appended.
            tvSize.setText(appInfo.size + "MB");

            TextView tvDownloadCount = (TextView) view.findViewById(R.id.tv_download_count);
            // The download count is formatted by AppUtil.downloadCountToCn and placed into a
            // string resource.
            tvDownloadCount.setText(context.getString(R.string.app_recommend_download_count,AppUtil.downloadCountToCn(appInfo.downCount)));

            ImageLoaderUtils.displayRound(context,(ImageView) view.findViewById(R.id.iv_app_icon),appInfo.icon,
                    R.drawable.shape_80whilte_circle_corner4,R.drawable.shape_80whilte_circle_corner4);

            TextView tvAppName = (TextView) view.findViewById(R.id.tv_app_name);
            tvAppName.setText(appInfo.appName);

            final ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);

            if (TextUtils.isEmpty(appRecommendBannerInfo.icon)) {

                // -1 means no color has been chosen yet. The pick is kept in the info, so a
                // rebuilt page keeps its color; with five pairs, nextInt returns 0 to 4.
                if (appRecommendBannerInfo.backIndex == -1) {
                    appRecommendBannerInfo.backIndex = random.nextInt(backgroundColors.length);
                }
                GradientDrawable bgDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        backgroundColors[appRecommendBannerInfo.backIndex]);
                // 6 dp converted to pixels for the rounded corners.
                bgDrawable.setCornerRadius(DensityUtils2.dip2px(container.getContext(), 6));
                ivBackground.setImageDrawable(bgDrawable);
            } else {
                // A banner with its own icon shows that remote image instead of the gradient.
                ImageLoaderUtils.displayRound(container.getContext(), ivBackground, appRecommendBannerInfo.icon,6 ,R.color.line_recent_contact,R.color.line_recent_contact);
            }

            // The button's label and click behavior come from the current download state;
            // refreshButton calls the same method to repaint it later.
            updateButton((Button) view.findViewById(R.id.gdt_zztj_btn_download), appInfo, context);

            container.addView(view);

            TextView tvSource = (TextView) view.findViewById(R.id.tv_source);
            // The source line appears only when sourceName is non-empty, prefixed with a fixed
            // label; otherwise it takes no space.
            if (!TextUtils.isEmpty(appInfo.sourceName)) {
                tvSource.setText("来源："+appInfo.sourceName);
                tvSource.setVisibility(View.VISIBLE);
            }else{
                tvSource.setVisibility(View.GONE);
            }

            // A click anywhere on the page opens the detail screen with the app's detailUrl; the
            // download button has its own listener, set in updateButton.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(container.getContext(), CleanDetailActivity.class);
                    intent.putExtra("detailUrl", appInfo.detailUrl);
                    container.getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;


        } else if (appRecommendBannerInfo.apkList.size() > 1) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_app_commend_2, null);
            currentView = view;
            view.setTag(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the adapter position, which the fragment uses to look up the banner
                    // to open.
                    clickListener.click(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_go);
            // Same first-time pick as backIndex, so the center text stays fixed across rebuilds.
            if (appRecommendBannerInfo.centerTextIndex == -1) {
                appRecommendBannerInfo.centerTextIndex = random
                        .nextInt(centerTextIds.length);
            }
            tvTitle.setText(centerTextIds[appRecommendBannerInfo.centerTextIndex]);
            LinearLayout llApplist = (LinearLayout) view.findViewById(R.id.ll_applist);
            for (final AppRecommendInfo apkInfo : appRecommendBannerInfo.apkList) {
                // appPosition is the index of the first element in apkList equal to apkInfo.
                int appPosition = appRecommendBannerInfo.apkList.indexOf(apkInfo);

                // Cells stop after index 5, so at most six cells are added, whatever the list
                // size.
                if (appPosition > maxVisibleApps-1) {
                    break;
                }
                View llAppLine = LayoutInflater.from(container.getContext()).inflate(R.layout.item_app_recommend_hori, llApplist, false);

                ImageView ivAppIcon = (ImageView) llAppLine.findViewById(R.id.iv_app_icon);
                final TextView tvAppCount = (TextView) llAppLine.findViewById(R.id.tv_app_count);
                if (isLastMore(appRecommendBannerInfo.apkList,appPosition)) {
                    ivAppIcon.setVisibility(View.GONE);
                    tvAppCount.setVisibility(View.VISIBLE);
                    // N counts the apps left without an icon cell. The counter takes the sixth
                    // slot, so N is size minus 5; for example, 9 apps show five icons and "+4".
                    tvAppCount.setText("+" + (appRecommendBannerInfo.apkList.size() + 1 - maxVisibleApps));

                } else {
                    ivAppIcon.setVisibility(View.VISIBLE);
                    tvAppCount.setVisibility(View.GONE);
                    ImageLoaderUtils.displayRound(container.getContext(),ivAppIcon,apkInfo.icon,6,R.drawable.shape_80whilte_circle,R.drawable.shape_80whilte_circle);

                    // preload the icon in its original size
                    TaskExecutor.executeNormalTask("-AppRecommendBannerAdapter-instantiateItem-202-- ", new Runnable() {
                        @Override
                        public void run() {
                            // Queued through TaskExecutor and never awaited, so building the page
                            // does not wait for this fetch; the visible icon was already requested
                            // above.
                            Glide.with(container.getContext())
                                    .load(apkInfo.icon)
                                    .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
                        }
                    });
                }
                // Each cell is inflated against llApplist without being attached, then added here
                // in list order.
                llApplist.addView(llAppLine);
            }


            TextView tvDiscrption = (TextView) view.findViewById(R.id.tv_title);
            // In this layout the banner's description fills the title view.
            tvDiscrption.setText(appRecommendBannerInfo.description);



//            添加背景图片
            ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);

            if (TextUtils.isEmpty(appRecommendBannerInfo.icon)) {
                if (appRecommendBannerInfo.backIndex == -1) {
                    appRecommendBannerInfo.backIndex = random
                            .nextInt(backgroundColors.length);
                }
                GradientDrawable bgDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        backgroundColors[appRecommendBannerInfo.backIndex]);
                bgDrawable.setCornerRadius(DensityUtils2.dip2px(container.getContext(),6));
                ivBackground.setImageDrawable(bgDrawable);
            }else{

                // Rounded, center-cropped background; DiskCacheStrategy.RESULT caches the
                // transformed image, so rebuilt pages can reuse it.
                Glide.with(container.getContext())
                        .load(appRecommendBannerInfo.icon)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.color.line_recent_contact)
                        .error(R.color.line_recent_contact)
                        .centerCrop()
                        .transform(new GlideRoundTransformUtil(container.getContext(), 6))
                        .into(ivBackground);
            }

            // The view must be in the container before it is returned, because isViewFromObject
            // matches pages by identity.
            container.addView(view);


            return view;
        }

        return super.instantiateItem(container, position);

    }

    /**
     * Repaints the download button on currentView using the banner at currentPosition. Returns
     * true only when that view has the button and that banner holds exactly one app.
     */
    public boolean refreshButton() {
        if(currentView != null)  {
            Button button = (Button) currentView.findViewById(R.id.gdt_zztj_btn_download);
            if (button != null) {
                LogUtil2.i(LogUtil2.tag, "devuser", "AppRecommendBannerAdapter---refreshButton --268-- btn_download = " + button.getText());

                // Uses currentPosition, not the view's tag, so the two must agree for the right
                // app's state to appear.
                AppRecommendBannerInfo appRecommendBannerInfo = infos.get(currentPosition);
                if (appRecommendBannerInfo.apkList.size() == 1) {
                    AppRecommendInfo appRecommendInfo = appRecommendBannerInfo.apkList.get(0);
                    updateButton(button, appRecommendInfo, currentView.getContext());
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Sets the button label from the download state and replaces its click listener; the label
     * reflects the state only at call time, so callers repaint by calling this again.
     */
    public void updateButton(final Button button, final AppRecommendInfo appInfo, final Context context) {

        DownloadTaskInfo downloadTask = DownloadManager.getInstance().getTask(appInfo.packName);
        // An empty verCode counts as version 0; otherwise AppRecommendListActivity.parseVerCode
        // converts it.
        DownloadState sate = AppUtil.getSate(context, downloadTask, appInfo.packName, TextUtils.isEmpty(appInfo.verCode) ? 0 : AppRecommendListActivity.parseVerCode(appInfo.verCode));
        switch (sate) {
            case CANCEL:
                button.setText(R.string.clean_resume);
                break;
            case INSTALLED:
                button.setText(R.string.done_open);
                break;
            case FAILURE:
                button.setText(R.string.clean_retry);
                break;
            case LOADING:
                // The percentage is progress times 100 divided by the file length; for example, 30
                // of 120 shows 25 with a percent sign. A length of 0 or less shows 0% and avoids
                // dividing by zero.
                if (downloadTask.getFileLength() > 0) {
                    button.setText(downloadTask.getProgress() * 100 / downloadTask.getFileLength() + "%");
                } else {
                    button.setText("0%");
                }
                break;
            case NEEDUPDATE:
                button.setText(R.string.clean_update);
                break;
            case NOEXIST:
                button.setText(R.string.download);
                break;
            case SUCCESS:
                button.setText(R.string.done_install);
                break;
            case WAITING:
                button.setText(R.string.clean_waiting);
                break;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Without storage permission, a click only opens the permission screen and
                // returns; nothing is downloaded.
                if (!PermissionUtils.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByContext(view.getContext(), PermissionUtils.storageRequestCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The state is read again at click time, so the action matches the download's
                // current state, not the state when the label was painted.
                DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(appInfo.packName);
                final DownloadState sate = AppUtil.getSate(context, downloadTask, appInfo.packName, TextUtils.isEmpty(appInfo.verCode) ? 0 : AppRecommendListActivity.parseVerCode(appInfo.verCode));
                switch (sate) {
                    case CANCEL:
                    case FAILURE:
//                resume
                        if (!app.util.NetworkUtils.hasNetWork()) {
                            // When offline, a toast is shown and the switch is left; the click is
                            // still tracked below.
                            ToastUitl.showLong(context.getString(R.string.app_download_fail));
                            break;
                        }

                        // Off Wi-Fi, the resume waits for confirmation in a dialog; on Wi-Fi it
                        // starts immediately.
                        if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) != ConnectivityManager.TYPE_WIFI) {
                            // Copied into a final local so the anonymous listener can capture it.
                            final DownloadTaskInfo finalDownloadTask = downloadTask;
                            dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    try {
                                        // With no task to resume, nothing starts, but the pages
                                        // are still refreshed.
                                        if (finalDownloadTask != null) {
                                            DownloadManager.getInstance().resumeDownload(finalDownloadTask);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage(), e);
                                    }
                                    // Rebuilds non-current pages so their labels show the new
                                    // state; getItemPosition decides which pages are rebuilt.
                                    notifyDataSetChanged();
                                }
                            });
                            dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), appInfo.appName));
                            // If the dialog fails to show, the failure is only logged and no
                            // download starts.
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            try {
                                if (downloadTask != null) {
                                    DownloadManager.getInstance().resumeDownload(downloadTask);
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                    case WAITING:
                    case LOADING:
//                wait or load
                        if (downloadTask != null) {
                            // Clicking while waiting or loading stops the download; this path does
                            // not call notifyDataSetChanged itself.
                            DownloadManager.getInstance().stopDownload(downloadTask);
                        }
                        break;
                    case NOEXIST:
                    case NEEDUPDATE:
//                add
                        versionCode = 0;
                        try {
                            versionCode = Integer.valueOf(appInfo.verCode);
                        } catch (NumberFormatException e) {
                            LogUtil2.iCatch(LogUtil2.tag, "devuser", "AppRecommendListActivity---onItemChildClick --72-- ", e);
                        }

                        if (!app.util.NetworkUtils.hasNetWork()) {
                            ToastUitl.showLong(context.getString(R.string.app_download_fail));
                            break;
                        }

                        if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) != ConnectivityManager.TYPE_WIFI) {
                            dialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    try {
                                        // A DbException from adding the download is logged, and
                                        // the pages are refreshed anyway.
                                        DownloadManager.getInstance().addNewDownload(appInfo.downUrl, appInfo.appName, appInfo.packName, appInfo.icon, appInfo.verName, versionCode, appInfo.classCode, appInfo.source, appInfo.size, appInfo.id,appInfo.apkMd5,appInfo.detailUrl,appInfo.sourceName);
                                    } catch (DbException e) {
                                        LogUtil2.iCatch(LogUtil2.tag, "devuser", "AppRecommendListActivity---onItemChildClick --72-- ", e);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                            dialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), appInfo.appName));
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                DownloadManager.getInstance().addNewDownload(appInfo.downUrl, appInfo.appName, appInfo.packName, appInfo.icon, appInfo.verName, versionCode, appInfo.classCode, appInfo.source, appInfo.size, appInfo.id,appInfo.apkMd5,appInfo.detailUrl,appInfo.sourceName);
                            } catch (DbException e) {
                                LogUtil2.iCatch(LogUtil2.tag, "devuser", "AppRecommendListActivity---onItemChildClick --72-- ", e);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                    case INSTALLED:
//                open
                        LogUtil2.i(LogUtil2.tag, "devuser", "AppRecommendBannerFragment---onClick --207-- startApk");
                        // Launches the installed app in a new task, as the flag requires when
                        // starting from a non-activity context.
                        AppUtil.startApk(appInfo.packName, Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case SUCCESS:
//                install
                        AppUtil.installApk(context, downloadTask);
                        break;
                }

                // Every path except the missing-permission path reaches this tracking call,
                // including offline breaks.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Must be called before any multi-app banner is clicked.
     */
    public void setiClick(ItemClickListener2 click) {
        clickListener = click;

    }

}
