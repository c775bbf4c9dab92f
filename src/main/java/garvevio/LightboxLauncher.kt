package garvevio

/** Starts the bank-payment lightbox with the establish data; [newTaskFlags] brings an open one to the front. */
interface LightboxLauncher {
    fun launch(data: Map<String, String?>, newTaskFlags: Boolean)
}
