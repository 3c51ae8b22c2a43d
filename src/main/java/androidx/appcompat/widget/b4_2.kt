package androidx.appcompat.widget

/**
 * The voice sheet's texts (kind 1): [a] the idle hint, [b] the button's hint, [c] while held,
 * [d] ready to play, [e] playing, [f] recording, [g] recorded.
 */
class b4_2(kind: Int) {
    /**
     * Fixed English texts, not resources, so they do not follow the device language.
     */
    @JvmField val a: String = "Hold the button to record"
    @JvmField val b: String = "Hold to record"
    @JvmField val c: String = "Release to stop"
    @JvmField val d: String = "Tap to play"
    @JvmField val e: String = "Playing"
    @JvmField val f: String = "Recording..."
    @JvmField val g: String = "Recorded"
}
