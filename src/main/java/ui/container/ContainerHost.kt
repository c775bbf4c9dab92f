package ui.container

/** A view that hosts containers below it: they register with it and hand it their child containers. */
interface ContainerHost {
    fun registerContainer(container: ViewContainer)

    fun addChildContainer(container: ViewContainer)
}
