/*
 * Unchangeable user value built once at login. Every getter returns its constructor argument as
 * given, with no checks. The third-party name and id are null for token logins, as
 * GalvolinController passes them.
 */
package com.galvolin.entity;

/**
 * A user logged in through the backend, with the third-party account it came from, if any.
 */
public class GalvolinUser implements User {

    private final String userId;
    private final String displayName;
    private final String token;
    private final String thirdPlatformName;
    private final String thirdPlatformUserId;

    public GalvolinUser(String userId, String displayName, String token, String thirdPlatformName,
            String thirdPlatformUserId) {
        this.userId = userId;
        this.displayName = displayName;
        this.token = token;
        this.thirdPlatformName = thirdPlatformName;
        this.thirdPlatformUserId = thirdPlatformUserId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getThirdPlatformName() {
        return thirdPlatformName;
    }

    @Override
    public String getThirdPlatformUserId() {
        return thirdPlatformUserId;
    }

    /**
     * Returns the same field as getThirdPlatformUserId; both methods are overrides of User.
     */
    @Override
    public String getThirdPlatfromUserId() {
        return thirdPlatformUserId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
