package me.melsavex.app.ui.match.viewholder

import androidx.recyclerview.widget.LinearLayoutManager

class CardMatchItemLayoutManager : LinearLayoutManager(
    1,
    false,
) {
    // Always answers false instead of the layout manager's default.
    override fun f(): Boolean {
        return false
    }
}
