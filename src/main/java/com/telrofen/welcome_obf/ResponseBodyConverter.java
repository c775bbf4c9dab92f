/*
 * Turns a raw OkHttp ResponseBody into a value of type T.
 */
package com.telrofen.welcome_obf;

import okhttp3.ResponseBody;

public interface ResponseBodyConverter<T> {
    T convert(ResponseBody body);
}
