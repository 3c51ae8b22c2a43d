/*
 * Builds empty package-info flags and reads the BaseViewModel stored under BaseFragmentScreen;
 * both use API 33 typed calls.
 */
package ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

public abstract class BundleUtils {

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getFragmentScreen(Bundle bundle) {
        return bundle.getParcelable("BaseFragmentScreen", BaseViewModel.class);
    }
}
