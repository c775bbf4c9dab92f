package com.telrofen.welcome_obf

internal class EnumSerializer(private val enumClass: Class<out Enum<*>>) :
    uh.d_2<Enum<*>> {

    override val descriptor: wh.f_2 =
        wh.l_2.c(
            enumClass.simpleName,
            wh.e_2.i_2
        )

    override fun deserialize(decoder: xh.e_2): Enum<*> = findEnumValue(decoder)

    override fun serialize(encoder: xh.f_2, value: Enum<*>) = encodeEnum(encoder, value)

    private fun findEnumValue(decoder: xh.e_2): Enum<*> =
        with(decoder.p()) {
            // Matching ignores case and takes the first constant found. Unknown text throws
            // IllegalArgumentException.
            enumClass.enumConstants.find { it.name.equals(this, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown enum value: $this for enum ${enumClass.simpleName}")
        }

    /**
     * Writes the exact constant name, which deserialize reads back regardless of case.
     */
    private fun encodeEnum(encoder: xh.f_2, value: Enum<*>) = encoder.r(value.name)
}
