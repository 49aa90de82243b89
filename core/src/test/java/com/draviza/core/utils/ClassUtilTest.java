/*
 * Checks loading a class by name, probing classpath resources, and finding a field's type through
 * the class hierarchy.
 */
package com.draviza.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

public class ClassUtilTest {

	/**
	 * Child declares own and inherits inherited, so findField must search superclasses to find the
	 * second.
	 */
	static class Parent {
		protected Long inherited;
	}

	static class Child extends Parent {
		private String own;
	}

	@Test
	public void forNameAndClasspathResources() throws Exception {
		assertEquals(ArrayList.class, ClassUtil.forName("java.util.ArrayList"));
		assertTrue(ClassUtil.isClasspathResource("env/app.properties"));
		assertFalse(ClassUtil.isClasspathResource("env/absent.properties"));
	}

	@Test
	public void findFieldLooksThroughSuperclasses() {
		assertEquals(String.class, ClassUtil.findField(Child.class, "own"));
		assertEquals(Long.class, ClassUtil.findField(Child.class, "inherited"));
		try {
			ClassUtil.findField(Child.class, "nowhere");
			fail();
		} catch (RuntimeException e) {
			// An unknown field surfaces as a RuntimeException whose cause is NoSuchFieldException.
			assertTrue(e.getCause() instanceof NoSuchFieldException);
		}
	}
}
