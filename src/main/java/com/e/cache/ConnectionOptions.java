package com.e.cache;

/**
 * All four flags default to false, so the no-argument constructor yields a plain connection.
 */
class ConnectionOptions {
    public boolean useSsl = false;
    public boolean useCompression = false;
    public boolean autoReconnect = false;
    public boolean keepAlive = false;

    public ConnectionOptions() {
    }

    public ConnectionOptions(boolean useSsl, boolean useCompression, boolean autoReconnect, boolean keepAlive) {
        this.useSsl = useSsl;
        this.useCompression = useCompression;
        this.autoReconnect = autoReconnect;
        this.keepAlive = keepAlive;
    }
}
