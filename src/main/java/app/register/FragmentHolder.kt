package app.register

/** The screen that hosts a registration step and receives its callbacks. */
interface FragmentHolder
