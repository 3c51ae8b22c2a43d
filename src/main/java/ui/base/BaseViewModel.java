package ui.base;

import android.os.Parcelable;

/**
 * Parcelable so it can travel in a Bundle under "BaseFragmentScreen".
 */
public interface BaseViewModel extends Parcelable {
}
