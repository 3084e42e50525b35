/*
 * Joins the prefix, the float's default text and the suffix, so 3f gives "3.0".
 */
package com.example.mydidizufang.view;

public class NoFormatter implements Formatter
{
    @Override
    public String format(String prefix, String suffix, float value)
    {
        return(prefix + value + suffix);
    }
}
