/*
 * Static helpers that load drawables by resource ID, find a Lifecycle behind a Context, and test a
 * single permission. The two by-ID loaders pass a null result to ErrorHelper.fail with the ID. The
 * XML loader first checks that the resource has a start tag, then loads through the themed loader
 * using the context's theme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableUtils {
    /**
     * True only when checkPermission returns PERMISSION_GRANTED. Any other result counts as not
     * granted.
     */
    public static final boolean hasPermission(Context context, String permission) {
        return PermissionUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a LifecycleProvider and returns that
     * provider's lifecycle. It returns null at the first context that is neither a provider nor a
     * wrapper. For example, a ContextWrapper around a provider takes one step.
     */
    public static final Lifecycle getLifecycleOf(Context context) {
        while (!(context instanceof LifecycleProvider)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((LifecycleProvider) context).getLifecycle();
    }

    public static final Drawable getThemedDrawableOrThrow(Resources resources, int n, Resources.Theme theme) {
        Drawable drawable = ResourceDrawables.getDrawable(resources, n, theme);
        if (drawable != null) {
            return drawable;
        }
        // The null return after this call is reached only if ErrorHelper.fail returns normally.
        ErrorHelper.fail("Invalid resource ID: ", n);
        return null;
    }

    public static final Drawable getXmlDrawableOrThrow(Context context, Resources resources, int n) throws IOException, XmlPullParserException {
        // The parser is closed on every way out, return or throw.
        try (XmlResourceParser parser = resources.getXml(n)) {
            // skip ahead to the first start tag or the end of the document
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            // The tag itself is not read. The drawable is built again from the ID n with the
            // context's current theme.
            if (event == XmlPullParser.START_TAG) {
                return DrawableUtils.getThemedDrawableOrThrow(resources, n, context.getTheme());
            }
            // A resource with no start tag at all ends up here.
            throw new XmlPullParserException("No start tag found.");
        }
    }

    public static final Drawable getDrawableOrThrow(Context context, int n) {
        Drawable drawable = ContextResources.getDrawable(context, n);
        if (drawable != null) {
            return drawable;
        }
        ErrorHelper.fail("Invalid resource ID: ", n);
        return null;
    }
}
