package com.norbelia.phone

import com.norbelia.total.AnGuo
import unnamed.BaseApplication

class MyApp : BaseApplication() {

    override fun onCreate() {
        // Library setup runs after the base application has finished its own onCreate.
        super.onCreate()
        AnGuo.init(this)
    }
}
