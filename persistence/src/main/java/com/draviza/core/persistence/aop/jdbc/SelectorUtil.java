package com.draviza.core.persistence.aop.jdbc;

import org.springframework.util.AntPathMatcher;

public final class SelectorUtil {

	/**
	 * Dot is the path separator, so * spans one package segment and ** any number of them.
	 */
	private static final AntPathMatcher MATCHER = new AntPathMatcher(".");

	private SelectorUtil() {
	}

	/**
	 * Matches a class name against a dotted Ant-style pattern, such as com.eldatec.om.**
	 */
	static boolean matchPath(String pattern, String className) {
		return MATCHER.match(pattern, className);
	}

}
