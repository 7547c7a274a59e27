/*
 * Makes a Compose activity injectable by Hilt. A component manager is created on first use and
 * cached, and the generated component it supplies, cast to the injector type, injects this
 * activity when the constructor-registered listener sees a context. A flag keeps injection to one
 * run per instance. Saved-state handle holders are set up in onCreate and cleared in onDestroy,
 * and the default ViewModel factory is wrapped by Hilt.
 */
package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import unnamed.ReadPhoneNumberActivityInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ReadPhoneNumberBaseActivity extends AGComposeBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so once the lock holder assigns a manager, other threads reading it without the
     * lock see it fully built.
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object lock;
    private boolean injected;

    ReadPhoneNumberBaseActivity() {
        super();
        this.lock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }


    /**
     * The listener goes in at construction, so it is ready before the activity is given a context.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ReadPhoneNumberBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolders();
    }

    /**
     * The first check skips locking after setup, and the recheck under the lock ensures that
     * concurrent first callers share one manager.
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
        // Once the flag is true, further calls, such as another context-available event, do
        // nothing.
        if(!this.injected) {
            this.injected = true;
            ((ReadPhoneNumberActivityInjector)this.generatedComponent()).injectReadPhoneNumberActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set up only after the superclass onCreate completes, and released in onDestroy.
        this.initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.componentManager().clearSavedStateHandleHolders();
    }
}
