package tags

import android.view.ViewGroup
import android.widget.LinearLayout

/** A TagView child's layout params: the gaps after it in its row and below its row. */
class TagLayoutParams(val horizontalSpacing: Int, val verticalSpacing: Int) :
    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
