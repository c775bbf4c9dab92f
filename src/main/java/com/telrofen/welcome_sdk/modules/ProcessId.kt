package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.IdCategory

/** Flow step PROCESS_ID; its settings come from the Builder. */
class ProcessId private constructor(builder: Builder) : BaseModule(Modules.PROCESS_ID) {

    val idCategory: IdCategory = builder.idCategory

    class Builder {
        internal var idCategory: IdCategory = IdCategory.FIRST
        fun setIdCategory(value: IdCategory) = apply { idCategory = value }
        fun build() = ProcessId(this)
    }
}
