/*
 * Declares a clock with time and elapsed-time reads, an elapsed setter, a running flag, and a
 * listener that is handed the clock on update.
 */
package unnamed;

public interface Clock {

    long getElapsed();

    long getTime();

    boolean isAfter(long time);

    boolean isRunning();

    void setElapsed(long time);

    public interface Listener {

        void onUpdate(Clock clock);
    }
}
