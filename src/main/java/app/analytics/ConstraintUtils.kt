package app.analytics

import android.net.Uri
import android.view.InputEvent
import measurement.ApiHolder
import measurement.DeletionParams
import measurement.FragmentHolder

/**
 * The measurement calls that AndroidMeasurementClient answers through the platform's
 * MeasurementManager: a source or trigger registration, three requests, and the API status.
 */
abstract class ConstraintUtils {
    /**
     * A null inputEventForSource registers a view of the source, not a click.
     */
    abstract suspend fun handleUriEvent(sourceUri: Uri, inputEventForSource: InputEvent?)

    abstract suspend fun loadUri(trigger: Uri)

    abstract suspend fun executeRequest(request: FragmentHolder)

    abstract suspend fun executeCommand(request: ApiHolder)

    abstract suspend fun dispatchAction(request: DeletionParams)

    /**
     * The API status as an int code from MeasurementManager.
     */
    abstract suspend fun fetchConfig(): Int
}
