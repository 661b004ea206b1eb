/*
 * Draws a track and one equal-width stop per adapter item, each with the item's state drawable
 * sized to 60% of the view height and its label at the bottom edge. position is the only selection
 * state: onDraw uses it to give one stop the selected state, and both setPosition and a finger
 * lift redraw the view. Nothing is drawn and touches are ignored while there is no adapter or the
 * adapter is empty.
 */
package com.dralelia.client.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stops, one per adapter item, each an icon over a label; the selected stop shows its
 * selected state. A tap selects the stop under it and tells the listener; setPosition does not.
 */
public class PhasedSeekBar extends View {

    public interface Listener {
        void onItemSelected(PhasedSeekBarItem item, int position);
    }

    /**
     * These are passed to setState and getColorForState, so the selected stop takes the selector's
     * selected entry and every other stop takes its default entry.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_DEFAULT = {};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimplePhasedAdapter adapter;
    private Listener listener;
    /**
     * position is not checked against the count, so a value outside 0..count-1 leaves every stop
     * in its default state.
     */
    private int position;

    public PhasedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The track is 2 dp wide; the label size uses scaledDensity, so it follows the user's font
        // size setting.
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(0xFFBDBDBD);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SimplePhasedAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SimplePhasedAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    private float stopWidth() {
        // Splits the width evenly: a 300 px view with 3 items gives 100 px per stop, with centres
        // at 50, 150 and 250. It is only called after the adapter has been checked to be set and
        // non-empty.
        return (float) getWidth() / adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        float iconSize = getHeight() * 0.6f;
        // The track runs from the first stop's centre to the last stop's centre, at the vertical
        // middle of the icon row.
        canvas.drawLine(stopWidth() / 2, iconSize / 2, getWidth() - stopWidth() / 2, iconSize / 2, trackPaint);
        for (int i = 0; i < adapter.getCount(); i++) {
            PhasedSeekBarItem item = adapter.getItem(i);
            int[] state = i == position ? STATE_SELECTED : STATE_DEFAULT;
            float center = stopWidth() * (i + 0.5f);
            // setState changes the item's shared drawable, and getCurrent then returns the child
            // for that state; it can be null when the selector has no entry for the state.
            item.drawable.setState(state);
            Drawable icon = item.drawable.getCurrent();
            if (icon != null) {
                icon.setBounds((int) (center - iconSize / 2), 0, (int) (center + iconSize / 2), (int) iconSize);
                icon.draw(canvas);
            }
            labelPaint.setColor(item.labelColor.getColorForState(state, item.labelColor.getDefaultColor()));
            // The baseline is lifted by the paint's descent, so letters that hang below the line
            // stay inside the view.
            canvas.drawText(item.label, center, getHeight() - labelPaint.descent(), labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // Only a finger lift selects a stop; down and move events change nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The clamp makes a lift past either edge pick the end stop: on a 300 px view with 3
            // stops, x = 320 gives 3, which is clamped to 2.
            int touched = Math.max(0, Math.min(adapter.getCount() - 1, (int) (event.getX() / stopWidth())));
            setPosition(touched);
            if (listener != null) {
                listener.onItemSelected(adapter.getItem(touched), touched);
            }
        }
        // Returning true for every event while there are stops keeps the down and move events
        // coming, so the up event arrives here.
        return true;
    }
}
