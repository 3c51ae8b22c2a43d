package app.common

import app.databinding.ItemExplorePreviewBinding

/**
 * R8-merged setter handed to a screen, which calls it with a value. Kind 20: the explore photo
 * row's expand icon (owner: its binding) shows the drawable resource the screen gives.
 */
class CallInfo(private val owner: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            else -> (owner as ItemExplorePreviewBinding).imgExpand.setImageResource((value as Number).toInt())
        }
        // Unit is returned for every kind. The value must be a Number holding a drawable resource
        // id.
        return Unit
    }
}
