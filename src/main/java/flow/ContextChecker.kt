package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Folded over every element of the emitting context; the result is compared by the owner, and
 * Int.MIN_VALUE marks a mismatch that no later count can undo.
 */
class ContextChecker(val owner: SafeFlow<*>) : Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = owner.context[key] // Element with the same key in the collector's context
        // Job elements are compared by ancestry rather than identity, because scoped coroutines
        // inside the flow body get their own jobs.
        return if (key === y5.a_2.w) {
            val collectJob = collectElement as Job?
            // Walk up through scoped coroutines until the collector's job is reached
            var job: Job? = element as Job
            while (true) {
                if (job == null) {
                    break
                }
                // Only scoped coroutines are climbed; any other job stops the walk and must itself
                // be the collector's job.
                if (job === collectJob || job !is wc.y_2) {
                    break
                }
                val parentHandle = rc.p1_2.b.get(job as rc.p1_2) as rc.l_2?
                job = parentHandle?.parent
            }
            if (job !== collectJob) {
                error("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $job, expected child of $collectJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // A missing collector job adds nothing, so counts match only when both contexts agree
            // on having a job.
            if (collectJob == null) count else count + 1
        } else {
            // Any other element must be the same instance as in the collector's context
            if (element !== collectElement) Int.MIN_VALUE else count + 1
        }
    }
}
