/*
 * Pull-to-refresh container that lays out one content child with a header directly above it, both
 * shifted down by a shared offset, mOffset. Interception starts a drag only when the content
 * cannot scroll further up and the finger moves down past the touch slop. onTouchEvent then maps
 * finger travel to the offset, reports the distance and any trigger crossing to the listener, and
 * on release either parks the header at its height and calls onRefresh or animates back to zero.
 * setRefreshing moves the offset through the same animator.
 */
package com.zalteren.supermarry.supermarry.utils.SuperSwipeRefreshLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新容器：内含一个内容View；内容已在顶部时向下拉，露出上方的头部View，
 * 拉过头部高度后松手开始刷新(onRefresh)，刷新结束由setRefreshing(false)收回
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * onPullDistance fires on each drag move with the current offset, and onPullEnable fires only
     * when a drag crosses the trigger distance in either direction. onRefresh fires once, on a
     * release past that distance.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    // 手指移动距离与下拉距离之比
    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private OnPullRefreshListener mListener;
    /**
     * While this is true, touch handling is off, so no new drag can start until
     * setRefreshing(false) is called.
     */
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullEnable;
    private float mDownY;
    /**
     * Vertical shift in pixels shared by content and header; at 0 the header sits entirely above
     * the content's top edge.
     */
    private int mOffset;
    private final int mTouchSlop;
    /**
     * Kept so a new animation can cancel the running one and the two never fight over the offset.
     */
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest movement treated as a drag, scaled for the device.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces any previous header, so at most one header child exists; getContentView skips the
     * header by identity, so the order in which children are added does not matter.
     */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 设为true时停在头部高度显示刷新中，false时收回头部 */
    public void setRefreshing(boolean refreshing) {
        // The flag is set before animating, so touches are ignored as soon as a refresh starts.
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? getTriggerDistance() : 0);
    }

    /**
     * Returns the first child that is not the header, or null when there is none; only that child
     * is measured and laid out as content.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Uses the header's measured height, or 64dp when there is no header or it has not been
     * measured yet; at density 3 that fallback is 192 pixels.
     */
    private int getTriggerDistance() {
        return mHeaderView != null && mHeaderView.getMeasuredHeight() > 0 ? mHeaderView.getMeasuredHeight()
                : (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content gets exactly the inner size; the header gets the inner width and picks its own
        // height, because its height spec is UNSPECIFIED.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        View content = getContentView();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Always reports the full spec sizes whatever the mode, so under wrap_content it still
        // takes whatever size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(), top + mOffset + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // The header's bottom sits on the content's top edge: at offset 0 the whole header
            // lies above the padding top, and at an offset equal to its height it is fully shown.
            int headerTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
    }

    /**
     * Shifts children by the change instead of laying them out again, so a drag does not call
     * requestLayout; onLayout reapplies mOffset whenever layout does run.
     */
    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.offsetTopAndBottom(delta);
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so a new animation picks up from wherever the previous
        // motion left off.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // Runs for 300 ms regardless of distance.
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // Leaves touches to the content while disabled or refreshing, when there is no content, or
        // while the content can still scroll up toward its top (direction -1).
        if (!isEnabled() || mRefreshing || content == null || content.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion counts; moving up never starts a drag, so the event stays
                // with the content.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
        }
        // Returning true takes the event stream from the content, and later moves go to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false while refreshing, so events are not consumed during a refresh.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容不处理触摸时，从按下起由这里接收
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    // 最多拉出两倍头部高度
                    int distance = (int) Math.min(Math.max(0, ev.getY() - mDownY) * DRAG_RATE, 2 * getTriggerDistance());
                    setOffset(distance);
                    if (mListener != null) {
                        mListener.onPullDistance(distance);
                    }
                    // The crossing is reported only when it changes, so the callback does not
                    // repeat on every move.
                    boolean enable = distance >= getTriggerDistance();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        if (mListener != null) {
                            mListener.onPullEnable(enable);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real UP past the trigger refreshes; a CANCEL always retracts.
                boolean refresh = mBeingDragged && mPullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mBeingDragged = false;
                mPullEnable = false;
                if (refresh) {
                    // setRefreshing animates from the released offset, which can be up to twice
                    // the trigger, back to exactly the trigger height.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                break;
        }
        // Consumes every event while not refreshing, including DOWN, so the rest of the gesture
        // stays with this layout.
        return true;
    }
}
