/*
 * Formats the value with US digit grouping, so 1234.5f gives "1,234.5" between the prefix and
 * suffix.
 */
package com.example.mydidizufang.view;

import java.text.NumberFormat;
import java.util.Locale;

public class IntegerFormatter implements Formatter
{
    @Override
    public String format(String prefix, String suffix, float value)
    {
        return(prefix + NumberFormat.getNumberInstance(Locale.US).format(value) + suffix);
    }
}
