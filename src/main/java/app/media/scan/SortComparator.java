/*
 * Compares AppInfo entries by time, size or name, ascending or descending, with the choice fixed
 * by an int at construction. It implements the raw Comparator type, so any element that is not an
 * AppInfo fails with a ClassCastException when cast.
 */
package app.media.scan;

import app.ui.duplicate.model.AppInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders AppInfo items by the kind chosen at construction. Any kind outside 1 to 6
 * makes every pair return 1.
 */
public class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int sortKind) {
        kind = sortKind;
    }

    // 1/2: time descending/ascending, 3/4: size descending/ascending, 5/6: name ascending/descending
    @Override
    public int compare(Object o1, Object o2) {
        AppInfo a = (AppInfo) o1;
        AppInfo b = (AppInfo) o2;
        switch (kind) {
            case 4:
                // Equal values give 0; otherwise 1 places a after b. Case 3 mirrors this with the
                // comparison flipped.
                if (a.size < b.size)
                    return -1;
                return a.size == b.size ? 0 : 1;
            case 3:
                if (a.size > b.size)
                    return -1;
                return a.size == b.size ? 0 : 1;
            case 2:
                if (a.time < b.time)
                    return -1;
                return a.time == b.time ? 0 : 1;
            case 1:
                if (a.time > b.time)
                    return -1;
                return a.time == b.time ? 0 : 1;
            case 5:
                // Names are ordered by a Chinese-locale Collator, fetched anew on each comparison;
                // case 6 swaps the arguments to reverse the order.
                return Collator.getInstance(Locale.CHINESE).compare(a.name, b.name);
            case 6:
                return Collator.getInstance(Locale.CHINESE).compare(b.name, a.name);
        }
        return 1;
    }
}
