package unnamed;

import com.norbelia.phone.activity.BasicInfoActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; BasicInfoBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface BasicInfoActivityInjector {
    void injectBasicInfoActivity(BasicInfoActivity activity);
}
