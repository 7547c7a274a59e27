/*
 * Connects a Compose activity to a Hilt activity component. The component manager is built lazily
 * and cached, and its component is cast to the injector type so this activity can be injected.
 * Injection fires from a context-available listener set in the constructor and happens at most
 * once per instance. Saved-state handle holders are set up after onCreate and cleared after
 * onDestroy, and ViewModels come through Hilt's activity factory.
 */
package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import unnamed.AppManagerActivityInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AppManagerBaseActivity extends AGComposeBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager published under the lock is seen fully built by callers that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object lock;
    private boolean injected;

    AppManagerBaseActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }


    /**
     * Registered in the constructor, so the listener exists before the activity receives its
     * context.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AppManagerBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolders();
    }

    /**
     * Double-checked: the unlocked null test skips the lock once the manager exists, and the
     * second test stops two racing callers from each creating one, so all callers share one
     * instance.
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
        // The flag turns any later call into a no-op.
        if(!this.injected) {
            this.injected = true;
            ((AppManagerActivityInjector)this.generatedComponent()).injectAppManagerActivity(UnsafeCasts.unsafeCast(this));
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
        // Clearing after super.onDestroy pairs with the setup in onCreate.
        this.componentManager().clearSavedStateHandleHolders();
    }
}
