/*
 * Handles the buttons of the ID capture screen, with type choosing the role: 0 steps back one
 * stage or leaves the screen at stage 1, 1 leaves the screen, 2 either retakes from a review stage
 * or takes a photo, and any other type advances or submits. Every stage change decrements or
 * increments the view model's stage first and then copies it into uiState, so observers redraw for
 * the new value. isReady chooses between a two-image flow bounded by maxCount and a one-image flow
 * bounded by minCount.
 */
package app.camera.verify

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat as ColorResources
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class IdCaptureClickListener( val fragment:CameraVerifyFragment, val type:Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
       when(type){
           0->{
               fragment.apply {
                   // Stage 1 has no earlier stage, so back leaves the screen instead, and the
                   // return keeps the stage from dropping to 0.
                   if (getViewModel().stage == 1) {
                       activity?.onBackPressed()
                       return
                   }
                   // For example, stage 3 becomes 2 and is then published so the review views for
                   // stage 2 are shown.
                   getViewModel().stage--
                   getViewModel().uiState.value.value = getViewModel().stage
               }

           }
           1->{
                fragment.activity?.onBackPressed()
           }

           2->{
               fragment.apply {
                   // Stages 2 and 4 show a captured image for review, so this button returns to
                   // the matching camera stage (2 to 1, 4 to 3) rather than capturing again.
                   if (getViewModel().stage == 2 || getViewModel().stage == 4) {
                       getViewModel().stage--
                       getViewModel().uiState.value.value = getViewModel().stage
                       return
                   }
                   // If no ImageCapture has been set up, the click does nothing.
                   imageCapture?.let { imageCapture ->
                       // Create time-stamped output file to hold the image
                       val photoFile = File(
                           outputDirectory,
                           SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US
                           ).format(System.currentTimeMillis()) + ".jpg")

                       // Create output options object which contains the file
                       val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

                       // Take the picture into the file
                       imageCapture.takePicture(
                           outputOptions,
                           ColorResources.getMainExecutor(requireContext()),
                           PhotoSaveCallback(fragment, photoFile)
                       )

                   }
               }

           }
           else->{
               fragment.apply {
                   if (isReady) {
                       // Two-image flow: once stage reaches maxCount, both images are copied and
                       // saved; below it the button only advances one stage.
                       if (getViewModel().stage >= getViewModel().maxCount) {

                           // frontUri and backUri are asserted non-null, so submitting before both
                           // images exist throws.
                           val fileFont = copyUriToFile(frontUri!!)
                           val fileBack = copyUriToFile(backUri!!)
                           getViewModel().saveImage(fileFont,fileBack,UserSelectionForwarder(fragment,0))


                           // The fragment is popped as soon as saveImage has been called; this
                           // listener does not wait for any result.
                           mainActivity?.supportFragmentManager?.popBackStack()
                           return
                       }
                       getViewModel().stage++
                       getViewModel().uiState.value.value = getViewModel().stage
                   } else {
                       // One-image flow: at minCount only the front image is saved and null is
                       // passed for the back; the forwarder gets 1 instead of 0.
                       if (getViewModel().stage >= getViewModel().minCount) {

                           val fileFont = copyUriToFile(frontUri!!)!!

                           getViewModel().saveImage(fileFont,null,UserSelectionForwarder(fragment,1))


                           mainActivity?.supportFragmentManager?.popBackStack()
                           return
                       }
                       getViewModel().stage++
                       getViewModel().uiState.value.value = getViewModel().stage
                   }
               }
           }

       }
    }
}
