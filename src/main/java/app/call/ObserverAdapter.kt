package app.call

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; every kind value behaves the same way.
class ObserverAdapter(val kind: Int, val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    /**
     * Equality looks only at the wrapped function, so two adapters with different kind values but
     * the same function are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Hashes the function alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
