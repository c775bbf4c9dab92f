package app.modal.session

/** Something that is set going once, at start-up. */
interface Initializable {
    fun initialize()
}
