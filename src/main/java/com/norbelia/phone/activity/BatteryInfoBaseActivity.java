package com.norbelia.phone.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.compose.AGComposeBaseActivity;

import unnamed.ActivityComponentManager;
import unnamed.BatteryInfoActivityInjector;
import unnamed.ComponentManagerHolder;
import unnamed.ContextAvailableListener;
import unnamed.UncheckedCast;
import unnamed.ViewModelFactories;

/**
 * Lazily creates one ActivityComponentManager per activity and injects the activity exactly once,
 * once a context is available.
 */
public abstract class BatteryInfoBaseActivity extends AGComposeBaseActivity implements ComponentManagerHolder {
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
     * This is registered in the constructor so that fields are injected before subclass onCreate
     * code runs.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BatteryInfoBaseActivity.this.inject();
            }
        });
    }


    private void initSavedStateHandleHolders() {
        this.componentManager().initSavedStateHandleHolder();
    }

    public final ActivityComponentManager componentManager() {
        // The volatile read skips locking once the manager is set. The re-check inside the lock
        // prevents a duplicate manager.
        if(this.componentHolder == null) {
            Object monitor = this.lock;
            synchronized(monitor) {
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

    @Override  // ComponentManagerHolder
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before injecting, so repeated callbacks never inject twice.
        if(!this.injected) {
            this.injected = true;
            ((BatteryInfoActivityInjector)this.generatedComponent()).injectBatteryInfoActivity(((BatteryInfoActivity)UncheckedCast.cast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must follow super.onCreate. The manager is built here if nothing requested it
        // earlier.
        this.initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy. The field keeps the released manager rather than
        // being reset.
        this.componentManager().release();
    }
}
