package freecoin

/** The free-coins screen as its rows report their taps to it. */
interface CoinActionListener
