// Stand-in for the Facebook SDK's AccessToken (a sign-in service, not available here).
// It carries the token and the Facebook user's id and email handed in with the login result.
package com.facebook;

public class AccessToken {

    final String token;
    final String userId;
    /**
     * The SDK's AccessToken carries no email; this stub does.
     */
    final String email;

    AccessToken(String token, String userId, String email) {
        this.token = token;
        this.userId = userId;
        this.email = email;
    }

    public String getToken() {
        return token;
    }
}
