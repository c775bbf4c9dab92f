package annotations

/** Marks declarations kept for serialization and reflection (no effect at run time). */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class SerialConstructor
