package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A resource read from the database and fetched from the service when the stored data is missing
 * ([shouldFetch]) or a refresh is forced: the fetched data ([NetworkType]) is processed, saved and
 * returned; a failed fetch returns the error.
 */
internal abstract class AbstractNetworkFetchedResource<ResultType, NetworkType, ProcessedType>(
    private val ioDispatcher: CoroutineDispatcher,
) {
    abstract suspend fun loadFromDb(): ResultType?

    abstract fun shouldFetch(data: ResultType?): Boolean

    abstract fun shouldForceFetch(): Boolean

    abstract suspend fun sendRequest(): NetworkType

    abstract suspend fun processResult(data: NetworkType?): ProcessedType?

    abstract suspend fun saveProcessedResult(network: ProcessedType): ResultType

    suspend fun execute(): Result<ResultType> = withContext(ioDispatcher) {
        try {
            val stored = loadFromDb()
            if (!shouldForceFetch() && !shouldFetch(stored)) return@withContext Result.Success(stored as ResultType)
            val processed = processResult(sendRequest()) ?: return@withContext Result.Empty
            Result.Success(saveProcessedResult(processed))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
