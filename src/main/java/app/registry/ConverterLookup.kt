package app.registry

/** Finds the built-in result converter for a class, or creates the default one. */
object ConverterLookup {
    // Classes whose JS value differs from the Kotlin one: a function without a result gives JS null.
    private val builtIn = mapOf<Class<*>, TypeConverter2>(Unit::class.java to TypeConverter2 { null })

    fun find(cls: Class<*>): TypeConverter2? = builtIn[cls]

    /** The default converter passes the value on as it is. */
    fun create(cls: Class<*>, elementType: Class<*>?): TypeConverter2 = TypeConverter2 { value -> value }
}
