package com.e.cache;

/**
 * Captures one argument so owner.process runs later, on whatever thread executes this.
 */
class DeferredCall implements Runnable {
    final Callbacks owner;
    final String argument;

    DeferredCall(Callbacks owner, String argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        this.owner.process(this.argument);
    }
}
