package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wires the registration client and the process registration from one configuration, and serves
 * the latter as the signing provider.
 */
public class IdentityRegistrationManager implements SignatureSource {
    private DeviceStore client;
    private RegistrationClient provider;
    private ProcessRegistration manager;

    public IdentityRegistrationManager(DeviceStore client, IdentityManagerConfiguration config, Gson gson, Tracer logger) {
        this.client = client;
        this.provider = new RegistrationClient(client,
                config.getSignatureProviderUrl(),
                config.getSignatureProviderRegistrationPath(),
                config.getSignatureProviderTlsAnchorCertificates(),
                config.getConnectionTimeout(), gson, logger);
        this.manager = new ProcessRegistration(provider, client, config.getDeviceType(), logger);
    }

    @Override
    public WebViewRegistrar getSigningProvider() {
        return manager;
    }

    public RegistrationClient getProvider() {
        return provider;
    }

    /**
     * Asks the server about the given identities and returns, in input order, those whose id
     * matches no returned identity group.
     */
    private Single<List<SignIdentityImpl2>> queryUnregistered(Collection<SignIdentityImpl2> identities) {
        return provider.getProcessClients()
                .flatMap(clients -> {
                    // The set sends each distinct id once, but every input identity, duplicates
                    // included, is still checked against the response below.
                    Set<String> ids = new HashSet<>();
                    for (SignIdentityImpl2 id : identities) {
                        ids.add(id.getId());
                    }
                    SignIdentitiesRequest request = new SignIdentitiesRequest(client.getDeviceId(), ids);
                    return clients.synchronizationProcesses().createSynchronizationProcess(request);
                })
                .map(response -> response.getSignIdentitiesGroups())
                .map(groups -> {
                    List<SignIdentityImpl2> unregistered = new ArrayList<>();
                    for (SignIdentityImpl2 id : identities) {
                        // An identity counts as registered only if some group id equals its
                        // getId() value.
                        if (!containsIdentity(groups, id)) {
                            unregistered.add(id);
                        }
                    }
                    return unregistered;
                });
    }

    @Override
    public Single<List<SignIdentityImpl2>> refreshIdentities(Collection<SignIdentityImpl2> identities) {
        return queryUnregistered(identities);
    }

    private static boolean containsIdentity(Set<IdentityGroup<IdentityDto>> groups, SignIdentityImpl2 identity) {
        for (IdentityGroup<IdentityDto> group : groups) {
            if (group.getId() != null && group.getId().equals(identity.getId())) {
                return true;
            }
        }
        return false;
    }
}
