package com.norbelia.total.xxpermission

import android.app.Activity
import android.widget.Toast
import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.permission.base.IPermission

/** Tells the user why the app asks, while the system's permission question is up. */
class XXPermissionDescription(val title: String, val desc: String) : OnPermissionDescription {

    override fun onRequestPermissionStart(activity: Activity, permissions: List<IPermission>) {
        // The toast is not tied to the permission dialog; it disappears on its own after the long
        // duration.
        Toast.makeText(activity, "$title：$desc", Toast.LENGTH_LONG).show()
    }
}
