/*
 * Wraps a single uid string in its own type.
 */
package app.events3

class UserId(val uid:String)
