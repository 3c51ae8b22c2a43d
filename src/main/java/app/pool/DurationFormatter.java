/*
 * Formats a signed millisecond count into the static char buffer as a sign, then days, hours,
 * minutes, seconds and milliseconds, each followed by its unit, and returns the length written.
 * appendValue writes each field and returns the next free index. Leading zero fields are left out,
 * but once any field is written the later ones are forced, so their zeros show.
 */
package app.pool;

public abstract class DurationFormatter {

    private static final long SECOND_IN_MILLIS = 1000;
    private static final long MINUTE_IN_MILLIS = 1000 * 60;
    private static final long HOUR_IN_MILLIS = 1000 * 60 * 60;
    private static final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    public static char[] buffer = new char[24];
    public static final Object lock = new Object();

    // Writes the signed duration into the shared buffer and returns the number of chars written
    public static int formatDuration(long DurationInMillis) {
        if (buffer.length < 0) {
            buffer = new char[0];
        }
        char[] buffer = DurationFormatter.buffer;
        int j = 0;
        if (DurationInMillis == 0) {
            buffer[0] = '0';
            return 1;
        }
        if (DurationInMillis > 0) {
            buffer[0] = '+';
        } else {
            buffer[0] = '-';
            DurationInMillis = -DurationInMillis;
        }
        // i2 keeps the millisecond remainder and i3 the whole seconds, which are peeled into days,
        // hours and minutes below.
        int i2 = (int) (DurationInMillis % SECOND_IN_MILLIS);
        int i3 = (int) Math.floor(DurationInMillis / SECOND_IN_MILLIS);
        int i4;
        if (i3 > (DAY_IN_MILLIS / SECOND_IN_MILLIS)) {
            i4 = i3 / (int) (DAY_IN_MILLIS / SECOND_IN_MILLIS);
            i3 -= (DAY_IN_MILLIS / SECOND_IN_MILLIS) * i4;
        } else {
            i4 = 0;
        }
        int i5;
        if (i3 > (HOUR_IN_MILLIS / SECOND_IN_MILLIS)) {
            i5 = i3 / (int) (HOUR_IN_MILLIS / SECOND_IN_MILLIS);
            i3 -= (HOUR_IN_MILLIS / SECOND_IN_MILLIS) * i5;
        } else {
            i5 = 0;
        }
        int i6;
        if (i3 > (MINUTE_IN_MILLIS / SECOND_IN_MILLIS)) {
            i6 = i3 / (int) (MINUTE_IN_MILLIS / SECOND_IN_MILLIS);
            i3 -= (MINUTE_IN_MILLIS / SECOND_IN_MILLIS) * i6;
        } else {
            i6 = 0;
        }
        // Example: 90061001 ms gives +1d1h1m1s1ms, length 12; 1500 ms skips days, hours and
        // minutes and gives +1s500ms.
        int iAppendValue = appendValue(buffer, i4, 'd', 1, false, 0);

        iAppendValue = appendValue(buffer, i5, 'h', iAppendValue, iAppendValue != 1, 0);
        i5 = appendValue(buffer, i6, 'm', iAppendValue, iAppendValue != 1, 0);

        iAppendValue = appendValue(buffer, i3, 's', i5, i5 != 1, 0);

        // Milliseconds are always written, with unit 'm', and the 's' below completes it as ms.
        iAppendValue = appendValue(buffer, i2, 'm', iAppendValue, true, j);
        buffer[iAppendValue] = 's';
        return iAppendValue + 1;
    }

    // Appends the value's digits and the unit suffix; skipped when the value is zero and not forced
    public static int appendValue(char[] cArr, int i, char c, int i2, boolean z2, int i3) {
        int i4;
        if (!z2 && i <= 0) {
            return i2;
        }
        // A hundreds digit is written only for values above 99, or when forced with width 3 or
        // more.
        if ((!z2 || i3 < 3) && i <= 99) {
            i4 = i2;
        } else {
            int i5 = i / 100;
            cArr[i2] = (char) (i5 + 48);
            i4 = i2 + 1;
            i -= i5 * 100;
        }
        // The tens digit is written when the value has one, after a hundreds digit (so 105 keeps
        // its 0), or when forced with width 2 or more.
        if ((z2 && i3 >= 2) || i > 9 || i2 != i4) {
            int i6 = i / 10;
            cArr[i4] = (char) (i6 + 48);
            i4++;
            i -= i6 * 10;
        }
        cArr[i4] = (char) (i + 48);
        cArr[i4 + 1] = c;
        return i4 + 2;
    }
}
