package com.cylanix.libs.geolocationsdk.retrofit

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

/**
 * Gson fills Kotlin classes by reflection and leaves missing fields null, even where the
 * property is declared non-null. This factory checks every read object of a Kotlin class of the
 * SDK and fails the read when such a property came out null.
 */
internal class GsonPropertyValidationTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (!raw.name.startsWith(SDK_PACKAGE) || !raw.isAnnotationPresent(Metadata::class.java) || raw.isEnum || raw.isInterface) {
            return null
        }
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                val value = delegate.read(reader)
                if (value == null) return value
                val kotlinClass = (value as Any)::class
                for (property in kotlinClass.memberProperties) {
                    val field = property.javaField ?: continue
                    if (property.returnType.isMarkedNullable) continue
                    field.isAccessible = true
                    if (field.get(value) == null) {
                        throw JsonParseException("${raw.simpleName}.${property.name} is required")
                    }
                }
                return value
            }
        }
    }

    private companion object {
        const val SDK_PACKAGE = "com.cylanix.libs.geolocationsdk"
    }
}
