package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

// Stand-in: the client, for code that is not injected; the client's injector fills it.
public final class Static {
    @Inject
    private static Client client;

    private Static() {
    }

    public static Client getClient() {
        return client;
    }
}
