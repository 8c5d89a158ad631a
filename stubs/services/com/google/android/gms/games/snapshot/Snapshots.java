// Stand-in for Play Games' saved games (not served here): snapshots by name, kept in memory for
// the run. Each commit made from a snapshot opened before a later commit is kept as a conflict;
// opens report the saved version and the oldest conflict (status 4004) until resolveConflict has
// picked between them, one conflict at a time.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Snapshots {

    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    public static final int STATUS_SNAPSHOT_CONFLICT = 4004;

    private final Map<String, Snapshot> saved = new HashMap<String, Snapshot>();
    private final Map<String, LinkedList<Snapshot>> conflicts = new HashMap<String, LinkedList<Snapshot>>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean create_if_not_found) {
        if (!client.isConnected()) {
            return Result(Status.SIGN_IN_REQUIRED, null, null);
        }
        if (!saved.containsKey(name)) {
            if (!create_if_not_found) {
                return Result(STATUS_SNAPSHOT_NOT_FOUND, null, null);
            }
            saved.put(name, new Snapshot(name, 0, new byte[0], System.currentTimeMillis()));
        }
        if (conflicts.containsKey(name)) {
            return Result(STATUS_SNAPSHOT_CONFLICT, saved.get(name).copy(), conflicts.get(name).getFirst().copy());
        }
        return Result(Status.SUCCESS, saved.get(name).copy(), null);
    }

    public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        if (!client.isConnected()) {
            return;
        }
        Snapshot committed = new Snapshot(snapshot.name, saved.get(snapshot.name).version + 1,
                snapshot.getSnapshotContents().readFully(), System.currentTimeMillis());
        snapshot.getSnapshotContents().close();
        if (snapshot.version != saved.get(snapshot.name).version) {
            if (!conflicts.containsKey(snapshot.name)) {
                conflicts.put(snapshot.name, new LinkedList<Snapshot>());
            }
            conflicts.get(snapshot.name).add(committed);
        } else {
            saved.put(snapshot.name, committed);
        }
    }

    /** Drops what was written to an opened snapshot since it was opened; it can't be used after. */
    public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        snapshot.getSnapshotContents().close();
    }

    /**
     * The conflict id is the snapshot's name; the chosen version becomes the saved one, and the
     * result is that of a new open, which reports the next conflict if there is one.
     */
    public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflict_id, Snapshot snapshot) {
        if (!client.isConnected()) {
            return Result(Status.SIGN_IN_REQUIRED, null, null);
        }
        conflicts.get(conflict_id).removeFirst();
        if (conflicts.get(conflict_id).isEmpty()) {
            conflicts.remove(conflict_id);
        }
        saved.put(conflict_id, new Snapshot(conflict_id, saved.get(conflict_id).version + 1,
                snapshot.getSnapshotContents().readFully(), snapshot.getMetadata().getLastModifiedTimestamp()));
        return open(client, conflict_id, true);
    }

    private static PendingResult<OpenSnapshotResult> Result(int code, Snapshot snapshot, Snapshot conflicting) {
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(code), snapshot, conflicting));
    }

    public static final class OpenSnapshotResult {
        private final Status status;
        private final Snapshot snapshot, conflicting;

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflicting) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflicting = conflicting;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflicting;
        }

        public String getConflictId() {
            return conflicting == null ? null : conflicting.name;
        }
    }
}
