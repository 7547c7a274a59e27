package com.norbelia.total.bean

/** What a screen shows above its content. */
enum class ActionBarAndStatusBar {
    /** The status bar stays; the screen has no action bar of its own (a toolbar or a Compose top bar). */
    JustStatusBar,

    /** The status bar is hidden too. */
    FullScreen,
}
