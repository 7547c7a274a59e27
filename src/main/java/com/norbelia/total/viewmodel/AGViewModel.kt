package com.norbelia.total.viewmodel

import androidx.lifecycle.ViewModel

/** The library screens' shared view model; it holds no state of its own yet. */
class AGViewModel : ViewModel()
