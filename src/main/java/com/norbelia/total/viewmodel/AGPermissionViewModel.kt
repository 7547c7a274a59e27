/*
 * Holds a Compose list of permission entries and requests them through XXPermissions. Both request
 * methods end in runIfPermissionsGranted, whether the user grants or denies. That method first
 * re-reads each entry's grant state into the list. It then calls the callback only when every
 * listed permission is granted. Because all checks read the list's contents, setPermissionList has
 * to fill it before any request is made.
 */
package com.norbelia.total.viewmodel

import android.content.Context

import androidx.compose.runtime.mutableStateListOf

import com.norbelia.total.bean.PermissionBean
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import extensions.updateIf

import permission.PermissionRequestInterceptor

import utils.LogUtils

class AGPermissionViewModel : BaseNetViewModel() {

    private val tag = "AGPermissionViewModel"
    /**
     * Every request path and the final grant check read their permission strings from here, so the
     * list must be populated before requesting.
     */
    var permissionList = mutableStateListOf<PermissionBean>()

    fun setPermissionList(list: List<PermissionBean>) {
        permissionList.clear()
        permissionList.addAll(list)
    }

    fun refreshAgreeStates(context: Context) {
        // Entries whose grant state changed are rewritten, so a revoked permission is no longer
        // shown as agreed.
        permissionList.updateIf({ bean ->
            bean.isAgree != XXPermissions.isGranted(context, bean.permission)
        }, { bean ->
            bean.isAgree =
                XXPermissions.isGranted(context, bean.permission)
            bean
        })
        LogUtils.log(tag, permissionList.map { it.isAgree }.joinToString(transform = { "," }))
    }

    fun requestAllPermissions(context: Context, onAllPermissionOk: () -> Unit) {
        // This requests every permission in the list, granted or not.
        val permissions =
            permissionList.map { it.permission }
        // 申请多个权限
        XXPermissions.with(context)
            .permission(permissions)
            .interceptor(PermissionRequestInterceptor())
            .request(object :
                OnPermissionCallback {
                // A denial still goes through the all-granted check, so the callback can run if
                // the listed permissions end up granted anyway.
                override fun onDenied(permissions: List<String>, quick: Boolean) {
                    super.onDenied(permissions, quick)
                    runIfPermissionsGranted(context, onAllPermissionOk)
                }

                override fun onGranted(permissions: List<String>, quick: Boolean) {
                    runIfPermissionsGranted(context, onAllPermissionOk)
                }

            })
    }

    /**
     * Only currentPermission is requested, yet the callback runs only when the whole list is
     * granted, not just this one permission.
     */
    fun requestPermission(context: Context, currentPermission: String, onAllPermissionOk: () -> Unit) {
        XXPermissions.with(context)
            .permission(currentPermission)
            .interceptor(PermissionRequestInterceptor())
            .request(object :
                OnPermissionCallback {
                override fun onDenied(permissions: List<String>, quick: Boolean) {
                    super.onDenied(permissions, quick)
                    runIfPermissionsGranted(context, onAllPermissionOk)
                }

                override fun onGranted(permissions: List<String>, quick: Boolean) {
                    runIfPermissionsGranted(context, onAllPermissionOk)
                }

            })
    }





    /**
     * Refreshing first keeps the isAgree flags shown to the user in line with the system state,
     * even when the callback is not run.
     */
    fun runIfPermissionsGranted(context: Context, onPermissionOk: () -> Unit) {
        refreshAgreeStates(context)
        val permissions =
            permissionList.map { it.permission }
        // With three entries of which one is still denied, this check fails and onPermissionOk is
        // skipped.
        if (XXPermissions.isGranted(context, permissions)) {
            onPermissionOk()
        }
    }
}
