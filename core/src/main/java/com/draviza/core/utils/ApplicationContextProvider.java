package com.draviza.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

 /**
 * Proporciona acceso a los beans del contexto de Spring. Esta clase se puede
 * utilizar para recuperar objetos del contexto de aplicaciones de Spring.
 *
 */
@Component
public class ApplicationContextProvider implements ApplicationContextAware {

	/**
	 * Variable que almacena el contexto de aplicacion Spring.
	 */
	private static ApplicationContext ctx;

	/**
	 * Obtiene el contexto de la aplicacion Spring.
	 *
	 * @return Contexto de aplicacion Spring.
	 */
	public static ApplicationContext getApplicationContext() {
		// Returns null until Spring has created this bean, and again after
		// unloadApplicationContext.
		return ApplicationContextProvider.ctx;
	}

	/**
	 * Implementation of <code>ApplicationContextAware</code> interface. Stores
	 * the context for later use.
	 *
	 * @param ctx
	 *            Contexto de la aplicacion Spring
	 */
	@Override
	public void setApplicationContext(final ApplicationContext ctx) {
		// A shutdown hook makes the context close when the JVM exits, even if
		// unloadApplicationContext is never called.
		if (ctx instanceof ConfigurableApplicationContext) {
			((ConfigurableApplicationContext) ctx).registerShutdownHook();
		}
		// An instance callback writes a static field, so if several contexts create this bean, the
		// last one set replaces the others.
		ApplicationContextProvider.setStaticApplicationContext(ctx);
	}

	/**
	 * Permite almacenar un nuevo contexto de aplicacion de Spring en el objeto
	 * estatico de la clase.
	 *
	 * @param ctx
	 *            Contexto de la aplicacion Spring.
	 */
	private static void setStaticApplicationContext(final ApplicationContext ctx) {
		ApplicationContextProvider.ctx = ctx;
	}

	/**
	 * Este metodo cierra el contexto principal y establece su valor a null.
	 */
	public static void unloadApplicationContext() {
		// Only configurable contexts can be closed. The reference is cleared in every case, so
		// later lookups fail instead of using a closed context.
		if (ApplicationContextProvider.ctx instanceof ConfigurableApplicationContext) {
			((ConfigurableApplicationContext) ApplicationContextProvider.ctx).close();
		}
		ApplicationContextProvider.ctx = null;
	}

	/**
	 * <p>
	 * Recupera un bean del contexto de Spring.<br>
	 * </p>
	 *
	 * @param beanName
	 *            <i>String</i> Nombre del bean a recuperar.
	 * @return <i>Object</i> Instancia del bean SpringBean.
	 * @exception BeansException
	 *                lanzada en caso de errores.
	 */
	public static Object getBean(final String beanName) {
		// Throws NullPointerException before the context is set or after it is unloaded.
		return ApplicationContextProvider.ctx.getBean(beanName);
	}
}
