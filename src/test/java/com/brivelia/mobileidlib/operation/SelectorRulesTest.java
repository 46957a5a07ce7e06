/*
 * Robolectric tests of which registered identity an operation's sign identity selector picks. pick
 * is the shared path: it writes one selector into the server's operation and fetches that
 * operation through the identity manager. It then executes the operation, and the credentials
 * callback records the key-usage labels of the chosen identity and cancels, so nothing is signed.
 * If nothing is picked, pick returns the failure text instead. Each test works on a device
 * registered in setUp and stops its server in tearDown.
 */
package com.brivelia.mobileidlib.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.operation.ExecuteOperationListener;
import com.brivelia.identity.operation.Operation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.IdentityServer;
import server.RelyingParty;
import webview.Browser;

/** Which identity an operation's sign identity selectors pick, and when none is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class SelectorRulesTest {
    private RegisteredDevice device;

    @Before
    public void setUp() throws Exception {
        device = new RegisteredDevice();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Executes the operation up to the credentials request: the picked identity's key usage label, or the failure. */
    private String pick(RelyingParty.Operation op, Object labels, String deviceId, String type, boolean certificate) throws Exception {
        // A LinkedHashMap keeps the keys in the order written; a null labels, device_id or type is
        // stored as an explicit null entry.
        Map<String, Object> selector = new LinkedHashMap<>();
        selector.put("labels", labels);
        selector.put("device_id", deviceId);
        selector.put("type", type);
        if (certificate) {
            // The second identity of the device's first group; the certificate test below expects
            // it to carry the content commitment label.
            IdentityServer.Identity signing = device.server.device(device.deviceId).groups.get(0).identities.get(1);
            selector.put("details", Map.of("certificate", java.util.Base64.getEncoder().encodeToString(signing.certificate.getEncoded())));
        }
        // The selector list is replaced before the app fetches the operation, so only this
        // selector applies to it.
        op.selectors.clear();
        op.selectors.add(selector);
        AtomicReference<Object> got = new AtomicReference<>();
        // Both callbacks store into got: on success it holds the Operation the cast below expects.
        device.provider.get().operations().get(op.id, ActionListener.build(got::set, got::set));
        RegisteredDevice.await(() -> got.get() != null);
        Operation operation = (Operation) got.get();
        AtomicReference<String> result = new AtomicReference<>();
        // compareAndSet keeps only the first outcome, so any callback that comes after
        // handle.cancel() cannot replace the recorded labels.
        operation.execute(ExecuteOperationListener.build(() -> result.compareAndSet(null, "signed"), e -> result.compareAndSet(null, "failed " + e), (identity, signIdentity, handle) -> {
            List<String> usage = new ArrayList<>(signIdentity.getLabels());
            // Only the two key-usage labels are kept, in the identity's own label order; an
            // identity carrying both would give them joined with a comma.
            usage.retainAll(Arrays.asList(IdentityServer.LABEL_DIGITAL_SIGNATURE, IdentityServer.LABEL_CONTENT_COMMITMENT));
            result.compareAndSet(null, String.join(",", usage));
            // Cancelling at the credentials request stops the operation before any PIN or
            // signature is needed.
            handle.cancel();
        }));
        RegisteredDevice.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void selectorsMatchAndNarrowByKeyUsage() throws Exception {
        RelyingParty relyingParty = device.server.relyingParty;
        String id = device.deviceId;
        String digital = IdentityServer.LABEL_DIGITAL_SIGNATURE;
        String commitment = IdentityServer.LABEL_CONTENT_COMMITMENT;
        // a label picks its identity; the device id and type may be left out
        assertEquals(digital, pick(relyingParty.createAuthentication(id), List.of(digital), null, null, false));
        assertEquals(commitment, pick(relyingParty.createAuthentication(id), List.of(commitment), id, "pki:x509", false));
        // both match: narrowed to content commitment, or to digital signature for raw signatures
        assertEquals(commitment, pick(relyingParty.createAuthentication(id), List.of(), id, "pki:x509", false));
        // A raw signature with purpose authentication and a zero deadline narrows the same two
        // matches to digital signature instead.
        assertEquals(digital, pick(relyingParty.createRawSignature(id, "authentication", "m", 0), List.of(), id, null, false));
        // a certificate picks its identity
        assertEquals(commitment, pick(relyingParty.createRawSignature(id, "authentication", "m", 0), List.of(), null, null, true));
        // another device, another type, no labels: nothing matches
        for (Object[] none : new Object[][]{{List.of(digital), "other-device", null}, {List.of(digital), id, "pgp"}, {null, id, null}}) {
            String failure = pick(relyingParty.createAuthentication(id), none[0], (String) none[1], (String) none[2], false);
            assertTrue(failure, failure.startsWith("failed") && failure.contains("ClaimSelectorMatchError"));
        }
    }
}
