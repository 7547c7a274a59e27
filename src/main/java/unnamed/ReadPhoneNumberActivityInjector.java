package unnamed;

import com.norbelia.phone.activity.ReadPhoneNumberActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; ReadPhoneNumberBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ReadPhoneNumberActivityInjector {
    void injectReadPhoneNumberActivity(ReadPhoneNumberActivity activity);
}
