/*
 * Draws a vertical wheel of adapter items with the current item centred and turns touches into
 * scrolling. Drags and flings both feed pixel deltas into doScroll, which adds them to
 * scrollingOffset and moves currentItem whenever a whole item height is crossed. Flings and the
 * final snap share one Scroller, whose positions computeScroll turns into deltas using
 * lastScrollY. When motion stops, justify animates to the nearest item and finishScrolling
 * notifies scroll listeners. Changed listeners fire from setCurrentItem; click listeners fire on
 * taps away from the centre.
 */
package com.zalteren.supermarry.supermarry.utils.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直排列适配器给出的项，中间一项为当前项；手指拖动、快速滑动后停在最近的一项上
 */
public class WheelView extends View {

    /**
     * Sets the measured height in items; drawing fills whatever height the view is actually given.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    // 当前项相对中间位置的偏移(像素)，向下为正
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    /**
     * True while the Scroller is running a snap started by justify rather than a fling, so
     * computeScroll ends with finishScrolling instead of snapping again.
     */
    private boolean justifying;
    /**
     * Scroller position already applied. Each Scroller run starts at 0, so this is reset to 0
     * whenever one starts.
     */
    private int lastScrollY;
    /**
     * 0 means not yet measured; getItemHeight fills it lazily together with itemWidth.
     */
    private int itemHeight;
    private int itemWidth;

    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    // 每个可见位置复用一个项视图
    private final List<View> itemViews = new ArrayList<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling or snap so the finger takes over at the current offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new one, so it is negated: dragging down
                // gives a positive delta, which matches scrollingOffset's downward sign.
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                justifying = false;
                lastScrollY = 0;
                // Flings from 0 with practically unbounded limits; doScroll clamps at the ends
                // when the wheel is not cyclic.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中中间以外的项时通知点击监听
                int h = getItemHeight();
                int distance = (int) e.getY() - getHeight() / 2;
                // Rounds the distance from the centre to whole items. With h = 40, a tap 50px
                // below the centre gives (50 + 20) / 40 = 1, one item down; a tap 15px away gives
                // 0, which is the centre and fires no callback.
                int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
                int index = wrap(currentItem + items);
                if (items != 0 && index >= 0 && index < getItemsCount()) {
                    for (OnWheelClickedListener l : clickingListeners) {
                        l.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
        // Default shadows fade from near-black at each edge to transparent.
        setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    /** 上下两端渐变阴影的颜色 */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[]{start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The cached height and recycled views belong to the old adapter, so both are dropped and
        // rebuilt on the next measure and draw.
        itemHeight = 0;
        itemViews.clear();
        // 新数据比原来少时，当前项落到最后一项
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 越界的下标在循环时取模，否则忽略 */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items nothing is selected. A non-cyclic wheel ignores out-of-range indexes; a
        // cyclic one wraps them, so with 12 items 13 becomes 1 and -1 becomes 11.
        if (count == 0 || (!isCyclic && (index < 0 || index >= count))) {
            return;
        }
        index = wrap(index);
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // An external jump lands exactly centred; doScroll overwrites this straight afterwards
            // with its remainder.
            scrollingOffset = 0;
            // Iterates over a copy, so a listener can add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = getItemsCount();
        if (!isCyclic || count == 0) {
            return index;
        }
        // Java's % keeps the sign of the dividend, hence the correction: -1 % 12 is -1, which
        // becomes 11.
        index %= count;
        return index < 0 ? index + count : index;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            itemWidth = 0;
            // Only the first and last items are measured, without limits, and the larger height
            // and width are taken as the size of every item; with one item both indexes are 0.
            for (int index : new int[]{0, getItemsCount() - 1}) {
                View v = viewAdapter.getItem(index, null, null);
                v.measure(unspecified, unspecified);
                itemHeight = Math.max(itemHeight, v.getMeasuredHeight());
                itemWidth = Math.max(itemWidth, v.getMeasuredWidth());
            }
        }
        // Before any adapter has items, falls back to a fifth of the view height, at least 1, so
        // division by the item height never divides by zero.
        return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five item heights plus padding; the width is the widest measured item or the suggested
        // minimum.
        int h = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int w = Math.max(itemWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int count = getItemsCount();
        int centerTop = (getHeight() - h) / 2;
        if (count > 0) {
            // One more item than fits is drawn on each side, so items half scrolled in at the
            // edges still show: a height of 200 with h = 40 gives half = 3, which is seven slots.
            int half = getHeight() / h / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = wrap(currentItem + i);
                int slot = i + half;
                while (itemViews.size() <= slot) {
                    itemViews.add(null);
                }
                // In a non-cyclic wheel, positions before the first item or after the last get the
                // adapter's empty item, so blanks appear past the ends.
                View v = index >= 0 && index < count ? viewAdapter.getItem(index, itemViews.get(slot), null)
                        : viewAdapter.getEmptyItem(itemViews.get(slot), null);
                // Stores the returned view so the same slot recycles it on the next frame.
                itemViews.set(slot, v);
                // Item views are not children of this view, so they are measured and laid out by
                // hand before drawing.
                v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                v.layout(0, 0, getWidth(), h);
                canvas.save();
                // Item i is drawn i heights from the centre slot and shifted by the current drag
                // offset.
                canvas.translate(0, centerTop + i * h + scrollingOffset);
                v.draw(canvas);
                canvas.restore();
            }
        }
        // Each shadow covers one and a half items at its edge; the centre drawable is painted
        // last, on top of the items.
        int shadowHeight = (int) (1.5 * h);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty, so they never reach views
        // underneath.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snaps at once only when no fling is running; after a fling, computeScroll calls justify
        // when the Scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** 滚动delta像素，越过整项时改变当前项 */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so steps counts whole items crossed in either
        // direction: with h = 40, an offset of 95 gives 2 steps with 15 left, and -95 gives -2
        // with -15 left.
        int steps = scrollingOffset / h;
        // A positive offset moves content down, bringing earlier items to the centre, so the index
        // decreases.
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = wrap(pos);
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * h;
        // 不循环时两端最多拉出半项
        if (!isCyclic && pos == 0 && offset > h / 2) {
            offset = h / 2;
        }
        if (!isCyclic && pos == count - 1 && offset < -h / 2) {
            offset = -h / 2;
        }
        // setCurrentItem resets the offset to 0, so the remainder is written after it.
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Only the change since the last frame is passed on, because doScroll adds deltas rather
        // than setting positions.
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // While the Scroller runs, redraw to get the next frame. When a snap ends, scrolling is
        // finished; when a fling ends, a snap follows.
        if (!scroller.isFinished()) {
            invalidate();
        } else if (justifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    /** 滚回最近的一项 */
    private void justify() {
        int h = getItemHeight();
        int offset = scrollingOffset;
        int delta = -offset;
        // Snaps to the nearer item. With h = 40, an offset of 25 scrolls 15 further, and doScroll
        // then moves to the previous item at offset 0. An offset of 15 scrolls back 15 to the
        // current item. At a non-cyclic end the current item is kept.
        if (offset > h / 2 && (isCyclic || currentItem > 0)) {
            delta = h - offset;
        } else if (offset < -h / 2 && (isCyclic || currentItem < getItemsCount() - 1)) {
            delta = -h - offset;
        }
        lastScrollY = 0;
        if (delta != 0) {
            justifying = true;
            // The snap is animated over 300 ms through the same Scroller, and computeScroll
            // applies it.
            scroller.startScroll(0, 0, 0, delta, 300);
            invalidate();
        } else {
            // Already aligned, so the gesture ends here without animation.
            finishScrolling();
        }
    }

    private void startScrolling() {
        // Scroll listeners hear one start per gesture even though onScroll fires on every move.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
