package app.measure

/** The units the unit-of-measure screen offers, two per quantity. */
enum class MeasureUnit {
    /**
     * Imperial unit first in each pair. Reordering the entries changes their ordinals.
     */
    MILES,
    KILOMETERS,
    FEET,
    CENTIMETERS_HEIGHT,
    POUNDS,
    KILOGRAMS,
    INCHES,
    CENTIMETERS_BODY_INDEX
}
