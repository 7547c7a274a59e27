/*
 * Hosts a Compose screen whose whole content comes from ShareVipScreens.instance.content(), with
 * no layout or view model of its own.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.norbelia.total.activity.base.AGBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import screens.ShareVipScreens

@AndroidEntryPoint(AGBaseActivity::class)
class AGShareGetVipActivity : Hilt_AGShareGetVipActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ShareVipScreens.instance.content())
    }
}
