/*
 * Turns one Lottie animatable property, read from Lottie's streaming JsonReader, into a list of
 * Lottie Keyframe objects. parseList consumes the whole property object and sends each element of
 * a "k" array through parseKeyframe, which reads tangents through parseTangent and firstNumber and
 * bounds them with clamp, while the caller's ValueParser reads every actual value. Keyframes are
 * built with no end frame, and setEndFrames then links each one to its successor, so it must run
 * after the whole list is read. Every method consumes exactly the JSON value it starts on and
 * leaves the reader just past it.
 */
package app.ads.core.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Lottie animatable property into keyframes. The property object holds its value under
 * "k": either one static value or an array of keyframe objects ("t" start frame, "s"/"e" start
 * and end values, "o"/"i" bezier tangents, "h" hold). Lottie keeps its keyframe reader
 * package-private, so the JSON is walked here; values go through the given parser and land in
 * Lottie's public Keyframe.
 */
public final class KeyframeParser {

    /**
     * One interpolator shared by every keyframe that has no usable curve: holds, keyframes missing
     * a tangent, and curves the platform rejects.
     */
    private static final Interpolator LINEAR = new LinearInterpolator();

    private KeyframeParser() {
    }

    /**
     * Parses the property the reader is positioned on. An expression (a string) is skipped with a
     * warning on the composition and gives an empty list.
     */
    public static <T> List<Keyframe<T>> parseList(JsonReader reader, LottieComposition composition,
            float scale, ValueParser<T> valueParser) throws IOException {
        // The same list object is returned on every path; it is empty for an expression, a
        // property without "k", or an empty "k" array.
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Expressions are not supported.");
            reader.skipValue();
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys other than "k" are skipped, so the reader still reaches endObject with the
            // object fully consumed.
            if (!"k".equals(reader.nextName())) {
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // A plain array of numbers is one static multi-dimensional value.
                    keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
                    // Numbers the value parser leaves unread are skipped, so the array is fully
                    // consumed before endArray.
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
                    }
                }
                reader.endArray();
            } else {
                // Any non-array value under "k" is likewise one static keyframe with no timing.
                keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
            }
        }
        reader.endObject();
        // A single static keyframe passes through unchanged, because the linking loop needs two
        // entries and the trailing drop needs more than one.
        setEndFrames(keyframes);
        return keyframes;
    }

    private static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition,
            float scale, ValueParser<T> valueParser) throws IOException {
        // A keyframe without "t" starts at frame 0; a missing "s" or "e" stays null for
        // setEndFrames to fill or drop.
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF outTangent = null;
        PointF inTangent = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    outTangent = parseTangent(reader);
                    break;
                case "i":
                    inTangent = parseTangent(reader);
                    break;
                case "h":
                    // Only the value 1 marks a hold; 0 or any other number leaves the keyframe
                    // animated.
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Linear timing is kept when only one tangent is given, since the curve needs both.
        Interpolator interpolator = LINEAR;
        if (hold) {
            // A hold keyframe keeps its start value until the next keyframe.
            endValue = startValue;
        } else if (outTangent != null && inTangent != null) {
            try {
                // The x controls are kept within 0..1 and the y controls within -100..100; for
                // example, tangents (1.3, -150) and (0.2, 0.5) become (1, -100) and (0.2, 0.5).
                interpolator = PathInterpolatorCompat.create(clamp(outTangent.x, 0f, 1f),
                        clamp(outTangent.y, -100f, 100f), clamp(inTangent.x, 0f, 1f),
                        clamp(inTangent.y, -100f, 100f));
            } catch (IllegalArgumentException e) {
                // A curve the platform rejects falls back to linear timing.
                interpolator = LINEAR;
            }
        }
        // The end frame is left null here and is set by setEndFrames once the next keyframe's
        // start is known.
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }

    /**
     * Each keyframe ends where the next one starts, and one without an end value runs to the next
     * start value. A trailing keyframe that only marks the end (no values) is dropped.
     */
    private static <T> void setEndFrames(List<Keyframe<T>> keyframes) {
        int size = keyframes.size();
        // Worked example: keyframes at t = 0, 10 and 20, where the last has only "t". The first
        // gets endFrame 10 and the second gets 20. A keyframe lacking "e" takes the next
        // keyframe's start value only when that one has one. A hold keyframe already has an end
        // value, so it is never overwritten here.
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        if (size > 1) {
            Keyframe<T> last = keyframes.get(size - 1);
            // A lone keyframe with a null value is kept, because this check needs at least two
            // entries.
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(size - 1);
            }
        }
    }

    /** Reads a tangent {"x": n|[n..], "y": n|[n..]}; of an array only the first entry is used. */
    private static PointF parseTangent(JsonReader reader) throws IOException {
        // An axis missing from the object stays 0, and an empty array also yields 0 rather than
        // failing.
        float x = 0f;
        float y = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("x".equals(name)) {
                x = firstNumber(reader);
            } else if ("y".equals(name)) {
                y = firstNumber(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x, y);
    }

    private static float firstNumber(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = reader.hasNext() ? (float) reader.nextDouble() : 0f;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
