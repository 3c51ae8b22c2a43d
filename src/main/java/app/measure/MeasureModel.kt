/*
 * Holds one selectable unit option: its display title, unit kind and a mutable selection flag.
 */
package app.measure

data class MeasureModel(val title: String,
                        val content: String = "",
                        val type: MeasureUnit,
                        var isSelect: Boolean = false) {
    var isSelected: Boolean
        get() = isSelect
        set(value) { isSelect = value }
}
