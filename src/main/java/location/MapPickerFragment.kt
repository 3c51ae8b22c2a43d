package location

/** The location picker, as the shared action lambda names it. */
typealias MapPickerFragment = app.locationmap.MapFragment
