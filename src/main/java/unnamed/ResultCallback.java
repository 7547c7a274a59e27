/*
 * One-method callback that is handed a CallbackResult through onResult.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(CallbackResult result);
}
