package app.bridge2

/** Opens a URL outside the app (the browser or the app that handles it). */
interface UrlLauncher {
    fun launch(url: String)
}
