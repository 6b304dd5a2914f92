// Stand-in for Play Games' Snapshots API (saved games): each player's saved games are files under
// the app's files dir, in snapshots/<player id>/<name>. Calls answer at once, so await() does not
// block; there is one copy of each save, so no conflicts arise.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Snapshots {

    // Real library values
    private static final int STATUS_INTERNAL_ERROR = 1;
    private static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

    /**
     * A name not saved yet opens as empty contents when createIfNotFound is true.
     */
    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        File file = new File(client.getContext().getFilesDir(),
                "snapshots/" + Games.Players.getCurrentPlayerId(client) + "/" + fileName);
        if (!file.exists() && !createIfNotFound) {
            return new PendingResult<>(new OpenSnapshotResult(STATUS_SNAPSHOT_NOT_FOUND, null));
        }
        try {
            byte[] data = file.exists() ? read(file) : new byte[0];
            return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, new Snapshot(file, data, file.lastModified())));
        } catch (IOException e) {
            return new PendingResult<>(new OpenSnapshotResult(STATUS_INTERNAL_ERROR, null));
        }
    }

    /**
     * Keeps the given version, which is then open again.
     */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        int status = commitAndClose(client, snapshot, null).await().getStatus().getStatusCode();
        return new PendingResult<>(new OpenSnapshotResult(status, snapshot));
    }

    /**
     * Writes the contents to the player's file. The same snapshot may be written and committed again.
     */
    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
                                                                           SnapshotMetadataChange metadataChange) {
        snapshot.file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(snapshot.file)) {
            out.write(snapshot.getSnapshotContents().data);
        } catch (IOException e) {
            return new PendingResult<>(new CommitSnapshotResult(STATUS_INTERNAL_ERROR));
        }
        snapshot.getMetadata().lastModifiedTimestamp = snapshot.file.lastModified();
        return new PendingResult<>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK));
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    public static final class OpenSnapshotResult implements Result {

        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(int statusCode, Snapshot snapshot) {
            this.status = new Status(statusCode);
            this.snapshot = snapshot;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        /**
         * Always null: the stand-in has no conflicts.
         */
        public Snapshot getConflictingSnapshot() {
            return null;
        }

        public String getConflictId() {
            return null;
        }
    }

    public static final class CommitSnapshotResult implements Result {

        private final Status status;

        CommitSnapshotResult(int statusCode) {
            this.status = new Status(statusCode);
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
