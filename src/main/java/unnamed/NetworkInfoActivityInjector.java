package unnamed;

import com.norbelia.phone.activity.NetworkInfoActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; NetworkInfoBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface NetworkInfoActivityInjector {
    void injectNetworkInfoActivity(NetworkInfoActivity activity);
}
