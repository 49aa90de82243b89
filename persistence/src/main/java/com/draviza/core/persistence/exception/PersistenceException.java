/*
 * Exception type for the persistence layer: every constructor forwards its arguments unchanged to
 * CoreException, taking either ExceptionDetails or an error code with optional message arguments,
 * and each form comes with or without a cause.
 */
package com.draviza.core.persistence.exception;

import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.exception.impl.ExceptionDetails;

public class PersistenceException extends CoreException {

  private static final long serialVersionUID = -6633441520824670250L;

  public PersistenceException(ExceptionDetails exceptionDetails) {
    super(exceptionDetails);
  }

  public PersistenceException(String anErrorCode, Object[] anErrorMessageArguments) {
    super(anErrorCode, anErrorMessageArguments);
  }

  public PersistenceException(String anErrorCode) {
    super(anErrorCode);
  }

  public PersistenceException(Throwable cause, ExceptionDetails exceptionDetails) {
    super(cause, exceptionDetails);
  }

  public PersistenceException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
    super(cause, anErrorCode, anErrorMessageArguments);
  }

  public PersistenceException(Throwable cause, String anErrorCode) {
    super(cause, anErrorCode);
  }

}
