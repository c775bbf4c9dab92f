/*
 * Converts between linear-light floats and 8-bit sRGB values with the sRGB transfer curve, and
 * also offers a power helper that keeps the sign.
 */
package graphics.color;

public final class SrgbConverter {
    public static final SrgbConverter instance = new SrgbConverter();

    private SrgbConverter() {
    }

    public final int toSrgb8(float linear) {
        // Clamping to [0, 1] maps out-of-range input to 0 or 255; e.g. 1.0 gives (1.055 - 0.055) *
        // 255 + 0.5 = 255.5, truncated to 255.
        double clamped = Math.max(0.0f, Math.min(1.0f, linear));
        return clamped <= 0.0031308d
                ? (int) (0.5d + (12.92d * clamped * 255))
                : (int) ((1.055d * ((float) Math.pow(clamped, 1 / 2.4f)) - 0.055d) * 255 + 0.5d);
    }

    public final float signedPow(float number, float exp) {
        return ((float) Math.pow(Math.abs(number), exp)) * Math.signum(number);
    }

    public final float toLinear(int value8) {
        float v = value8 / 255.0f;
        return v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
    }
}
