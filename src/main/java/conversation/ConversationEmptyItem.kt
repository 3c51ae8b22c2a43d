/*
 * Empty-state list entry; the Unit field makes all instances equal.
 */
package conversation

import adapter.ListItem

data class ConversationEmptyItem(
    val nothing: Unit = Unit
) : ListItem
