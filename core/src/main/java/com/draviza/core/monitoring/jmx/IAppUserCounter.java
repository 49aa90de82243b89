/*
 * Contract for tracking user logins and logouts by Principal.
 */
package com.draviza.core.monitoring.jmx;

import java.security.Principal;

public interface IAppUserCounter {
    public void userLoggedIn(Principal p);

    public void userLoggedOut(Principal p);
}
