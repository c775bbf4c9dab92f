/*
 * Holds an ICU locale for Intl code and builds it lazily. A tag or keyword change is recorded in a
 * ULocale.Builder and marked dirty, and each read calls applyBuilder first to rebuild the ULocale.
 * ICU runtime errors during tag parsing, keyword setting or building are rethrown as
 * JSRangeErrorException. Keywords are exposed under canonical Unicode extension keys and converted
 * back to ICU keys on lookup.
 */
package intl;

import android.icu.util.ULocale;
import android.text.TextUtils;

import com.facebook.hermes.intl.JSRangeErrorException;
import com.facebook.hermes.intl.UnicodeExtensionKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/** Supports storing and manipulating locale information in Intl implementations. */
public class IcuLocale implements LocaleState {
    /**
     * Either locale is current, or dirty is true and builder holds pending changes that
     * applyBuilder turns into locale.
     */
    private ULocale locale = null;
    private ULocale.Builder builder = null;
    private boolean dirty = false;

    private IcuLocale(final ULocale locale) {
        this.locale = locale;
    }

    public static LocaleState ofDefault() {
        return new IcuLocale(ULocale.getDefault(ULocale.Category.FORMAT));
    }

    public static LocaleState ofTag(final String tag) throws JSRangeErrorException {
        return new IcuLocale(tag);
    }

    public static LocaleState ofLocale(final ULocale locale) {
        return new IcuLocale(locale);
    }

    /**
     * locale stays null until the first read builds it, so any error raised by build surfaces on
     * that read rather than here.
     */
    private IcuLocale(final String tag) throws JSRangeErrorException {
        this.builder = new ULocale.Builder();
        try {
            builder.setLanguageTag(tag);
        } catch (java.lang.RuntimeException e) {
            throw new JSRangeErrorException(e.getMessage());
        }
        dirty = true;
    }

    /**
     * The locale is rebuilt only when changes are pending. If build fails, dirty stays true, so
     * the next read retries the build.
     */
    private void applyBuilder() throws JSRangeErrorException {
        if (dirty) {
            try {
                locale = builder.build();
            } catch (RuntimeException e) {
                throw new JSRangeErrorException(e.getMessage());
            }
            dirty = false;
        }
    }

    @Override
    public String getBaseLanguageTag() throws JSRangeErrorException {
        final ULocale localeNoExtensions = getBaseLocale();
        return localeNoExtensions.toLanguageTag();
    }

    @Override
    public void setUnicodeKeyword(final String ukkey, final ArrayList<String> list)
            throws JSRangeErrorException {
        applyBuilder();

        // Instances made by ofDefault, ofLocale or copy have no builder, so one is seeded from the
        // current locale. Once a builder exists it is kept, and later keywords accumulate on it.
        if (builder == null) {
            this.builder = new ULocale.Builder().setLocale(locale);
        }

        try {
            // Values are joined with hyphens; for example, a list of "a" and "b" becomes "a-b".
            builder.setUnicodeLocaleKeyword(ukkey, TextUtils.join("-", list));
        } catch (java.lang.RuntimeException e) {
            throw new JSRangeErrorException(e.getMessage());
        }

        dirty = true;
    }

    @Override
    public HashMap getUnicodeKeywords() throws JSRangeErrorException {
        applyBuilder();

        final HashMap kwmap = new HashMap<String, String>();

        Iterator<String> iter = locale.getKeywords();
        String kw, lkw, value;
        if (iter != null) {
            while (iter.hasNext()) {
                kw = iter.next();
                // ICU's keyword names are mapped to canonical extension keys, so the map is keyed
                // as callers name them.
                lkw = UnicodeExtensionKeys.ICUKeyToCanonicalKey(kw);
                value = locale.getKeywordValue(kw);
                kwmap.put(lkw, value);
            }
        }

        return kwmap;
    }

    @Override
    public ArrayList<String> getKeywordValues(final String keyString)
            throws JSRangeErrorException {
        applyBuilder();

        final String key = UnicodeExtensionKeys.CanonicalKeyToICUKey(keyString);
        final ArrayList<String> kwlist = new ArrayList<>();
        final String value = locale.getKeywordValue(key);

        if (value != null && !value.isEmpty()) {
            // The value is split on hyphen or underscore; an absent or empty value yields an empty
            // list.
            Collections.addAll(kwlist, value.split("-|_"));
        }

        return kwlist;
    }

    @Override
    public LocaleState copy() throws JSRangeErrorException {
        applyBuilder();
        // The copy wraps the built ULocale with no builder, so a later keyword change on either
        // instance does not reach the other.
        return new IcuLocale(locale);
    }

    @Override
    public String getLanguageTag() throws JSRangeErrorException {
        final ULocale l = getLocale();
        return l.toLanguageTag();
    }

    @Override
    public ULocale getLocale() throws JSRangeErrorException {
        applyBuilder();
        return locale;
    }

    @Override
    public ULocale getBaseLocale() throws JSRangeErrorException {
        applyBuilder();

        // A separate local builder strips the extensions, so the stored locale and any pending
        // builder stay untouched.
        final ULocale.Builder builder = new ULocale.Builder();
        builder.setLocale(locale);
        builder.clearExtensions();
        return builder.build();
    }
}
