package unnamed;

/** A row of the linear system; kTj holds its variables. */
public class NXH {
    Variables kTj;

    public interface Variables {
        /** Substitutes definition's variables into row, removing them from definition if asked. */
        void npx(NXH row, NXH definition, boolean removeFromDefinition);
    }
}
