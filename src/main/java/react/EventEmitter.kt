package react

/**
 * Sends events to the JavaScript side of a React Native module.
 */
interface EventEmitter
