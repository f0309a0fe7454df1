/*
 * Callback type that KeyframeParser invokes for each static value and for every "s" and "e" entry
 * of a keyframe.
 */
package app.ads.core.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of a Lottie property from the JSON, multiplying lengths by scale. Lottie's own
 * interface for this is package-private, so its public parsers are handed over as method
 * references (for example {@code ColorParser.INSTANCE::parse}).
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
