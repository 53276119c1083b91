/*
 * Builder collects settings and build() copies them into the configuration; unlike Realm's, some
 * builder options here are ignored and equality looks at fewer settings.
 */
package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration on the JVM: names the realm (its path keys the in-memory
 * store) and carries the schema version and migration.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final byte[] key;
    private final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(Builder b) {
        directory = b.directory;
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        key = b.key;
        deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
    }

    public File getRealmDirectory() { return directory; }
    public String getRealmFileName() { return name; }
    public String getPath() { return new File(directory, name).getAbsolutePath(); }
    public long getSchemaVersion() { return schemaVersion; }
    public RealmMigration getMigration() { return migration; }
    public byte[] getEncryptionKey() { return key == null ? null : key.clone(); }
    public boolean shouldDeleteRealmIfMigrationNeeded() { return deleteIfMigrationNeeded; }

    /**
     * Only the path and schema version count here; Realm's equals also compares the encryption
     * key, migration and other settings.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RealmConfiguration && ((RealmConfiguration) o).getPath().equals(getPath())
                && ((RealmConfiguration) o).schemaVersion == schemaVersion;
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Builder {
        private File directory;
        private String name = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] key;
        private boolean deleteIfMigrationNeeded;

        public Builder() {
            if (Realm.directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.directory;
        }

        public Builder directory(File directory) { this.directory = directory; return this; }
        public Builder name(String name) {
            if (name == null || name.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = name;
            return this;
        }
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != Realm.ENCRYPTION_KEY_LENGTH) {
                throw new IllegalArgumentException("The provided key must be " + Realm.ENCRYPTION_KEY_LENGTH + " bytes.");
            }
            this.key = key.clone();
            return this;
        }
        public Builder schemaVersion(long version) {
            if (version < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + version);
            this.schemaVersion = version;
            return this;
        }
        public Builder migration(RealmMigration migration) { this.migration = migration; return this; }
        public Builder deleteRealmIfMigrationNeeded() { this.deleteIfMigrationNeeded = true; return this; }
        /**
         * The UI-thread flags, modules and inMemory ignore their arguments in this stub; in Realm,
         * modules limit the schema and inMemory keeps data off disk.
         */
        public Builder allowQueriesOnUiThread(boolean allow) { return this; }
        public Builder allowWritesOnUiThread(boolean allow) { return this; }
        public Builder modules(Object baseModule, Object... additionalModules) { return this; }
        public Builder inMemory() { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(this); }
    }
}
