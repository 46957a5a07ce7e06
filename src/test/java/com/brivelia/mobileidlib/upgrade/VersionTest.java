/*
 * Pins down Version: parts compare as numbers, missing trailing parts count as zero, toString
 * returns the text given, and null, empty or non-numeric text throws IllegalArgumentException.
 */
package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brivelia.mobileidlib.upgrade.versions.Version;

import org.junit.Test;

public class VersionTest {

    @Test
    public void partsCompareAsNumbers() {
        // Compared as numbers, 9 is below 10; as plain strings "1.9.0" would sort after "1.10.0".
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
}
