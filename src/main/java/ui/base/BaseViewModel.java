/*
 * Parcelable type that BundleUtils.getFragmentScreen reads from a bundle; Empty writes and reads
 * no fields.
 */
package ui.base;

import android.os.Parcelable;

public interface BaseViewModel extends Parcelable {

    /** The screen argument of a fragment that takes none. */
    final class Empty implements BaseViewModel {

        public static final Creator<Empty> CREATOR = new Creator<Empty>() {
            @Override
            public Empty createFromParcel(android.os.Parcel source) {
                // Nothing is read from source, matching writeToParcel, which writes nothing.
                return new Empty();
            }

            @Override
            public Empty[] newArray(int size) {
                return new Empty[size];
            }
        };

        @Override
        public int describeContents() {
            // The parcel holds no special contents such as file descriptors, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }
    }
}
