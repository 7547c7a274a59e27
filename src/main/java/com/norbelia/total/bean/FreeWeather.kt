package com.norbelia.total.bean

/** The weather service's answer for one place (temperatures in ℃, as text). */
data class FreeWeather(
    val city: String,
    val update_time: String,
    val wea: String,
    val tem: String,
    val tem_day: String,
    val tem_night: String,
    val air: String,
    val win: String,
    val win_speed: String,
    val win_meter: String,
)
