package me.melsavex.app.di

import n6.b_2

/**
 * Empty subclass; all behavior comes from b_2.
 */
class GlideAppModule : b_2() {

}
