/*
 * Declares a one-method contract that turns an argument specification into an AnyType.
 */
package app.registry;

import arguments.ArgumentSpec;
import expo.modules.kotlin.types.AnyType;

public interface TypeConverter {
    AnyType convert(ArgumentSpec argSpec);
}
