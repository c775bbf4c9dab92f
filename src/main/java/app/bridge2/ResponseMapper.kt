/*
 * Copies a Retrofit Response into a ResponseData with the success flag, status code, body and
 * error body as strings, and headers as a map.
 */
package app.bridge2

import app.session.ResponseData
import retrofit2.Response
import okhttp3.ResponseBody

object ResponseMapper {
    @JvmStatic
    fun toResponseModel(response: Response<*>): ResponseData {
        val successful = response.isSuccessful()
        val code = response.code()
        // The body is cast to ResponseBody, and string() consumes its stream, so the body cannot
        // be read again afterwards.
        val content = (response.body() as ResponseBody?)?.string()
        val errorContent = response.errorBody()?.string()
        val headers = response.headers().toMap()
        return ResponseData(
            isSuccessful = successful,
            code = code,
            body = content,
            errorBody = errorContent,
            headers = headers
        )
    }
}
