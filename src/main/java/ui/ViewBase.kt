package ui

/**
 * Marks a screen (activity or fragment) that its list holders report back to; the concrete
 * contract, such as app.explore.CardMatchCallback, extends it.
 */
interface ViewBase
