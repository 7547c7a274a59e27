package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableUtils {
    /**
     * True only when checkPermission returns 0. Any other result counts as not granted.
     */
    public static final boolean hasPermission(Context context, String string2) {
        boolean bl = true;
        if (PermissionUtils.checkPermission(context, string2) != 0) {
            bl = false;
        }
        return bl;
    }

    /**
     * Unwraps ContextWrapper layers until a LifecycleProvider is found. Returns null when the
     * chain ends without one.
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

    /**
     * Throws through ErrorHelper.fail when the drawable cannot be resolved, so the null return is
     * never reached.
     */
    public static final Drawable getThemedDrawableOrThrow(Resources resources, int n, Resources.Theme theme) {
        Drawable drawable = ResourceDrawables.getDrawable(resources, n, theme);
        if (drawable != null) {
            return drawable;
        }
        ErrorHelper.fail("Invalid resource ID: ", n);
        return null;
    }

    public static final Drawable getXmlDrawableOrThrow(Context context, Resources resources, int n) throws IOException, XmlPullParserException {
        // The parser is closed on every way out, return or throw.
        try (XmlResourceParser parser = resources.getXml(n)) {
            // skip ahead to the first start tag or the end of the document
            int n2 = parser.next();
            // Event 2 is START_TAG and event 1 is END_DOCUMENT in XmlPullParser.
            while (n2 != 2 && n2 != 1) {
                n2 = parser.next();
            }
            if (n2 == 2) {
                // The parser only confirms that the XML has a root element. The drawable itself is
                // loaded again by ID with the context theme.
                return DrawableUtils.getThemedDrawableOrThrow(resources, n, context.getTheme());
            }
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
