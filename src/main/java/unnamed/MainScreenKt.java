package unnamed;

import android.content.Context;
import android.content.Intent;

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

import java.util.List;
import java.util.Objects;

public abstract class MainScreenKt {
    /**
     * Entry composable for the phone main screen. Bit 0 of n tells the composer whether it may
     * skip this call when nothing has changed.
     */
    public static final void PhoneMainScreen(Composer composer, int n) {
        Composer composer2 = composer.startRestartGroup(-891756268);
        if (composer2.shouldExecute(n != 0, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-891756268, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen (MainScreen.kt:24)");
            }
            Context context = (Context) composer2.consume(LocalContextProvider.getLocalContext());
            boolean bl = composer2.changed(context);
            Object object2 = composer2.rememberedValue();
            // The scaffold lambda is rebuilt only when the context changes or nothing is
            // remembered yet, so recomposition reuses the same instance.
            if (bl || object2 == Composer.Companion.getEmpty()) {
                object2 = (Function1) scope -> buildScaffold(context, (ScaffoldScope) scope);
                composer2.updateRememberedValue(object2);
            }
            // The trailing 0 and 511 are changed and default masks, so every optional argument
            // before the lambda takes its default.
            NavigationBar.render(null, null, null, false, null, null, null, false, null, (Function1) object2, composer2, 0, 511);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // A non-null scope means the runtime may recompose this call later on its own.
        RecomposeScope recomposeScope = composer2.endRestartGroup();
        if (recomposeScope != null) {
            // The restart lambda passes the same n back in through invokeMainScreen.
            recomposeScope.updateScope((scopeComposer, changed) -> invokeMainScreen(n, (Composer) scopeComposer, (Integer) changed));
        }
    }

    /**
     * Adds one header and one item to the scaffold, in that order, and the item holds the whole
     * menu.
     */
    private static final UnitResult buildScaffold(Context context, ScaffoldScope scaffoldScope) {
        scaffoldScope.getClass();
        ScaffoldScope.addHeader(scaffoldScope, null, null, ContainerDefaults.INSTANCE.getHeaderContent(), 3, null);
        ScaffoldScope.addItem(scaffoldScope, null, null,
                ComposableLambdas.create(-2123582423, true,
                        (ComposableFunction3) (scope, composer, changed) -> buildMenuContent(context, (ColumnScope) scope, (Composer) composer, (Integer) changed)),
                3, null);
        return UnitResult.INSTANCE;
    }

    private static final UnitResult buildMenuContent(Context context, ColumnScope columnScope, Composer composer, int n) {
        columnScope.getClass();
        // (n & 17) != 16 runs the body unless the caller reports stable arguments and allows
        // skipping.
        if (composer.shouldExecute((n & 17) != 16, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2123582423, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:30)");
            }
            // 1572864 and 63 are changed and default masks for Scaffold.render, so its first six
            // arguments keep their defaults.
            Scaffold.render(null, null, null, null, 0, 0,
                    ComposableLambdas.remember(1954268430, true,
                            (ComposableFunction3) (scope, innerComposer, changed) -> buildMenuItems(context, (PaddingScope) scope, (Composer) innerComposer, (Integer) changed),
                            composer, 54),
                    composer, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Renders the eight menu entries in display order. Each click handler is remembered and
     * rebuilt only when the context changes.
     */
    private static final UnitResult buildMenuItems(Context context, PaddingScope paddingScope, Composer composer, int n) {
        paddingScope.getClass();
        if (composer.shouldExecute((n & 17) != 16, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1954268430, n, -1, "com.norbelia.phone.activity.screen.PhoneMainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:31)");
            }
            // Every entry repeats the same remember pattern. The remembered slots are read in call
            // order, so inserting or reordering entries shifts which slot each one reads.
            String str2 = StringResources.getString(StringIds.deviceInfoTitle, composer, 0);
            boolean changed = composer.changed(context);
            Object object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openDeviceInfo(context);
                composer.updateRememberedValue(object);
            }
            // The mask 12 leaves the third and fourth MenuItem arguments at their defaults.
            MenuItem.render(str2, (Action0) object, null, null, composer, 0, 12);
            str2 = StringResources.getString(StringIds.systemInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openSystemInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Action0) object, null, null, composer, 0, 12);
            // The device, system and hardware entries all open BasicInfoActivity.
            str2 = StringResources.getString(StringIds.hardwareInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openHardwareInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Action0) object, null, null, composer, 0, 12);
            str2 = StringResources.getString(StringIds.batteryInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openBatteryInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str2, (Action0) object, null, null, composer, 0, 12);
            String str3 = StringResources.getString(StringIds.networkInfoTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openNetworkInfo(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Action0) object, null, null, composer, 0, 12);
            str3 = StringResources.getString(StringIds.appManagerTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> openAppManager(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Action0) object, null, null, composer, 0, 12);
            // The last two entries ask for permissions first and only then navigate.
            str3 = StringResources.getString(StringIds.phoneStatusTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> requestPhoneStatusPermission(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Action0) object, null, null, composer, 0, 12);
            str3 = StringResources.getString(StringIds.readPhoneNumberTitle, composer, 0);
            changed = composer.changed(context);
            object = composer.rememberedValue();
            if (changed || object == Composer.Companion.getEmpty()) {
                object = (Action0) () -> requestPhoneNumberPermission(context);
                composer.updateRememberedValue(object);
            }
            MenuItem.render(str3, (Action0) object, null, null, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Recompose entry point. n | 1 forces bit 0 so the restarted call does not skip itself.
     */
    public static UnitResult invokeMainScreen(int n, Composer composer, int n2) {
        MainScreenKt.PhoneMainScreen(composer, ComposeUtils.updateChangedFlags(n | 1));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openDeviceInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openSystemInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openHardwareInfo(Context context) {
        context.startActivity(new Intent(context, BasicInfoActivity.class));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openBatteryInfo(Context context) {
        context.startActivity(new Intent(context, BatteryInfoActivity.class));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openNetworkInfo(Context context) {
        context.startActivity(new Intent(context, NetworkInfoActivity.class));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult openAppManager(Context context) {
        context.startActivity(new Intent(context, AppManagerActivity.class));
        return UnitResult.INSTANCE;
    }

    /**
     * Requests a single permission and passes the result to onPhoneStatusPermissionResult. The
     * same string is used for both description texts.
     */
    private static final UnitResult requestPhoneStatusPermission(Context context) {
        XXPermissions.with(context).permission(PermissionLists.q())
                .description(new XXPermissionDescription(Objects.requireNonNull(context.getString(StringIds.phoneStatusTitle)),
                        Objects.requireNonNull(context.getString(StringIds.phoneStatusTitle)), false, 4, null))
                .request((grantedList, deniedList) -> onPhoneStatusPermissionResult(context, grantedList, deniedList));
        return UnitResult.INSTANCE;
    }

    private static final void onPhoneStatusPermissionResult(Context context, List grantedList, List deniedList) {
        grantedList.getClass();
        deniedList.getClass();
        // Navigates only when nothing was denied. Any denial shows a toast and nothing opens.
        if (deniedList.isEmpty()) {
            context.startActivity(new Intent(context, PhoneStatusActivity.class));
        } else {
            ToastUtils.show(StringIds.phoneStatusDenied);
        }
    }

    /**
     * Requests two permissions together, so both must be granted before ReadPhoneNumberActivity
     * opens.
     */
    private static final UnitResult requestPhoneNumberPermission(Context context) {
        XXPermissions.with(context).permissions(ArrayUtils.listOf(new IPermission[]{PermissionLists.q(), PermissionLists.p()}))
                .description(new XXPermissionDescription(Objects.requireNonNull(context.getString(StringIds.readPhoneNumberTitle)),
                        Objects.requireNonNull(context.getString(StringIds.readPhoneNumberTitle)), false, 4, null))
                .request((grantedList, deniedList) -> onPhoneNumberPermissionResult(context, grantedList, deniedList));
        return UnitResult.INSTANCE;
    }

    private static final void onPhoneNumberPermissionResult(Context context, List grantedList, List deniedList) {
        grantedList.getClass();
        deniedList.getClass();
        // A single denied permission out of the two is enough to block navigation.
        if (deniedList.isEmpty()) {
            context.startActivity(new Intent(context, ReadPhoneNumberActivity.class));
        } else {
            ToastUtils.show(StringIds.readPhoneNumberDenied);
        }
    }
}
