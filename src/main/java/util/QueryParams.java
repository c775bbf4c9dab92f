package util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query string helpers for the phone-auth flows.
 */
public final class QueryParams {
    private QueryParams() {
    }

    /**
     * Parses the query of a URL, or a bare query string / form body, into decoded name-value
     * pairs. A name without "=" maps to "", and a repeated name keeps its first value.
     */
    public static Map<String, String> parseQuery(String urlOrQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (urlOrQuery == null) {
            return params;
        }
        String query = urlOrQuery;
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        int mark = query.indexOf('?');
        if (mark >= 0) {
            query = query.substring(mark + 1);
        } else if (query.contains("://")) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
        return params;
    }

    /**
     * Sets the query parameter name of url to value: replaces its first occurrence, or appends it
     * when absent. Other parameters keep their order and encoding.
     */
    public static String replaceParam(String url, String name, String value) {
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String encoded = encode(name) + "=" + encode(value);
        int mark = url.indexOf('?');
        if (mark < 0) {
            return url + "?" + encoded + fragment;
        }
        String base = url.substring(0, mark);
        String[] pairs = url.substring(mark + 1).split("&", -1);
        StringBuilder query = new StringBuilder();
        boolean replaced = false;
        for (String pair : pairs) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String pairName = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            if (query.length() > 0) {
                query.append('&');
            }
            if (!replaced && pairName.equals(name)) {
                query.append(encoded);
                replaced = true;
            } else {
                query.append(pair);
            }
        }
        if (!replaced) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encoded);
        }
        return base + "?" + query + fragment;
    }

    /** True for a 2xx HTTP status. */
    public static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
