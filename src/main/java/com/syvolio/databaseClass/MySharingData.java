/*
 * A Realm-stored record of one shared file, keyed by its path, with a status string, a date
 * string, an integer type and a selection flag. RealmDatabase writes these records and queries
 * them by status, and Realm uses the empty constructor to build instances.
 */
package com.syvolio.databaseClass;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MySharingData extends RealmObject {
    private static final String TAG = "jordan";

    /**
     * Because path is the primary key, copyToRealmOrUpdate replaces any stored record with the
     * same path instead of adding a second one.
     */
    @PrimaryKey
    String path;
    /**
     * RealmDatabase matches this field against exact strings such as "successfullySend" and
     * "successfullyReceive".
     */
    String status;
    String date;
    int type;
    boolean isSelected;

    public MySharingData() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
