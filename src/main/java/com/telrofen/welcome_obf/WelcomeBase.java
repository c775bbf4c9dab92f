/*
 * Empty abstract base type with no members; subclasses inherit only Object's behavior.
 */
package com.telrofen.welcome_obf;

public abstract class WelcomeBase {
}
