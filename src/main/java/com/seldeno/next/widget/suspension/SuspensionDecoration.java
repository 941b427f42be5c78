/*
 * Draws sticky group headers for a RecyclerView whose items implement ISuspensionInterface.
 * getItemOffsets reserves mTitleHeight pixels above each item that starts a group, and onDraw
 * paints the header background and tag text into that gap. An item starts a group when its
 * isShowSuspension is true and it is either the first item or its tag differs from the previous
 * item's tag. onDrawOver paints a header pinned at the top for the first visible item, pushing it
 * up as a group's last item scrolls away. All three methods turn layout positions into list
 * indexes by subtracting mHeaderViewCount, and they share one Paint and one Rect.
 */
package com.seldeno.next.widget.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * 绘制悬停栏的画笔
     */
    public Paint mPaint;

    /**
     * 悬停栏的高度
     */
    public float mTitleHeight;

    /***
     * 和RecyclerView的负headerView数量
     */
    public int mHeaderViewCount = 0;

    /**
     * 实际用于自定义
     */
    public static int COLOR_TITLE_BG = Color.parseColor("#f2f2f2");
    /**
     * Both title colours are static, so the setters below change them for every instance, not only
     * this one.
     */
    public static int COLOR_TITLE_FONT = Color.parseColor("#999999");
    /**
     * Static as well; each constructor overwrites it with 14sp in pixels for its own context.
     */
    public static int mTitleFontSize;
    /**
     * List index i matches layout position i + mHeaderViewCount; a null or empty list disables all
     * drawing and offsets.
     */
    public List<? extends ISuspensionInterface> mDatas;
    /**
     * Scratch rectangle reused by both draw methods to measure tag text height.
     */
    public Rect mBounds;
    public LayoutInflater mInflater;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();

        // Example: 28dp at density 3.0 gives 84 px, truncated to an int and then stored as a
        // float.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 画顶部悬浮title区域
     *  @param canvas
     * @param left        title bar离left的距离
     * @param right       title bar离right的距离
     * @param child       item view
     * @param params
     * @param pos         Recyclerview第pos个位置
     */
    private void drawTitleArea(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int pos) {
        // The band runs from mTitleHeight above the child's margin edge down to that edge, which
        // is exactly the gap reserved by getItemOffsets.
        mPaint.setColor(COLOR_TITLE_BG);
        // 实心矩形
        canvas.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin,mPaint);
        // A null tag still gets the background band but no text.
        if (null == mDatas.get(pos).getSuspensionTag()) return;
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(mDatas.get(pos).getSuspensionTag(), 0, mDatas.get(pos).getSuspensionTag().length(), mBounds);
        // Baseline is the margin edge minus (h/2 − textHeight/2); with h = 84 and text 30 px tall
        // it sits 27 px above, so the text spans the band's middle. Text starts at the child's
        // left padding, not at left.
        canvas.drawText(mDatas.get(pos).getSuspensionTag(), child.getPaddingLeft(), child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    /**
     * 获取内边距
     *  @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example with 2 header views: layout position 5 maps to index 3, and positions 0 and 1
        // map below zero and get no offset.
        int adapterPos = params.getViewLayoutPosition() - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty()) return;
        if (adapterPos > mDatas.size() - 1) return;
        if (adapterPos < 0) return;

        if (adapterPos > -1) {
            ISuspensionInterface currentTitleBarTag = mDatas.get(adapterPos);
            //只有是同一组的第一个才显示标签
            if (currentTitleBarTag.isShowSuspension()) {
                if (adapterPos == 0) {
                    outRect.set(0, (int) mTitleHeight, 0, 0);
                } else {
                    // A null tag, or a tag equal to the previous item's, leaves the offset at
                    // zero, so the item stays inside the previous group.
                    if (null != currentTitleBarTag.getSuspensionTag() && !currentTitleBarTag.getSuspensionTag().equals(mDatas.get(adapterPos - 1).getSuspensionTag()))
                        outRect.set(0, (int) mTitleHeight, 0, 0);
                }
            }
        }
    }

    /**
     * 画每组第一个item上方的title区域
     *
     * @param canvas
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            child.measure(0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            LogUtils.loge("params-> marginTop:" + params.topMargin + "marginBottom:" + params.bottomMargin);
            final int adapterPos = params.getViewLayoutPosition() - getHeaderViewCount();
            if (mDatas == null || mDatas.isEmpty()) continue;
            if (adapterPos > mDatas.size() - 1) continue;
            if (adapterPos < 0) continue;
            if (adapterPos > -1) {
                // Items with isShowSuspension false never get a band, even when their tag changes.
                if (!mDatas.get(adapterPos).isShowSuspension()){
                    continue;
                }

                if (adapterPos == 0) {
                    drawTitleArea(canvas, left, right, child, params, adapterPos);
                } else {
                    //当前tag与上一个不同，说明是新的分类
                    if (null != mDatas.get(adapterPos).getSuspensionTag() && !mDatas.get(adapterPos).getSuspensionTag().equals(mDatas.get(adapterPos - 1).getSuspensionTag())) {
                        drawTitleArea(canvas, left, right, child, params, adapterPos);
                    }
                }
            }
        }
    }

    /**
     * 画title浮动区域
     *
     * @param canvas
     * @param parent
     * @param state
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass. An empty list gives -1 here, which
        // the negative check below rejects.
        int layoutPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        layoutPosition -= getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty()) return;
        if (layoutPosition > mDatas.size() - 1) return;
        if (layoutPosition < 0 || !mDatas.get(layoutPosition).isShowSuspension())
            return;

        String tag = mDatas.get(layoutPosition).getSuspensionTag();
        if (null == tag) return;
        View child = parent.findViewHolderForLayoutPosition(layoutPosition + getHeaderViewCount()).itemView;
        boolean flag = false;
        // Push-up effect: when the next item starts a new tag and this item's bottom is above
        // mTitleHeight, shift the header up by the difference. Example: height 100, top −60,
        // bottom 40 < 84, so translate by −44.
        if ((layoutPosition + 1) < mDatas.size()) {
            if (null != tag && !tag.equals(mDatas.get(layoutPosition + 1).getSuspensionTag())) {
                Log.d("decoration", "onDrawOver() called with: c = [" + child.getTop());
                if (child.getHeight() + child.getTop() < mTitleHeight) {
                    // save is only called when translating, and restore is paired with it through
                    // flag, so the canvas state stays balanced.
                    canvas.save();
                    flag = true;
                    canvas.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
                }
            }
        }

        mPaint.setColor(COLOR_TITLE_BG);
        // The pinned band sits just below the parent's top padding and uses the same centring
        // formula as drawTitleArea.
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        canvas.drawText(tag, child.getPaddingLeft(), parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);

        if (flag) {
            canvas.restore();
        }
    }

    /**
     * define titlebar背景  text色
     *
     * @param titleBg
     * @return
     */
    public SuspensionDecoration setColorTitleBg(int titleBg) {
        // Writing a static through this changes the background colour of every decoration
        // instance.
        this.COLOR_TITLE_BG = titleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int titleFont) {
        this.COLOR_TITLE_FONT = titleFont;
        return this;
    }

    /**
     * Offsets and bands use the new height from the next layout and draw pass on.
     */
    public SuspensionDecoration setmTitleHeight(float titleHeight) {
        this.mTitleHeight = titleHeight;
        return this;
    }

    /**
     * Only changes this paint's size; the static mTitleFontSize keeps its constructor value.
     */
    public SuspensionDecoration setTitleFontSize(int fontSize) {
        this.mPaint.setTextSize(fontSize);
        return this;
    }

    /**
     * Callers must keep this list in step with what the adapter shows, or tags will be drawn
     * against the wrong rows.
     */
    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    /**
     * Subtracted from every layout position before indexing mDatas, so it must equal the number of
     * header rows above the data.
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }
}
