/*
 * A single function object whose type picks the handler: 1 forwards a language string with fields
 * from a Success<Explore> to a UserActionHandler, 0 and 2 pass an Int to updateCaptureUi, 3 routes
 * a splash screen by the loaded User, and any other type only casts its argument to IOException.
 * The meaning of target and extra depends on type, and every unchecked cast throws
 * ClassCastException when they do not match. updateCaptureUi drives the ID capture fragment for
 * type 0 and the onboarding steps for every other type.
 */
package app.camera.verify

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import app.ads.AdLogger
import com.bumptech.glide.d_2
import androidx.core.content.ContextCompat as ColorResources
import me.melsavex.app.databinding.FragmentCameraVerifyBinding as ChatListBinding
import app.util.setVisible
import app.callback.UserActionHandler
import java.io.IOException
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner
import me.melsavex.app.R
import me.melsavex.app.customview.CustomCircleProgressBar
import me.melsavex.app.ui.onboarding.OnboardingActivity
import me.melsavex.app.ui.splash.SplashActivity
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User
import app.result.Success
import app.login.FullScreenAdListener as AdContentCallback
import app.splash.SplashDelayCoroutine

/** Shared callback; [type] selects which screen's result it handles. */
class IdCaptureStateCallback( val type: Int, val target:Any?, val extra:Any? ): (Any?)->Any {

    override fun invoke(p1: Any?): Any {
        when(type){

            1->{
                // p1 must be a String, and extra must be a Success<Explore> with non-null data, or
                // the data!! calls throw.
                val lang = p1 as String
                (target as UserActionHandler).invoke((extra as Success<Explore>).data!!.uid,(extra as Success<Explore>).data!!.name,(extra as Success<Explore>).data!!.photo,  lang, extra.data!!.percent)
            }
            2,0->{
                // Types 0 and 2 both arrive here, but updateCaptureUi only checks for 0, so type 2
                // takes its onboarding branch.
                updateCaptureUi(p1 as Int?)
            }
            3->{
                // The splash activity is finished on every branch below; a null user and a user
                // with completeProfile 0 or 1 differ only in the last argument passed to d_2.c0 (6
                // versus 7).
                val user = p1 as User?
                if (user == null){
                    d_2.c0(target as SplashActivity, false, false, 6)
                }else{
                    if (user.completeProfile==0||user.completeProfile==1){
                        d_2.c0(target as SplashActivity, false, false, 7)
                    }else{
                        target as SplashActivity
                        // For any other completeProfile, a pending dynamic link task takes
                        // priority; only without one is SplashDelayCoroutine passed to d_2.N
                        // together with the process-wide lifecycle scope rather than the
                        // activity's.
                        d_2.d0(target, target.deepLinkId)
                        val pendingDynamicLinkDataTask = target.pendingDynamicLinkDataTask
                        if (pendingDynamicLinkDataTask != null){
                            pendingDynamicLinkDataTask.execute()
                        }else{
                            d_2.N(ProcessLifecycleOwner.get().lifecycleScope, null, SplashDelayCoroutine(target, null), 3)
                        }

                    }


                }
                (target as SplashActivity).finish()
            }else->{
                // The merged disk-cache editor's I/O failure handler (R8 folded Glide/OkHttp
                // internals into this class); the served libraries handle their own editors.
                p1 as IOException
            }
        }

        // Unit is returned whatever the branch, so callers cannot learn anything from the result.
        return Unit
    }

    /**
     * sessionType is the capture stage for type 0 and the onboarding step for every other type.
     */
    fun updateCaptureUi(sessionType: Int?) {
        when (type) {
            0 -> {
                val fragment = target as CameraVerifyFragment
                // Use the state machine to set the correct text for the current camera state.
                val screenId = sessionType
                // Stages 1 and 3 show the live camera, 2 and 4 review a captured image, and 5
                // shows the result; any other value changes nothing.
                when (screenId) {
                    1 -> {
                        // When isReady is false, the flow is a single passport photo, so the
                        // front-of-ID label is hidden.
                        if (!fragment.isReady) {
                            ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.take_a_picture_of_your_passport)
                            (extra as ChatListBinding).textBottom.setVisible(false)
                        } else {
                            ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.take_a_picture_of_the_front_of_your_id_card)
                            (extra as ChatListBinding).textBottom.text = fragment.getString(R.string.front_of_id)
                        }
                        showCameraState(fragment)
                    }
                    2 -> {
                        // In passport mode stage 2 is the final review, so the button becomes
                        // Submit and the return keeps the ID card texts below from overwriting it.
                        if (!fragment.isReady) {
                            ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.your_passport)
                            (extra as ChatListBinding).textBottom.setVisible(false)
                            CameraVerifyFragment.showReviewState(fragment)
                            (extra as ChatListBinding).textSubmit.text = fragment.getString(R.string.submit)
                            return
                        }
                        ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.the_font_your_id_card)
                        (extra as ChatListBinding).textBottom.text = fragment.getString(R.string.front_of_id)
                        CameraVerifyFragment.showReviewState(fragment)
                    }

                    3 -> {
                        ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.take_a_picture_of_the_back_of_your_id_card)
                        (extra as ChatListBinding).textBottom.text = fragment.getString(R.string.back_of_id)
                        showCameraState(fragment)
                    }

                    4 -> {
                        ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.the_back_your_id_card)
                        (extra as ChatListBinding).textBottom.text = fragment.getString(R.string.back_of_id)
                        CameraVerifyFragment.showReviewState(fragment)
                    }

                    // The result stage swaps the camera layout for the result layout and loads
                    // both images; frontUri and backUri must both be set, or the non-null
                    // assertions throw.
                    5 -> {
                        ((extra as ChatListBinding).headerText as TextView).text = fragment.getString(R.string.your_id_card)
                        (fragment.binding.layoutCameraVerify ).setVisible(false)
                        (fragment.binding.layoutResultImage ).setVisible(true)
                        fragment.binding.textSubmit.text = fragment.getString(R.string.submit)
                        fragment.loadImage(fragment.binding.imgResultFont, fragment.frontUri!!)
                        fragment.loadImage(fragment.binding.imgResultBack, fragment.backUri!!)
                        fragment.binding.textSubmit.setVisible(true)
                    }
                }
            }
            else -> {
                // The step must not be null.
                val step = sessionType!!
                if (step in 1..4) {
                    val activity = target as OnboardingActivity
                    activity.updateStep(step)
                    // extra is indexed from 0 while steps start at 1, so step 2 reads entry 1;
                    // each entry is a Pair of a drawable ID and a Pair of a string ID and a
                    // progress number.
                    val pair = (extra as List<*>)[step - 1] as Pair<*, *>
                    val imageRes = (pair.first as Number).toInt()
                    val texts = pair.second as Pair<*, *>
                    (activity.binding.imgStep as AppCompatImageView).setImageDrawable(ColorResources.getDrawable(activity, imageRes))
                    (activity.binding.textStep as TextView).text = activity.getString((texts.first as Number).toInt())
                    (activity.binding.progressStep as CustomCircleProgressBar).progress = (texts.second as Number).toFloat()
                    // The previous arrow is hidden only on step 1.
                    val showPrevious = step > 1
                    (activity.binding.imgPrevious as ImageView).visibility = if (showPrevious) View.VISIBLE else View.GONE
                    // On step 3, the interstitial from AdLogger is shown if one is available; when
                    // it is null, both calls are skipped.
                    if (step == 3) {
                        val ad = AdLogger.getInterstitialAd("")
                        ad?.fullScreenContentCallback = AdContentCallback(1)
                        ad?.show(activity)
                    }
                } else if (step == 5) {
                    // Step 5 ends onboarding through d_2.c0; steps outside 1 to 5 do nothing.
                    d_2.c0(target as OnboardingActivity, false, true, 3)
                }
            }
        }
    }

    // Shows the live camera preview and hides the review and result views.
    private fun showCameraState(fragment: CameraVerifyFragment) {
        // Besides visibility, this also resets the take-photo button's text, background and text
        // colour, which review stages may have changed.
        val binding = fragment.binding
        (binding.textTakePhoto as TextView).text = fragment.getString(R.string.take_photo)
        val textTakePhoto = binding.textTakePhoto as TextView
        textTakePhoto.background = ColorResources.getDrawable(fragment.requireContext(), R.drawable.bg_radius_primary_20)
        textTakePhoto.setTextColor(ColorResources.getColor(fragment.requireContext(), R.color.white_full))
        (binding.layoutCamera as PreviewView).setVisible(true)
        (binding.imgReview as ImageView).setVisible(false)
        binding.textSubmit.setVisible(false)
        binding.layoutWarning.setVisible(false)
        binding.layoutCameraVerify.setVisible(true)
        binding.layoutResultImage.setVisible(false)
    }


}
