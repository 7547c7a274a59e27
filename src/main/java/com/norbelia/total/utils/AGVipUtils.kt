package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import com.norbelia.total.activity.AGShareGetVipActivity
import utils.LoginManager

object AGVipUtils {

    /** Runs [function] for a VIP user; anyone else is sent to get VIP. */
    fun vipFunction(context: Context, function: () -> Unit) {
        // Checked on every call, so [function] never runs while the user is not VIP.
        if (LoginManager.isVip()) {
            function()
        } else {
            context.startActivity(Intent(context, AGShareGetVipActivity::class.java))
        }
    }
}
