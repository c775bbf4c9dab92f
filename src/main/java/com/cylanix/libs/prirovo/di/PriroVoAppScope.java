/*
 * Empty abstract class with no members; it cannot itself be instantiated.
 */
package com.cylanix.libs.prirovo.di;

public abstract class PriroVoAppScope {
}
