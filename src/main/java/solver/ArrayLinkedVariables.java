/*
 * Stores a LinearRow's terms as a sparse list of variable id and coefficient pairs in three
 * parallel arrays, where next chains the used slots from head and -1 ends the chain. Inserts walk
 * the chain and link the new slot after the last node with a smaller id, so a chain built in id
 * order stays in id order. Freed slots are reused before the arrays double in size. Adding or
 * removing a term also updates the variable's usageCount and its client rows, so the variable
 * tracks which rows mention it.
 */
package solver;

import java.util.Arrays;

import pools.ScopeHolder;
import util.HashUtils;

public final class ArrayLinkedVariables implements LinkedVariables {
    /**
     * Number of live terms; every walk of the chain also stops after this many steps.
     */
    public int size = 0;
    /**
     * Capacity of the arrays; doubled each time they grow, so 8 becomes 16, then 32.
     */
    public int currentSize = 8;
    /**
     * Variable id per slot; remove writes -1 into a slot to mark it free.
     */
    public int[] idArray = new int[8];
    /**
     * Index of the following slot in the chain, per slot, with -1 at the end.
     */
    public int[] next = new int[8];
    /**
     * Coefficient per slot, read in step with idArray.
     */
    public float[] vars = new float[8];
    /**
     * First slot of the chain, or -1 when the row has no terms.
     */
    public int head = -1;
    /**
     * While used is false, the highest slot filled so far; once used is true, the slot most
     * recently freed, which the next insert tries first.
     */
    public int tail = -1;
    /**
     * True once the arrays have been filled, switching tail from append mode to reuse mode;
     * growing resets it.
     */
    public boolean used = false;
    public final LinearRow row;
    public final ScopeHolder system;

    public ArrayLinkedVariables(LinearRow row, ScopeHolder system) {
        this.row = row;
        this.system = system;
    }

    @Override // solver.LinkedVariables
    public final boolean contains(SolverVariable solverVariable) {
        int current = this.head;
        if (current == -1) {
            return false;
        }
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.idArray[current] == solverVariable.id) {
                return true;
            }
            current = this.next[current];
            counter++;
        }
        return false;
    }

    @Override // solver.LinkedVariables
    public final void add(SolverVariable solverVariable, float f, boolean z) {
        // A change smaller than 0.001 either way is treated as zero and ignored, so tiny float
        // noise does not create a term.
        if (f > -0.001f && f < 0.001f) {
            return;
        }
        int current = this.head;
        // Empty row: the term goes straight into slot 0 as the sole node.
        if (current == -1) {
            this.head = 0;
            this.vars[0] = f;
            this.idArray[0] = solverVariable.id;
            this.next[0] = -1;
            solverVariable.usageCount++;
            solverVariable.addClientRow(this.row);
            this.size++;
            if (!this.used) {
                this.tail++;
                if (this.tail >= this.idArray.length) {
                    this.used = true;
                    this.tail = this.idArray.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        int counter = 0;
        // Searches for the variable while tracking previous, the last node seen with a smaller id,
        // which is where a new term will be linked.
        while (current != -1 && counter < this.size) {
            if (this.idArray[current] == solverVariable.id) {
                float[] values = this.vars;
                float sum = values[current] + f;
                // Sums that cancel to within 0.001 snap to exactly 0 so the term is removed, e.g.
                // 0.5 + (-0.4995) gives 0.0005 and is dropped.
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0.0f;
                }
                values[current] = sum;
                if (sum == 0.0f) {
                    // A head match moves head on; otherwise previous is bypassed, which is the
                    // node just before current as long as the chain is in ascending id order.
                    if (current == this.head) {
                        this.head = this.next[current];
                    } else {
                        int[] links = this.next;
                        links[previous] = links[current];
                    }
                    if (z) {
                        solverVariable.removeClientRow(this.row);
                    }
                    // In reuse mode the freed slot becomes tail so the next insert tries it first.
                    if (this.used) {
                        this.tail = current;
                    }
                    solverVariable.usageCount--;
                    this.size--;
                }
                return;
            }
            if (this.idArray[current] < solverVariable.id) {
                previous = current;
            }
            current = this.next[current];
            counter++;
        }
        // Reuse the last freed slot once the arrays have been filled, else append
        int slot = this.tail + 1;
        // In reuse mode tail is taken only if its id is -1; otherwise slot is pushed past the end
        // to force a search or a grow.
        if (this.used) {
            slot = this.idArray[this.tail] != -1 ? this.idArray.length : this.tail;
        }
        int[] ids = this.idArray;
        // Past the end but with room left: scan for the first slot whose id is -1.
        if (slot >= ids.length && this.size < ids.length) {
            int index = 0;
            while (true) {
                int[] currentIds = this.idArray;
                if (index >= currentIds.length) {
                    break;
                } else if (currentIds[index] == -1) {
                    slot = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        // No free slot: double the capacity and put the term at the old length. E.g. with 8 live
        // terms in 8 slots, slot becomes 8, capacity 16, tail 7 and then 8 after the increment
        // below.
        if (slot >= ids.length) {
            slot = ids.length;
            int newSize = this.currentSize * 2;
            this.currentSize = newSize;
            this.used = false;
            this.tail = slot - 1;
            this.vars = Arrays.copyOf(this.vars, newSize);
            this.idArray = Arrays.copyOf(this.idArray, this.currentSize);
            this.next = Arrays.copyOf(this.next, this.currentSize);
        }
        this.idArray[slot] = solverVariable.id;
        this.vars[slot] = f;
        // Links the new slot after previous, or makes it the head when no node has a smaller id.
        if (previous != -1) {
            int[] links = this.next;
            links[slot] = links[previous];
            links[previous] = slot;
        } else {
            this.next[slot] = this.head;
            this.head = slot;
        }
        solverVariable.usageCount++;
        solverVariable.addClientRow(this.row);
        this.size++;
        if (!this.used) {
            this.tail++;
        }
        // Filling the last slot switches to reuse mode with tail pinned at the final index.
        if (this.tail >= this.idArray.length) {
            this.used = true;
            this.tail = this.idArray.length - 1;
        }
    }

    @Override // solver.LinkedVariables
    public final void put(SolverVariable solverVariable, float f) {
        // Exactly zero removes the term and drops this row from the variable's client rows.
        if (f == 0.0f) {
            remove(solverVariable, true);
            return;
        }
        int current = this.head;
        // Empty row: slot 0 becomes the sole node, as in add.
        if (current == -1) {
            this.head = 0;
            this.vars[0] = f;
            this.idArray[0] = solverVariable.id;
            this.next[0] = -1;
            solverVariable.usageCount++;
            solverVariable.addClientRow(this.row);
            this.size++;
            if (!this.used) {
                this.tail++;
                if (this.tail >= this.idArray.length) {
                    this.used = true;
                    this.tail = this.idArray.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            int[] ids = this.idArray;
            if (ids[current] == solverVariable.id) {
                this.vars[current] = f;
                return;
            }
            if (ids[current] < solverVariable.id) {
                previous = current;
            }
            current = this.next[current];
            counter++;
        }
        // Reuse the last freed slot once the arrays have been filled, else append
        int slot = this.tail + 1;
        if (this.used) {
            slot = this.idArray[this.tail] != -1 ? this.idArray.length : this.tail;
        }
        int[] ids = this.idArray;
        if (slot >= ids.length && this.size < ids.length) {
            int index = 0;
            while (true) {
                int[] currentIds = this.idArray;
                if (index >= currentIds.length) {
                    break;
                } else if (currentIds[index] == -1) {
                    slot = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        // Same growth as add: capacity doubles and the term lands at the old length.
        if (slot >= ids.length) {
            slot = ids.length;
            int newSize = this.currentSize * 2;
            this.currentSize = newSize;
            this.used = false;
            this.tail = slot - 1;
            this.vars = Arrays.copyOf(this.vars, newSize);
            this.idArray = Arrays.copyOf(this.idArray, this.currentSize);
            this.next = Arrays.copyOf(this.next, this.currentSize);
        }
        this.idArray[slot] = solverVariable.id;
        this.vars[slot] = f;
        if (previous != -1) {
            int[] links = this.next;
            links[slot] = links[previous];
            links[previous] = slot;
        } else {
            this.next[slot] = this.head;
            this.head = slot;
        }
        solverVariable.usageCount++;
        solverVariable.addClientRow(this.row);
        int newCount = this.size + 1;
        this.size = newCount;
        if (!this.used) {
            this.tail++;
        }
        int[] currentIds = this.idArray;
        // Unlike add, put also enters reuse mode as soon as the live count reaches capacity.
        if (newCount >= currentIds.length) {
            this.used = true;
        }
        if (this.tail >= currentIds.length) {
            this.used = true;
            this.tail = currentIds.length - 1;
        }
    }

    @Override // solver.LinkedVariables
    public final void clear() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            SolverVariable solverVariable = ((SolverVariable[]) this.system.variables)[this.idArray[current]];
            if (solverVariable != null) {
                solverVariable.removeClientRow(this.row);
            }
            current = this.next[current];
        }
        this.head = -1;
        this.tail = -1;
        this.used = false;
        this.size = 0;
    }

    @Override // solver.LinkedVariables
    public final int getSize() {
        return this.size;
    }

    @Override // solver.LinkedVariables
    public final float get(SolverVariable solverVariable) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.idArray[current] == solverVariable.id) {
                return this.vars[current];
            }
            current = this.next[current];
        }
        return 0.0f;
    }

    @Override // solver.LinkedVariables
    public final SolverVariable getVariable(int i) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == i) {
                return ((SolverVariable[]) this.system.variables)[this.idArray[current]];
            }
            current = this.next[current];
        }
        return null;
    }

    @Override // solver.LinkedVariables
    public final void invert() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] values = this.vars;
            values[current] = values[current] * -1.0f;
            current = this.next[current];
        }
    }

    @Override // solver.LinkedVariables
    public final float getVariableValue(int i) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == i) {
                return this.vars[current];
            }
            current = this.next[current];
        }
        return 0.0f;
    }

    @Override // solver.LinkedVariables
    public final float remove(SolverVariable solverVariable, boolean z) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.size) {
            if (this.idArray[current] == solverVariable.id) {
                if (current == this.head) {
                    this.head = this.next[current];
                } else {
                    int[] links = this.next;
                    links[previous] = links[current];
                }
                if (z) {
                    solverVariable.removeClientRow(this.row);
                }
                solverVariable.usageCount--;
                this.size--;
                this.idArray[current] = -1;
                if (this.used) {
                    this.tail = current;
                }
                return this.vars[current];
            }
            counter++;
            // previous trails current by one node, so it is the real predecessor when the match is
            // unlinked.
            previous = current;
            current = this.next[current];
        }
        return 0.0f;
    }

    @Override // solver.LinkedVariables
    public final float updateFromRow(LinearRow linearRow, boolean z) {
        float f = get(linearRow.variable);
        remove(linearRow.variable, z);
        LinkedVariables linkedVariables = linearRow.variables;
        int size = linkedVariables.getSize();
        // add is used so terms already present here are combined, and a sum near zero is dropped.
        for (int i = 0; i < size; i++) {
            SolverVariable variable = linkedVariables.getVariable(i);
            add(variable, linkedVariables.get(variable) * f, z);
        }
        return f;
    }

    @Override // solver.LinkedVariables
    public final void divideByAmount(float f) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] values = this.vars;
            values[current] = values[current] / f;
            current = this.next[current];
        }
    }

    @Override
    public final String toString() {
        int current = this.head;
        String str = "";
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            StringBuilder mutableStringConcat = HashUtils.mutableStringConcat(HashUtils.concat(str, " -> "));
            mutableStringConcat.append(this.vars[current]);
            mutableStringConcat.append(" : ");
            StringBuilder mutableStringConcat2 = HashUtils.mutableStringConcat(mutableStringConcat.toString());
            mutableStringConcat2.append(((SolverVariable[]) this.system.variables)[this.idArray[current]]);
            str = mutableStringConcat2.toString();
            current = this.next[current];
        }
        return str;
    }
}
