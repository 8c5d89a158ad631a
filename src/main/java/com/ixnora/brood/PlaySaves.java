/*
 * Saves and loads game progress in two places: libGDX preferences, as Base64 text, and a Google
 * Play Games snapshot named IkWilBroodSave. Each registered Savable supplies a JSON fragment that
 * is joined into one object on save, and each receives the parsed object on load; Refreshable
 * objects are refreshed after every applied load. InitSaves must run before any save or local
 * load. Load starts the cloud load on a background thread, and LoadInData later waits for it and
 * applies the result over what LoadInData's counterpart LoadLocalData applied; LoginFailed instead
 * marks the manager offline so the cloud steps are skipped.
 */
package com.ixnora.brood;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.GameHelper;
import com.ixnora.brood.PlayInterfaces.Refreshable;
import com.ixnora.brood.PlayInterfaces.Savable;
import com.ixnora.brood.PlayInterfaces.SaveManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaySaves implements SaveManager {
    
    private Preferences prefs;
    
    private Context context;
    private GameHelper gameHelper;
    
    private List<Savable> savables;
    private List<Refreshable> refreshables;
    
    /**
     * Set by Load and joined by LoadInData. It stays null when only LoginFailed ran, which is why
     * LoadInData checks offline before joining.
     */
    private Thread load_thread;
    /**
     * Becomes true once Load or LoginFailed has run; until then LoadInData returns false so the
     * caller can poll again.
     */
    private Boolean can_loading = false;
    private Boolean offline = false;
    private JSONObject local_data;
    /**
     * Written by the background load thread and read by LoadInData only after joining that thread.
     */
    private JSONObject online_data;
    
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 10;
    
    public PlaySaves(GameHelper gameHelper, Context context){
        this.gameHelper = gameHelper;
        this.context = context;
        savables = new ArrayList<Savable>();
        refreshables = new ArrayList<Refreshable>();
    }
    
    public void InitSaves(){
        prefs = Gdx.app.getPreferences("Bladiebladiebla");
    }
    
    public void RegisterSavable(Savable savable){
        savables.add(savable);
    }
    
    /**
     * Each savable's GetData must return bare key:value pairs without braces; for two savables
     * giving "a":1 and "b":2 the result is {"a":1,"b":2}. The snapshot calls here block, so this
     * is reached through Save's background thread.
     */
    private void SaveData(){
        String save = "{";
        
        for (int i = 0; i < savables.size(); i++){
            save += savables.get(i).GetData();
            if (i < savables.size() - 1){
                save += ",";
            }
        }
        
        save += "}";
        
        //Cloud Save
        if (!offline) {
            // The true argument creates the snapshot if none exists yet, so the first save has
            // somewhere to write.
            Snapshots.OpenSnapshotResult open = Games.Snapshots.open(gameHelper.getApiClient(), "IkWilBroodSave", true).await();
            // A conflict is resolved here too, as on a load.
            Snapshot snapshotToSave = processSnapshotOpenResult(open, 0);
            if (snapshotToSave != null) {

                snapshotToSave.getSnapshotContents().writeBytes(save.getBytes());

                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription("Nom Nom").build();
                Games.Snapshots.commitAndClose(gameHelper.getApiClient(), snapshotToSave, metadataChange);
                Gdx.app.log("Save data:", "Saved");
            } else {
                Gdx.app.log("Save data:", "Failed");
            }
        }
        
        //Local save
        String raw_data = Base64.encodeToString(save.getBytes(), Base64.DEFAULT);
        // The local copy is written whether the cloud save succeeded, failed or was skipped
        // offline.
        prefs.putString("things", raw_data);
        
        prefs.flush();
        Gdx.app.log("Save data:", raw_data);
        Gdx.app.log("Save data:", save);
    }

    /**
     * Called when sign-in fails. Saves then skip the cloud, and LoadInData returns true at once
     * without waiting on a thread.
     */
    public void LoginFailed() {
        offline = true;
        can_loading = true;
    }
    
    /**
     * Returns at once. Each call starts its own thread, so two quick calls may overlap.
     */
    public void Save() {
        Thread save_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SaveData();
            }
        });
        save_thread.start();
    }
    
    /**
     * Blocks until the snapshot opens. If there is no snapshot, or its contents cannot be read or
     * parsed, online_data ends up as an empty JSONObject, which LoadInData does not apply.
     */
    public void LoadData() {
        Snapshots.OpenSnapshotResult open = Games.Snapshots.open(gameHelper.getApiClient(), "IkWilBroodSave", true).await();
        Snapshot data = processSnapshotOpenResult(open, 0);
        String string_data = "";
        if (data != null){
            try {
                string_data = new String(data.getSnapshotContents().readFully());
            } catch (Exception ex) {
                Gdx.app.log("Load snapshot content:", "failed");
                online_data = new JSONObject();
            }
            // The snapshot is only read, so it is discarded rather than committed, which closes it
            // without changing its contents.
            Games.Snapshots.discardAndClose(gameHelper.getApiClient(), data);
        }
        try {
            online_data = new JSONObject(string_data);
            Gdx.app.log("Making json data:", "made");
        } catch (JSONException ex) {
            online_data = new JSONObject();
            Gdx.app.log("Making json data:", "failed");
        }
    }

    public void Load() {
        load_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LoadData();
            }
        });
        load_thread.start();
        // Set right after the thread starts, so LoadInData may be called at once; it joins the
        // thread before reading online_data.
        can_loading = true;
    }
    
    /**
     * A missing entry is read as an empty string, which fails to parse, so the savables get an
     * empty object; ScoreTracker, for example, then resets its totals to zero.
     */
    public void LoadLocalData() {
        try {
            String raw_data = prefs.getString("things", "");
            raw_data = new String(Base64.decode(raw_data, Base64.DEFAULT));
            local_data = new JSONObject(raw_data);
            Gdx.app.log("Load raw_data:", raw_data);
        } catch (JSONException ex){
            local_data = new JSONObject();
        }
        for (Savable s : savables){
            s.LoadData(local_data);
        }
        for (Refreshable r : refreshables){
            r.Refresh();
        }
    }
    
    /**
     * Meant to be polled. False means no load has begun; true means any cloud data has been
     * applied or there was none to apply. The join blocks the calling thread until the cloud load
     * ends.
     */
    public boolean LoadInData() {
        if (!can_loading){
            return false;
        } else {
            if (!offline) {
                try {
                    load_thread.join();
                    Gdx.app.log("Load data:", "Loaded");
                } catch (InterruptedException ex) {
                    Gdx.app.log("Load data:", "Failed");
                }

                Gdx.app.log("Load data:", online_data.toString());
                // An empty online object (a new, empty or unreadable snapshot) keeps the local data.
                if (online_data.length() > 0) {
                    for (Savable s : savables) {
                        s.LoadData(online_data);
                    }
                    for (Refreshable r : refreshables) {
                        r.Refresh();
                    }
                }
            }
            
            return true;
        }
    }
    
    public void AddRefreshable(Refreshable r){
        refreshables.add(r);
    }
    
    /**
     * Turns an open result into a usable snapshot or null. Status 0 and 4002 return the opened
     * snapshot as it is. A conflict (4004) picks the newer version, resolves with it and checks
     * the new result recursively. retryCount is raised on entry, so starting from 0 the tenth
     * nested call performs the tenth resolution, then gives up and shows the toast.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) {

        retryCount++;

        int status = result.getStatus().getStatusCode();

        Snapshot resolvedSnapshot = null;
        switch (status) {
            case 0:
                return result.getSnapshot();
            case 4002:
                return result.getSnapshot();
            case 4004:
                Gdx.app.log("Conflict!", "conflict detected");
                Snapshot snapshot = result.getSnapshot();
                Snapshot conflictSnapshot = result.getConflictingSnapshot();

                // Resolve between conflicts by selecting the newest of the conflicting snapshots.
                if (snapshot.getMetadata().getLastModifiedTimestamp() <
                        conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                    resolvedSnapshot = conflictSnapshot;
                } else {
                    // Also taken when both timestamps are equal.
                    resolvedSnapshot = snapshot;
                }

                result = Games.Snapshots.resolveConflict(gameHelper.getApiClient(),
                        result.getConflictId(), resolvedSnapshot).await();

                if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                    // Recursively attempt again
                    return processSnapshotOpenResult(result, retryCount);
                } else {
                    // Re attempt pool has expired, report that resolution was not possible. Loads
                    // and saves run on threads without a looper, so the toast shows from the main one.
                    final String message = "Could not resolve snapshot conflicts";
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });
                }
            // A conflict that ran out of retries falls through to here and also returns null.
            default:
                // all other status codes yield no snapshot
                return null;
        }
    }
    
}
