package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom-sheet dialog that screens fill with their own confirm layout through setContentView.
 */
open class ConfirmDialog(context: Context) : BottomSheetDialog(context)
