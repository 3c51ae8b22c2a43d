package me.melsavex.app.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.camera.verify.IdCaptureStateCallback
import app.databinding.ActivityOnboardingBinding
import app.onboarding.OnboardingClickListener
import me.melsavex.app.R
import ui.base.BaseActivity

/**
 * First-launch introduction: four steps, each a picture, a line of text and the progress ring
 * around the next button. Next after the last step, or skip, goes on to sign-in. The step is
 * rendered by IdCaptureStateCallback (kind 2), which also shows an interstitial at step 3.
 */
class OnboardingActivity : BaseActivity() {

    lateinit var binding: ActivityOnboardingBinding

    /** The shown step, 1 to 4; 5 means done. */
    var currentPage = 1

    /** Carries the step to render; the click listeners set it after changing [currentPage]. */
    val currentPageData: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData<Int>() }

    /** Each step: its picture, then its text and the progress (in percent) the ring shows. */
    private val steps: List<Pair<Int, Pair<Int, Float>>> = listOf(
        R.drawable.img_onboarding_1 to (R.string.onboarding_step_1 to 25f),
        R.drawable.img_onboarding_2 to (R.string.onboarding_step_2 to 50f),
        R.drawable.img_onboarding_3 to (R.string.onboarding_step_3 to 75f),
        R.drawable.img_onboarding_4 to (R.string.onboarding_step_4 to 100f),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imgNext.setOnClickListener(OnboardingClickListener(this, 0))
        binding.imgPrevious.setOnClickListener(OnboardingClickListener(this, 2))
        binding.textSkip.setOnClickListener(OnboardingClickListener(this, 1))

        val render = IdCaptureStateCallback(2, this, steps)
        // An observer tied to the activity receives values only once it is STARTED, so the first
        // render comes at onStart.
        currentPageData.value.observe(this) { page -> render(page) }
        // The first render is step 1, from currentPage.
        currentPageData.value.setValue(currentPage)
    }

    /** Keeps [currentPage] on the rendered step; skip is offered before the last step only. */
    fun updateStep(step: Int) {
        currentPage = step
        // With four steps, skip shows on steps 1 to 3 and becomes INVISIBLE, keeping its space, on
        // 4 and 5.
        binding.textSkip.visibility = if (step < steps.size) View.VISIBLE else View.INVISIBLE
    }
}
