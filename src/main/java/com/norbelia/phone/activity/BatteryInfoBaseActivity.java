/*
 * Hooks a Compose activity into Hilt's activity-scoped component. componentManager creates the
 * manager on first call and caches it. The listener added in the constructor calls inject, which
 * casts the generated component to the injector and passes in this activity only on the first
 * call. onCreate sets up the saved-state handle holders and onDestroy clears them. ViewModels are
 * created through Hilt's activity factory wrapped around the superclass default.
 */
package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import unnamed.BatteryInfoActivityInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BatteryInfoBaseActivity extends AGComposeBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager assigned under the lock is visible, fully built, to readers that skip
     * the lock.
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object lock;
    private boolean injected;

    BatteryInfoBaseActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }


    /**
     * Installed during construction, so inject runs as soon as the activity's context becomes
     * available.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BatteryInfoBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolders();
    }

    /**
     * The unlocked check keeps the common path cheap, and the locked recheck ensures only the
     * first caller builds the manager.
     */
    public final ActivityComponentManager componentManager() {
        if(this.componentHolder == null) {
            synchronized(this.lock) {
                if(this.componentHolder == null) {
                    this.componentHolder = this.createComponentManager();
                }
            }
        }

        return this.componentHolder;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override  // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Later calls see the flag set and return without injecting.
        if(!this.injected) {
            this.injected = true;
            ((BatteryInfoActivityInjector)this.generatedComponent()).injectBatteryInfoActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy and mirrors the setup done in onCreate.
        this.componentManager().clearSavedStateHandleHolders();
    }
}
