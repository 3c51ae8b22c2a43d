package solver;

import java.util.ArrayList;

/**
 * One variable of the linear system: its index into the system's variables, its kind (3 slack, 4
 * error), the row that defines it, its value once solved, and the rows whose coefficients name it.
 */
public class SolverVariable {

    /**
     * -1 until a system assigns an id; ScopeHolder.index needs it set first.
     */
    public int id = -1;
    public int type;
    public int strength;
    public int rowIndex = -1;
    public float solvedValue;
    public boolean isFinal;
    /** How many rows' coefficient maps hold this variable. */
    public int usageCount;
    public final ArrayList clientRows = new ArrayList();

    public SolverVariable(int type) {
        this.type = type;
    }

    public final void addClientRow(LinearRow row) {
        // contains() keeps each row in the list once, at the cost of a linear scan per add.
        if (!clientRows.contains(row)) {
            clientRows.add(row);
        }
    }

    public final void removeClientRow(LinearRow row) {
        clientRows.remove(row);
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
