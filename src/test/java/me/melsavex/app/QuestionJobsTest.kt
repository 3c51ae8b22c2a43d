package me.melsavex.app

import app.profile.ItemBindingAdapter
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import backend.QuestionStore
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import me.melsavex.data.response.authenticate.AnswerApi
import me.melsavex.data.response.authenticate.ListStepSuccess
import me.melsavex.data.response.authenticate.QuestionApi
import me.melsavex.data.response.authenticate.StepSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J12: the questions a user answers, from the server's question list; the answers kept for the user. */
@RunWith(RobolectricTestRunner::class)
class QuestionJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A signed-in user whose profile lists the unfinished step add_question; returns the token. */
    private fun signIn(): String {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.apply {
            completeProfile = 2
            stepSuccess = StepSuccess(arrayListOf(ListStepSuccess("add_question", "Answer questions", false, 10)))
        }
        AppHost.returningUser(token)
        return token
    }

    /** Runs the main looper until [check] holds, for at most five seconds; the REST calls run meanwhile. */
    private fun <T> await(check: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            runCatching(check).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The question screen's answer rows, once they show [question]. */
    private fun answersShown(screen: Activity, question: QuestionApi): RecyclerView = await {
        val rows = screen.findViewById<RecyclerView>(R.id.rv_answer)
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it).findViewById<TextView>(R.id.text_view)).text.toString() }
        rows.takeIf { screen.findViewById<TextView>(R.id.tv_question).text == question.title && texts == question.answers.map { it.title } }
    }

    @Test
    fun `the profile step add_question shows the server's questions and keeps the picked answer`() {
        val token = signIn()
        val question = QuestionApi(7, "Coffee or tea?", 1, listOf(AnswerApi(71, "Coffee"), AnswerApi(72, "Tea")))
        backend.questions.setQuestions(listOf(question))
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity

        // The Profile tab lists the step; tapping it opens the questions.
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = nav.menu.getItem(nav.menu.size() - 1).itemId
        val steps = await { main.findViewById<RecyclerView>(R.id.rv_step_success).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val index = (steps.adapter as ItemBindingAdapter).items.indexOfFirst { (it as ListStepSuccess).id == "add_question" }
        steps.apply { measure(0, 0); layout(0, 0, 1000, 3000) }.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val rows = answersShown(main, question)

        // Next waits for an answer; the picked one is sent and kept for the user.
        val next = main.findViewById<View>(R.id.btn_next)
        assertFalse(next.isEnabled)
        rows.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(next.isEnabled)
        next.performClick()
        val uid = backend.profileOf(token)!!.uid!!
        assertEquals(mapOf(7L to listOf(72L)), await { backend.questions.answersOf(uid).takeIf { it.isNotEmpty() } })
        assertEquals(1, backend.profileOf(token)!!.questionAnswers!!.answers)

        // That was the last question: opened from the profile, the screen closes.
        await { main.supportFragmentManager.fragments.none { it is QuestionSelectionFragment }.takeIf { it } }
    }

    @Test
    fun `in registration one answer a question is kept, and the fifth leads on to the bio step`() {
        val token = signIn()
        val wizard = AppHost.launch(Intent(app, LoginControlActivity::class.java)) as LoginControlActivity
        val navController = (wizard.supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment).navController
        navController.navigate(R.id.questionFragment)

        QuestionStore.DEFAULT_SIGNUP_QUESTIONS.forEach { question ->
            val rows = answersShown(wizard, question)
            // A second pick replaces the first: one answer is marked, and that one is sent.
            rows.getChildAt(0).performClick()
            rows.getChildAt(2).performClick()
            await { (0 until rows.childCount).map { rows.getChildAt(it).isSelected }.takeIf { it == listOf(false, false, true) } }
            wizard.findViewById<View>(R.id.btn_next).performClick()
        }

        await { navController.currentDestination?.id?.takeIf { it == R.id.inputBioFragment } }
        val answers = backend.questions.answersOf(backend.profileOf(token)!!.uid!!)
        assertEquals(QuestionStore.DEFAULT_SIGNUP_QUESTIONS.map { it.id to listOf(it.answers[2].id) }.toMap(), answers)
    }

    @Test
    fun `an answer the server did not take keeps its question for another try`() {
        val token = signIn()
        val wizard = AppHost.launch(Intent(app, LoginControlActivity::class.java)) as LoginControlActivity
        val host = wizard.supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment
        host.navController.navigate(R.id.questionFragment)
        val (first, second) = QuestionStore.DEFAULT_SIGNUP_QUESTIONS
        answersShown(wizard, first).getChildAt(0).performClick()
        val screen = host.childFragmentManager.fragments.filterIsInstance<QuestionSelectionFragment>().single()

        // With the server gone the post fails: the question stays, nothing is kept.
        backend.stop()
        wizard.findViewById<View>(R.id.btn_next).performClick()
        await { screen.viewModel.loading.value?.takeIf { !it } }
        assertEquals(first.title, wizard.findViewById<TextView>(R.id.tv_question).text.toString())

        // Back again, the answer picked anew goes and the next question follows.
        backend.start(backend.port)
        answersShown(wizard, first).getChildAt(0).performClick()
        wizard.findViewById<View>(R.id.btn_next).performClick()
        answersShown(wizard, second)
        assertEquals(mapOf(first.id to listOf(first.answers[0].id)), backend.questions.answersOf(backend.profileOf(token)!!.uid!!))
    }
}
