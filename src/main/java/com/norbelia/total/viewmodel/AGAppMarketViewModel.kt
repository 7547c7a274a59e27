/*
 * Fetches an integral total for the running app through the repository and exposes it as Compose
 * state. The request runs through the base class's launchNetRequest; on success the total is
 * stored, and on failure the server message is shown.
 */
package com.norbelia.total.viewmodel

import android.content.Context

import androidx.compose.runtime.mutableLongStateOf

import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.viewmodel.base.BaseNetViewModel

import message.MessageDisplay

import repository.AppMarketRepository

import utils.AppInfoUtils

class AGAppMarketViewModel(val mRepository: AppMarketRepository) : BaseNetViewModel() {

    /**
     * Starts at 0 and changes only on a successful response, so a failed or pending load leaves
     * the last value in place.
     */
    val totalFraction = mutableLongStateOf(0L)
    val limit = 1000

    fun loadIntegral(context: Context) {
        val appId = AppInfoUtils.getAppId(context)
        val appKey = AppInfoUtils.getAppKey(context)
        val requestBlock = suspend {
            mRepository.getIntegralInfo(
                appId, context.packageName,
                appKey
            )
        }
        val onSuccess: (NetDataResponse<IntegralInfo>) -> Unit = {
            totalFraction.value = it.data.total_fraction
        }
        val onNetDataFailure: (Int, String) -> Unit = { code, msg ->
            MessageDisplay.show(msg)
        }
        launchNetRequest(requestBlock, onSuccess, onNetDataFailure)

    }


}
