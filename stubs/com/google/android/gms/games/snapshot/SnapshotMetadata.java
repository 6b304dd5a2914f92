// Stand-in for Play Games' SnapshotMetadata: when the saved game was last written.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {

    long lastModifiedTimestamp;

    SnapshotMetadata(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
