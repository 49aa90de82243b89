package com.draviza.core.persistence.aop.jdbc;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class ArgsTools {
	
	public static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	
	private ArgsTools() {
	}

	/**
	 * One formatter per thread, because SimpleDateFormat keeps mutable state between calls.
	 */
	private static final ThreadLocal<DateFormat> DB_DATE_FORMATTER = ThreadLocal
			.withInitial(() -> new SimpleDateFormat(DB_DATE_FORMAT));
	
	/**
	 * Renders values as SQL literal text for logs. A null array gives an empty string; {"O'Neil",
	 * 3, null} gives 'O''Neil', 3, null.
	 */
	public static String toString(Object[] objectArray) {
		if (objectArray == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
	    for (int i = 0; i < objectArray.length; i++) {
	    	Object item = objectArray[i];
	    	if (item == null) {
	    		buffer.append("null");
	    	} else if (item instanceof String) {
	    		buffer.append("'");
	    		// Single quotes doubled as in SQL string literals.
	    		buffer.append(((String)item).replace("'", "''"));
	    		buffer.append("'");
	    	} else if (item instanceof Boolean || item instanceof Byte || 
	    			item instanceof Short || item instanceof Integer ||
	    			item instanceof Long || item instanceof Float ||
	    			item instanceof Double || item instanceof BigDecimal) {
	    		buffer.append(item);
	    	} else if (item instanceof Character) {
	    		buffer.append("'");
	    		buffer.append(item);
	    		buffer.append("'");
	    	} else if (item instanceof Date) {
	    		buffer.append("'");
	    		buffer.append(DB_DATE_FORMATTER.get().format((Date)item));
	    		buffer.append("'");
	    	} else {
	    		// Any other type shows only its class name, such as <[B> for a byte array.
	    		buffer.append("<");
	    		buffer.append(item.getClass().getName());
	    		buffer.append(">");
	    	}
	    	if (i < objectArray.length - 1) {
	    		buffer.append(", ");
	    	}
	    }
		return buffer.toString();
	}
	
	/**
     * Count the question marks on an SQL statement string.
     * 
     * @param string
     *            the SQL statement
     * @return the number of question marks
     */
	public static int countQuestionMarks(String string) {
		// Counts every '?', including ones inside quoted literals or comments, so the count can
		// exceed the real placeholders.
		char[] chars = string.toCharArray();
		int count = 0;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '?') { count++; }
		}
		return count;
	}
	
	/**
     * Replaces the question marks of an SQL statement string with the values of a map.
     * Map key starts with 1, not 0 !!!
     * 
     * @param sql
     *            the SQL statement
     * @param valueMap
     *            the values by question mark position
     * @return the sql with values in question marks
     */
    public static String replaceQuestionMarks(final String sql, final Map<Integer, String> valueMap) {
    	// count is the 1-based position of the current '?'; positions without a key keep the '?'.
    	// "a=? and b=?" with {2="5"} gives "a=? and b=5".
    	int begin = 0;
    	int count = 1;
    	StringBuilder buffer = new StringBuilder();
    	int idx = sql.indexOf('?', begin);
    	while (idx >= 0) {
    		buffer.append(sql.substring(begin, idx));
    		Integer key = Integer.valueOf(count);
    		if (valueMap.containsKey(key)) {
    			String value = valueMap.get(key);
    			buffer.append(value);
    		} else {
    			buffer.append("?");
    		}
    		
    		begin = idx + 1;
    		count++;
    		idx = sql.indexOf('?', begin);
    	}
    	buffer.append(sql.substring(begin));
    	return buffer.toString();
    }

}
