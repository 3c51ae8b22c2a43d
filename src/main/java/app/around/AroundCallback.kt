package app.around

import app.nearby2.ExploreCallback

/** The nearby grid's host: opens the profile of a tapped user. */
interface AroundCallback : ExploreCallback
