// Stand-in for Play Games' SnapshotMetadataChange: the metadata to change on commit. The app
// changes none, so it carries nothing.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
