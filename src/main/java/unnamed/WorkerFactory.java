/*
 * Creates a WorkerInstance from a Context, a UUID id and a WorkerConfig.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public interface WorkerFactory {
    WorkerInstance create(Context context, UUID id, WorkerConfig config);
}
