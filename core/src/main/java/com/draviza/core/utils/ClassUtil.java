package com.draviza.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.springframework.util.ClassUtils;

public final class ClassUtil {

	private ClassUtil() {

	}

	/**
	 * Metodo que obtiene la clase asociada a una nombre a partir del nombre
	 * completo con el que se usa en java
	 *
	 * @param className
	 *            representa el nombre de la clase
	 * @return <i>Class<?></i> cases correspondiente al nombre representado por
	 *         la cadena className
	 * @exception ClassNotFoundException
	 *                Si la clase no se puede encontrar
	 */
	public static Class<?> forName(final String className) throws ClassNotFoundException {
		// With a null loader, Spring's ClassUtils falls back to its default class loader.
		return forName(className, null);
	}

	/**
	 * Metodo que obtiene la clase asociada a una nombre a partir del nombre
	 * completo con el que se usa en java
	 *
	 * @param className
	 *            representa el nombre de la clase
	 * @param classLoader
	 *            Cargador de la clase.
	 * @return <i>Class<?></i> cases correspondiente al nombre representado por
	 *         la cadena className
	 * @exception ClassNotFoundException
	 *                Si la clase no se puede encontrar
	 */
	public static Class<?> forName(final String className, final ClassLoader classLoader)
			throws ClassNotFoundException {
		return ClassUtils.forName(className, classLoader);
	}

	public static boolean isClasspathResource(final String resource) {
		final InputStream is = ClassUtils.getDefaultClassLoader().getResourceAsStream(resource);
		// This only checks whether the resource exists. The stream is opened just to test for that
		// and closed at once.
		final boolean result = is != null;
		try {
			// The result is already known, so a failure while closing is ignored.
			if (is != null) {
				is.close();
			}
		} catch (final IOException e) {
		}

		return result;
	}

	/**
	 * Obtiene el tipo del campo desde una entidad o sus superclases
	 *
	 * @param entityClass
	 *            Clase de la entidad
	 * @param fieldName
	 *            Nombre del campo
	 * @return Clase con el tipo del campo
	 */
	public static Class<?> findField(final Class<?> entityClass, final String fieldName)
	{
		Class<?> currClass = entityClass;
		Field field = null;
		try
		{
			// Walks up the hierarchy, so the first class that declares the name wins. A subclass
			// field hides a superclass field of the same name. Private fields are found too.
			while ( field == null)
			{
				try
				{
					field = currClass.getDeclaredField(fieldName);
				}
				catch ( final NoSuchFieldException e )
				{
					currClass = currClass.getSuperclass();
					// Past the top of the hierarchy getSuperclass returns null. The last lookup
					// failure is rethrown as "field not found".
					if ( currClass == null ) {
						throw e;
					}
				}
			}
		}
		catch ( final java.lang.NoSuchFieldException e )
		{
			throw new RuntimeException("No existe el campo " + fieldName + " en la clase de la entidad " + entityClass + " o sus superclases", e);
		}
		catch ( final Exception e )
		{
			// Other failures, such as a null class or field name, are wrapped here with a
			// different message.
			throw new RuntimeException("Excepcion al buscar el campo " + fieldName + " en la clase de la entidad " + entityClass + " o sus superclases", e);
		}

		// This is the declared type of the field, not the runtime type of any value it holds.
		return field.getType();
	}
}
