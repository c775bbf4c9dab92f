/*
 * Keeps three string sets, each filled from a JSON array, and reports whether any of three given
 * keys appears in its matching set; a set never assigned stays null and matches nothing.
 */
package com.velvetec.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订阅Key类
 * 用于管理三组键值集合
 */
public final class SubscriptionKeys {
    /** 与prefKey匹配的键值集合 */
    private HashSet<String> allowedKeys;
    
    /** 与key匹配的键值集合 */
    private HashSet<String> blockedKeys;
    
    /** 与commandKey匹配的键值集合 */
    private HashSet<String> trustedKeys;

    /**
     * Duplicates collapse to one entry, and an empty array gives an empty, non-null set.
     */
    private static HashSet<String> parseKeys(JSONArray array) throws JSONException {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }

    /**
     * Replaces the whole set; if parsing throws, the previous set stays in place.
     */
    public final void setAllowedKeys(JSONArray allowed) throws JSONException {
        allowedKeys = parseKeys(allowed);
    }

    public final void setBlockedKeys(JSONArray blocked) throws JSONException {
        this.blockedKeys = parseKeys(blocked);
    }

    public final void setTrustedKeys(JSONArray trusted) throws JSONException {
        this.trustedKeys = parseKeys(trusted);
    }

    /**
     * 任一集合包含对应的键即返回true
     */
    public final boolean isAllowed(String key, String commandKey, String prefKey) {
        // Checks run in the order key, commandKey, prefKey and stop at the first hit.
        if (blockedKeys != null && blockedKeys.contains(key)) {
            return true;
        } else if (trustedKeys != null && trustedKeys.contains(commandKey)) {
            return true;
        } else {
            return allowedKeys != null && allowedKeys.contains(prefKey);
        }
    }
}
