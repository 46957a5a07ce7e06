package com.brivelia.mobileidlib.upgrade.versions;

/**
 * A dotted version such as "1.39.0", compared part by part as numbers ("1.9.0" < "1.10.0"); a
 * missing part counts as 0.
 */
public class Version implements Comparable<Version> {

    private final String version;
    private final int[] parts;

    /**
     * @throws IllegalArgumentException for null or text that is not dot-separated numbers
     */
    public Version(String version) {
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("Invalid version: " + version);
        }
        this.version = version;
        String[] split = version.split("\\.");
        this.parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            parts[i] = Integer.parseInt(split[i]);
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return version;
    }
}
