package com.symerio.app.freshman.commom.util;

import java.util.Locale;

public class PercentUtil {
    /**
     * A fraction such as "0.95" as percent text with two decimals, "95.00%".
     */
    public static String formatPercent(String rate) {
        return String.format(Locale.US, "%.2f%%", Double.parseDouble(rate) * 100);
    }
}
