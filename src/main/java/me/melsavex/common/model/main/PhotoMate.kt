package me.melsavex.common.model.main

/**
 * A photo entry of UserData; no field of it is read.
 */
class PhotoMate
