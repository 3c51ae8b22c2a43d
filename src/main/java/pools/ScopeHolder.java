package pools;

import java.util.Arrays;

import solver.SolverVariable;

/** The solver's shared store: its variables, indexed by their ids. */
public class ScopeHolder {

    public SolverVariable[] variables = new SolverVariable[32];

    public final void index(SolverVariable variable) {
        // Grows at least to id + 1 and usually doubles: id 40 on 32 slots gives 64, id 100 gives
        // 101. An unset id of -1 throws.
        if (variable.id >= variables.length) {
            variables = Arrays.copyOf(variables, Math.max(variables.length * 2, variable.id + 1));
        }
        variables[variable.id] = variable;
    }
}
