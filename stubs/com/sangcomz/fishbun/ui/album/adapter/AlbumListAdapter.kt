// Stands in for: FishBun's album list (com.sangcomz:fishbun), which is not served: one text row per
// album; a tap goes through the app's DispatchClickListener kind 0, which opens the album's picker.
package com.sangcomz.fishbun.ui.album.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DispatchClickListener
import com.sangcomz.fishbun.ui.album.model.Album

/** The albums shown by the album screen [listener]. */
class AlbumListAdapter(val listener: Any?, val albums: List<Album>) : RecyclerView.Adapter<AlbumViewHolder>() {

    override fun getItemCount(): Int = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder =
        AlbumViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        holder.name.text = albums[position].name
        holder.itemView.setOnClickListener(DispatchClickListener(0, this, holder))
    }
}

/** An album row: its name. */
class AlbumViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
