/*
 * Wraps another Moshi adapter and rejects JSON null in both directions. Reading a null token or
 * writing a null value throws JsonDataException naming the current JSON path; any other value goes
 * straight to the delegate.
 */
package json.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NonNullJsonAdapter extends JsonAdapter {
    private final JsonAdapter delegate;

    public NonNullJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        // peek does not consume the token, so the delegate still reads the whole value.
        if (jsonReader.peek() != JsonReader.Token.NULL) {
            return this.delegate.fromJson(jsonReader);
        }
        throw new JsonDataException("Unexpected null at " + jsonReader.getPath());
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (value != null) {
            this.delegate.toJson(writer, value);
            return;
        }
        throw new JsonDataException("Unexpected null at " + writer.getPath());
    }

    /**
     * Reads as the delegate's description followed by ".nonNull()".
     */
    public String toString() {
        return this.delegate + ".nonNull()";
    }
}
