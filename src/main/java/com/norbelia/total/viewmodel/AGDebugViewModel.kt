/*
 * Binds a debug repository to the shared network view-model base.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.viewmodel.base.BaseNetViewModel

import repository.DebugRepository

class AGDebugViewModel(private val mRepository: DebugRepository) : BaseNetViewModel()
