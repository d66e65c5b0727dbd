package unnamed;

public abstract class ActionDispatcher {
   /**
    * Shared mutable instance that stays null until something assigns it.
    */
   public static ActionDispatcher instance;

   public abstract void dispatch(ActionCallback callback);
}
