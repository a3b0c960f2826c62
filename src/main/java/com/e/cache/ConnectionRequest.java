package com.e.cache;

class ConnectionRequest {
    public String url;
    public ConnectionOptions options;
    public int timeout;

    /**
     * Leaves url and options null and timeout zero until set.
     */
    public ConnectionRequest() {
    }

    public ConnectionRequest(String url, ConnectionOptions options, int timeout) {
        this.url = url;
        this.options = options;
        this.timeout = timeout;
    }
}
