// Stand-in for XXPermissions' permission type (see com/hjq/permissions/XXPermissions.kt).
package com.hjq.permissions.permission.base

import android.content.Context

interface IPermission {
    fun getPermissionName(): String

    fun isGranted(context: Context): Boolean
}
