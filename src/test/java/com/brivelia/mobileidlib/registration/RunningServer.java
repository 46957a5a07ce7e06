package com.brivelia.mobileidlib.registration;

import org.junit.rules.ExternalResource;

import server.IdentityServer;

/** Test fixture: the stand-in server started before each test ({@link RegisteredIdentity#startServer}) and stopped after it. */
public class RunningServer extends ExternalResource {
    public IdentityServer server;

    @Override
    protected void before() throws Exception {
        server = RegisteredIdentity.startServer();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
