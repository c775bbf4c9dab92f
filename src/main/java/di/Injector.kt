package di

/** Marks a class that fills an object's fields from a Dagger graph (the members-injector helpers). */
interface Injector
