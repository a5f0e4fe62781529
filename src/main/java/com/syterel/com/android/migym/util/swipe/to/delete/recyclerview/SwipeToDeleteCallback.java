/*
 * Handles swipe-to-delete for a RecyclerView through an ItemTouchHelper callback that allows only
 * left swipes and no dragging. A completed left swipe passes the row's adapter position to the
 * adapter's deleteSelectedRecyclerViewItem. While the row moves left, onChildDraw paints a red
 * strip with a centred white "Delete" label in the uncovered space, then lets the superclass move
 * the row.
 */
package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final ColorDrawable background;
    private final Paint paint;
    private static final int BACKGROUND_COLOR_RED = 0xffff0000;
    private static final int TEXT_COLOR_WHITE = 0xffffffff;
    private static final String BUTTON_TEXT_DELETE = "Delete";
    private SwipeToDeleteRecyclerviewAdapter recyclerviewAdapter;

    public SwipeToDeleteCallback(SwipeToDeleteRecyclerviewAdapter recyclerviewAdapter) {
        // Drag flags 0 turn off reordering; LEFT is the only swipe direction that is enabled.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerviewAdapter = recyclerviewAdapter;
        background = new ColorDrawable(BACKGROUND_COLOR_RED);
        paint = new Paint();
        paint.setColor(TEXT_COLOR_WHITE);
        // Scales 14 by screen density so the label is 14dp on any screen; at density 2.0 the text
        // is 28px.
        final float deleteTextSize = 14 * Resources.getSystem().getDisplayMetrics().density;
        paint.setTextSize(deleteTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means a drag never moves an item.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (i == ItemTouchHelper.LEFT) {
            // The position is read when the swipe finishes, so it matches the adapter's current
            // list.
            int position = viewHolder.getAdapterPosition();
            recyclerviewAdapter.deleteSelectedRecyclerViewItem(position);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        int deleteAreaExtraWidth = -20;
        if (dX > 0) {
            background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX) + 20, view.getBottom());
        } else if (dX < 0) {
            // dX is negative while sliding left; with right edge 1000 and dX -300 the strip starts
            // at 1000-300-20 = 680, so it is 20px wider than the gap.
            background.setBounds(view.getRight() + ((int) dX) + deleteAreaExtraWidth, view.getTop(), view.getRight(), view.getBottom());
            background.draw(c);
            final float heightCentre = view.getHeight() / 2;
            final float starLeftPaddingForDeleteText = 150;
            // ascent is negative and descent positive, so subtracting their mean from the row's
            // midpoint puts the text's visual centre on that midpoint.
            float centreVerticalHeight = view.getTop() + heightCentre - (paint.descent() + paint.ascent()) / 2;
            // With Align.CENTER, the x value is the middle of the label, 150px left of the row's
            // right edge.
            c.drawText(BUTTON_TEXT_DELETE, view.getRight() - starLeftPaddingForDeleteText, (int) centreVerticalHeight, paint);
        } else {
            // With no offset, empty bounds make the background cover nothing.
            background.setBounds(0, 0, 0, 0);
        }
        // The superclass applies the dX/dY translation to the row view.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
