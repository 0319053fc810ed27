/*
 * Swipe, draw and tap handling share two pieces of state: mButtons caches each holder's buttons,
 * built lazily by the subclass's instantiateUnderlayButton, and mOpenHolder is the single row left
 * open. onChildDraw limits the slide and paints the buttons, onSwiped records the open row, and
 * single taps from the gesture detector go to onTap, which fires any hit button and then closes.
 * close drops the cached buttons and asks the adapter to rebind the row. BUTTON_WIDTH must be set
 * before drawing; at 0 the row does not move and every button rectangle is empty.
 */
package com.rallaria.speedbooster.musicspeed.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attaches itself to a RecyclerView: a row swiped to the left stays open over its underlay buttons,
 * BUTTON_WIDTH each, laid from the right edge. A tap on a button calls its listener; any tap, or a
 * swipe of another row, closes the open row.
 */
public abstract class SwipeItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Width of one button in pixels, static and so shared by every instance.
     */
    public static int BUTTON_WIDTH;
    private RecyclerView mRecyclerView;
    private Map<RecyclerView.ViewHolder, List<UnderlayButton>> mButtons = new HashMap<>();
    private RecyclerView.ViewHolder mOpenHolder;

    public SwipeItemTouchHelperCallback(Context context, RecyclerView recyclerView) {
        // 0 enables no drag directions; only a leftward swipe is allowed.
        super(0, ItemTouchHelper.LEFT);
        mRecyclerView = recyclerView;
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
        // The interceptor's result is the gesture detector's; on a single tap up that is onTap's
        // result, so a tap on a button is taken from the list and its rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }
        });
        // Attaching here means constructing the callback is all a caller needs to do.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Never reached for a drag, since no drag directions are enabled.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping another row closes the old one first; swiping the open row again keeps its
        // cached buttons.
        if (mOpenHolder != viewHolder) {
            close();
        }
        // Makes sure the buttons exist for onTap even if no leftward draw has built them yet.
        getButtons(viewHolder);
        mOpenHolder = viewHolder;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only a leftward offset draws buttons; at rest or moving right the row is drawn as usual.
        if (dX < 0) {
            List<UnderlayButton> buttons = getButtons(viewHolder);
            // The row moves only as far as its buttons reach.
            dX = dX * buttons.size() * BUTTON_WIDTH / viewHolder.itemView.getWidth();
            for (int i = 0; i < buttons.size(); i++) {
                // Buttons are painted before super draws the row, so the row covers them except
                // where it has slid away.
                buttons.get(i).draw(c, getButtonRect(viewHolder.itemView, i));
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private List<UnderlayButton> getButtons(RecyclerView.ViewHolder viewHolder) {
        // Keyed by the holder object itself, so the list stays until close removes it.
        List<UnderlayButton> buttons = mButtons.get(viewHolder);
        if (buttons == null) {
            buttons = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, buttons);
            mButtons.put(viewHolder, buttons);
        }
        return buttons;
    }

    private static RectF getButtonRect(View itemView, int index) {
        // Index 0 is the rightmost button: with the row's right at 1080 and BUTTON_WIDTH 150,
        // index 1 spans 780 to 930, over the row's full height.
        float right = itemView.getRight() - index * BUTTON_WIDTH;
        return new RectF(right - BUTTON_WIDTH, itemView.getTop(), right, itemView.getBottom());
    }

    /**
     * Returns true when the tap hit a button of the open row, so the tap goes no further.
     */
    private boolean onTap(float x, float y) {
        if (mOpenHolder == null) {
            return false;
        }
        boolean hit = false;
        // While mOpenHolder is set its buttons are in mButtons, since onSwiped builds them before
        // setting it and close removes them only after clearing it.
        List<UnderlayButton> buttons = mButtons.get(mOpenHolder);
        for (int i = 0; i < buttons.size(); i++) {
            if (getButtonRect(mOpenHolder.itemView, i).contains(x, y)) {
                // The open row's current adapter position is passed to the listener.
                buttons.get(i).listener.onClick(mOpenHolder.getAdapterPosition());
                hit = true;
            }
        }
        // Any tap, on a button or not, closes the open row.
        close();
        return hit;
    }

    private void close() {
        if (mOpenHolder == null) {
            return;
        }
        // Removing the cache makes instantiateUnderlayButton build fresh buttons on the next
        // swipe.
        mButtons.remove(mOpenHolder);
        int position = mOpenHolder.getAdapterPosition();
        mOpenHolder = null;
        // When the row is gone from the adapter there is nothing to rebind.
        if (position != RecyclerView.NO_POSITION) {
            // Rebinding the row hands it back to ItemTouchHelper, which moves it home.
            mRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    public static class UnderlayButton {
        private Bitmap icon;
        private int color;
        private UnderlayButtonClickListener listener;
        /**
         * One Paint per button, coloured once in the constructor.
         */
        private Paint paint = new Paint();

        public UnderlayButton(Bitmap icon, int color, UnderlayButtonClickListener listener) {
            this.icon = icon;
            this.color = color;
            this.listener = listener;
            paint.setColor(color);
        }

        private void draw(Canvas c, RectF rect) {
            // A colour of 0 is fully transparent, so the background is skipped and only the icon
            // is drawn.
            if (color != 0) {
                c.drawRect(rect, paint);
            }
            // Centres the icon: for a rect from 780 to 930 and a 48 px icon, the left edge is 855
            // - 24 = 831.
            c.drawBitmap(icon, rect.centerX() - icon.getWidth() / 2f, rect.centerY() - icon.getHeight() / 2f, null);
        }
    }

    public interface UnderlayButtonClickListener {
        /**
         * Receives the adapter position of the row whose button was tapped.
         */
        void onClick(int pos);
    }
}
