package me.melsavex.app.ui.main.tabs.nearby.tabaround

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AroundLayoutManager(
    spanCount: Int = 2,
    orientation: Int = StaggeredGridLayoutManager.VERTICAL,
) : StaggeredGridLayoutManager(
    spanCount,
    orientation,
) {
    // Always answers false instead of the layout manager's default.
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
