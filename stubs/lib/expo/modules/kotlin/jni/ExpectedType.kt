// Stand-in for expo-modules-core's JSI type descriptors (expo.modules.kotlin.jni.CppType, ExpectedType): the JS types
// a type converter accepts.
package expo.modules.kotlin.jni

enum class CppType {
    NONE,
    DOUBLE,
    INT,
    LONG,
    FLOAT,
    BOOLEAN,
    STRING,
    JS_OBJECT,
    JS_VALUE,
    READABLE_ARRAY,
    READABLE_MAP,
    LIST,
    MAP,
    ANY,
}

class ExpectedType(vararg val possibleTypes: CppType) {
    override fun toString(): String = possibleTypes.joinToString("|")
}
