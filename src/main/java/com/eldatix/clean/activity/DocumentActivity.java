/*
 * Shows a five-page pager of document cleaning fragments (DOC, PDF, PPT, XLS, TXT) with matching
 * tab labels and an underline that follows scrolling. initView reads the launch source, asks the
 * media scanner to rescan external storage and binds the views. initData then builds the fragments
 * and attaches the pager, which needs viewPager already bound. Tab taps and page changes both go
 * through updateTabColors, so only the current tab shows the theme color. Each page selection, and
 * each return from a pause, reports the visible fragment's class name through
 * HttpClientController.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.fragment.CleanAllDOCFragment;
import com.eldatix.clean.fragment.CleanAllPDFFragment;
import com.eldatix.clean.fragment.CleanAllPPTFragment;
import com.eldatix.clean.fragment.CleanAllTXTFragment;
import com.eldatix.clean.fragment.CleanAllXLSFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class DocumentActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Bound in initViews and hidden there at once; nothing else in this class shows it.
     */
    public View bottomLineView;
    public TextView docTab;
    public TextView pdfTab;
    public TextView pptTab;
    public TextView xlsTab;
    public TextView txtTab;
    public ViewPager viewPager;
    /**
     * Index of the page shown first; setupViewPager receives it, and 0 there triggers the manual
     * selection call.
     */
    public int currentPage = 0;
    public FragmentPagerAdapter pagerAdapter;
    public UnderLineView underLineView;
    /**
     * Last tab tapped: doc, pdf, ppt, xls or txt. It stays empty until the first tap, and swiping
     * between pages doesn't update it.
     */
    public String selectedType = "";
    /**
     * Value of the clean_comefrom extra, which onBackPressed checks; it is null when the launching
     * intent carries no such extra.
     */
    public String comeFrom;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_document;
    }

    @Override
    public void initData() {
        // setupViewPager uses viewPager directly, so this relies on initViews having already bound
        // it.
        initFragments();
    }

    @Override
    public void initView() {
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        // onResume sends the same rescan request again on every resume.
        sendSdcardScanFileBroadcast(DocumentActivity.this);
        initViews();
    }

    /**
     * 初始化 视图
     */
    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.clean_doc));
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);

        docTab = (TextView) findViewById(R.id.tv_doc);
        pdfTab = (TextView) findViewById(R.id.tv_pdf);
        pptTab = (TextView) findViewById(R.id.tv_ppt);
        xlsTab = (TextView) findViewById(R.id.tv_xls);
        txtTab = (TextView) findViewById(R.id.tv_txt);
        underLineView = (UnderLineView) findViewById(R.id.underline_view);
        bottomLineView = (View) findViewById(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        // One slot per tab; this must stay equal to the number of fragments built in
        // initFragments.
        underLineView.setCounts(5);

        rlBack.setOnClickListener(this);
        docTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        pptTab.setOnClickListener(this);
        xlsTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // When launched from the float or notify source, the main pager activity is started and
        // this one finished, and the default back handling still runs afterwards. Any other
        // source, including a null comeFrom, gets only the default back, since the constant-first
        // equals tolerates null.
        if ("clean_comefrom_float".equals(comeFrom) || "clean_comefrom_notify".equals(comeFrom)) {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            this.finish();
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The title-bar back area takes the same path as the system back key, including
                // the comeFrom redirect.
                onBackPressed();
                break;
            case R.id.tv_doc:
                // Colors are also set here because tapping the tab of the page already shown
                // doesn't change the page, so no selection callback arrives.
                selectedType = "doc";
                updateTabColors(selectedType);
                // false jumps straight to the page without smooth scrolling; the indexes follow
                // the fragment order in initFragments.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_pdf:
                selectedType = "pdf";
                updateTabColors(selectedType);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_ppt:
                selectedType = "ppt";
                updateTabColors(selectedType);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_xls:
                selectedType = "xls";
                updateTabColors(selectedType);
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.tv_txt:
                selectedType = "txt";
                updateTabColors(selectedType);
                viewPager.setCurrentItem(4, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Gives the tab for type the theme color and greys the other four. A type outside the five
     * known strings leaves every color unchanged, and a null type would throw on equals.
     */
    private void updateTabColors(String type) {
        if (type.equals("doc")) {
            docTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            pdfTab.setTextColor(getResources().getColor(R.color.color_999999));
            pptTab.setTextColor(getResources().getColor(R.color.color_999999));
            xlsTab.setTextColor(getResources().getColor(R.color.color_999999));
            txtTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (type.equals("pdf")) {
            docTab.setTextColor(getResources().getColor(R.color.color_999999));
            pdfTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            pptTab.setTextColor(getResources().getColor(R.color.color_999999));
            xlsTab.setTextColor(getResources().getColor(R.color.color_999999));
            txtTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (type.equals("ppt")) {
            docTab.setTextColor(getResources().getColor(R.color.color_999999));
            pdfTab.setTextColor(getResources().getColor(R.color.color_999999));
            pptTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            xlsTab.setTextColor(getResources().getColor(R.color.color_999999));
            txtTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (type.equals("xls")) {
            docTab.setTextColor(getResources().getColor(R.color.color_999999));
            pdfTab.setTextColor(getResources().getColor(R.color.color_999999));
            pptTab.setTextColor(getResources().getColor(R.color.color_999999));
            xlsTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
            txtTab.setTextColor(getResources().getColor(R.color.color_999999));
        } else if(type.equals("txt")) {
            docTab.setTextColor(getResources().getColor(R.color.color_999999));
            pdfTab.setTextColor(getResources().getColor(R.color.color_999999));
            pptTab.setTextColor(getResources().getColor(R.color.color_999999));
            xlsTab.setTextColor(getResources().getColor(R.color.color_999999));
            txtTab.setTextColor(getResources().getColor(R.color.clean_theme_color));
        }
    }

    private void setupViewPager(int i) {
        // The adapter is set before the current item so that the index passed to setCurrentItem is
        // in range.
        viewPager.setAdapter(pagerAdapter);
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(myOnPageChangeListener);
        viewPager.setCurrentItem(i);
        // ViewPager dispatches onPageSelected only when the item changes, and a fresh pager
        // already sits at 0, so page 0 is selected by hand to color its tab and report it. For
        // example, i = 2 gets its callback from setCurrentItem itself.
        if (i == 0) {
            myOnPageChangeListener.onPageSelected(0);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left-hand page and positionOffset is the fraction from 0 to 1
            // scrolled toward the next page. Halfway from pdf to ppt passes 1 and 0.5.
            underLineView.setXY(position, positionOffset);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabColors("doc");
            } else if (position == 1) {
                updateTabColors("pdf");
            } else if (position == 2) {
                updateTabColors("ppt");
            } else if (position == 3) {
                updateTabColors("xls");
            } else {
                updateTabColors("txt");
            }
            reportUserAction();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendSdcardScanFileBroadcast(DocumentActivity.this);
        // paused is inherited from the base activity; when it is set, the page being shown is
        // reported again on return.
        if (paused) {
            reportUserAction();
        }
    }


    /**
     * Maps the pager's current index to the simple name of the matching fragment class and sends
     * it with an empty second argument. Before the pager is bound it returns quietly, and an index
     * outside 0 to 4 reports nothing.
     */
    public  void reportUserAction() {
        if(viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if(currentItem == 0) {
            HttpClientController.reportCustomBehavior(CleanAllDOCFragment.class.getSimpleName(), "");
        }else if(currentItem == 1) {
            HttpClientController.reportCustomBehavior(CleanAllPDFFragment.class.getSimpleName(), "");
        }else if(currentItem == 2) {
            HttpClientController.reportCustomBehavior(CleanAllPPTFragment.class.getSimpleName(), "");
        }else if(currentItem == 3) {
            HttpClientController.reportCustomBehavior(CleanAllXLSFragment.class.getSimpleName(), "");
        }else if(currentItem == 4) {
            HttpClientController.reportCustomBehavior(CleanAllTXTFragment.class.getSimpleName(), "");
        }

    }

    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            //4.4以下使用此广播实现更新
             intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            //4.4及以上使用扫描文件广播
             intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initFragments() {
        // The order here fixes the page indexes used by onClick, onPageSelected and
        // reportUserAction: 0 doc, 1 pdf, 2 ppt, 3 xls, 4 txt.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new CleanAllDOCFragment());
        mFragments.add(new CleanAllPDFFragment());
        mFragments.add(new CleanAllPPTFragment());
        mFragments.add(new CleanAllXLSFragment());
        mFragments.add(new CleanAllTXTFragment());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        setupViewPager(currentPage);
    }


}
