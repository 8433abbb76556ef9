package authflow;

import authapi.UserRef;

public class UserImpl extends UserRef {
    public final String appName;

    public UserImpl(String appName) {
        this.appName = appName;
    }
}
