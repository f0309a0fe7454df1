/*
 * Formats progress text with a String.format pattern that can be changed through its public field.
 */
package app.progress.indicator;

import androidx.annotation.NonNull;

import com.fennozo.clean.widget.circularprogressindicator.CircularProgressIndicator;

public final class DoubleFormatter implements CircularProgressIndicator.ProgressTextFormatter {

    public String pattern;

    public DoubleFormatter(String pattern) {
        this.pattern = pattern;
    }

    @NonNull
    @Override
    public String formatText(double value) {
        // The pattern takes one double in the default locale: "%.1f%%" turns 42.56 into "42.6%".
        return String.format(pattern, value);
    }
}
