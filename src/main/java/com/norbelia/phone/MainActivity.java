/*
 * Entry activity whose onCreate runs the base setup, then sets its whole screen to the Compose
 * content from MainComposables.
 */
package com.norbelia.phone;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;

import com.norbelia.total.activity.base.AGBaseMainActivity;

import unnamed.MainComposables;

public final class MainActivity extends AGBaseMainActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No parent composition: the content is the main menu.
        ComponentActivityKt.setContent(this, null, MainComposables.INSTANCE.mainContent());
    }
}
