package com.dralelia.client.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

/**
 * One stop of the PhasedSeekBar: its icon and label colour for each state, and its label.
 */
public class PhasedSeekBarItem {

    final StateListDrawable drawable;
    final ColorStateList labelColor;
    final String label;

    public PhasedSeekBarItem(StateListDrawable drawable, ColorStateList labelColor, String label) {
        this.drawable = drawable;
        this.labelColor = labelColor;
        this.label = label;
    }
}
