package com.norbelia.phone

import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a user and the system would. Compose without ui-test (not served here): finds
 * the AndroidComposeView under the window and walks its semantics tree.
 */
object AppDriver {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Every node of the unmerged tree, in order. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        idle()
        val r = root(activity.window.decorView) ?: error("no compose view in ${activity.javaClass.name}")
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(r.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Taps the nearest clickable node holding [label] as its text or its content description. */
    fun click(activity: Activity, label: String) {
        val node = nodes(activity).firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } ||
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)
        } ?: error("no node '$label' in ${texts(activity)}")
        var n: SemanticsNode? = node
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        (n ?: error("'$label' is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The next activity [from] started, created and resumed. */
    fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Answers the system's permission question that [activity] asked last, one result per permission. */
    fun answerPermissions(activity: Activity, vararg granted: Boolean) {
        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .last { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        val results = granted.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(activity).receiveResult(
            asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results.toIntArray()),
        )
        idle()
    }
}
