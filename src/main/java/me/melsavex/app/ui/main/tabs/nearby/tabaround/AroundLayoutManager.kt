package me.melsavex.app.ui.main.tabs.nearby.tabaround

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AroundLayoutManager(
    spanCount: Int,
    orientation: Int,
) : StaggeredGridLayoutManager(
    spanCount,
    orientation,
) {
    // Always answers false instead of the layout manager's default.
    override fun f(): Boolean {
        return false
    }
}
