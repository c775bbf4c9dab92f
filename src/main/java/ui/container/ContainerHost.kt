package ui.container

/** A view that hosts containers below it: they register with it when attached and unregister when detached. */
interface ContainerHost {
    fun registerContainer(container: ViewContainer)

    fun unregisterContainer(container: ViewContainer)
}
