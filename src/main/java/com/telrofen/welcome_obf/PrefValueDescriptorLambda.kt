/*
 * Supplies a kotlinx.serialization sealed-class serializer for PrefValue as a no-argument
 * function, under a fixed serial name and covering six subclasses.
 */
package com.telrofen.welcome_obf

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlin.reflect.KClass

/**
 * Builds the serializer for the sealed PrefValue hierarchy.
 */
object PrefValueDescriptorLambda: Function0<KSerializer<*>> {
    /**
     * A new serializer is built on each call, since nothing caches it.
     */
    override fun invoke(): KSerializer<PrefValue> {
        val descriptor = buildDescriptor()
        return descriptor
    }

    /**
     * The two arrays are paired by position, so both must list the subclasses in the same order
     * and in equal number.
     */
    @OptIn(InternalSerializationApi::class)
    private fun buildDescriptor(): KSerializer<PrefValue> =
        SealedClassSerializer(
            "com.telrofen.welcome_sdk.data.local.datastore.PrefValue",
            PrefValue::class,
            arrayOf<KClass<out PrefValue>>(
                PrefValue.BooleanValue::class,
                PrefValue.FloatValue::class,
                PrefValue.IntValue::class,
                PrefValue.LongValue::class,
                PrefValue.StringSetValue::class,
                PrefValue.StringValue::class,
            ),
            arrayOf<KSerializer<out PrefValue>>(
                PrefValue.BooleanValue.serializer(),
                PrefValue.FloatValue.serializer(),
                PrefValue.IntValue.serializer(),
                PrefValue.LongValue.serializer(),
                PrefValue.StringSetValue.serializer(),
                PrefValue.StringValue.serializer(),
            ),
        )
}
