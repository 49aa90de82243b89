package com.draviza.core.persistence.aop.jdbc;

import java.util.regex.Pattern;

/**
 * Lays out an SQL statement on several lines, one for each main clause.
 */
public class QueryFormatter {

	/**
	 * Only the whitespace before a clause keyword is replaced. The lookahead keeps the keyword
	 * itself, and "order" never matches as "or".
	 */
	private static final Pattern CLAUSE = Pattern.compile(
			"\\s+(?=(?i)(from|where|and|or|group by|having|order by|values|set|inner join|left outer join|left join|right join|join|union)\\s)");

	public String format(String sql) {
		return CLAUSE.matcher(sql.trim()).replaceAll(System.lineSeparator() + "    ");
	}

}
