/*
 * Unlike the XRecyclerView library, this has no extra header views, no no-more state and no arrow
 * animation in the header. Load-more works only under a LinearLayoutManager (grids included), not
 * under a StaggeredGridLayoutManager.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the XRecyclerView library: a RecyclerView with pull-to-refresh and load-more.
 * The adapter is wrapped: position 0 is always the refresh header (height 0 unless pulled or
 * refreshing, present even when pull-refresh is off), then the caller's items, then the load-more
 * footer (shown only while loading). So a layout position p is the caller's item p - 1.
 * Pulling the header past its full height and letting go calls onRefresh until refreshComplete();
 * stopping a scroll with the last item in view calls onLoadMore until loadMoreComplete().
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    private static final float DRAG_RATE = 2;

    private final LinearLayout mHeader;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final LinearLayout mFooter;
    private final int mHeaderFullHeight;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderFullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = newRow(context);
        mHeaderProgress = (ProgressBar) mHeader.getChildAt(0);
        mHeaderText = (TextView) mHeader.getChildAt(1);
        setHeaderHeight(0);
        mFooter = newRow(context);
        ((TextView) mFooter.getChildAt(1)).setText("正在加载...");
        showFooter(false);
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderFullHeight));
        int size = mHeaderFullHeight / 2;
        row.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setPadding(size / 2, 0, 0, 0);
        row.addView(text);
        return row;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /**
     * The header is hidden at once, where the library first shows a refresh-finished message and
     * then hides it.
     */
    public void refreshComplete() {
        isRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        showFooter(false);
    }

    /** RecyclerView 里 GONE 的条目仍占位，所以用高度 0 隐藏 */
    private void showFooter(boolean show) {
        mFooter.getLayoutParams().height = show ? mHeaderFullHeight : 0;
        mFooter.setVisibility(show ? VISIBLE : INVISIBLE);
        mFooter.requestLayout();
    }

    private void setHeaderHeight(int height) {
        height = Math.max(0, height);
        mHeader.getLayoutParams().height = height;
        mHeaderProgress.setVisibility(isRefreshing ? VISIBLE : GONE);
        mHeaderText.setText(isRefreshing ? "正在刷新..." : height >= mHeaderFullHeight ? "释放立即刷新" : "下拉刷新");
        mHeader.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // 头和尾占满一行
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /** 头已在屏幕上，即列表在顶部 */
    private boolean isOnTop() {
        return mHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = e.getRawY();
                }
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int height = mHeader.getLayoutParams().height;
                if (pullRefreshEnabled && !isRefreshing && isOnTop() && (dy > 0 || height > 0)) {
                    setHeaderHeight((int) (height + dy / DRAG_RATE));
                    if (height > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && mHeader.getLayoutParams().height > 0) {
                    if (isOnTop() && mHeader.getLayoutParams().height >= mHeaderFullHeight) {
                        isRefreshing = true;
                        setHeaderHeight(mHeaderFullHeight);
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingMore || isRefreshing || mWrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Load-more fires as soon as the caller's last item is visible, even when the whole list
        // fits on screen, a case in which the library does not load more.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // 最后一个条目（尾的前一个）已可见
        if (mWrapAdapter.inner.getItemCount() > 0 && last >= mWrapAdapter.getItemCount() - 2) {
            isLoadingMore = true;
            showFooter(true);
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * Puts the header before and the footer after the caller's adapter, and passes on the
     * caller's item changes shifted by the header.
     */
    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return isHeaderOrFooter(position) ? NO_ID : inner.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(mHeader) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooter) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeaderOrFooter(holder) && !isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeaderOrFooter(holder) && !isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isHeaderOrFooter(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        /** By the holder as well as the position: a list changed off the main thread moves the footer's position. */
        private boolean isHeaderOrFooter(ViewHolder holder) {
            return holder.itemView == mHeader || holder.itemView == mFooter;
        }
    }
}
