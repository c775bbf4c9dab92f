/*
 * Interface for a mutable Intl locale. It offers the full and base locale and tag, Unicode
 * extension keywords read as a map or as a per-key value list and set from a value list, and
 * copying. Failures surface as JSRangeErrorException.
 */
package intl;

import com.facebook.hermes.intl.JSRangeErrorException;

import java.util.ArrayList;
import java.util.HashMap;

/** Maintains the state of Intl locales. */
public interface LocaleState {
    Object getBaseLocale() throws JSRangeErrorException;

    String getBaseLanguageTag() throws JSRangeErrorException;

    void setUnicodeKeyword(String ukkey, ArrayList<String> list)
            throws JSRangeErrorException;

    Object getLocale() throws JSRangeErrorException;

    HashMap getUnicodeKeywords() throws JSRangeErrorException;

    ArrayList<String> getKeywordValues(String key) throws JSRangeErrorException;

    LocaleState copy() throws JSRangeErrorException;

    String getLanguageTag() throws JSRangeErrorException;
}
