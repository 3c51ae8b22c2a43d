/*
 * List row holding an optional User; null is allowed in equality too.
 */
package feed.items

import adapter.ListItem
import me.melsavex.common.table.User

data class LoadingLocationItem(
    val user: User?
) : ListItem
