// Stand-in for the token SDK's saved token (the SDK ships obfuscated; its package is kept as the code names it):
// the access token and the time (ms) it expires. Serializable, as AccessTokenManager writes it to a file.
package com.c.a.a.a.c;

import java.io.Serializable;

public class a_2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String token;
    private final long expiresAt;

    public a_2(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    /** The access token. */
    public String do__3() {
        return token;
    }

    /** When the token expires, in ms since the epoch. */
    public long for__2() {
        return expiresAt;
    }
}
