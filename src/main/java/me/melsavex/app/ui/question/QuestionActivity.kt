/*
 * Wires the question screen together. It inflates the binding and puts a lazily built
 * QuestionAdapter into a vertical list. It forwards the view model's loading and questions
 * LiveData to QuestionObserver instances. Only then does it start loading the category named in
 * the launching intent.
 */
package me.melsavex.app.ui.question

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityQuestionBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import question.ChatCallback
import question.QuestionAdapter
import question.QuestionObserver
import question.QuestionViewModel
import question.loadQuestions
import ui.base.BaseActivity

/**
 * The question list (Profile step "add_question"): the questions of one category, one of which
 * the user picks (a row click marks it).
 */
class QuestionActivity : BaseActivity(), ChatCallback {

    val viewModel: QuestionViewModel by viewModel()
    lateinit var binding: ActivityQuestionBinding
    /**
     * Built on first access in onCreate, after the binding exists; it receives this activity,
     * which implements ChatCallback.
     */
    val adapter by lazy { QuestionAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvQuestion.layoutManager = LinearLayoutManager(this)
        binding.rvQuestion.adapter = adapter
        binding.imgBack.setOnClickListener { finish() }
        // Next and back both just finish the activity.
        binding.btnNext.setOnClickListener { finish() }
        // A new QuestionObserver is built for each emitted value; only the second argument
        // differs, 0 for loading and 1 for the question list.
        viewModel.loading.observe(this) { QuestionObserver(this, 0).invoke(it) }
        viewModel.questions.observe(this) { QuestionObserver(this, 1).invoke(it) }
        // A missing extra becomes an empty category, which is still passed to loadQuestions.
        val category = intent.getStringExtra(EXTRA_CATEGORY) ?: ""
        // Launched in lifecycleScope, so the load is cancelled if the activity is destroyed first.
        lifecycleScope.launch { viewModel.loadQuestions(category) }
    }

    fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        // GONE rather than INVISIBLE, so the bar takes no space while hidden.
        binding.progressBar.visibility = View.GONE
    }

    companion object {
        /** The question category to list. */
        const val EXTRA_CATEGORY = "category"
    }
}
