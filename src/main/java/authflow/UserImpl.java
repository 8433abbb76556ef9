/*
 * A UserRef that only stores the appName string passed to its constructor.
 */
package authflow;

import authapi.UserRef;

public class UserImpl extends UserRef {
    public String appName;

    public UserImpl(String appName) {
        this.appName = appName;
    }
}
