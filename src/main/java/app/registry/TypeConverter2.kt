package app.registry

/** Converts a module function's result into the value JS receives. */
fun interface TypeConverter2 {
    fun convert(value: Any?): Any?
}
