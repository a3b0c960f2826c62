// Stand-in for the token SDK's client (obfuscated SDK; package kept as the code names it): holds the client id and
// secret and the saved token; if_() is its credentials check, try__2() issues a token valid for two hours.
package com.c.a.a.a.b;

import com.c.a.a.a.c.a_2;

import java.util.UUID;

public class h {
    private final String clientId;
    private final String clientSecret;
    private a_2 token;

    public h(String clientId, String clientSecret, a_2 token) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.token = token;
    }

    public Credentials if_() {
        return new Credentials();
    }

    public a_2 try__2() {
        token = new a_2(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + 2 * 3600 * 1000L);
        return token;
    }

    public class Credentials {
        /** Whether the client id and secret are both set. */
        public boolean for_() {
            return clientId != null && !clientId.isEmpty() && clientSecret != null && !clientSecret.isEmpty();
        }
    }
}
