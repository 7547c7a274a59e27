/*
 * Launch activity that, after the base onCreate, calls AnGuo.INSTANCE.startMain with itself and
 * MainActivity.class.
 */
package com.norbelia.phone.activity;

import android.os.Bundle;

import com.norbelia.phone.MainActivity;
import com.norbelia.total.AnGuo;
import com.norbelia.total.activity.base.AGBaseActivity;

public final class SplashActivity extends AGBaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnGuo.INSTANCE.startMain(this, MainActivity.class);
    }
}
