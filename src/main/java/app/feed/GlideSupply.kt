package app.feed

import viewholder.BaseViewHolder

import com.bumptech.glide.RequestManager

/**
 * Names where a holder gets its image requests. Holders load through BaseViewHolder.glide, Glide
 * for the holder's view, which is what provider gives too, so nothing has to be kept here.
 */
fun BaseViewHolder<*>.flowLambda(provider: () -> RequestManager) {
}
