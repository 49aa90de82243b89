/*
 * Tests a class name against a pattern; an implements(...) pattern also matches when one of the
 * class's interfaces matches the inner pattern.
 */
package com.draviza.core.persistence.aop.jdbc;

import com.draviza.core.utils.ClassUtil;

public final class MatchTools {
	private MatchTools() {
	}

	// matcha nome pacchetto e interfacce di cui fa parte
	static boolean matchPattern(String className, String invokerPattern) {
		String pre = "implements(";
		if (invokerPattern.startsWith(pre) && invokerPattern.endsWith(")")) {
			String interfPattern = invokerPattern.substring(pre.length(),
					invokerPattern.length() - 1);
			try {
				// Only getInterfaces is consulted, so interfaces inherited through a superclass
				// are not checked; an unloadable class falls through to the plain path match on
				// the whole pattern.
				Class<?> clazz = ClassUtil.forName(className);
				Class[] interf = clazz.getInterfaces();
				for (int i = 0; i < interf.length; i++) {
					if (matchPattern(interf[i].getName(), interfPattern)) {
						return true;
					}
				}
			} catch (ClassNotFoundException e) {
				// Ignore
			}

		}
		return SelectorUtil.matchPath(invokerPattern, className);
	}

}
