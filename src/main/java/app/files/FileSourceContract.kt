package app.files

import java.io.InputStream

/** Bytes that can be read from their start and whose length is known. */
interface FileSourceContract {
    fun open(): InputStream

    fun size(): Long
}
