package solver;

import pools.ScopeHolder;

/**
 * The linear system the rows belong to: it makes their error variables, indexed in its
 * {@link ScopeHolder}, and is marked finished when a row is left without terms.
 */
public class LinearSystem {

    public boolean finished;
    public final ScopeHolder cache;
    private int variablesId;

    public LinearSystem(ScopeHolder cache) {
        this.cache = cache;
    }

    /** A new error variable (type 4) of the given strength, registered under the next id. */
    public final SolverVariable createErrorVariable(int strength) {
        SolverVariable variable = new SolverVariable(4);
        variable.strength = strength;
        // Pre-increment: this system's ids start at 1 and are numbered apart from any other
        // system's.
        variable.id = ++variablesId;
        cache.index(variable);
        return variable;
    }
}
