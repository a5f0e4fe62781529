/*
 * Draws a solid line under each row of a RecyclerView except the adapter's final row.
 * getItemOffsets reserves height pixels below each row, and onDraw paints a rectangle into that
 * gap, inset by padding plus the list's own side padding. The Builder turns dimension resources
 * and a colour into the three values passed to the private constructor; any value not set stays 0.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid line below every row except the last, inset from both sides by the padding. Built with
 * RecyclerviewDividerDecoration.Builder.
 */
public class RecyclerviewDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int padding;
    private final Paint paint;

    private RecyclerviewDividerDecoration(int height, int padding, @ColorInt int color) {
        this.height = height;
        this.padding = padding;
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, and the final row gets 0, so no gap trails the list.
        outRect.set(0, 0, 0, isLastRow(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A height of 0, the Builder's value when setHeight is never called, skips all drawing.
        if (height <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Following the bottom margin and translationY keeps the line attached to a row while
            // it moves. Example: bottom 200, margin 8 and translation 4.6 give top 200 + 8 + 5 =
            // 213.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }

    private static boolean isLastRow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A row with no adapter position, or a list with no adapter, counts as not last, so it
        // still gets a line.
        return adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int padding;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Line thickness, from a dimension resource. */
        public Builder setHeight(@DimenRes int heightRes) {
            // getDimensionPixelSize rounds to whole pixels, so the offset and the drawn rectangle
            // match exactly.
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        /** Inset of the line from the left and right edges, from a dimension resource. */
        public Builder setPadding(@DimenRes int paddingRes) {
            this.padding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * A colour never set stays 0, which is fully transparent.
         */
        public RecyclerviewDividerDecoration build() {
            return new RecyclerviewDividerDecoration(height, padding, color);
        }
    }
}
