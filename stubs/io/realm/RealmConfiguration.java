// Stand-in for Realm's RealmConfiguration: holds no settings, because the in-memory store that
// replaces Realm's native core has nothing to configure.
package io.realm;

public class RealmConfiguration {

    RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
