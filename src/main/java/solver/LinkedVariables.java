/*
 * Contract for a row's sparse set of coefficients keyed by SolverVariable; ArrayLinkedVariables
 * implements it, and LinearRow reads and edits its terms through these calls.
 */
package solver;

public interface LinkedVariables {
    void add(SolverVariable solverVariable, float f, boolean z);

    void clear();

    void divideByAmount(float f);

    float get(SolverVariable solverVariable);

    int getSize();

    SolverVariable getVariable(int i);

    float getVariableValue(int i);

    void invert();

    float remove(SolverVariable solverVariable, boolean z);

    float updateFromRow(LinearRow linearRow, boolean z);

    void put(SolverVariable variable, float f);

    boolean contains(SolverVariable variable);
}
