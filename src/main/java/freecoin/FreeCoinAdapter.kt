package freecoin

/** The rows of the free-coins screen; a row's tap goes to [listener] (the screen). */
class FreeCoinAdapter(val items: List<FreeCoinModel>, val listener: CoinActionListener?)
