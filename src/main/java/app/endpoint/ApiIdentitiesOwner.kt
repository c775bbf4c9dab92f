package app.endpoint

/** Makes the API identities available to the core modules (registers them in CoreIoC). */
interface ApiIdentitiesOwner {
    fun initialize()
}
