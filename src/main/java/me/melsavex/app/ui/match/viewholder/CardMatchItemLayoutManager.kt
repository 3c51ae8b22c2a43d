package me.melsavex.app.ui.match.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CardMatchItemLayoutManager(context: Context) : LinearLayoutManager(
    context,
    1,
    false,
) {
    // Always answers false instead of the layout manager's default.
    override fun canScrollVertically(): Boolean {
        return false
    }
}
