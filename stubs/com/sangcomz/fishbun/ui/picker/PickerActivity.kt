// Stands in for: FishBun's picker screen (com.sangcomz:fishbun), which is not served: like the album
// screen stand-in, it hands the choice to the system's document picker and answers with FishBun's
// result extra ("album_id", "album_name" and "album_position" are accepted and not used).
package com.sangcomz.fishbun.ui.picker

import com.sangcomz.fishbun.ui.album.ui.AlbumActivity

/** Picks images; returns them as "intent_path" (ArrayList<Uri>). */
class PickerActivity : AlbumActivity()
