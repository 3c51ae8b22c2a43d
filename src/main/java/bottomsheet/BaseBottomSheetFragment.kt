package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheets. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
