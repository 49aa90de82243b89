/*
 * Spring-registered AspectJ aspect that turns exceptions escaping repository and getEntityManager
 * methods into PersistenceException. Each repository advice matches methods by name prefix on any
 * type whose name ends in Repository, or on a subtype of one, and passes the caught exception to
 * transformException with a suffix naming the operation. Throwing from an after-throwing advice
 * replaces the original exception, which survives only as the cause.
 */
package com.draviza.core.persistence.exception;

import javax.annotation.PostConstruct;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class PersistenceExceptionTranslation {
  
  private static final Logger LOGGER =  LoggerFactory.getLogger(PersistenceExceptionTranslation.class);
  
  /**
   * The error code is this package's name plus the suffix, so a failing countAll yields
   * com.draviza.core.persistence.exception.cannot_count.
   */
  private void transformException(Exception ex, String errorCode) {
    PersistenceException pe = new PersistenceException(ex, PersistenceException.class.getPackage().getName() + errorCode);
    throw pe;
  }
  
  @AfterThrowing(pointcut="execution( * *..*Repository+.count*(..))", throwing="e")
  public void count(Exception e) {
    transformException(e,".cannot_count");
  }
  
  /**
   * find* and search* methods share one error code.
   */
  @AfterThrowing(pointcut="execution( * *..*Repository+.find*(..)) || "+
      "execution( * *..*Repository+.search*(..))", throwing="e")
  public void find(Exception e) {
    transformException(e,".cannot_find");
  }

  /**
   * This prefix also matches getAll and getEntityClass, so their failures are reported as
   * cannot_get as well.
   */
  @AfterThrowing(pointcut="execution( * *..*Repository+.get*(..))", throwing="e")
  public void get(Exception e) {
    transformException(e,".cannot_get");
  }
  
  @AfterThrowing(pointcut="execution( * *..*Repository+.remove*(..))", throwing="e")
  public void remove(Exception e) {
    transformException(e,".cannot_remove");
  }

  @AfterThrowing(pointcut="execution( * *..*Repository+.add*(..))", throwing="e")
  public void add(Exception e) {
    transformException(e,".cannot_add");
  }

  @AfterThrowing(pointcut="execution( * *..*Repository+.update*(..))", throwing="e")
  public void update(Exception e) {
    transformException(e,".cannot_update");
  }

  @AfterThrowing(pointcut="execution( * *..*Repository+.refresh*(..))", throwing="e")
  public void refresh(Exception e) {
    transformException(e,".cannot_refresh");
  }
  
  @AfterThrowing(pointcut="execution( * *..*Repository+.flush*(..))", throwing="e")
  public void flush(Exception e) {
    transformException(e,".cannot_flush");
  }
  
  /**
   * Unlike the advice above, this one matches getEntityManager on any type, not only on
   * repositories.
   */
  @AfterThrowing(pointcut="execution( * *..*.getEntityManager(..))", throwing="e")
  public void getEntityManager(Exception e) {
    transformException(e,".cannot_get_connection");
  }

  @PostConstruct
  public void init(){
    LOGGER.info("Persistence Exception Translation initialized");
  }
}
