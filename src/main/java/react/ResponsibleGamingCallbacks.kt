package react

/**
 * The argument builder the responsible-gaming module is created with.
 */
internal class ResponsibleGamingCallbacks : ArgumentsWrapper
