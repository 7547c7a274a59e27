package com.norbelia.phone

import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives the app as a user and the system would. Compose without ui-test (not served here): finds
 * the AndroidComposeView under the window and walks its semantics tree.
 */
object AppDriver {
    /**
     * Compose keeps one main-thread dispatcher per JVM, bound to the first test's Choreographer; Robolectric
     * resets the Choreographer and drops queued work between tests, which can leave that dispatcher waiting
     * for a callback that never comes (robolectric#9043). Each test class calls this before each test.
     */
    fun resetComposeDispatcher() {
        // Main's interceptor is the one shared AndroidUiDispatcher; its fields are private, hence
        // reflection.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Rebinds the dispatcher to the Choreographer Robolectric made for this test.
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        // The frame clock keeps its own Choreographer reference; left alone, frame waits would
        // still go to the old one.
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        // These flags stay true when the last test's queued work was dropped, and while set no new
        // dispatch is scheduled.
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
    }

    /** Runs what is due on the main thread, after handing state changes made outside composition on (as ui-test does). */
    fun idle() {
        // Without this, snapshot writes made outside composition stay unseen until the next apply.
        Snapshot.sendApplyNotifications()
        // Runs only what is due now on the paused main looper; delayed tasks keep waiting.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        // Depth first; the first ViewRootForTest found is the one used.
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Runs the main thread until [done] holds (work on other threads included), or fails after 30 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Wall-clock deadline, since the work waited on may run on real background threads.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            // Checked after idle, so results posted back to the main thread are already applied.
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Gives background threads real time; the main looper's clock does not move here.
            Thread.sleep(20)
        }
    }

    /** Every node of the unmerged tree, in order. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        idle()
        val r = root(activity.window.decorView) ?: error("no compose view in ${activity.javaClass.name}")
        r.measureAndLayoutForTest() // as Compose's ui-test does: lazy lists compose their items while measured
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // The unmerged tree keeps a row's texts as separate nodes instead of one joined node.
        walk(r.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Looks at the node itself first, then its ancestors, for the nearest one with a click action.
     */
    private fun clickable(node: SemanticsNode): SemanticsNode? =
        generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

    /** Taps the first node that shows [label] (as text or content description) and can be tapped. */
    fun click(activity: Activity, label: String) {
        // Exact text match or a content description, in tree order; the first match that has a
        // clickable ancestor wins.
        val target = nodes(activity).filter {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } ||
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)
        }.firstNotNullOfOrNull(::clickable) ?: error("nothing to tap shows '$label' in ${texts(activity)}")
        // Calls the action directly: no touch events, so the node need not be on screen.
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the first text field. */
    fun type(activity: Activity, text: String) {
        // SetText replaces the field's whole contents.
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString(text))
        idle()
    }

    /** Flips the first switch. */
    fun toggle(activity: Activity) {
        // A switch is found by its toggle state but flipped through its click action.
        nodes(activity).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The next activity [from] started, created and resumed. */
    fun next(from: Activity): Activity {
        // Each call takes one started intent, so the next call sees the one after it.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, post-create, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Answers the system's permission question that [activity] asked last, one result per permission. */
    fun answerPermissions(activity: Activity, vararg granted: Boolean) {
        // Drains every activity started for result and keeps the last permission request; earlier
        // ones are lost.
        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .last { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        // The names asked for go back unchanged with the results.
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // granted must match the permissions asked, one for one and in the same order.
        val results = granted.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(activity).receiveResult(
            asked, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results.toIntArray()),
        )
        idle()
    }
}
