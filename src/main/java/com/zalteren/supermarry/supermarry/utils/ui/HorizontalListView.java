/*
 * Lays out adapter items side by side in a horizontal strip that scrolls by drag or fling. All
 * position state is mScrollX, the pixel offset of the strip's left edge. Gestures only change that
 * offset or start the Scroller, then request layout. onLayout does the rest: it recycles every
 * child, clamps the offset, and rebuilds only the items that overlap the view, placing each at its
 * index times the first item's width. While a fling runs, each pass posts another until the
 * Scroller finishes.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向列表：各项等宽(取第一项的宽度)从左到右排列，手指左右拖动或快速滑动；只创建可见的项并复用移出的项
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * This offset can leave its valid range after a drag; onLayout clamps it back to 0..mMaxX.
     */
    private int mScrollX;
    /**
     * Set in onLayout and used as the fling's upper bound; it stays 0 until the first layout.
     */
    private int mMaxX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views detached in onLayout are passed back to getView as convertView; poll returns null when
     * the pool is empty, so the adapter creates a new view.
     */
    private final LinkedList<View> mRecycled = new LinkedList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change only relays out; the current offset is kept and clamped to the new
            // range.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping the fling leaves mScrollX at the last value onLayout read from the
                // Scroller.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left adds to the
                // offset and moves the content left.
                mScrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward swipe has negative velocity but must
                // raise the offset; the fling is bounded to 0..mMaxX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Old children and pooled views came from the previous adapter, so they are dropped along
        // with the offset.
        mScrollX = 0;
        removeAllViewsInLayout();
        mRecycled.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every child goes into the pool before removal, so each pass starts empty and reuses
        // views.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
        }
        // Item 0 is always built to read the common width, even when it is off screen. Its view is
        // then pushed to the front of the pool so the loop's next poll reuses it.
        View first = measureItem(mAdapter.getView(0, mRecycled.poll(), this));
        mRecycled.addFirst(first);
        // A minimum of 1 keeps the division in the loop below from dividing by zero when the first
        // item measures 0 wide.
        int itemWidth = Math.max(1, first.getMeasuredWidth());
        // With 10 items of 120px in a 500px view, mMaxX is 1200 - 500 = 700; if the items do not
        // fill the width, it is 0.
        mMaxX = Math.max(0, itemWidth * count - getWidth());
        mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));
        // Starts at the first item that reaches into view. For example, with mScrollX 250 and
        // itemWidth 120, it starts at index 2 (x = -10) and stops before index 7 (x = 590, past a
        // 500px width).
        for (int i = mScrollX / itemWidth; i < count && i * itemWidth - mScrollX < getWidth(); i++) {
            View child = measureItem(mAdapter.getView(i, mRecycled.poll(), this));
            // addViewInLayout with true adds the child without requesting another layout in the
            // middle of this one.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            int x = i * itemWidth - mScrollX;
            // Each child is placed at its index times itemWidth but drawn at its own measured
            // width.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        if (!mScroller.isFinished()) {
            // A posted request lets the next frame advance the fling through computeScrollOffset
            // above.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private View measureItem(View child) {
        if (child.getLayoutParams() == null) {
            // With no params, an item defaults to wrap_content width and match_parent height.
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int w = child.getLayoutParams().width;
        // Only a positive width is exact. Both match_parent (-1) and wrap_content (-2) fall to
        // AT_MOST the view's width, and height is at most the view's height.
        child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 子项照常收到点击，同时由手势处理左右滚动
        boolean handled = super.dispatchTouchEvent(ev);
        // Children see the event first so clicks still work; the gesture detector gets every
        // event, and onDown returning true keeps the gesture stream coming.
        return mGesture.onTouchEvent(ev) || handled;
    }
}
