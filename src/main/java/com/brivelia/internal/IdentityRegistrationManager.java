/*
 * Builds the registration client and the registration processor from the configuration, and finds
 * which sign identities the server does not yet know. refreshIdentities sends the device id with
 * the ids of the given identities in one synchronization request, then keeps each input identity
 * whose id matches no returned group id. The returned list follows the input's iteration order,
 * and identities that share an id are all kept or all dropped together.
 */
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

public class IdentityRegistrationManager implements SignatureSource {
    private DeviceStore deviceStore;
    private RegistrationClient registrationClient;
    private ProcessRegistration processRegistration;

    public IdentityRegistrationManager(DeviceStore deviceStore, IdentityManagerConfiguration config, Gson gson, Tracer tracer) {
        this.deviceStore = deviceStore;
        // The client and the processor use the same device store; the processor also gets the
        // client, so its registration calls go through it.
        this.registrationClient = new RegistrationClient(deviceStore,
                config.getSignatureProviderUrl(),
                config.getSignatureProviderRegistrationPath(),
                config.getSignatureProviderTlsAnchorCertificates(),
                config.getConnectionTimeout(), gson, tracer);
        this.processRegistration = new ProcessRegistration(registrationClient, deviceStore, config.getDeviceType(), tracer);
    }

    @Override
    public WebViewRegistrar getSigningProvider() {
        // The ProcessRegistration instance is what callers receive as the signing provider.
        return processRegistration;
    }

    public RegistrationClient getProvider() {
        return registrationClient;
    }

    private Single<List<SignIdentityImpl2>> queryUnregistered(Collection<SignIdentityImpl2> identities) {
        return registrationClient.getProcessClients()
                .flatMap(clients -> {
                    // Ids go into a set, so identities sharing an id are sent once; an empty input
                    // still sends a request with an empty group set.
                    Set<String> ids = new HashSet<>();
                    for (SignIdentityImpl2 identity : identities) {
                        ids.add(identity.getId());
                    }
                    SignIdentitiesRequest request = new SignIdentitiesRequest(deviceStore.getDeviceId(), ids);
                    return clients.synchronizationProcesses().createSynchronizationProcess(request);
                })
                .map(response -> response.getSignIdentitiesGroups())
                .map(groups -> {
                    List<SignIdentityImpl2> unregistered = new ArrayList<>();
                    for (SignIdentityImpl2 identity : identities) {
                        // An identity counts as registered only if some group id equals its
                        // getId() value.
                        if (!containsIdentity(groups, identity)) {
                            unregistered.add(identity);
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
            // Groups with a null id are skipped, so an identity whose id is null never matches and
            // always counts as unregistered.
            if (group.getId() != null && group.getId().equals(identity.getId())) {
                return true;
            }
        }
        return false;
    }
}
