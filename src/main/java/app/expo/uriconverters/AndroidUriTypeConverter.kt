/*
 * Converts JavaScript string values into android.net.Uri for Expo module arguments. The value is
 * declared to the native side as a non-nullable string.
 */
package app.expo.uriconverters

import android.net.Uri
import app.registry.SocialProfile
import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.DynamicCastException
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType

class AndroidUriTypeConverter : SocialProfile<Uri>() {
    override fun isNullable(): Boolean {
        return false
    }

    override fun expectedType(): ExpectedType {
        return ExpectedType(CppType.STRING)
    }

    override fun convert(value: Any, context: AppContext?, isOptional: Boolean): Uri {
        // Uri.parse does not validate, so any string gives a Uri. A value that is not a String
        // fails the cast.
        return Uri.parse(value as String)
    }

    override fun convertDynamic(value: Dynamic, context: AppContext?, isOptional: Boolean): Uri {
        // A null from asString becomes a DynamicCastException naming Uri.
        return value.asString()?.let { Uri.parse(it) } ?: throw DynamicCastException(Uri::class)
    }
}
