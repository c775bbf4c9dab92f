/*
 * Unchecked exception with no added members and only the default constructor, so it carries no
 * message or cause.
 */
package com.telrofen.welcome_obf;

public final class WelcomeRuntimeException extends RuntimeException {

}
