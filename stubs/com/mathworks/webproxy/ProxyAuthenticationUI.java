// Stand-in for the outside interface ProxyAuthenticationUI: asks the user for proxy credentials.
package com.mathworks.webproxy;

import java.net.PasswordAuthentication;

public interface ProxyAuthenticationUI {
    PasswordAuthentication promptForPasswordAuthentication(String realm, String host,
                                                           PasswordAuthentication invalidAuthentication);
}
