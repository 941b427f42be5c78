/*
 * Shows a list of title strings in a dropdown popup whose list is sized to at most five
 * fixed-height rows and a fixed width, both scaled by screen density. A RankTitleAdapter built
 * from the titles and the currently selected title fills the list, and changeSeleteItem can later
 * move the selection. Tapping a row dismisses the popup and then passes the row position to the
 * registered onPopListener. Any dismissal, including key presses, touches on the content view and
 * outside touches, reaches the listener's dismiss callback.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.clean.adapter.RankTitleAdapter;

import java.util.List;

public class ListPopwindow extends PopupWindow {

    /**
     * Set through setOnPopupWindowClickListener; every callback checks it for null, so a popup
     * without a listener still opens and closes normally.
     */
    public onPopListener mListener;
    public RankTitleAdapter mListPopupWindowAdapter;

    public interface onPopListener {
        void onItemClickListener(int position);
        void onPopupWindowDismissListener();
    }

    public ListPopwindow(Activity context, Fragment fragment, List<String> listtitle, String title, View anchor) {
        super(context);
        initViewAndData(context, listtitle, title);
        if(fragment!=null){
            if(fragment.isAdded()){
                dismiss();
            }
        }
    }

    public ListPopwindow(Activity context,  List<String> listtitle,String title, View anchor) {
        super(context);
        initViewAndData(context, listtitle, title);
    }

    /**
     * Hands the new title to the adapter and forces the list to rebind, so the highlighted row
     * follows the caller's current choice without rebuilding the popup.
     */
    public void changeSeleteItem(String title){
        if(mListPopupWindowAdapter!=null){
            mListPopupWindowAdapter.changeSeleteName(title);
            mListPopupWindowAdapter.notifyDataSetChanged();
        }
    }

    private void initViewAndData(Activity context,List<String> listtitle,String title){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_ranking_classify, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_ranking_classify);
        // Consumes every key event, both down and up and whatever the key, and closes the popup.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return true;
            }
        });

        DisplayMetrics dm= new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density=dm.density;

        int height = 0;
        // Row height and list width are in dp converted to pixels, for example density 2.0 gives
        // 96 px rows and a 270 px wide list.
        float viewHeight = 48 * density;
        float viewWidth = 135 * density;
        int widthScreen = context.getWindowManager().getDefaultDisplay().getWidth();
        // Show at most five rows
        if (listtitle.size()>5) {
            // The cast applies to viewHeight before the multiply, so the fraction is dropped per
            // row: density 1.5 gives 72 px rows and 360 px for six or more titles, and an empty
            // list gets height 0.
            height = (int) viewHeight*5;
        } else {
            height = (int) viewHeight*listtitle.size();
        }

        // The window wraps its content; the real size comes from the list's layout params set
        // below.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);

        listView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) listView.getLayoutParams();

        vl.height = height;
        vl.width = (int) viewWidth;

        listView.setLayoutParams(vl);
        // The adapter gets the same row height used to compute the list height, so five rows fill
        // the capped area.
        mListPopupWindowAdapter = new RankTitleAdapter(context, listtitle,title,viewHeight);
        listView.setAdapter(mListPopupWindowAdapter);
        listView.setPressed(true);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener sees a closed popup when it handles
                // the chosen position.
                dismiss();
                if(mListener!=null){
                    mListener.onItemClickListener(position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Routes every dismissal path through one callback, so callers can restore their own state
        // in a single place.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mListener!=null){
                    mListener.onPopupWindowDismissListener();
                }
            }
        });

        // Touches on the content view that the list does not consume close the popup and are
        // swallowed.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setFocusable(false);
                dismiss();
                return true;
            }
        });
    }


    public void setOnPopupWindowClickListener(onPopListener listener) {
        mListener = listener;
    }

}
