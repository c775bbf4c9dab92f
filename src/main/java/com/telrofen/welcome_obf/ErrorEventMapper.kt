package com.telrofen.welcome_obf

/** The parameters of an error event: the error's kind, message and, for a failed call, its HTTP code. */
object ErrorEventMapper {
    fun toEventParams(error: Throwable): HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>(
            "error" to error.javaClass.simpleName,
            "message" to error.message,
        )
        val code = ErrorUtils.extractCode(error)
        if (code != -1) params["code"] = code
        return params
    }
}
