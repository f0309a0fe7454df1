/*
 * Chooses the layout manager each section's inner list gets in SectionRecyclerViewAdapter.
 */
package com.fennozo.clean.adapter;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
