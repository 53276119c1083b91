/*
 * Declares a runner that accepts a value-producing Action and returns its typed result.
 */
package app.async;

public interface ActionRunner {
   <T> T runAction(ActionRunner.Action<T> action);

   public interface Action<T> {
      T execute();
   }
}
