/*
 * Holds the wait time from a log upload response and parses it from a JSON body; equality, hashing
 * and text depend on that single value.
 */
package app.logging;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Reads the top-level object and returns on the first nextRequestWaitMillis key, taking its
     * value as a JSON number or a numeric string and skipping every other key. For
     * {"a":1,"nextRequestWaitMillis":"500"} it skips a and returns 500. An object without the key
     * throws IOException, and the finally block closes the JsonReader, and with it the given
     * BufferedReader, on every path.
     */
    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        // A string that is not a valid long makes Long.parseLong throw
                        // NumberFormatException.
                        return new LogResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new LogResponse(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            return this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis;
        }
        return false;
    }

    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // A wait of 0 hashes to 1000003.
        return ((int) ((waitMillis >>> 32) ^ waitMillis)) ^ 1000003;
    }

    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
