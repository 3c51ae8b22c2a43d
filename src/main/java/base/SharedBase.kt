package base

/** Base of the process-wide single instances (gesture.zoom.SharedDefaults); it holds no state of its own. */
open class SharedBase
