/*
 * loadWeather and loadWeatherAt both go through load, which runs fetch on the IO dispatcher inside
 * viewModelScope and then calls exactly one of the two callbacks. fetch builds the URL from the
 * base address resource, adds a weather path segment and any query pairs, and makes one blocking
 * call. It then maps ten string fields of the JSON object onto FreeWeather.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbelia.total.AGBase
import com.norbelia.total.R
import com.norbelia.total.bean.FreeWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Fetches the weather from the weather service (its address is the `weather_base_url` setting):
 * `weather` for the default place, `weather?lat=&lon=` for the place nearest a position. Results and
 * errors come back on the main thread.
 */
class AGWeatherViewModel : ViewModel() {

    /**
     * The client is shared by every load of this view model, and its 10-second call timeout covers
     * the whole request.
     */
    private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    fun loadWeather(onWeather: (FreeWeather) -> Unit, onError: (String) -> Unit) =
        load(emptyMap(), onWeather, onError)

    fun loadWeatherAt(lat: String, lon: String, onWeather: (FreeWeather) -> Unit, onError: (String) -> Unit) =
        load(mapOf("lat" to lat, "lon" to lon), onWeather, onError)

    private fun load(query: Map<String, String>, onWeather: (FreeWeather) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            // runCatching turns any failure, such as a timeout, a non-2xx status or a missing JSON
            // key, into a failed result instead of throwing from the coroutine.
            val result = withContext(Dispatchers.IO) { runCatching { fetch(query) } }
            // The callbacks run on viewModelScope's main dispatcher; the failure's own message is
            // dropped, and the user sees the fixed string resource instead.
            result.onSuccess(onWeather).onFailure { onError(AGBase.mContext.getString(R.string.weather_load_failed)) }
        }
    }

    private fun fetch(query: Map<String, String>): FreeWeather {
        val url = AGBase.mContext.getString(R.string.weather_base_url).toHttpUrl().newBuilder().addPathSegment("weather")
        query.forEach { (name, value) -> url.addQueryParameter(name, value) }
        client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
            check(response.isSuccessful) { "weather service answered ${response.code}" }
            val json = JSONObject(response.body!!.string())
            return FreeWeather(
                json.getString("city"), json.getString("update_time"), json.getString("wea"),
                json.getString("tem"), json.getString("tem_day"), json.getString("tem_night"),
                json.getString("air"), json.getString("win"), json.getString("win_speed"),
                json.getString("win_meter"),
            )
        }
    }
}
