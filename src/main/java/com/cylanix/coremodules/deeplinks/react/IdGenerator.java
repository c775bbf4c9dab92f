/*
 * Contract for producing an identifier string.
 */
package com.cylanix.coremodules.deeplinks.react;

public interface IdGenerator {
    String generate();
}
