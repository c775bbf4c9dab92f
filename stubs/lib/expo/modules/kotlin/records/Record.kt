// Stand-in for expo-modules-core's records (expo.modules.kotlin.records.Record and @Field, npm only): a class a module
// hands to or takes from JS as an object, and the properties that are its fields. Markers only: no JS runtime here.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")
