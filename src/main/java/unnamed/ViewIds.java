/*
 * Holds forty-eight public static int fields, each with a fixed starting value. None is final, so
 * any code may reassign them, and readers see the last value written. The fields are not in
 * ascending order of value, so code that needs an ordering must sort them itself.
 */
package unnamed;

public abstract class ViewIds {
    public static int viewId7f0a0310 = 2131362576;
    public static int viewId7f0a0311 = 2131362577;
    public static int viewId7f0a0312 = 2131362578;
    public static int viewId7f0a0315 = 2131362581;
    public static int viewId7f0a031f = 2131362591;
    public static int viewId7f0a0321 = 2131362593;
    public static int viewId7f0a0325 = 2131362597;
    public static int viewId7f0a0326 = 2131362598;
    public static int viewId7f0a038e = 2131362702;
    public static int viewId7f0a03fd = 2131362813;
    public static int viewId7f0a042d = 2131362861;
    public static int viewId7f0a042e = 2131362862;
    public static int viewId7f0a048f = 2131362959;
    public static int viewId7f0a0490 = 2131362960;
    public static int viewId7f0a0496 = 2131362966;
    public static int viewId7f0a0497 = 2131362967;
    public static int viewId7f0a0498 = 2131362968;
    public static int viewId7f0a0499 = 2131362969;
    public static int viewId7f0a049a = 2131362970;
    public static int viewId7f0a049b = 2131362971;
    public static int viewId7f0a04bb = 2131363003;
    public static int viewId7f0a052c = 2131363116;
    public static int viewId7f0a00ca = 2131361994;
    public static int viewId7f0a00d7 = 2131362007;
    public static int viewId7f0a00d9 = 2131362009;
    public static int viewId7f0a00ec = 2131362028;
    public static int viewId7f0a010e = 2131362062;
    public static int viewId7f0a0130 = 2131362096;
    public static int viewId7f0a0132 = 2131362098;
    public static int viewId7f0a0133 = 2131362099;
    public static int viewId7f0a01e3 = 2131362275;
    public static int viewId7f0a024b = 2131362379;
    public static int viewId7f0a02d4 = 2131362516;
    public static int viewId7f0a02e6 = 2131362534;
    public static int viewId7f0a02e7 = 2131362535;
    public static int viewId7f0a02e8 = 2131362536;
    public static int viewId7f0a02eb = 2131362539;
    public static int viewId7f0a02ed = 2131362541;
    public static int viewId7f0a02ee = 2131362542;
    public static int viewId7f0a02f0 = 2131362544;
    public static int viewId7f0a02f7 = 2131362551;
    public static int viewId7f0a0307 = 2131362567;
    public static int viewId7f0a0309 = 2131362569;
    public static int viewId7f0a030a = 2131362570;
    public static int viewId7f0a030b = 2131362571;
    public static int viewId7f0a030c = 2131362572;
    public static int viewId7f0a030e = 2131362574;
    public static int viewId7f0a030f = 2131362575;
}
