/*
 * Single predicate deciding whether a given URL string is accepted.
 */
package download;

public interface UrlFilter {

    boolean accepts(String url);
}
