package com.norbelia.total.lificycler

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Asks for location updates for [listener] while its screen is started, and stops them when it is
 * stopped. Added only once the location permission is granted.
 */
class MyLocationObserver(context: Context, private val listener: LocationListener) : DefaultLifecycleObserver {

    private val locationManager = context.getSystemService(LocationManager::class.java)

    @SuppressLint("MissingPermission")
    override fun onStart(owner: LifecycleOwner) {
        // Each enabled provider gets its own request: updates at most every 60 s and only after
        // moving 1,000 m. With both providers off, nothing is requested and the listener stays
        // silent.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
            .forEach { locationManager.requestLocationUpdates(it, 60_000L, 1_000f, listener) }
    }

    override fun onStop(owner: LifecycleOwner) {
        // One call drops the listener from every provider it was registered with.
        locationManager.removeUpdates(listener)
    }
}
