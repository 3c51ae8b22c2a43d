package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull-to-refresh listener: onRefresh runs when the user pulls the list down. */
interface RefreshListener : SwipeRefreshLayout.OnRefreshListener
