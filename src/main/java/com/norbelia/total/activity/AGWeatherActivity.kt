/*
 * Shows current weather. onCreate sets up the toolbar and asks for fine and coarse location, and
 * fetchWeather runs only when the denied list comes back empty. fetchWeather first loads weather
 * without coordinates, then registers a lifecycle-bound location observer whose updates reload the
 * weather for the reported latitude and longitude. Both paths render through showWeather, whose
 * flag shows the location icon only for the coordinate-based result. Every load pairs showLoading
 * with dismissLoading in both the success and the error callback.
 */
package com.norbelia.total.activity

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.databinding.ActivityAgweatherBinding
import com.norbelia.total.lificycler.MyLocationObserver
import com.norbelia.total.viewmodel.AGViewModel
import com.norbelia.total.viewmodel.AGWeatherViewModel
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.norbelia.total.xxpermission.XXPermissionDescription
import dagger.hilt.android.AndroidEntryPoint
import feature.VipFeatureFlags
import helper.ToolbarSetup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ToastUtils
import menu.MenuHelper

@AndroidEntryPoint(AGBaseActivity::class)
class AGWeatherActivity : Hilt_AGWeatherActivity() {

    val tag = "AGWeatherActivity"

    private val appViewModel: AGViewModel by viewModels()
    private val weatherViewModel: AGWeatherViewModel by viewModels()

    lateinit var binding: ActivityAgweatherBinding

    /**
     * If either permission is denied, even only one of the two, a toast is shown and fetchWeather
     * is skipped, so the screen stays empty.
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this)
            .permissions(
                listOf(PermissionLists.getAccessFineLocationPermission(),
                PermissionLists.getAccessCoarseLocationPermission())
            )
            .description(
                XXPermissionDescription(
                    getString(R.string.weather),
                    getString(R.string.weather)
                )
            )
            .request { _, denied ->
                if (denied.isEmpty()) {
                    fetchWeather()
                } else {
                    ToastUtils.show(R.string.permission_denied)
                }
            }
    }

    override fun getActionBarType(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.JustStatusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityAgweatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        requestLocationPermission()
    }

    private fun setupToolbar() {
        ToolbarSetup.initToolbar(
            this,
            R.string.weather,
            binding.agToolbar
        )
        VipFeatureFlags.attachToWithSize(this, binding.flAAAD, 40)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuHelper.createMenu(this, menu, false, false)
        // Returning true lets the menu that MenuHelper built be displayed.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        MenuHelper.prepareMenu(menu)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MenuHelper.onItemSelected(item, this)
        return super.onOptionsItemSelected(item)
    }

    fun showWeather(mFreeWeather: FreeWeather, isAddressmap: Boolean) {
        binding.tvTemperature.setText(mFreeWeather.tem)
        // With tem_night 12 and tem_day 20, the text is the localized label, a full-width colon,
        // then "12℃ - 20℃", so night comes first as the lower bound.
        binding.tvTemperatureRange.text = resources
            .getString(R.string.temperature) + "：" + mFreeWeather.tem_night + "℃ - " + mFreeWeather.tem_day + "℃"
        binding.tvWeather.text = mFreeWeather.wea

        if (!isAddressmap) {
            binding.ivLocation.visibility = View.GONE
        } else {
            binding.ivLocation.visibility = View.VISIBLE
        }
        binding.tvCity.text = mFreeWeather.city
        // The date text begins with a space and uses a two-digit month and day plus the
        // abbreviated weekday in the default locale. It is followed by " | " and update_time
        // exactly as received.
        binding.tvDate.text =
            " " + SimpleDateFormat(
                "MM/dd,E",
                Locale.getDefault()
            ).format(Date()) + " | " + mFreeWeather.update_time
        binding.tvAir.text =
            resources.getString(R.string.air_quality) + "：" + mFreeWeather.air
        // Joins the wind direction, level and speed fields with single spaces; no units are added
        // here.
        binding.tvWind.text = mFreeWeather.win + " " + mFreeWeather.win_meter + " " + mFreeWeather.win_speed
    }

    fun fetchWeather() {
        showLoading()
        weatherViewModel.loadWeather({ freeWeather ->
            dismissLoading()
            showWeather(freeWeather, false)
        }, { error ->
            ToastUtils.show(error)
            dismissLoading()
        })

        // Reload the weather for the device position once a location arrives
        lifecycle.addObserver(
            MyLocationObserver(this, object : LocationListener {
                override fun onLocationChanged(location: Location) {

                    showLoading()

                    // Coordinates are sent as the decimal strings produced by Double.toString.
                    weatherViewModel.loadWeatherAt(
                        location.latitude.toString(),
                        location.longitude.toString(),
                        { freeWeather ->
                            dismissLoading()
                            showWeather(freeWeather, true)
                        },
                        { error ->
                            ToastUtils.show(error)
                            dismissLoading()
                        })

                }
            })
        )
    }

}
