package me.melsavex.app.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Empty subclass; all behavior comes from AppGlideModule.
 */
@GlideModule
class GlideAppModule : AppGlideModule() {

}
