package com.norbelia.phone;

import android.os.Bundle;

import com.norbelia.total.activity.base.AGBaseMainActivity;

import unnamed.MainComposables;
import unnamed.ComposeActivityContent;

public final class MainActivity extends AGBaseMainActivity {
    public static final int stable = AGBaseMainActivity.$stable;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The trailing 1 and null are passed along unchanged with the composable content. Keep
        // them matched to what setContentWithDefaults expects.
        ComposeActivityContent.setContentWithDefaults(this, null, MainComposables.INSTANCE.mainContent(), 1, null);
    }
}
