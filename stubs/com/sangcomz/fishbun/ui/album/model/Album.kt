// Stands in for: FishBun's album model (com.sangcomz:fishbun), which is not served: the fields the
// app's album click reads.
package com.sangcomz.fishbun.ui.album.model

/** One image album (a MediaStore bucket): its id and display name. */
data class Album(val id: Long, val name: String)
