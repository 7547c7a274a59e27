/*
 * Gives a Compose activity Hilt injection through a component manager created on first request and
 * kept for the activity's life. The constructor registers a context-available listener that calls
 * inject, which injects this activity through the generated component cast to the injector type,
 * only once per instance. Saved-state handle holders are initialised after onCreate and cleared
 * after onDestroy. ViewModels come from Hilt's activity factory.
 */
package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import unnamed.PhoneStatusActivityInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PhoneStatusBaseActivity extends AGComposeBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the manager set inside the lock is seen fully constructed by the unlocked read.
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object lock;
    private boolean injected;

    PhoneStatusBaseActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }


    /**
     * Registered from the constructor, so injection is tied to the moment a context becomes
     * available.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PhoneStatusBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolders();
    }

    /**
     * Double-checked locking: the outer test avoids taking the lock once the manager exists, and
     * the inner test keeps racing first calls from building two.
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
        // The flag is set before injecting, so any second call returns at once.
        if(!this.injected) {
            this.injected = true;
            ((PhoneStatusActivityInjector)this.generatedComponent()).injectPhoneStatusActivity(UnsafeCasts.unsafeCast(this));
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
        // Clearing follows super.onDestroy, mirroring the setup that follows super.onCreate.
        this.componentManager().clearSavedStateHandleHolders();
    }
}
