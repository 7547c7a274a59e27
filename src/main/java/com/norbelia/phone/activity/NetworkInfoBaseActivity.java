/*
 * Ties a Compose activity to a Hilt activity component through a lazily created, cached component
 * manager. A context-available listener registered at construction calls inject, which asks the
 * generated component, cast to the injector type, to inject this activity just once. The
 * saved-state handle holders live from onCreate to onDestroy. The default ViewModel factory is
 * replaced by Hilt's activity factory built on the superclass default.
 */
package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import unnamed.NetworkInfoActivityInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class NetworkInfoBaseActivity extends AGComposeBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager published under the lock is visible, fully built, to callers reading
     * it without the lock.
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object lock;
    private boolean injected;

    NetworkInfoBaseActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }


    /**
     * Adding the listener from the constructor guarantees it is registered before the context
     * arrives.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NetworkInfoBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolders();
    }

    /**
     * With double-checked locking, only the first caller under the lock creates the manager, and
     * every caller receives that single instance.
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
        // After the first run the flag stays true, so later calls skip injection.
        if(!this.injected) {
            this.injected = true;
            ((NetworkInfoActivityInjector)this.generatedComponent()).injectNetworkInfoActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the superclass onCreate, so the holders exist from creation until onDestroy
        // clears them.
        this.initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.componentManager().clearSavedStateHandleHolders();
    }
}
