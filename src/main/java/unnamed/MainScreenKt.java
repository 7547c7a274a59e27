/*
 * Builds a Compose screen: a lazy column with one header item and one item that holds a flow row
 * of eight menu entries. Control runs from PhoneMainScreen to a remembered list lambda, then
 * buildList, buildMenuContent and buildMenuItems. Each click lambda is remembered and keyed on the
 * composition's Context, so it is rebuilt only when that context changes. Six entries start an
 * activity directly. The phone-status and phone-number entries first request runtime permissions,
 * and open their activity only when the callback's denied list is empty; otherwise they show a
 * toast. After each pass, a restart scope is registered so Compose can rerun the screen through
 * invokeMainScreen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.norbelia.phone.activity.AppManagerActivity;
import com.norbelia.phone.activity.BasicInfoActivity;
import com.norbelia.phone.activity.BatteryInfoActivity;
import com.norbelia.phone.activity.NetworkInfoActivity;
import com.norbelia.phone.activity.PhoneStatusActivity;
import com.norbelia.phone.activity.ReadPhoneNumberActivity;
import com.norbelia.total.xxpermission.XXPermissionDescription;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.norbelia.phone.R;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MainScreenKt {
    public static final void PhoneMainScreen(Composer composer, int n) {
        // The restart group opened here must be closed by endRestartGroup on both branches. The
        // same key is used again for tracing.
        Composer composer2 = composer.startRestartGroup(-891756268);
        // With n = 0 the first argument is false, so the body may be skipped through
        // skipToGroupEnd. Any nonzero n passes true.
        if (composer2.shouldExecute(n != 0, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-891756268, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen (MainScreen.kt:24)");
            }
            // consume reads the current LocalContext. That same context then keys every remembered
            // lambda on this screen.
            Context context = composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean contextChanged = composer2.changed(context);
            Object listContent = composer2.rememberedValue();
            // The list content lambda is rebuilt only when the context changes or nothing is
            // remembered yet, so recomposition reuses the same instance.
            if (contextChanged || listContent == Composer.Companion.getEmpty()) {
                listContent = (Function1) scope -> buildList(context, (LazyListScope) scope);
                composer2.updateRememberedValue(listContent);
            }
            // Only the content lambda is supplied; every other LazyColumn argument is null.
            LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, null, (Function1) listContent, composer2, 0, 511);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // When a scope is returned, it is told to call invokeMainScreen with the same n, so a
        // later recomposition can rerun this function on its own.
        ScopeUpdateScope recomposeScope = composer2.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope((scopeComposer, changed) -> invokeMainScreen(n, (Composer) scopeComposer, (Integer) changed));
        }
    }

    /**
     * Adds one header and one item to the list, in that order, and the item holds the whole
     * menu.
     */
    private static final Unit buildList(Context context, LazyListScope listScope) {
        // getClass throws NullPointerException on a null scope before any item is added.
        listScope.getClass();
        listScope.item(null, null, ContainerDefaults.INSTANCE.getHeaderContent());
        // The key passed here is the one buildMenuContent traces with. The lambda forwards the
        // captured context into the menu content.
        listScope.item(null, null,
                (Function3) ComposableLambdaKt.composableLambdaInstance(-2123582423, true,
                        (Function3) (scope, composer, changed) -> buildMenuContent(context, (LazyItemScope) scope, (Composer) composer, (Integer) changed)));
        return Unit.INSTANCE;
    }

    // Draws the menu item's body: a FlowRow whose content is buildMenuItems. It is skipped when
    // the composer allows it.
    private static final Unit buildMenuContent(Context context, LazyItemScope itemScope, Composer composer, int n) {
        itemScope.getClass();
        // Example: n = 16 gives (16 & 17) = 16, so the first argument is false and skipping is
        // allowed. n = 0 or n = 17 gives true.
        if (composer.shouldExecute((n & 17) != 16, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2123582423, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:30)");
            }
            // 1572864 and 63 are changed and default masks for FlowRow, so its first six
            // arguments keep their defaults.
            FlowLayoutKt.FlowRow(null, null, null, null, 0, 0,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1954268430, true,
                            (Function3) (scope, innerComposer, changed) -> buildMenuItems(context, (FlowRowScope) scope, (Composer) innerComposer, (Integer) changed),
                            composer, 54),
                    composer, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Emits eight menu entries in fixed order. Each one reads its title string, reuses or rebuilds
    // a click lambda keyed on context, and passes both to MenuItem.render.
    private static final Unit buildMenuItems(Context context, FlowRowScope flowRowScope, Composer composer, int n) {
        flowRowScope.getClass();
        if (composer.shouldExecute((n & 17) != 16, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1954268430, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:31)");
            }
            String str2 = StringResources_androidKt.stringResource(R.string.deviceInfoTitle, composer, 0);
            // Remembered slots are matched by call order. Each entry must keep its changed,
            // rememberedValue and updateRememberedValue calls in this sequence on every pass, or a
            // lambda would be read from another entry's slot.
            boolean changed = composer.changed(context);
            Object object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openDeviceInfo(context);
                composer.updateRememberedValue(object);
            }
            // Only the title and the click action are given; the two nulls and the trailing ints
            // are left as passed.
            MenuItem.render(str2, (Function0) object, null, null, composer, 0, 12);
            str2 = StringResources_androidKt.stringResource(R.string.systemInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openSystemInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Function0) object, null, null, composer, 0, 12);
            str2 = StringResources_androidKt.stringResource(R.string.hardwareInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openHardwareInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Function0) object, null, null, composer, 0, 12);
            str2 = StringResources_androidKt.stringResource(R.string.batteryInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openBatteryInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Function0) object, null, null, composer, 0, 12);
            String str3 = StringResources_androidKt.stringResource(R.string.networkInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openNetworkInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Function0) object, null, null, composer, 0, 12);
            str3 = StringResources_androidKt.stringResource(R.string.appManagerTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Function0) () -> openAppManager(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Function0) object, null, null, composer, 0, 12);
            str3 = StringResources_androidKt.stringResource(R.string.phoneStatusTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                // This click only starts the permission request. The activity opens later, from
                // the result callback.
                object = (Function0) () -> requestPhoneStatusPermission(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Function0) object, null, null, composer, 0, 12);
            str3 = StringResources_androidKt.stringResource(R.string.readPhoneNumberTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                // This entry requests two permissions. A denial of either one blocks the screen.
                object = (Function0) () -> requestPhoneNumberPermission(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Function0) object, null, null, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Reruns PhoneMainScreen with bit 0 of n set; for example, n = 0 becomes
    // updateChangedFlags(1). It returns Unit to fit the scope's callback type.
    public static Unit invokeMainScreen(int n, Composer composer, int n2) {
        MainScreenKt.PhoneMainScreen(composer, RecomposeScopeImplKt.updateChangedFlags(n | 1));
        return Unit.INSTANCE;
    }

    // Each open helper starts one activity through an explicit Intent from the given context. It
    // returns Unit so it fits the Function0 click type.
    private static final Unit openDeviceInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openSystemInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openHardwareInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openBatteryInfo(Context context) {
        context.startActivity(new Intent(context, BatteryInfoActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openNetworkInfo(Context context) {
        context.startActivity(new Intent(context, NetworkInfoActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openAppManager(Context context) {
        context.startActivity(new Intent(context, AppManagerActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit requestPhoneStatusPermission(Context context) {
        // The builder binds the context, adds the read-phone-state permission, attaches a
        // description built from two string resources, then requests. The outcome arrives as
        // granted and denied lists.
        XXPermissions.with(context).permission(PermissionLists.getReadPhoneStatePermission())
                .description(new XXPermissionDescription(Objects.requireNonNull(context.getString(R.string.phoneStatusTitle)),
                        Objects.requireNonNull(context.getString(R.string.phoneStatusTitle))))
                .request((grantedList, deniedList) -> onPhoneStatusPermissionResult(context, grantedList, deniedList));
        return Unit.INSTANCE;
    }

    private static final void onPhoneStatusPermissionResult(Context context, List grantedList, List deniedList) {
        // Both lists must be non-null; getClass throws NullPointerException otherwise.
        grantedList.getClass();
        deniedList.getClass();
        // The decision rests only on deniedList. Example: granted = [state] and denied = [] opens
        // PhoneStatusActivity; any denied entry shows the phoneStatusDenied toast instead.
        if (deniedList.isEmpty()) {
            context.startActivity(new Intent(context, PhoneStatusActivity.class));
        } else {
            ToastUtils.show(R.string.phoneStatusDenied);
        }
    }

    private static final Unit requestPhoneNumberPermission(Context context) {
        // Both permissions travel in one request, so the callback sees them together in its two
        // lists.
        XXPermissions.with(context).permissions(CollectionsKt.listOf(new IPermission[]{PermissionLists.getReadPhoneStatePermission(), PermissionLists.getReadPhoneNumbersPermission()}))
                .description(new XXPermissionDescription(Objects.requireNonNull(context.getString(R.string.readPhoneNumberTitle)),
                        Objects.requireNonNull(context.getString(R.string.readPhoneNumberTitle))))
                .request((grantedList, deniedList) -> onPhoneNumberPermissionResult(context, grantedList, deniedList));
        return Unit.INSTANCE;
    }

    private static final void onPhoneNumberPermissionResult(Context context, List grantedList, List deniedList) {
        grantedList.getClass();
        deniedList.getClass();
        // ReadPhoneNumberActivity opens only when neither permission is in deniedList. One denial
        // shows the readPhoneNumberDenied toast.
        if (deniedList.isEmpty()) {
            context.startActivity(new Intent(context, ReadPhoneNumberActivity.class));
        } else {
            ToastUtils.show(R.string.readPhoneNumberDenied);
        }
    }
}
