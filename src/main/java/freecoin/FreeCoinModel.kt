package freecoin

/** One row of the free-coins screen: its title, the coins it gives, its kind and whether it is done. */
class FreeCoinModel(
    val title: String,
    val coin: String,
    val type: FreeCoinType,
    var isCompleted: Boolean,
)
