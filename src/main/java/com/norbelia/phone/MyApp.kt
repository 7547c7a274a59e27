/*
 * Application class set up for Hilt; after the superclass setup it passes itself to AnGuo.init.
 */
package com.norbelia.phone

import android.app.Application
import com.norbelia.total.AnGuo
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApp : Hilt_MyApp() {

    override fun onCreate() {
        super.onCreate()
        AnGuo.init(this)
    }
}
