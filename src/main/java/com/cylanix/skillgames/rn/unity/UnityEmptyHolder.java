/*
 * Declares an empty abstract class, usable only as a base or type.
 */
package com.cylanix.skillgames.rn.unity;

public abstract class UnityEmptyHolder {}
