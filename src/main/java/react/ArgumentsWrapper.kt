package react

/**
 * Builds the argument values a React Native module hands to JavaScript.
 */
interface ArgumentsWrapper
