/*
 * Holds fixed design tokens for a dialog: color, typography and shape roles, plus two sizes, all
 * read once during class initialization. Callers reach the tokens through the single INSTANCE and
 * its getters, which return the static fields. Several color fields are chained, so containerColor
 * and avatarColor both resolve to ColorRole.Primary. Initializing the class also reads
 * DimensionTokens.INSTANCE for the icon size.
 */
package unnamed;

public final class DialogTokens {
    public static final DialogTokens INSTANCE = new DialogTokens();
    private static final ColorRole primaryColor = ColorRole.Primary;
    /**
     * Each link in this chain reads the field declared above it during static initialization, so
     * the fields must stay in this order. For example, iconColor is set from primaryColor, which
     * is ColorRole.Primary.
     */
    private static final ColorRole iconColor = primaryColor;
    private static final ColorRole containerColor = iconColor;
    private static final TypographyRole labelTypography = TypographyRole.LabelLarge;
    private static final ColorRole avatarColor = containerColor;
    private static final ColorRole surfaceColor = ColorRole.SurfaceContainerHigh;
    /**
     * The value is read once, when DialogTokens initializes, so later changes to DimensionTokens
     * do not reach this field.
     */
    private static final float iconSize = DimensionTokens.INSTANCE.getIconSize();
    private static final ShapeRole cornerShape = ShapeRole.CornerExtraLarge;
    private static final ColorRole onSurfaceColor = ColorRole.OnSurface;
    private static final TypographyRole headlineTypography = TypographyRole.HeadlineSmall;
    private static final float iconPadding = Dimensions.dp(24.0f);
    private static final ColorRole supportingTextColor = ColorRole.OnSurfaceVariant;
    private static final TypographyRole bodyTypography = TypographyRole.BodyMedium;
    private static final ColorRole secondaryColor = ColorRole.Secondary;

    private DialogTokens() {
    }

    public final ColorRole getContainerColor() {
        return DialogTokens.containerColor;
    }

    public final TypographyRole getLabelTypography() {
        return DialogTokens.labelTypography;
    }

    public final ColorRole getSurfaceColor() {
        return DialogTokens.surfaceColor;
    }

    public final ShapeRole getCornerShape() {
        return DialogTokens.cornerShape;
    }

    public final ColorRole getOnSurfaceColor() {
        return DialogTokens.onSurfaceColor;
    }

    public final TypographyRole getHeadlineTypography() {
        return DialogTokens.headlineTypography;
    }

    public final ColorRole getSecondaryColor() {
        return DialogTokens.secondaryColor;
    }

    public final ColorRole getSupportingTextColor() {
        return DialogTokens.supportingTextColor;
    }

    public final TypographyRole getBodyTypography() {
        return DialogTokens.bodyTypography;
    }
}
