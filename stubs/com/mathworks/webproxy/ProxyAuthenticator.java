// Stand-in for the outside class ProxyAuthenticator: installs a java.net.Authenticator that answers
// proxy challenges with the credentials the UI gives.
package com.mathworks.webproxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator {

    ProxyAuthenticator() {
    }

    public void setAsDefault(ProxyConfiguration proxyConfiguration, final ProxyAuthenticationUI ui) {
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                if (getRequestorType() != RequestorType.PROXY) {
                    return null;
                }
                return ui.promptForPasswordAuthentication(getRequestingPrompt(), getRequestingHost(), null);
            }
        });
    }
}
