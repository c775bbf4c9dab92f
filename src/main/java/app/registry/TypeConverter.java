package app.registry;

import arguments.ArgumentSpec;
import expo.modules.kotlin.types.b_2;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface TypeConverter {
    b_2 convert(ArgumentSpec argSpec);
}
