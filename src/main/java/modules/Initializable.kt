package modules

/**
 * Something the host sets going once, at start-up or when JS asks for it.
 */
interface Initializable {
    fun initialize()
}
