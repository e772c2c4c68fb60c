/*
 * Wraps one writable SQLite database from VanhitchDBHelper. The database is opened with the
 * application context in Tool_Utlis on the first getInstance call. Users, rooms, devices, scenes,
 * Wi-Fi passwords and way names each have their own table. Most savers update by key and insert
 * when no row changed; the rest insert with CONFLICT_REPLACE. The list savers replace one user's
 * rows inside a single transaction. Device rows are rebuilt by deserializing "jsons", and rows
 * that fail to decode are left out of the results.
 */
package com.prirolia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.prirolia.bean.RoadNameBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.utils.Tool_Utlis;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes the local store (VanhitchDBHelper). One connection; every method holds the
 * lock, so it may be called from any thread. A device row keeps the whole bean (its concrete
 * class) serialized and Base64-coded in "jsons".
 */
public class PriroliaDBOperation {

    private static PriroliaDBOperation instance;

    private final SQLiteDatabase db;

    private PriroliaDBOperation() {
        // Tool_Utlis.context must be set before the first getInstance call; BaseApplication sets
        // it in onCreate.
        db = new VanhitchDBHelper(Tool_Utlis.context).getWritableDatabase();
    }

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized PriroliaDBOperation getInstance() {
        if (instance == null) instance = new PriroliaDBOperation();
        return instance;
    }

    public synchronized List<UserBean> queryUesrList() {
        List<UserBean> list = new ArrayList<>();
        // Columns are read by position: 0 username, 1 pwd, 2 tenantPwd.
        Cursor c = db.rawQuery("select username, pwd, tenantPwd from UserTable_v", null);
        while (c.moveToNext()) {
            UserBean user = new UserBean();
            user.setUsername(c.getString(0));
            user.setPassword(c.getString(1));
            user.setTenantPassword(c.getString(2));
            list.add(user);
        }
        c.close();
        return list;
    }

    /**
     * A null password keeps the stored one.
     */
    public synchronized void saveUser(String username, String pwd, String tenantPwd, String suffix) {
        ContentValues v = new ContentValues();
        v.put("username", username);
        // A column left out of ContentValues is not touched by the update; when the user is new,
        // that column is simply not given to the insert.
        if (pwd != null) v.put("pwd", pwd);
        if (tenantPwd != null) v.put("tenantPwd", tenantPwd);
        v.put("suffix", suffix);
        // update returns the number of rows changed; 0 means no user has that name, so a row is
        // inserted. For example, saveUser("a", null, "t", s) for an unknown "a" inserts a row
        // without pwd.
        if (db.update(VanhitchDBHelper.USERTABLENAME, v, "username=?", new String[]{username}) == 0)
            db.insert(VanhitchDBHelper.USERTABLENAME, null, v);
    }

    public synchronized void delUser(String username) {
        db.delete(VanhitchDBHelper.USERTABLENAME, "username=?", new String[]{username});
    }

    /**
     * The rooms in the order they were saved, without devices.
     */
    public synchronized List<RoomBean> queryRoomList(String userName) {
        List<RoomBean> list = new ArrayList<>();
        // rowid order is insertion order. saveRoomList deletes before reinserting, so the result
        // follows the last saved list.
        Cursor c = db.rawQuery("select id, roomname from RoomTable_v where userid=? order by rowid", new String[]{userName});
        while (c.moveToNext()) {
            RoomBean room = new RoomBean();
            room.setId(c.getString(0));
            room.setRoomName(c.getString(1));
            list.add(room);
        }
        c.close();
        return list;
    }

    /**
     * Replaces the user's rooms.
     */
    public synchronized void saveRoomList(String userName, String suffix, List<RoomBean> rooms) {
        db.beginTransaction();
        try {
            // Rows are deleted first, so each saveRoom in the loop inserts. If the list repeats an
            // id, the later room updates the earlier row and keeps its place.
            db.delete(VanhitchDBHelper.ROOMTABLENAME, "userid=?", new String[]{userName});
            for (RoomBean room : rooms) saveRoom(userName, suffix, room);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example when saveRoom throws, endTransaction
            // rolls back and the old rooms stay.
            db.endTransaction();
        }
    }

    public synchronized void saveRoom(String userName, String suffix, RoomBean room) {
        ContentValues v = new ContentValues();
        v.put("id", room.getId());
        v.put("userid", userName);
        v.put("roomname", room.getRoomName());
        v.put("suffix", suffix);
        // A room is matched by id alone, so an existing row with this id is taken over with this
        // userid.
        if (db.update(VanhitchDBHelper.ROOMTABLENAME, v, "id=?", new String[]{room.getId()}) == 0)
            db.insert(VanhitchDBHelper.ROOMTABLENAME, null, v);
    }

    public synchronized void delRoom(String id) {
        db.delete(VanhitchDBHelper.ROOMTABLENAME, "id=?", new String[]{id});
    }

    public synchronized BaseBean queryBase(String sn) {
        // Android rejects null selection arguments, so a null sn returns null without a query.
        if (sn == null) return null;
        List<BaseBean> list = devices("select jsons from DeviceTable_v where id=?", sn);
        // Only the first row that decodes counts; a row that fails to decode gives null, the same
        // as a missing sn.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<BaseBean> queryBaseList(String userName) {
        return devices("select jsons from DeviceTable_v where userid=? order by rowid", userName);
    }

    /**
     * Replaces the user's devices.
     */
    public synchronized void saveBaseList(String userName, List<BaseBean> beans) {
        db.beginTransaction();
        try {
            // Delete then reinsert inside one transaction; a bean that fails to serialize throws,
            // and the user's old devices are kept.
            db.delete(VanhitchDBHelper.DEVICETABLENAME, "userid=?", new String[]{userName});
            for (BaseBean bean : beans) saveBase(userName, bean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void saveBase(String userName, BaseBean bean) {
        ContentValues v = new ContentValues();
        v.put("id", bean.getSn());
        v.put("userid", userName);
        // type and subtype are stored as the text of their ints.
        v.put("type", String.valueOf(bean.getType()));
        v.put("name", bean.getName());
        v.put("groupid", bean.getGroupid());
        v.put("subtype", String.valueOf(bean.getSubtype()));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            // NO_WRAP keeps the text free of line breaks; devices() decodes with the same flag.
            v.put("jsons", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A serialization failure, such as a field that is not Serializable, becomes an
            // unchecked exception, so no row is written.
            throw new IllegalStateException(e);
        }
        // Keyed by sn alone, like the rooms by id.
        if (db.update(VanhitchDBHelper.DEVICETABLENAME, v, "id=?", new String[]{bean.getSn()}) == 0)
            db.insert(VanhitchDBHelper.DEVICETABLENAME, null, v);
    }

    public synchronized void delBase(String sn) {
        db.delete(VanhitchDBHelper.DEVICETABLENAME, "id=?", new String[]{sn});
    }

    private List<BaseBean> devices(String sql, String arg) {
        List<BaseBean> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, new String[]{arg});
        while (c.moveToNext()) {
            try {
                // A null or badly coded column throws here and is caught with deserialization
                // errors, so that row is skipped.
                byte[] bytes = Base64.decode(c.getString(0), Base64.NO_WRAP);
                list.add((BaseBean) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject());
            } catch (Exception e) {
                // a row written by another app version: skipped
            }
        }
        c.close();
        return list;
    }

    public synchronized List<SceneBean> querySceneList(String userName) {
        List<SceneBean> list = new ArrayList<>();
        // Only id and name are read back for scenes.
        Cursor c = db.rawQuery("select id, name from SceneTable_v where userid=? order by rowid", new String[]{userName});
        while (c.moveToNext()) {
            SceneBean scene = new SceneBean();
            scene.setId(c.getString(0));
            scene.setName(c.getString(1));
            list.add(scene);
        }
        c.close();
        return list;
    }

    /**
     * Replaces the user's scenes.
     */
    public synchronized void saveSceneList(String userName, String suffix, List<SceneBean> scenes) {
        db.beginTransaction();
        try {
            db.delete(VanhitchDBHelper.SCENETABLENAME, "userid=?", new String[]{userName});
            for (SceneBean scene : scenes) {
                ContentValues v = new ContentValues();
                v.put("id", scene.getId());
                v.put("userid", userName);
                v.put("suffix", suffix);
                v.put("name", scene.getName());
                // An insert that conflicts with an existing key replaces that row instead of
                // failing.
                db.insertWithOnConflict(VanhitchDBHelper.SCENETABLENAME, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Remembers the password (and network id) of a Wi-Fi network by its SSID.
     */
    public synchronized void saveWifi(String ssid, String pwd, int networkId) {
        ContentValues v = new ContentValues();
        v.put("id", ssid);
        v.put("pwd", pwd);
        // The network id is stored as text.
        v.put("netWorkId", String.valueOf(networkId));
        db.insertWithOnConflict(VanhitchDBHelper.WIFITABLENAME, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The names given to ways of multi-way switches: one row per switch (id its sn, tatol its
     * number of ways), jsons its names by way.
     */
    public synchronized List<RoadNameBean> queryRoadNameList() {
        List<RoadNameBean> list = new ArrayList<>();
        // Reads the rows of every switch, not only those of one user.
        Cursor c = db.rawQuery("select id, jsons from RoadNameTable_v", null);
        while (c.moveToNext()) {
            try {
                JSONObject names = new JSONObject(c.getString(1));
                for (Iterator<String> it = names.keys(); it.hasNext(); ) {
                    RoadNameBean bean = new RoadNameBean();
                    // Each key of the row's JSON object becomes one bean. For example, id "S1"
                    // with jsons {"0":"Lamp","2":"Fan"} gives two beans, one for way "0" and one
                    // for way "2".
                    bean.sn = c.getString(0);
                    bean.way = it.next();
                    bean.name = names.getString(bean.way);
                    list.add(bean);
                }
            } catch (JSONException e) {
                // a row written by another app version: skipped
            }
        }
        c.close();
        return list;
    }

    public synchronized void saveRoadName(String sn, int total, int way, String name) {
        JSONObject names = new JSONObject();
        try {
            // Rebuilds this switch's name map from the stored rows, then adds or overwrites the
            // entry for the given way. For example, stored {"0":"Lamp"} and saveRoadName(sn, 3, 1,
            // "Fan") give {"0":"Lamp","1":"Fan"} with tatol "3".
            for (RoadNameBean bean : queryRoadNameList()) if (bean.sn.equals(sn)) names.put(bean.way, bean.name);
            names.put(String.valueOf(way), name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ContentValues v = new ContentValues();
        v.put("id", sn);
        v.put("tatol", String.valueOf(total));
        v.put("jsons", names.toString());
        // The whole row is written again, so tatol is taken from this call.
        db.insertWithOnConflict(VanhitchDBHelper.ROADNAMETABLENAME, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
