// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves: only
// the members this app calls. It reads each permission's grant state; when all are granted it answers
// at once, else it asks the system through the activity and answers when the system does.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.hjq.permissions.permission.base.IPermission
import java.util.concurrent.atomic.AtomicInteger

/** The answer: the permissions granted and those denied. */
fun interface OnPermissionCallback {
    fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>)
}

/** Called around the system's question, to tell the user why the app asks. */
interface OnPermissionDescription {
    fun onRequestPermissionStart(activity: Activity, permissions: List<IPermission>)
}

class XXPermissions private constructor(private val context: Context) {

    private val permissions = ArrayList<IPermission>()
    private var description: OnPermissionDescription? = null

    fun permission(permission: IPermission) = apply { permissions += permission }

    fun permissions(permissions: List<IPermission>) = apply { this.permissions += permissions }

    fun description(description: OnPermissionDescription) = apply { this.description = description }

    fun request(callback: OnPermissionCallback) {
        if (permissions.all { it.isGranted(context) }) {
            callback.onResult(permissions.toList(), emptyList())
            return
        }
        val activity = findActivity(context)
        description?.onRequestPermissionStart(activity, permissions)
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + requests.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { answers ->
            launcher.unregister()
            val (granted, denied) = permissions.partition { answers[it.getPermissionName()] == true }
            callback.onResult(granted, denied)
        }
        launcher.launch(permissions.map { it.getPermissionName() }.distinct().toTypedArray())
    }

    companion object {
        private val requests = AtomicInteger()

        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        private tailrec fun findActivity(context: Context): ComponentActivity = when (context) {
            is ComponentActivity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> error("permissions are asked from an activity")
        }
    }
}
