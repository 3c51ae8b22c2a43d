package te

/**
 * The profile screen that opened GenderPickerFragment for editing; MultiActionLambda tells it
 * about the saved user through its fragment.
 */
interface ItemClickCallback
