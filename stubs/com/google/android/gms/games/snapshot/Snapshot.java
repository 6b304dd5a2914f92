// Stand-in for Play Games' Snapshot: one open saved game of the signed-in player, backed by a file.
package com.google.android.gms.games.snapshot;

import java.io.File;

public final class Snapshot {

    final File file;
    private final SnapshotContents contents;
    private final SnapshotMetadata metadata;

    Snapshot(File file, byte[] data, long lastModifiedTimestamp) {
        this.file = file;
        this.contents = new SnapshotContents(data);
        this.metadata = new SnapshotMetadata(lastModifiedTimestamp);
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
