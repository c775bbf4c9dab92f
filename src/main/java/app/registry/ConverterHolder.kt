package app.registry

/** A function's return type: the converter for its result, cached per class in [ModuleRegistry]. */
class ConverterHolder(val converter: TypeConverter2) {
    fun convert(value: Any?): Any? = converter.convert(value)
}
