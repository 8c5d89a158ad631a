// Stand-in for Play Games' snapshot metadata change (not served here): a description, unused by
// the in-memory server.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    public static final class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
