package unnamed;

/** A row of the linear system; variables holds its variables. */
public class ArrayRow {
    /**
     * Package-private and never assigned here, so it is null until set.
     */
    ArrayRowVariables variables;

    public interface ArrayRowVariables {
        /** Substitutes definition's variables into row, removing them from definition if asked. */
        void updateFromRow(ArrayRow row, ArrayRow definition, boolean removeFromDefinition);
    }
}
