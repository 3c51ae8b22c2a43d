/*
 * Represents one row of a linear system in the form variable = constantValue + the sum of
 * coefficient times variable over the terms in variables, with variable null while the row has no
 * basic variable. Rows are built from a relation through createRowGreaterThan or
 * createRowLowerThan, pivoted onto a variable with setVariable, and kept current by substituting
 * other rows or solved variables, which may mark the row done and the system finished.
 */
package solver;

import java.util.ArrayList;

import pools.ScopeHolder;
import strings.StringConcat;
import util.HashUtils;

public class LinearRow {
    /**
     * The constant on the right-hand side; divided along with the terms when the row is pivoted.
     */
    public float constantValue;
    /**
     * Set once substitution leaves the row with no terms.
     */
    public boolean done;
    public SolverVariable variable;
    public final ArrayList rowList;
    public LinkedVariables variables;

    public LinearRow(ScopeHolder system) {
        this.constantValue = 0.0f;
        this.rowList = new ArrayList();
        this.done = false;
        this.variable = null;
        this.variables = new ArrayLinkedVariables(this, system);
    }

    public final void addError(LinearSystem linearSystem, int i) {
        // Puts a coefficient of 1 on the first error variable made from i and -1 on the second.
        this.variables.put(linearSystem.createErrorVariable(i), 1.0f);
        this.variables.put(linearSystem.createErrorVariable(i), -1.0f);
    }

    public final void createRowGreaterThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        // For a negative i the constant takes its magnitude and every sign below flips. E.g. i =
        // -5 gives constant 5 with +first -second -third; i = 5 gives constant 5 with -first
        // +second +third; i = 0 leaves the constant as it was.
        boolean z;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            } else {
                z = false;
            }
            this.constantValue = i;
        } else {
            z = false;
        }
        if (z) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, -1.0f);
            return;
        }
        this.variables.put(solverVariable, -1.0f);
        this.variables.put(solverVariable2, 1.0f);
        this.variables.put(solverVariable3, 1.0f);
    }

    public final void createRowLowerThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        // Same as createRowGreaterThan except for the third variable's sign: i = -5 gives constant
        // 5 with +first -second +third, i = 5 gives -first +second -third.
        boolean z;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            } else {
                z = false;
            }
            this.constantValue = i;
        } else {
            z = false;
        }
        if (z) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, 1.0f);
            return;
        }
        this.variables.put(solverVariable, -1.0f);
        this.variables.put(solverVariable2, 1.0f);
        this.variables.put(solverVariable3, -1.0f);
    }

    public SolverVariable getPivotCandidate(boolean[] zArr) {
        // Leaving-candidate search with no variable excluded.
        return getLeavingCandidate(zArr, (SolverVariable) null);
    }

    public boolean isEmpty() {
        // True only with no basic variable, a zero constant and no terms.
        return this.variable == null && this.constantValue == 0.0f && this.variables.getSize() == 0;
    }

    public final SolverVariable getLeavingCandidate(boolean[] zArr, SolverVariable solverVariable) {
        // Picks the term with the most negative coefficient among variables of type 3 or 4 that
        // are not flagged in zArr by id and are not the excluded variable; a tie keeps the first
        // found, and null means none qualifies. A null zArr skips the flag check.
        int size = this.variables.getSize();
        SolverVariable solverVariable2 = null;
        float f = 0.0f;
        for (int i = 0; i < size; i++) {
            float variableValue = this.variables.getVariableValue(i);
            if (variableValue < 0.0f) {
                SolverVariable variable = this.variables.getVariable(i);
                if ((zArr == null || !zArr[variable.id]) && variable != solverVariable) {
                    int type = variable.type;
                    if ((type == 3 || type == 4) && variableValue < f) {
                        f = variableValue;
                        solverVariable2 = variable;
                    }
                }
            }
        }
        return solverVariable2;
    }

    public final void setVariable(SolverVariable solverVariable) {
        // Pivots the row onto solverVariable. A previous basic variable goes back into the terms
        // with coefficient -1 and its rowIndex is reset; then the new variable's coefficient a is
        // removed and the constant and terms are divided by -a. E.g. terms {x: -2, y: 4} with
        // constant 6 become x = 3 + 2y.
        SolverVariable solverVariable2 = this.variable;
        if (solverVariable2 != null) {
            this.variables.put(solverVariable2, -1.0f);
            this.variable.rowIndex = -1;
            this.variable = null;
        }
        float remove = this.variables.remove(solverVariable, true) * -1.0f;
        this.variable = solverVariable;
        // A divisor of exactly 1 leaves the row as is and skips the division pass.
        if (remove == 1.0f) {
            return;
        }
        this.constantValue /= remove;
        this.variables.divideByAmount(remove);
    }

    public final void removeVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean z) {
        // Folds a solved (final) variable into the constant: its coefficient times solvedValue is
        // added and the term removed, e.g. constant 2 with 3v and v solved at 4 becomes constant
        // 14. A null or unsolved variable leaves the row unchanged.
        if (solverVariable != null && solverVariable.isFinal) {
            float f = this.variables.get(solverVariable);
            this.constantValue += solverVariable.solvedValue * f;
            this.variables.remove(solverVariable, z);
            if (z) {
                solverVariable.removeClientRow(this);
            }
            // A row with no terms left is done, and the system is flagged finished.
            if (this.variables.getSize() == 0) {
                this.done = true;
                linearSystem.finished = true;
            }
        }
    }

    public void updateFromRow(LinearSystem linearSystem, LinearRow linearRow, boolean z) {
        // Substitutes linearRow's definition of its basic variable into this row; the constant
        // grows by linearRow's constant times the coefficient that variable had, so 3x with x = 1
        // + 4b adds 3 to the constant.
        float updateFromRow = this.variables.updateFromRow(linearRow, z);
        this.constantValue = (linearRow.constantValue * updateFromRow) + this.constantValue;
        if (z) {
            linearRow.variable.removeClientRow(this);
        }
        // Only a row with a basic variable counts as done when its terms run out.
        if (this.variable != null && this.variables.getSize() == 0) {
            this.done = true;
            linearSystem.finished = true;
        }
    }

    @Override
    public String toString() {
        String result = HashUtils.concat(this.variable == null ? "0" : "" + this.variable, " = ");
        boolean hasTerms;
        if (this.constantValue != 0.0f) {
            result = HashUtils.mutableStringConcat(result).append(this.constantValue).toString();
            hasTerms = true;
        } else {
            hasTerms = false;
        }
        int size = this.variables.getSize();
        for (int i = 0; i < size; i++) {
            SolverVariable variable = this.variables.getVariable(i);
            if (variable != null) {
                float variableValue = this.variables.getVariableValue(i);
                if (variableValue != 0.0f) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        // Before anything is written on the right, a negative first term is shown
                        // as "- " followed by its magnitude.
                        if (variableValue < 0.0f) {
                            result = HashUtils.mutableStringConcat(result).append("- ").toString();
                            variableValue *= -1.0f;
                        }
                    } else {
                        StringBuilder builder = HashUtils.mutableStringConcat(result);
                        if (variableValue > 0.0f) {
                            result = builder.append(" + ").toString();
                        } else {
                            result = builder.append(" - ").toString();
                            variableValue *= -1.0f;
                        }
                    }
                    StringBuilder termBuilder = new StringBuilder();
                    if (variableValue != 1.0f) {
                        termBuilder.append(result);
                        termBuilder.append(variableValue);
                        result = " ";
                    }
                    result = StringConcat.appendAndBuild(termBuilder, result, name);
                    hasTerms = true;
                }
            }
        }
        return hasTerms ? result : HashUtils.concat(result, "0.0");
    }
}
