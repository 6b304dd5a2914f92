// Stand-in for Play Games' SnapshotContents: the saved game's bytes while it is open. Writes stay
// here until the snapshot is committed.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {

    byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    /**
     * Never null: a new saved game reads as no bytes.
     */
    public byte[] readFully() throws IOException {
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }
}
