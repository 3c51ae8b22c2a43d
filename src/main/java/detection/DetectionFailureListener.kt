package detection

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** A face detection that failed on one frame: logged, the next frame is tried. */
class DetectionFailureListener : OnFailureListener {
    /**
     * This only logs; it neither rethrows nor stops the analysis.
     */
    override fun onFailure(e: Exception) {
        Log.w("FaceImageAnalyzer", "face detection failed", e)
    }
}
