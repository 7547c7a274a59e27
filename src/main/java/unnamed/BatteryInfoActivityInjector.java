package unnamed;

import com.norbelia.phone.activity.BatteryInfoActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; BatteryInfoBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface BatteryInfoActivityInjector {
    void injectBatteryInfoActivity(BatteryInfoActivity activity);
}
