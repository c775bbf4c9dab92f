/*
 * Holds whether the OCR values of an ID_INFO step may be edited and which ID category it uses;
 * both are copied from the Builder once, at build().
 */
package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.IdCategory

/** Flow step ID_INFO; its settings come from the Builder. */
class IdInfo private constructor(builder: Builder) : BaseModule(Modules.ID_INFO) {

    val editableOcr: Boolean = builder.editableOcr
    val idCategory: IdCategory = builder.idCategory

    class Builder {
        internal var editableOcr: Boolean = false
        internal var idCategory: IdCategory = IdCategory.FIRST
        fun setEditableOcr(value: Boolean) = apply { editableOcr = value }
        fun setIdCategory(value: IdCategory) = apply { idCategory = value }
        fun build() = IdInfo(this)
    }
}
