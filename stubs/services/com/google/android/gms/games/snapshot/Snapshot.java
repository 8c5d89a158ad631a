// Stand-in for a Play Games saved game (not served here): its name, its contents and when it was
// last committed, plus the server version it was opened at. A commit or a discard closes it.
package com.google.android.gms.games.snapshot;

public final class Snapshot {

    final String name;
    final int version;
    private final SnapshotContents contents = new SnapshotContents();
    private final SnapshotMetadata metadata = new SnapshotMetadata();

    Snapshot(String name, int version, byte[] data, long last_modified) {
        this.name = name;
        this.version = version;
        contents.data = data.clone();
        metadata.last_modified = last_modified;
    }

    Snapshot copy() {
        return new Snapshot(name, version, contents.data, metadata.last_modified);
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public static final class SnapshotContents {
        private byte[] data;
        private boolean closed;

        public boolean writeBytes(byte[] content) {
            CheckOpen();
            data = content.clone();
            return true;
        }

        public byte[] readFully() {
            CheckOpen();
            return data.clone();
        }

        void close() {
            closed = true;
        }

        private void CheckOpen() {
            if (closed) {
                throw new IllegalStateException("the snapshot is closed");
            }
        }
    }

    public static final class SnapshotMetadata {
        private long last_modified;

        public long getLastModifiedTimestamp() {
            return last_modified;
        }
    }
}
