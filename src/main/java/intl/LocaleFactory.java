/*
 * Entry points that create IcuLocale-backed LocaleState values, either from the default format
 * locale or from a language tag.
 */
package intl;

import com.facebook.hermes.intl.JSRangeErrorException;

// Factory for constructing LocaleState instances.
public abstract class LocaleFactory {
    public static LocaleState createDefault() {
        return IcuLocale.ofDefault();
    }

    public static LocaleState createFromTag(final String tag)
            throws JSRangeErrorException {
        return IcuLocale.ofTag(tag);
    }
}
