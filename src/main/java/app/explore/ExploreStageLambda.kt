package app.explore

import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.MutableLiveData
import app.exploregrid.ExploreAdapter as NearbyOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Lambda
import app.cardstack.model.SwipeAnimationSetting as CardAnimation
import app.cardstack.model.Direction as SwipeDirection

// Shared no-argument lambdas; num selects the value that invoke() produces.
class ExploreStageLambda(@JvmField val num: Int) : Lambda<Any>(0), Function0<Any> {

    /**
     * Each call creates a fresh MutableLiveData, so callers of the fallback selectors never share an
     * instance.
     */
    fun newInstance(): MutableLiveData<Any> = MutableLiveData()

    /**
     * Fourteen selectors return Unit, 1 builds a left swipe animation of 200 ms, 7 and 11 build
     * NearbyOptions with false and true, and every other value, including ones beyond 29, falls
     * through to a new MutableLiveData.
     */
    override fun invoke(): Any = when (num) {
        0, 2, 4, 5, 6, 10, 14, 15, 16, 17, 21, 22, 23, 24 -> Unit
        1 -> CardAnimation(SwipeDirection.Left, 200, AccelerateInterpolator())
        3 -> CoroutineScope(Dispatchers.Main + SupervisorJob())
        7 -> NearbyOptions(false)
        11 -> NearbyOptions(true)
        else -> newInstance()
    }

    /**
     * The shared instances are created once with the companion; invoke() still builds a new result
     * on every call for the non-Unit selectors.
     */
    companion object {
      @JvmField val Stage0 = ExploreStageLambda(0)
      @JvmField val Stage1 = ExploreStageLambda(1)
      @JvmField val Stage2 = ExploreStageLambda(2)
      @JvmField val Stage3 = ExploreStageLambda(3)
      @JvmField val Stage4 = ExploreStageLambda(4)
      @JvmField val Stage5 = ExploreStageLambda(5)
      @JvmField val Stage6 = ExploreStageLambda(6)
      @JvmField val Stage7 = ExploreStageLambda(7)
      @JvmField val Stage8 = ExploreStageLambda(8)
      @JvmField val Stage9 = ExploreStageLambda(9)
      @JvmField val Stage10 = ExploreStageLambda(10)
      @JvmField val Stage11 = ExploreStageLambda(11)
      @JvmField val Stage12 = ExploreStageLambda(12)
      @JvmField val Stage13 = ExploreStageLambda(13)

      /**
       * Selector 14 is constructed here but kept in no field, so no Stage14 exists to reference.
       */
      init {
          ExploreStageLambda(14)
      }

      @JvmField val Stage15 = ExploreStageLambda(15)
      @JvmField val Stage16 = ExploreStageLambda(16)
      @JvmField val Stage17 = ExploreStageLambda(17)
      @JvmField val Stage18 = ExploreStageLambda(18)
      @JvmField val Stage19 = ExploreStageLambda(19)
      @JvmField val Stage20 = ExploreStageLambda(20)
      @JvmField val Stage21 = ExploreStageLambda(21)
      @JvmField val Stage22 = ExploreStageLambda(22)
      @JvmField val Stage23 = ExploreStageLambda(23)
      @JvmField val Stage24 = ExploreStageLambda(24)
      @JvmField val Stage25 = ExploreStageLambda(25)
      @JvmField val Stage26 = ExploreStageLambda(26)
      @JvmField val Stage27 = ExploreStageLambda(27)
      @JvmField val Stage28 = ExploreStageLambda(28)
      @JvmField val Stage29 = ExploreStageLambda(29)
  }
  }
