// Stands in for: ML Kit's detected face (com.google.mlkit:face-detection), which is not served.
package com.google.mlkit.vision.face

import android.graphics.Rect

/** A face found in a frame, by its bounding box in frame pixels. */
class Face(val boundingBox: Rect)
