/*
 * Zero-argument callback for the question screen whose kind picks its job: kind 0 creates the
 * answer adapter, kind 1 moves to the next question, and any other kind sets up the screen for the
 * current question. Kinds 1 and the rest share the view model's currentIndex and questions list,
 * and both call publishAnswers, whose LiveData is observed through QuestionSelectionCallback to
 * fill the adapter.
 */
package questionselection

import androidx.recyclerview.widget.LinearLayoutManager
import app.call.ObserverAdapter
import androidx.recyclerview.widget.RecyclerView
import app.settingprofile.SettingsClickListener as ActionClickListener
import kotlin.jvm.internal.Lambda
import listeners.ClearClickListener
import me.melsavex.app.R
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import androidx.navigation.fragment.NavHostFragment as NavControllerHolder
import app.ui.helpers.ViewUtils

class QuestionSelectionLambda(private val fragment: QuestionSelectionFragment, private val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> AnswerAdapter(fragment)
        1 -> {
            // The index is raised before any check, so the branches below test the new position.
            fragment.viewModel.currentIndex++
            fragment.viewModel
                .run {
                    // Starting from index 0, the fifth advance makes currentIndex 5, which sends a
                    // fragment that isn't initialized on to the bio input screen.
                    if (currentIndex == 5 && !fragment.initialized) {
                        NavControllerHolder.findNavController(fragment)
                            .navigate(R.id.action_questionFragment_to_inputBioFragment, null, null)
                    } else if (questions.lastIndex + 1 == currentIndex && fragment.initialized) {
                        fragment.activity?.onBackPressed()
                    } else {
                        // Otherwise the new question's title is shown and its answers are
                        // published, which the answers observer passes on to the adapter.
                        fragment.question = questions[currentIndex].question
                        with(fragment.binding) {
                            titleText.setText(fragment.question?.title)
                            fragment.question?.let {
                                publishAnswers(
                                    it.answers
                                )
                            }
                        }
                    }
                }
            // Each branch yields Unit, so the lambda always returns a value.
            Unit
        }
        else -> {
            fragment.viewModel.apply {
                // Setup runs only while the index points at a question, so an empty list leaves
                // the screen untouched.
                if (currentIndex < questions.size) {
                    fragment.question = questions[currentIndex].question
                    fragment.binding.apply {
                        // The native ad is requested before the views are set up.
                        QuestionSelectionFragment.loadNativeAd(fragment)
                        titleText.setText(fragment.question?.title)
                        (refreshLayout as RecyclerView).layoutManager =
                            LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                        (refreshLayout as RecyclerView).adapter = fragment.lazyValue.value
                        searchView.setOnClickListener(ClearClickListener(fragment, 26))
                        btnNext.setOnClickListener(ActionClickListener(2, fragment, this))
                        ViewUtils.setup(btnNext)
                        // The loading state drives the dialog through the callback of kind 0; it
                        // is tied to viewLifecycleOwner, so it stops with the view.
                        loading.observe(
                            fragment.viewLifecycleOwner,
                            ObserverAdapter(25, QuestionSelectionCallback(fragment, 0))
                        )
                        // The answers list reaches the adapter through the callback of kind 1.
                        answers.observe(
                            fragment.viewLifecycleOwner,
                            ObserverAdapter(25, QuestionSelectionCallback(fragment, 1))
                        )
                        // Publishing the first answers sets the answers value, which the observer
                        // added above delivers to the list.
                        fragment.question?.let { publishAnswers(it.answers) }
                    }
                }
            }
            // Like the advance branch, this branch returns Unit.
            Unit
        }
    }
}
