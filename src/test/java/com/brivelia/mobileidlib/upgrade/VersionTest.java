package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brivelia.mobileidlib.upgrade.versions.UpgradeVersion1190;
import com.brivelia.mobileidlib.upgrade.versions.UpgradeVersion1220;
import com.brivelia.mobileidlib.upgrade.versions.Version;

import org.junit.Test;

public class VersionTest {

    @Test
    public void partsCompareAsNumbers() {
        assertTrue(new Version("1.9.0").compareTo(new Version("1.10.0")) < 0);
        assertTrue(new Version("2.0.0").compareTo(new Version("1.39.9")) > 0);
        assertEquals(0, new Version("1.39").compareTo(new Version("1.39.0")));
        assertEquals(0, new Version("0.0.0").compareTo(new Version("0")));
        assertEquals("1.39.0", new Version("1.39.0").toString());
    }

    /** UpdateHelper.isNewer relies on bad or missing versions throwing. */
    @Test
    public void badTextThrows() {
        assertThrows(IllegalArgumentException.class, () -> new Version(null));
        assertThrows(IllegalArgumentException.class, () -> new Version("1.x.0"));
        assertThrows(IllegalArgumentException.class, () -> new Version(""));
    }

    /** Upgrade runs a step when the stored version is below it: 1.20.0 runs only the 1.22.0 step. */
    @Test
    public void stepsAreOrderedBetweenStoredVersions() {
        Version step1190 = new UpgradeVersion1190().getVersion();
        Version step1220 = new UpgradeVersion1220().getVersion();
        assertEquals("1.19.0", step1190.toString());
        assertEquals("1.22.0", step1220.toString());
        Version stored = new Version("1.20.0");
        assertTrue(stored.compareTo(step1190) > 0);
        assertTrue(stored.compareTo(step1220) < 0);
    }
}
