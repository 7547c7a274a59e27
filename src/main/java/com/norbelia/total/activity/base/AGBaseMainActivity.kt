package com.norbelia.total.activity.base

/** Base of an app's main screen, the one a splash hands over to. */
open class AGBaseMainActivity : AGBaseActivity()
