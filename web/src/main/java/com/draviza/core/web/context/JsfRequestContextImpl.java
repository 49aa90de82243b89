/*
 * Request context whose responseComplete tells the current JSF FacesContext that the response is
 * finished, so JSF skips its remaining lifecycle phases.
 */
package com.draviza.core.web.context;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request context implementation for JSF requests
 */
public class JsfRequestContextImpl extends RequestContextImpl {

	public JsfRequestContextImpl(final HttpServletRequest request,
			final HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * {@inheritDoc}
	 */
	public void responseComplete() {
		// Outside a JSF request there is no current FacesContext, so the call does nothing.
		if (FacesContext.getCurrentInstance() != null) {
			FacesContext.getCurrentInstance().responseComplete();
		}
	}
}
