/*
 * Single-method contract that turns one untyped value into another.
 */
package app.analytics;

public interface Transformer {
    Object apply(Object data);
}
