package unnamed;

import com.norbelia.phone.activity.AppManagerActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt entry point that the generated activity component implements; AppManagerBaseActivity injects
 * through it.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface AppManagerActivityInjector {
    void injectAppManagerActivity(AppManagerActivity activity);
}
