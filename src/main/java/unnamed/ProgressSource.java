/*
 * Exposes a cancel flag, a result and an integer progress.
 */
package unnamed;

public interface ProgressSource {
   boolean isCancelled();

   ResultData getResult();

   int getProgress();
}
