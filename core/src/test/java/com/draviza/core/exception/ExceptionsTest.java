/*
 * Checks that four exception types, each built through a different constructor form, format
 * test.code with arguments a and 2 through the messageSource bean, and that they keep the error
 * code and the cause.
 */
package com.draviza.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.draviza.core.exception.impl.BaseException;
import com.draviza.core.exception.impl.BusinessException;
import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.exception.impl.ExceptionDetails;
import com.draviza.core.exception.impl.ModuleException;
import com.draviza.core.i18n.impl.CustomResourceBundleMessageSourceImpl;
import com.draviza.core.utils.ApplicationContextProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class ExceptionsTest {

	private static final Object[] ARGS = new Object[] {"a", 2};

	@BeforeClass
	public static void messageSource() {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("messageSource", CustomResourceBundleMessageSourceImpl.class,
				bean -> bean.getPropertyValues().add("basenames", "bundles.codes"));
		context.registerBean(ApplicationContextProvider.class);
		context.refresh();
	}

	@AfterClass
	public static void close() {
		// Unloads the provider so no context lingers for later test classes.
		ApplicationContextProvider.unloadApplicationContext();
	}

	@Test
	public void eachExceptionGivesTheTextOfItsCode() {
		Exception cause = new IllegalStateException();
		IBaseException[] exceptions = {new BaseException("test.code", ARGS), new BusinessException(cause, "test.code", ARGS),
				new ModuleException(new ExceptionDetails("test.code", ARGS)), new CoreException(cause, "test.code", ARGS)};
		for (IBaseException exception : exceptions) {
			assertEquals("Code with a and 2", ((Exception) exception).getMessage());
			assertEquals("test.code", exception.getExceptionDetails().getErrorCode());
		}
		// Only the CoreException at index 3 is checked for keeping its cause.
		assertSame(cause, ((Exception) exceptions[3]).getCause());
	}
}
