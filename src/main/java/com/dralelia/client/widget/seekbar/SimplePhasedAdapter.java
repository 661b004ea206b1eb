/*
 * Holds the ordered list of stops a PhasedSeekBar draws, which the bar reads through
 * package-private count and item accessors.
 */
package com.dralelia.client.widget.seekbar;

import java.util.List;

/**
 * The stops of a PhasedSeekBar, in order.
 */
public class SimplePhasedAdapter {

    private List<PhasedSeekBarItem> items;

    public SimplePhasedAdapter(List<PhasedSeekBarItem> items) {
        this.items = items;
    }

    /**
     * Replacing the list does not redraw the bar; the new stops appear only on its next redraw.
     */
    public void setItems(List<PhasedSeekBarItem> items) {
        this.items = items;
    }

    int getCount() {
        return items.size();
    }

    PhasedSeekBarItem getItem(int position) {
        return items.get(position);
    }
}
