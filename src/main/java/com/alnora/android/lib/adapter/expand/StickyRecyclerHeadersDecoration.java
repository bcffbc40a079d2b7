/*
 * Reserves space above the first item of each header-id group and paints the headers on top of the
 * list. getItemOffsets and onDrawOver both get their header views from getHeader. getHeader
 * builds, binds, measures and lays out one view per id and keeps it until invalidateHeaders. Group
 * starts come from comparing each item's id with the one before it.
 */
package com.alnora.android.lib.adapter.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first item of each header id, and keeps the header of the top visible
 * item stuck to the top of the list until the next group's header pushes it up. Header views are
 * cached by id; invalidateHeaders() drops them after the data changes.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Keyed by header id, so two non-adjacent groups with equal ids share one view, bound to
     * whichever position built it first.
     */
    private final Map<Long, View> mHeaderViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 清空缓存的头，下次绘制时重新生成
     */
    public void invalidateHeaders() {
        mHeaderViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isValid(position) && isFirstInGroup(position)) {
            // The gap equals the header's laid-out height, so a header drawn at child.getY() minus
            // that height fills it exactly.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int stickyTop = parent.getPaddingTop();
        View sticky = null;
        int stickyY = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isValid(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            // Top of this child's header if drawn right above it: a child at y 120 with a 40px
            // header gives 80.
            int y = (int) child.getY() - header.getHeight();
            if (sticky == null) {
                // 最上面的条目：它的头贴在顶部
                sticky = header;
                // Only the first valid child sets the sticky header, and it is clamped so it never
                // rises past the top padding: with padding 0 and y -30 it stays at 0.
                stickyY = Math.max(stickyTop, y);
            } else if (isFirstInGroup(position)) {
                // 下一组的头把悬停的头往上推
                if (y < stickyY + sticky.getHeight()) {
                    // With a sticky header 40 high at 0 and the next group's header at y 25, 25 <
                    // 40, so stickyY becomes -15 and the old header slides up.
                    stickyY = y - sticky.getHeight();
                }
                drawHeader(canvas, header, left, y);
            }
        }
        if (sticky != null) {
            // Drawn after the group headers, so it covers any of them it overlaps.
            drawHeader(canvas, sticky, left, stickyY);
        }
    }

    private void drawHeader(Canvas canvas, View header, int left, int top) {
        // save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
    }

    private boolean isValid(int position) {
        // Skips children whose position is NO_POSITION or beyond the adapter's current count, such
        // as views being removed.
        return position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount();
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group; after that, any change of id from the previous item
        // does.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Width is the list's inner width unless the header's layout params ask otherwise;
            // height is unbounded so WRAP_CONTENT measures to content.
            int widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    0, lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            if (width > 0) {
                // 列表还没有宽度时（自测量阶段）不缓存，以免头的宽度为 0
                mHeaderViews.put(id, header);
            }
        }
        return header;
    }
}
