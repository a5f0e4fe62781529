package com.syterel.com.android.migym.util.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of every header group of a
 * RecyclerviewStickyHeaderInterface adapter (rows with the same getHeaderId form a group) and
 * keeps the header of the topmost group pinned to the top of the list until the next group's
 * header pushes it away. Header views are built once per header id and cached; call
 * clearHeaderCache() after the adapter's data changes.
 */
public class RecyclerviewStickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerviewStickyHeaderInterface adapter;
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public RecyclerviewStickyHeaderDecoration(RecyclerviewStickyHeaderInterface adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached header views, so they are created and bound again from the adapter. */
    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (position != RecyclerView.NO_POSITION && position < itemCount(parent) && startsGroup(position)) {
            top = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int itemCount = itemCount(parent);
        boolean first = true;
        long previousHeaderId = Long.MIN_VALUE;
        for (int layoutPosition = 0; layoutPosition < childCount; layoutPosition++) {
            View child = parent.getChildAt(layoutPosition);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // The first visible row always gets its group's (sticky) header; later rows only
            // where a new group starts.
            if (first || (headerId != previousHeaderId && startsGroup(position))) {
                View header = getHeader(parent, position).itemView;
                int top = first ? stickyTop(parent, child, header, headerId, layoutPosition)
                        : (int) child.getY() - header.getHeight();
                canvas.save();
                canvas.translate(child.getLeft(), top);
                header.draw(canvas);
                canvas.restore();
                first = false;
            }
            previousHeaderId = headerId;
        }
    }

    /**
     * The pinned header sits at the top of the list, or where its own row puts it if that is
     * lower, and is pushed up by the header of the next group as that one arrives.
     */
    private int stickyTop(RecyclerView parent, View child, View header, long headerId, int layoutPosition) {
        int headerHeight = header.getHeight();
        int top = Math.max(0, (int) child.getY() - headerHeight);
        for (int i = layoutPosition + 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= itemCount(parent)) {
                continue;
            }
            if (adapter.getHeaderId(nextPosition) != headerId) {
                int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPosition).itemView.getHeight();
                if (nextHeaderTop < top + headerHeight) {
                    top = nextHeaderTop - headerHeight;
                }
                break;
            }
        }
        return top;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private static int itemCount(RecyclerView parent) {
        return parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(headerId);
        if (holder != null) {
            return holder;
        }
        holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerCache.put(headerId, holder);
        return holder;
    }
}
