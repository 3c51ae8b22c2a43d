package app.camera.verify

import android.view.View
import capture.OutputOptionsBuilder
import androidx.core.content.ContextCompat as ColorResources
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class IdCaptureClickListener( val fragment:CameraVerifyFragment, val type:Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
       when(type){
           0->{
               fragment.apply {
                   if (viewModel.stage == 1) {
                       activity?.onBackPressed()
                       return
                   }
                   viewModel.stage--
                   viewModel.uiState.value.k(viewModel.stage)
               }

           }
           1->{
                fragment.activity?.onBackPressed()
           }

           2->{
               fragment.apply {
                   if (viewModel.stage == 2 || viewModel.stage == 4) {
                       viewModel.stage--
                       viewModel.uiState.value.k(viewModel.stage)
                       return
                   }
                   imageCapture?.let { imageCapture ->
                       // Create time-stamped output file to hold the image
                       val photoFile = File(
                           outputDirectory,
                           SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US
                           ).format(System.currentTimeMillis()) + ".jpg")

                       // Create output options object which contains the file
                       val outputOptions = OutputOptionsBuilder(photoFile).build()

                       // Take the picture into the file
                       imageCapture.takePicture(
                           outputOptions,
                           ColorResources.getMainExecutor(requireContext()),
                           DataSource(fragment, photoFile)
                       )

                   }
               }

           }
           else->{
               fragment.apply {
                   if (isReady) {
                       if (viewModel.stage >= viewModel.maxCount) {

                           val fileFont = copyUriToFile(frontUri!!)
                           val fileBack = copyUriToFile(backUri!!)
                           viewModel.saveImage(fileFont,fileBack,CameraVerifyViewModelCallback(fragment,0))


                           hostActivity()?.supportFragmentManager?.popBackStack()
                           return
                       }
                       viewModel.stage++
                       viewModel.uiState.value.k(viewModel.stage)
                   } else {
                       if (viewModel.stage >= viewModel.minCount) {

                           val fileFont = copyUriToFile(frontUri!!)!!

                           viewModel.saveImage(fileFont,null,CameraVerifyViewModelCallback(fragment,1))


                           hostActivity()?.supportFragmentManager?.popBackStack()
                           return
                       }
                       viewModel.stage++
                       viewModel.uiState.value.k(viewModel.stage)
                   }
               }
           }

       }
    }
}
