package com.daldavel.module.util;

/**
 * A module version, written as major.minor.build followed by the status and the revision, e.g.
 * "2.10.5a.0".
 */
public class VersionEx {
    private final int major;
    private final int minor;
    private final int build;
    private final String status;
    private final int revision;

    public VersionEx(int major, int minor, int build, String status, int revision) {
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.status = status;
        this.revision = revision;
    }

    @Override
    public String toString() {
        // No separator between build and status, so build 5 with status "b" reads "5b".
        return major + "." + minor + "." + build + status + "." + revision;
    }
}
