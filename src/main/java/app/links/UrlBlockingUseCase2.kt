package app.links

/** Decides whether the web view may navigate to a url. */
interface UrlBlockingUseCase2 {
    /** True when the url is blocked; whoever asked to be told of it has been told. */
    fun isBlocked(url: String): Boolean
}
