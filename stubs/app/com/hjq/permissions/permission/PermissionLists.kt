// Stand-in for XXPermissions' list of permissions (see com/hjq/permissions/XXPermissions.kt).
package com.hjq.permissions.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.hjq.permissions.permission.base.IPermission

object PermissionLists {

    @JvmStatic
    fun getReadPhoneStatePermission(): IPermission = RuntimePermission(Manifest.permission.READ_PHONE_STATE)

    @JvmStatic
    fun getReadPhoneNumbersPermission(): IPermission = RuntimePermission(Manifest.permission.READ_PHONE_NUMBERS)

    @JvmStatic
    fun getAccessFineLocationPermission(): IPermission = RuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun getAccessCoarseLocationPermission(): IPermission = RuntimePermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    private class RuntimePermission(private val name: String) : IPermission {
        override fun getPermissionName() = name

        override fun isGranted(context: Context) =
            context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED
    }
}
