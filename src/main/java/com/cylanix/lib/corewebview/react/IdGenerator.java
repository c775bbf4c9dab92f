/*
 * Single-method contract that returns an identifier string from generate.
 */
package com.cylanix.lib.corewebview.react;

public interface IdGenerator {
    String generate();
}
