/*
 * Observer callback for the nearby screen, chosen by mode. Mode 0 takes the posted mood list and
 * selects the index of each checked item. Other modes take a picked mood index and start a mood
 * update with a UserCallbackLambda that, once called with a user, saves that user and selects the
 * index.
 */
package app.nearby

// mode 0 receives the mood list, any other mode receives a picked mood index
class MoodListLambda(
    private val owner: NearbyFragment,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null list throws at the !! below.
                val moods = value as ArrayList<MoodItem>?
                moods!!.forEachIndexed{ index, moodItem ->
                    if (moodItem.isChecked && index >= 0) {
                        NearbyFragment.selectMood(owner, index)
                    } else if (index < 0) {
                        NearbyFragment.selectMood(owner, NearbyFragment.DEFAULT_MOOD)
                    }
                }
            }
            else -> {
                val moodIndex = (value as Number).toInt()
                val viewModel = owner.viewModel
                val callback = UserCallbackLambda(owner, moodIndex, 0)
                com.bumptech.glide.d_2.N(
                    com.bumptech.glide.d_2.D(viewModel), null,
                    UpdateMoodTask(viewModel, moodIndex, callback, null), 3
                )
            }
        }
    }
}
