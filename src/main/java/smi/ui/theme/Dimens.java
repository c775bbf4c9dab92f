package smi.ui.theme;

import unit.DimensionKt;

/**
 * This object contains values for SMI specific padding, margins and stroke widths.
 */
public final class Dimens {
    /**
     * Every value below is a static constant set once at class load. The getters are instance
     * methods, so callers go through INSTANCE, and the private constructor keeps it the only
     * instance. Each nested class repeats this pattern.
     */
    public static final Dimens INSTANCE = new Dimens();
    
    private Dimens() {
    }

    /**
     * DimensionKt.dp(0) makes the gutter zero, so anything spaced by getGutter gets no extra room.
     */
    private static final float gutter = DimensionKt.dp(0);
    
    /**
     * @return the gutter size
     */
    public final float getGutter() {
        return gutter;
    }

    /**
     * Paddings to be used throughout the UI.
     */
    public static final class Paddings {
        public static final Paddings INSTANCE = new Paddings();
        
        private Paddings() {
        }

        /**
         * Paddings ascend 2, 4, 8, 12, 16, 32. The last step doubles instead of adding 4, so Huge
         * is twice XLarge.
         */
        private static final float paddingTiny = DimensionKt.dp(2);
        private static final float paddingSmall = DimensionKt.dp(4);
        private static final float paddingMedium = DimensionKt.dp(8);
        private static final float paddingLarge = DimensionKt.dp(12);
        private static final float paddingXLarge = DimensionKt.dp(16);
        private static final float paddingHuge = DimensionKt.dp(32);
    
        /**
         * @return really tiny
         */
        public final float getPaddingTiny() {
            return paddingTiny;
        }
    
        /**
         * @return "small" size padding used in the UI
         */
        public final float getPaddingSmall() {
            return paddingSmall;
        }
    
        /**
         * @return "medium" size padding used in the UI
         */
        public final float getPaddingMedium() {
            return paddingMedium;
        }
    
        /**
         * @return "large" size padding
         */
        public final float getPaddingLarge() {
            return paddingLarge;
        }
    
        /**
         * @return "extra-large" size padding
         */
        public final float getPaddingXLarge() {
            return paddingXLarge;
        }
    
        /**
         * @return "really large" size padding
         */
        public final float getPaddingHuge() {
            return paddingHuge;
        }
    }

    /**
     * Margins to be used throughout the UI.
     */
    public static final class Margins {
        public static final Margins INSTANCE = new Margins();

        private Margins() {
        }
        /**
         * Margins line up with the padding one name higher: marginTiny 4 equals paddingSmall,
         * marginSmall 8 equals paddingMedium, and marginMedium 16 equals paddingXLarge.
         * marginLarge 24 has no padding counterpart.
         */
        private static final float marginTiny = DimensionKt.dp(4);
        private static final float marginSmall = DimensionKt.dp(8);
        private static final float marginMedium = DimensionKt.dp(16);
        private static final float marginLarge = DimensionKt.dp(24);

        /**
         * @return really tiny
         */
        public final float getMarginTiny() {
            return marginTiny;
        }

        /**
         * @return "small" size margin
         */
        public final float getMarginSmall() {
            return marginSmall;
        }

        /**
         * @return "medium" size margin used in the UI
         */
        public final float getMarginMedium() {
            return marginMedium;
        }

        /**
         * @return "large" size margin used in the UI
         */
        public final float getMarginLarge() {
            return marginLarge;
        }

    }
    
    /**
     * Sizes to be used throughout the UI.
     */
    public static final class Sizes {
        public static final Sizes INSTANCE = new Sizes();
    
        private Sizes() {
        }

        /**
         * These fields are not in size order. Wide (240) is narrower than jumbo (256), and
         * extraWide (350) is the largest value in Dimens.
         */
        private static final float compactSize = DimensionKt.dp(12);
        private static final float smallSize = DimensionKt.dp(24);
        private static final float mediumSize = DimensionKt.dp(32);
        private static final float largeSize = DimensionKt.dp(48);
        private static final float xLargeSize = DimensionKt.dp(64);
        private static final float xxLargeSize = DimensionKt.dp(96);
        private static final float huge = DimensionKt.dp(128);
        private static final float jumbo = DimensionKt.dp(256);
        private static final float wide = DimensionKt.dp(240);
        private static final float extraWide = DimensionKt.dp(350);
    
        /**
         * Compact size
         */
        public final float getCompactSize() {
            return compactSize;
        }
    
        /**
         * Small size
         */
        public final float getSmallSize() {
            return smallSize;
        }
    
        /**
         * Large size
         */
        public final float getLargeSize() {
            return largeSize;
        }
    
        /**
         * Extra-large size
         */
        public final float getXLargeSize() {
            return xLargeSize;
        }
    
        /**
         * XX-Large size
         */
        public final float getXxLargeSize() {
            return xxLargeSize;
        }
    
        /**
         * Huge size
         */
        public final float getHuge() {
            return huge;
        }
    
        /**
         * Jumbo size
         */
        public final float getJumbo() {
            return jumbo;
        }
    
        /**
         * Wide size
         */
        public final float getWide() {
            return wide;
        }
    
        /**
         * Extra-Wide size
         */
        public final float getExtraWide() {
            return extraWide;
        }
    }
    
    /**
     * Hairline widths to be used throughout the UI.
     */
    public static final class Hairline {
        public static final Hairline INSTANCE = new Hairline();
    
        private Hairline() {
        }

        /**
         * The hairline width is its own constant and does not follow thinStroke or thickStroke.
         */
        private static final float hairlineWidth = DimensionKt.dp(4);
    
        /**
         * @return hairline width
         */
        public final float getHairlineWidth() {
            return hairlineWidth;
        }
    
    }
    
    /**
     * Strokes to be used throughout the UI.
     */
    public static final class Strokes {
        public static final Strokes INSTANCE = new Strokes();
    
        private Strokes() {
        }

        /**
         * There are only two stroke widths, 1 and 3, so thickStroke is three times thinStroke.
         */
        private static final float thinStroke = DimensionKt.dp(1);
        private static final float thickStroke = DimensionKt.dp(3);
    
        /**
         * @return thin stroke width
         */
        public final float getThinStroke() {
            return thinStroke;
        }
    
        /**
         * @return thick stroke width
         */
        public final float getThickStroke() {
            return thickStroke;
        }
    
    }
    
    /**
     * Icon sizes
     */
    public static final class IconSizes {
        public static final IconSizes INSTANCE = new IconSizes();
        
        private IconSizes() {
            
        }
        
        /**
         * These names overlap Sizes but the values differ. IconSizes.getSmallSize is 20 and
         * getLargeSize is 32, while Sizes gives 24 and 48. IconSizes.mediumSize 24 matches
         * Sizes.smallSize.
         */
        private static final float smallSize = DimensionKt.dp(20);
        private static final float mediumSize = DimensionKt.dp(24);
        private static final float largeSize = DimensionKt.dp(32);
        private static final float xLargeSize = DimensionKt.dp(72);
        
        /**
         * @return small icon height and width
         */
        public final float getSmallSize() {
            return smallSize;
        }
        
        /**
         * @return medium icon height and width
         */
        public final float getMediumSize() {
            return mediumSize;
        }
        
        /**
         * @return large icon height and width
         */
        public final float getLargeSize() {
            return largeSize;
        }
        
        /**
         * @return extra-large icon height and width
         */
        public final float getXLargeSize() {
            return xLargeSize;
        }
    }
}
