package unnamed;

import com.norbelia.phone.activity.PhoneStatusActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; PhoneStatusBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PhoneStatusActivityInjector {
    void injectPhoneStatusActivity(PhoneStatusActivity activity);
}
