/*
 * Wraps one Realm instance to write MySharingData records and read them back filtered by status.
 * save writes on a background thread through an async transaction. retrieve, getReceived and
 * getReceivedNew query synchronously on the caller's thread. The shared mySharingData field holds
 * whichever result set retrieve or getReceived queried last.
 */
package com.syvolio.databaseClass;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RealmDatabase {

    Realm realm;
    RealmResults<MySharingData> mySharingData;
    public RealmDatabase(Realm realm) {
        this.realm = realm;
    }

    public void save(final MySharingData mySharingData) {
        Log.e("TAG", "save1: "+mySharingData.getStatus() );
        Log.e("TAG", "save2: "+mySharingData.getPath() );
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // This inserts the record, or overwrites every field of the stored record that has
                // the same path.
                realm.copyToRealmOrUpdate(mySharingData);
            }
        });
        getReceivedNew();
    }

    public void read(final MySharingData mySharingData) {
        realm.executeTransactionAsync(realm -> {
            realm.copyFromRealm(realm.where(MySharingData.class).findAll());
        });
    }


    public ArrayList<MySharingData> retrieve() {
        ArrayList<MySharingData> sendData=new ArrayList<>();
        // The returned list holds managed objects straight from the results, so they stay bound to
        // this Realm and its thread and reflect later writes.
        mySharingData = realm.where(MySharingData.class).equalTo("status", "successfullySend").findAll();
        Log.e("TAG", "retrieve: "+mySharingData.size() );
        for (MySharingData sharingData:mySharingData) {
            sendData.add(sharingData);
        }
        return sendData;
    }

    public ArrayList<MySharingData> getReceived() {
        ArrayList<MySharingData> receivedData=new ArrayList<>();
        // These are also managed objects, with the same thread and lifetime ties as in retrieve.
        mySharingData = realm.where(MySharingData.class).equalTo("status", "successfullyReceive").findAll();
        Log.e("TAG", "getRetrieve: "+mySharingData.size() );
        for (MySharingData sharingData:mySharingData) {
            receivedData.add(sharingData);
        }
        return receivedData;
    }

    public ArrayList<MySharingData> getReceivedNew() {
        ArrayList<MySharingData> list = new ArrayList<>();
        RealmResults<MySharingData> results = realm.where(MySharingData.class).equalTo("status", "successfullyReceive").findAll();
        // copyFromRealm detaches the results into plain objects, so the list outlives the Realm
        // and can cross threads, but it no longer follows later changes.
        list.addAll(realm.copyFromRealm(results));
        Log.e("TAG", "getRetrieveNew: "+list.size() );
        return list;
    }

}
