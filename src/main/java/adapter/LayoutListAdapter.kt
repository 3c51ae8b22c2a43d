package adapter

/** The list adapter over given layouts, as the edit-profile screen imports it. */
typealias LayoutListAdapter = ui.adapter.LayoutListAdapter
