/*
 * Builds a scrolling details screen for cleaned garbage. The header is a bar chart of per-category
 * sizes read from preferences. Below it, cache-type garbage items are listed by size, with a "see
 * more" footer that folds and unfolds the list. The last footer is a bar chart of totals for the
 * last seven days. initViewAndData drives the order: each inflate method fills the fields its init
 * method reads (headLabels for the head chart; dateList and bottomTitle for the bottom chart).
 * SeeMoreClickListener shares garbageItems, allGarbageItems, visibleCount and expanded with
 * initViewAndData.
 */
package com.eldatix.clean.member.garbage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.toutiao.R;

import app.clean.member.DateHelper;
import app.clean.member.GarbageCache;
import app.util.AppUtil;
import app.util.PrefsUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailsBarChartActivity extends DemoBase implements OnChartValueSelectedListener {
    private GarbageCache garbageCache;
    private TextView todaySizeText;
    private TextView bottomTitle;
    private View statusBarView;
    private RelativeLayout headerLayout;
    /**
     * Bar entries for the bottom chart, one per date in dateList; initBottomChart reads the last
     * one to pick the default highlight.
     */
    private ArrayList<BarEntry> dailyEntries;
    protected BarChart headBarChart;
    private BarChart bottomBarChart;
    private Context context;
    private List dateList;//日期集合
    private List headLabels;//标签集合
    /**
     * Sum of the seven daily totals, built up in initBottomChart and shown in bottomTitle.
     */
    private long weekTotalSize;//本周垃圾量
    /**
     * Six head colors follow allLabels order. bottomColors is the same set without the fourth
     * color (the memory slot), so it lines up with labelsNoMemory when the memory bar is dropped.
     */
    private int[] headColors = {ColorTemplate.rgb("#71A1FF"), ColorTemplate.rgb("#35CBFF"), ColorTemplate.rgb("#FFC455"), ColorTemplate.rgb("#FF8282"),ColorTemplate.rgb("#9C81FF"), ColorTemplate.rgb("#1BD668")};
    private int[] bottomColors = {ColorTemplate.rgb("#71A1FF"), ColorTemplate.rgb("#35CBFF"), ColorTemplate.rgb("#FFC455"),ColorTemplate.rgb("#9C81FF"), ColorTemplate.rgb("#1BD668")};
    private int[] singleBarColors = {ColorTemplate.rgb("#B7F0CF")};
    private GarbageDetailsAdapter adapter;
    /**
     * allLabels is used when memorySize is nonzero; labelsNoMemory drops the memory label when
     * memorySize is 0. Their order must match the sizes arrays in initHeadChart.
     */
    private String[] allLabels = {"缓存", "广告", "卸载残留", "内存加速", "安装包", "其他"};
    private String[] labelsNoMemory = {"缓存", "广告", "卸载残留", "安装包", "其他"};
    /**
     * garbageItems is what the adapter shows and may be cut to the first visibleCount entries.
     * allGarbageItems keeps the full sorted list so it can be restored on expand.
     */
    private List<MultiItemEntity> garbageItems = new ArrayList<>();
    private List<MultiItemEntity> allGarbageItems = new ArrayList<>();
    private TextView seeMoreText;
    private View seeMoreView;
    private ImageView seeMoreIcon;
    private int visibleCount;//不展开状态显示的条数
    /**
     * While true, the next see-more click shows the full list; the list starts folded, so it
     * starts true.
     */
    private boolean expanded = true;
    //清理垃圾数据
    private long totalSize = 0;  //总的垃圾文件大小
    private long cacheSize = 0;  //缓存大小
    private long adSize = 0;   //广告大小
    private long appDataSize = 0; //卸载残留大小
    private long memorySize = 0;  //内存加速的大小
    private long apkSize = 0;  //安装包大小
    private long otherSize = 0;  //其他大小
    /**
     * Reused by onValueSelected so each tap does not allocate a new RectF.
     */
    private final RectF barBounds = new RectF();

    @Override

    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_gar_details;
    }

    @Override
    public void initViewAndData() {
        statusBarView =findViewById(R.id.v_statusbar);
        headerLayout =(RelativeLayout) findViewById(R.id.rl_header);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,statusBarView);
        //动态设置标题栏的状态栏的高度
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first; otherwise every later layout pass would add the status bar
                // height to the header again.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int statusBarHeight = statusBarView.getHeight();
                ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
                params.height += statusBarHeight;
                headerLayout.setLayoutParams(params);
            }
        });
        context = this;
        //获取垃圾总大小
        cacheSize = PrefsUtil2.getInstance().getLong("clean_garbage_cache_size_disk", 0);
        adSize = PrefsUtil2.getInstance().getLong("clean_garbage_ad_size_disk", 0);
        appDataSize = PrefsUtil2.getInstance().getLong("clean_garbage_emaindata_size_disk", 0);
        memorySize = PrefsUtil2.getInstance().getLong("clean_garbage_memory_size_disk", 0);
        apkSize = PrefsUtil2.getInstance().getLong("clean_garbage_apk_size_disk", 0);
        otherSize = PrefsUtil2.getInstance().getLong("clean_garbage_other_size_disk", 0);
        // Total of all six categories, shown as today's size. Example: cache 300 + ad 100 + others
        // 0 gives 400.
        totalSize = cacheSize + adSize + appDataSize + memorySize + apkSize + otherSize;
        todaySizeText = (TextView) findViewById(R.id.today_garbage_size);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RecyclerView recyclerView = (RecyclerView) obtainView(R.id.gar_details_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(DetailsBarChartActivity.this));
        recyclerView.setItemAnimator(null);
        adapter = new GarbageDetailsAdapter(R.layout.item_garbage_details, garbageItems);
        // The adapter's percentages are taken against cacheSize, not totalSize, because only
        // cache-type items are listed.
        adapter.setTotalSize(cacheSize);
        recyclerView.setAdapter(adapter);
        garbageCache = PrefsUtil2.getInstance().getObject("garbage_details_info", GarbageCache.class);
        // Keeps only items of cache type. If nothing is stored, or the list is empty, garbageItems
        // stays empty and no details header or see-more footer is added.
        if (garbageCache != null && garbageCache.getGarbageInfo() != null && garbageCache.getGarbageInfo().size()>0) {
            List<OnelevelGarbageInfo> infos = garbageCache.getGarbageInfo();
            for (int i = 0; i < infos.size(); i++) {
                OnelevelGarbageInfo info = infos.get(i);
                if(info.getGarbagetype().equals(GarbageType.TYPE_CACHE)){
                    garbageItems.add(info);
                }
            }
        }
        //把垃圾详情按照垃圾文件大小排序
        garbageItems = DateHelper.sortGarbageBySize(garbageItems);
        //把所有的垃圾都加在allGarbageItems集合中
        if(garbageItems != null && garbageItems.size()>0){
            // Copied before any truncation, so the see-more listener can bring back every item.
            allGarbageItems.addAll(garbageItems);
        }

        //获取头部的柱状图
        View headBarchartView = getHeadBarchartInit();
        //初始化头部的BarChart
        initHeadChart();
        headBarChart.invalidate();
        adapter.addHeaderView(headBarchartView);
        View view = getGarbageDetailsView();

        if(garbageItems != null && garbageItems.size()>0){
            adapter.addHeaderView(view);
        }
        // Must run before initBottomChart and before bottomTitle is set, since it assigns
        // bottomBarChart, bottomTitle and dateList.
        View bottomBarChartView = getBottomBarchartInit();
        //初始底部柱状图
        initBottomChart();
        //默认显示的item条数
        visibleCount=3;

        //判断是否可以显示查看更多展开项
        if(garbageItems != null && garbageItems.size() > visibleCount){
            // subList gives a view of the sorted list; allGarbageItems still holds its own full
            // copy.
            garbageItems = garbageItems.subList(0, visibleCount);
            seeMoreView = getSeeMoreView();
            adapter.addFooterView(seeMoreView);
        }
        View view2 = LayoutInflater.from(this).inflate(R.layout.item_clean_mine_new_cut, null);
        // Footers appear in insertion order: see-more (if any), then the divider layout, then the
        // bottom chart.
        adapter.addFooterView(view2);
        adapter.addFooterView(bottomBarChartView);
        todaySizeText.setText(AppUtil.formetSizeThreeNumber(totalSize));
        // Valid only after initBottomChart has added up weekTotalSize.
        bottomTitle.setText(AppUtil.formetSizeThreeNumber(weekTotalSize));
        if(garbageItems != null && garbageItems.size()>0){
            adapter.setNewData(garbageItems);
        }
    }

    /**
     * Inflates the head chart layout and sets up axes and interaction. It also chooses headLabels
     * (5 or 6 entries, depending on memorySize), which the x formatter and initHeadChart both
     * depend on.
     */
    public View getHeadBarchartInit(){

        View view = LayoutInflater.from(this).inflate(R.layout.activity_gar_barchart, null);
        headBarChart = (BarChart)view.findViewById(R.id.garbage_head_barchart);

        headBarChart.setOnChartValueSelectedListener(this);
        // 如果设置为true，则chart在绘制柱状图时会绘制阴影
        headBarChart.setDrawBarShadow(true);
        // 值绘制在柱状图的上方
        headBarChart.setDrawValueAboveBar(true);
        //放大禁用
        headBarChart.setScaleEnabled(false);
        // 隐藏描述文本
        headBarChart.getDescription().setEnabled(false);
        // MPAndroidChart draws value labels only while the number of visible entries stays under
        // this limit; 5 or 6 bars are well below it.
        headBarChart.setMaxVisibleValueCount(60);

        // 如果禁用，缩放和拖动仅针对每个轴单独
        headBarChart.setPinchZoom(false);
        headBarChart.setHighlightPerDragEnabled(false);
        headBarChart.setDrawGridBackground(false);
        //设置标签数据
        headLabels = new ArrayList();
        if(memorySize==0){
            for (int i = 0; i < labelsNoMemory.length; i++) {
                headLabels.add(i,labelsNoMemory[i]);
            }
        }else{
            for (int i = 0; i < allLabels.length; i++) {
                headLabels.add(i,allLabels[i]);
            }
        }
        //得到x轴的值，并用字符串格式化
        IAxisValueFormatter xFormatter = new HeadLabelFormatter(headBarChart, headLabels);

        XAxis xAxis = headBarChart.getXAxis();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ColorTemplate.rgb("#AAAAAA"));
        // 底部的范围
        headBarChart.setExtraBottomOffset(3);
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indices, matching bar positions 0..n-1 that the
        // formatter maps to labels.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(headLabels.size(),false);
        xAxis.setValueFormatter(xFormatter);
        IAxisValueFormatter custom = new SizeAxisFormatter();
        YAxis leftAxis = headBarChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.rgb("#AAAAAA"));
        leftAxis.setTextSize(11f);
        // Forces exactly 4 evenly spaced y labels from the zero minimum set below up to the top.
        leftAxis.setLabelCount(4, true);
        leftAxis.setValueFormatter(custom);
        YAxis.YAxisLabelPosition yAxisLabelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        leftAxis.setPosition(yAxisLabelPosition);
        // 顶部留白
        leftAxis.setSpaceTop(15f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(Color.parseColor("#F4F4F6"));
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = headBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = headBarChart.getLegend();
        l.setEnabled(false);

        return view;
    }
    /**
     * Inflates the bottom chart and sets it up like the head chart, except for the x axis. Here
     * the x labels come from seven dates, which also supply the preference keys in
     * initBottomChart.
     */
    public View getBottomBarchartInit(){

        View view = LayoutInflater.from(this).inflate(R.layout.activity_gar_bottom_barchart, null);
        bottomTitle = (TextView) view.findViewById(R.id.garbage_bottom_title);
        bottomBarChart = (BarChart)view.findViewById(R.id.garbage_bottom_barchart);
        // The bottom chart gets a no-op listener, so tapping a bar only changes the highlight; the
        // logging in onValueSelected is left to the head chart.
        bottomBarChart.setOnChartValueSelectedListener(new EmptyChartListener());
        // 如果设置为true，则chart在绘制柱状图时会绘制阴影
        bottomBarChart.setDrawBarShadow(true);
        // 值绘制在柱状图的上方
        bottomBarChart.setDrawValueAboveBar(true);
        //放大禁用
        bottomBarChart.setScaleEnabled(false);
        // 隐藏描述文本
        bottomBarChart.getDescription().setEnabled(false);
        bottomBarChart.setMaxVisibleValueCount(60);

        // 如果禁用，缩放和拖动仅针对每个轴单独
        bottomBarChart.setPinchZoom(false);
        bottomBarChart.setHighlightPerDragEnabled(false);
        bottomBarChart.setDrawGridBackground(false);
        // 得到日期数据并反转顺序
        dateList = DateHelper.getDateFromDay(7);
        // Reversed before any index is assigned, so bar i and x label i both refer to position i
        // of the reversed list.
        Collections.reverse(dateList);
        //得到x轴的值，并用字符串格式化
        IAxisValueFormatter xFormatter = new BottomDateFormatter(bottomBarChart, dateList);

        XAxis xAxis = bottomBarChart.getXAxis();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ColorTemplate.rgb("#AAAAAA"));
        // 底部的范围
        bottomBarChart.setExtraBottomOffset(3);
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(dateList.size(),false);
        xAxis.setValueFormatter(xFormatter);

        IAxisValueFormatter custom = new SizeAxisFormatter();
        YAxis leftAxis = bottomBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(ColorTemplate.rgb("#AAAAAA"));
        leftAxis.setTextSize(11f);
        leftAxis.setLabelCount(4, true);
        leftAxis.setValueFormatter(custom);
        YAxis.YAxisLabelPosition yAxisLabelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        leftAxis.setPosition(yAxisLabelPosition);
        // 顶部留白
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = bottomBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = bottomBarChart.getLegend();
        l.setEnabled(false);
        return view;
    }
    /**
     * Fills the head chart with category sizes in the same order as headLabels. If the chart
     * already has a data set, it is updated in place; otherwise a new one is created. Here the
     * chart is always freshly inflated, so the create branch runs.
     */
    private void initHeadChart(){
        ArrayList<BarEntry> yValues = new ArrayList<>();
        long[] sizes;
        // The memory size is left out when it is 0, matching the five-label set chosen in
        // getHeadBarchartInit.
        if(memorySize==0){
            sizes = new long[]{cacheSize, adSize, appDataSize, apkSize, otherSize};
        }else{
            sizes = new long[]{cacheSize, adSize, appDataSize, memorySize, apkSize, otherSize};
        }
        for (int i = 0; i < headLabels.size(); i++) {
            // Guard for more labels than sizes: extra bars repeat the last size. With matching 5/5
            // or 6/6 arrays, every index hits the first branch.
            if(i<sizes.length){
                yValues.add(new BarEntry(i,sizes[i]));
            }else{
                yValues.add(new BarEntry(i,sizes[sizes.length-1]));
            }
        }
        if (headBarChart.getData() != null &&
                headBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) headBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            headBarChart.getData().notifyDataChanged();
            headBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(yValues, null);
            if(memorySize==0){
                set.setColors(bottomColors);
            } else{
                set.setColors(headColors);
            }
            set.setBarShadowColor(Color.parseColor("#FAFAFC"));
            set.setHighLightAlpha(100);//设置点击柱状图之后，柱状图的透明度
            set.setHighLightColor(Color.WHITE);//点击之后的颜色
            // Highlighting is off for the head bars, so taps do not tint them.
            set.setHighlightEnabled(false);
            set.setDrawIcons(false);

            ArrayList<IBarDataSet> list = new ArrayList<>();
            list.add(set);

            BarData data = new BarData(list);
            data.setValueTextSize(12f);
            data.setValueFormatter(new BarValueFormatter());
            if(memorySize==0){
                // Five bars get slightly wider bars (0.42) than six (0.4), as a fraction of each x
                // slot.
                data.setBarWidth(0.42f);
            } else{
            data.setBarWidth(0.4f);
            }
            headBarChart.setData(data);
        }
    }
    /**
     * Reads one daily total per date and adds it to weekTotalSize. The sum is never reset, so this
     * must run only once per screen. Example: daily values 2, 0, 5 (MB) give bars of those heights
     * and a week total of 7.
     */
    private void initBottomChart(){
        dailyEntries = new ArrayList<>();
        for (int i = 0; i <dateList.size() ; i++) {
            // The key is a fixed prefix plus the date string; a missing day reads as 0 and draws
            // an empty bar.
            BarEntry entry = new BarEntry(i, PrefsUtil2.getInstance().getLong("clean_garbage_total_size_disk"+ dateList.get(i), 0));
            dailyEntries.add(entry);
            weekTotalSize+= PrefsUtil2.getInstance().getLong("clean_garbage_total_size_disk"+ dateList.get(i), 0);
        }
        if (bottomBarChart.getData() != null &&
                bottomBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) bottomBarChart.getData().getDataSetByIndex(0);
            set1.setValues(dailyEntries);
            bottomBarChart.getData().notifyDataChanged();
            bottomBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(dailyEntries, null);
            set.setColors(singleBarColors);
            set.setBarShadowColor(Color.parseColor("#FAFAFC"));
            set.setHighLightAlpha(250);//设置点击柱状图之后，柱状图的透明度
            set.setHighLightColor(ColorTemplate.rgb("#1BD668"));//点击之后的颜色
            set.setDrawIcons(false);

            ArrayList<IBarDataSet> list = new ArrayList<>();
            list.add(set);

            BarData data = new BarData(list);
            data.setValueTextSize(12f);
            data.setValueTextColor(Color.parseColor("#312F2C"));
            data.setValueFormatter(new BarValueFormatter());
            data.setBarWidth(0.4f);
            bottomBarChart.setData(data);
        }
        //默认高亮最后一根柱子
        RectF bounds = new RectF();
        // Highlights the last bar by default: its pixel bounds are found and its left edge is
        // turned back into a Highlight. This relies on dailyEntries being non-empty, which holds
        // when dateList has seven dates.
        bottomBarChart.getBarBounds(dailyEntries.get(dailyEntries.size() - 1), bounds);
        bottomBarChart.highlightValue(bottomBarChart.getHighlighter().getHighlight(bounds.left, 0f));
    }

    /**
     * No-op listener so selections on the bottom chart trigger nothing beyond the chart's own
     * highlight drawing.
     */
    public class EmptyChartListener implements OnChartValueSelectedListener {

        @Override
        public void onValueSelected(Entry e, Highlight h) {
        }

        @Override
        public void onNothingSelected() {
        }
    }

    /**
     * 详情
     */
    public View getGarbageDetailsView(){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_garbage_details, null);
        return view;
    }

    /**
     * 查看更多负责显示出来的折叠
     */
    public View getSeeMoreView(){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_see_more, null);
        View seeMoreView = view.findViewById(R.id.garbage_see_more);
        seeMoreText = (TextView) view.findViewById(R.id.see_more_textview);
        seeMoreIcon = (ImageView) view.findViewById(R.id.see_more_icon);
        seeMoreView.setOnClickListener(new SeeMoreClickListener());
        return view;
    }

    /**
     * Handles head chart selections by logging only: the bar's pixel bounds, its on-screen
     * position and the visible x range. A null entry returns early.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = barBounds;
        headBarChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position =headBarChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + headBarChart.getLowestVisibleX() + ", high: "
                        + headBarChart.getHighestVisibleX());

        // Returns the pooled MPPointF from getPosition to MPAndroidChart's pool; it must not be
        // used after this.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void saveToGallery() {
       // Saves only the head chart, under the given name.
       saveToGallery(headBarChart,"BarChartActivity");
    }

    //查看更多的隐藏和展示的监听
    public class SeeMoreClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.garbage_see_more:
                    if (expanded) {
                        seeMoreText.setText(R.string.clean_see_more_shrink);
                        seeMoreIcon.setImageResource(R.drawable.cleanapp_icon_black_up);
                        //设置当前适配器中的全部数据
                        garbageItems.clear();
                        garbageItems.addAll(allGarbageItems);
                        adapter.setNewData(garbageItems);
                    } else {
                        seeMoreText.setText(R.string.clean_see_more_details);
                        seeMoreIcon.setImageResource(R.drawable.cleanapp_icon_black_down);
                        // Cuts the list to visibleCount again; a list already at or under that
                        // size is shown as is.
                        if(garbageItems.size()>visibleCount)
                            garbageItems = garbageItems.subList(0, visibleCount);
                        adapter.setNewData(garbageItems);
                    }
                    // Flipped after either branch, so the next click does the opposite.
                    expanded = !expanded;
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
