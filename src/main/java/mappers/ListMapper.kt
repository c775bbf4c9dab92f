package mappers

/**
 * Common list mapping helpers shared by the mappers.
 */
internal fun <T, R> mapEach(input: List<T>, mapSingle: (T) -> R): List<R> {
    return input.map(mapSingle)
}

/**
 * mapSingle gets the element first and the index second, the reverse of mapIndexed's lambda order.
 */
internal fun <T, R> mapEachIndexed(input: List<T>, mapSingle: (T, Int) -> R): List<R> {
    return input.mapIndexed { index, source -> mapSingle.invoke(source, index) }
}
