/*
 * Formats progress values as whole numbers.
 */
package app.progress.indicator;

import com.fennozo.clean.widget.circularprogressindicator.CircularProgressIndicator;

public final class IntegerFormatter implements CircularProgressIndicator.ProgressTextFormatter {

    @Override
    public String formatText(double value) {
        // The int cast truncates, so 99.9 shows as "99".
        return String.valueOf((int)value);
    }

}
