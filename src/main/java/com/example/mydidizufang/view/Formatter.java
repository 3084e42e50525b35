package com.example.mydidizufang.view;

/**
 * Formats a value together with a prefix and a suffix.
 */
public interface Formatter {
	
	/**
	 * @param prefix | Your prefix
	 * @param suffix | Your suffix
	 * @param value  | Calculated value
	 * @return       | Formatted value 
	 */
	String format(String prefix, String suffix, float value);

}
