/*
 * Keeps a solver variable's bookkeeping: a list of the rows that reference it, with no duplicate
 * by identity and grown on demand. It also holds index, pivot, value and type fields, which reset
 * returns to their defaults. addRow and removeRow keep the list in insertion order, and updateRows
 * pushes a removed row into each listed row before emptying the list.
 */
package unnamed;

import java.util.Arrays;

/**
 * Tracks a variable's index, pivot, value and the ArrayRow rows it appears in; only the first rowCount
 * slots of rows are live.
 */
public class SolverVariable {
    private static int sequenceOne = 1;
    private static int sequenceTwo = 1;
    private static int sequenceThree = 1;
    private static int sequenceFour = 1;
    private static int sequenceFive = 1;
    private String name;
    public int index = -1;
    int pivot = -1;
    public int flags = 0;
    public float value;
    float[] values = new float[7];
    /**
     * Starts with room for 8 rows, and addRow doubles the array when it is full; for example, the
     * 9th row grows it to 16.
     */
    ArrayRow[] rows = new ArrayRow[8];
    int rowCount = 0;
    public int priority = 0;
    Type type;

    public SolverVariable(Type type, String varDescriptor) {
        this.type = type;
    }

    static void nextSequence() {
        sequenceThree++;
    }

    public final void updateRows(ArrayRow removedRow) {
        int length = this.rowCount;
        for (int i = 0; i < length; i++) {
            ArrayRow row = this.rows[i];
            // Each listed row's variables are updated from removedRow. Afterwards the count is
            // zeroed, so the variable is listed in no rows until addRow is called again.
            row.variables.updateFromRow(row, removedRow, false);
        }
        this.rowCount = 0;
    }

    public void reset() {
        this.name = null;
        this.type = Type.UNKNOWN;
        this.flags = 0;
        this.index = -1;
        this.pivot = -1;
        this.value = 0.0f;
        // Only the count is reset: the rows array keeps its capacity and its stale references
        // beyond rowCount.
        this.rowCount = 0;
        this.priority = 0;
    }

    public final void removeRow(ArrayRow row) {
        int count = this.rowCount;
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            } else if (this.rows[i] == row) {
                // shift the remaining rows down over the removed one
                int j = 0;
                while (j < (count - i) - 1) {
                    // For example, with rows A,B,C and B removed: i=1, one shift moves C to slot
                    // 1, and rowCount becomes 2.
                    this.rows[i + j] = this.rows[i + j + 1];
                    j++;
                }
                this.rowCount--;
                return;
            } else {
                i++;
            }
        }
    }

    public final void addRow(ArrayRow row) {
        // Duplicates are detected by identity, so adding the same row twice leaves a single entry.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        int arrayLength = this.rowCount;
        if (arrayLength >= this.rows.length) {
            int size = this.rows.length * 2;
            this.rows = Arrays.copyOf(this.rows, size);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    public void setType(Type type, String from) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "" + this.name;
    }

    public enum Type {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN
    }
}
