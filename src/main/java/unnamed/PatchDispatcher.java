package unnamed;

/** Sends a call to the class's patch when one is installed and replaces that method. */
public final class PatchDispatcher {
    public static final class Result {
        public final boolean handled;
        public final Object value;

        Result(boolean handled, Object value) {
            this.handled = handled;
            this.value = value;
        }
    }

    public static Result dispatch(Object[] args, Object target, PatchRedirect redirect, boolean isStatic,
            int methodId, Class[] paramTypes, Class returnType) {
        // A static method gets a null receiver, as PatchRedirect.handles expects.
        Object receiver = isStatic ? null : target;
        if (redirect == null || !redirect.handles(methodId, receiver)) {
            // Not handled: value is null and the caller runs its own body instead.
            return new Result(false, null);
        }
        return new Result(true, redirect.run(methodId, receiver, args));
    }
}
