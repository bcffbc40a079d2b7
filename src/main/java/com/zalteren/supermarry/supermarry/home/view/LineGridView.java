/*
 * GridView that draws separator lines on top of its laid-out children after they are drawn, using
 * one light-grey, 1-pixel Paint set up in the constructor.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 画格子分隔线的 GridView：每格右边（末列除外）和下边（末行除外）各一条细线
 */
public class LineGridView extends GridView {
    private final Paint mPaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFFE5E5E5);
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines end up over them rather than hidden beneath.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        int columns = getNumColumns();
        if (count == 0 || columns <= 0) {
            return;
        }
        // Row count uses the adapter's full item count, not just the visible children, so the
        // last-row test matches the real bottom row; without an adapter it falls back to the child
        // count.
        int total = getAdapter() == null ? count : getAdapter().getCount();
        // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (total + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // Child indexes restart at 0 for the visible window, so the adapter position is needed
            // for the column and row math.
            int position = getFirstVisiblePosition() + i;
            // Skips the right edge of the last column: with 3 columns, positions 2, 5 and 8 give
            // (p + 1) % 3 == 0.
            if ((position + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
            }
            // Draws a bottom line only above the last row: with 7 items in 3 columns, position 6
            // sits in row 2 of rows 0..2 and gets none.
            if (position / columns < rows - 1) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
            }
        }
    }
}
