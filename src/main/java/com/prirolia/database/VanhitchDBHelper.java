/*
 * Opens the app's SQLite database and defines the schema of its fifteen tables, each keyed by a
 * varchar id with every column stored as varchar. onCreate runs every create statement on a fresh
 * database; onUpgrade drops those same fifteen tables and calls onCreate, so any rise in
 * DB_VERSION discards all stored rows. The public table-name constants let other classes address
 * tables without repeating the strings.
 */
package com.prirolia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VanhitchDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Prirolia_V.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, wiping every
     * table listed there.
     */
    public static final int DB_VERSION = 5;

    /**
     * Each name constant must match the name written inside the matching create and drop strings,
     * since those spell it out again rather than use the constant.
     */
    public static final String NORMALTABLENAME = "NormalTable_v";
    public static final String SMARTCONTROLLERKEYNAME = "SmartControllerKeyTable_v";
    public static final String HEATERTABLENAME = "HeaterTable_v";
    public static final String CAMERATABLENAME = "CameraTable_v";
    public static final String CAMERALOCATIONTABLENAME = "CameraLocationTable_v";
    public static final String SCENEKEYTABLENAME = "SceneKeyTable_v";
    public static final String AIRCENTRALZHADDRESSNAME = "AirCentralZHAddressTable_v";
    public static final String WIFITABLENAME = "WifiTable_v";
    public static final String LOCKDOORSNTABLENAME = "LockDoorSNTable_v";
    public static final String ROADNAMETABLENAME = "RoadNameTable_v";

    /**
     * Drop statements used only by onUpgrade; each must name the same table as a create statement
     * in onCreate, or that table keeps its old schema across upgrades.
     */
    private static final String	DelWifiTABLE = "drop table if exists WifiTable_v";
    private static final String	DelLockDoorTABLE = "drop table if exists LockDoorSNTable_v";
    private static final String	DelRoadNameTABLE = "drop table if exists RoadNameTable_v";
    private static final String	DelHeaterTABLE = "drop table if exists HeaterTable_v";
    private static final String	DelCameraTABLE = "drop table if exists CameraTable_v";
    private static final String	DelCameraLocationTABLE = "drop table if exists CameraLocationTable_v";
    private static final String DelSceneKeyTABLE = "drop table if exists SceneKeyTable_v";
    private static final String DelSmartControllerKeyTABLE = "drop table if exists SmartControllerKeyTable_v";
    private static final String DelAirCentralZHAddressTABLE = "drop table if exists AirCentralZHAddressTable_v";

    
    //用户
    public static final String USERTABLENAME = "UserTable_v";
    /**
     * "create table if not exists" makes a repeated run of these statements a no-op for tables
     * that already exist.
     */
    public static final String UserTABLE="create table if not exists UserTable_v ("
    		+"username varchar primary key, pwd varchar, tenantPwd varchar, suffix varchar, version varchar )";//密码，租用密码，密码后缀，版本
    public static final String DelUesrTABLE = "drop table if exists UserTable_v";
    //房间
    public static final String ROOMTABLENAME = "RoomTable_v";
    public static final String RoomTABLE="create table if not exists RoomTable_v ("
    		+"id varchar primary key, userid varchar, roomname varchar, suffix varchar )";
    public static final String DelRoomTABLE = "drop table if exists RoomTable_v";
    
    private static final String WifiTABLE="create table if not exists WifiTable_v ("
    		+"id varchar primary key, pwd varchar, netWorkId varchar )";

    private static final String LockDoorTABLE="create table if not exists LockDoorSNTable_v ("
    		+"id varchar primary key, sn varchar )";

    private static final String RoadNameTABLE="create table if not exists RoadNameTable_v ("
    		+"id varchar primary key, tatol varchar, jsons varchar )";//地址描述

    /**
     * Six numbered name and icon columns, name0..name5 with icon0..icon5, sit beside the ir column
     * in one row per id.
     */
    private static final String HeaterTABLE="create table if not exists HeaterTable_v ("
    		+"id varchar primary key, ir varchar, "
    		+"name0 varchar, name1 varchar, name2 varchar, name3 varchar, name4 varchar, name5 varchar, "
    		+"icon0 varchar, icon1 varchar, icon2 varchar, icon3 varchar, icon4 varchar, icon5 varchar  )";

    private static final String CameraTABLE="create table if not exists CameraTable_v ("
    		+"id varchar primary key, uid varchar )";
    
    //设备
    public static final String DEVICETABLENAME = "DeviceTable_v";
    public static final String DeviceTABLE="create table if not exists DeviceTable_v ("
    		+"id varchar primary key, userid varchar, type varchar, name varchar, groupid varchar, subtype varchar, jsons varchar )";
    public static final String DelDeviceTABLE = "drop table if exists DeviceTable_v";
    //场景描述
    public static final String SCENETABLENAME = "SceneTable_v";
    public static final String SceneTABLE="create table if not exists SceneTable_v ("
    		+"id varchar primary key, userid varchar, imageno varchar, suffix varchar, name varchar )";
    public static final String DelSceneTABLE = "drop table if exists SceneTable_v";
    
    //NormalTable    
    public static final String NormalTABLE="create table if not exists NormalTable_v ("
    		+"id varchar primary key, userid varchar, suffix varchar )";
    public static final String DelNormalTABLE = "drop table if exists NormalTable_v";
    
    //JD
    public static final String JDMUSICTABLENAME = "JDMusicTable_v";
    public static final String JDMusicTABLE="create table if not exists JDMusicTable_v ("
    		+"id varchar primary key, isOnline varchar, uuid varchar )";
    public static final String DelJDMusicTABLE = "drop table if exists JDMusicTable_v";
    

    private static final String SceneKeyTABLE="create table if not exists SceneKeyTable_v ("
    		+"id varchar primary key, tatol varchar, jsons varchar )";
    
    private static final String SmartControllerKeyTABLE="create table if not exists SmartControllerKeyTable_v ("
    		+"id varchar primary key, currentControl varchar, currentSubControl varchar, jsons varchar )";

    private static final String AirCentralZHAddressTABLE="create table if not exists AirCentralZHAddressTable_v ("
    		+"id varchar primary key, jsons varchar )";//地址描述    
    /**
     * Passes a null CursorFactory, so default cursors are used; SQLiteOpenHelper opens the
     * database lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public VanhitchDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * None of these tables references another, so the order of the create statements does not
     * matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserTABLE);
        db.execSQL(RoomTABLE);
        db.execSQL(DeviceTABLE);
        db.execSQL(SceneTABLE);
        db.execSQL(NormalTABLE);
        db.execSQL(WifiTABLE);
        db.execSQL(LockDoorTABLE);
        db.execSQL(JDMusicTABLE);
        db.execSQL(RoadNameTABLE);
        db.execSQL(HeaterTABLE);
        db.execSQL(CameraTABLE);
        db.execSQL(CameraLocationTABLE);
        db.execSQL(SceneKeyTABLE);
        db.execSQL(SmartControllerKeyTABLE);
        db.execSQL(AirCentralZHAddressTABLE);
    }

    /**
     * oldVersion and newVersion are ignored: every upgrade, whatever the gap, drops all fifteen
     * tables and rebuilds them empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	db.execSQL(DelUesrTABLE);
        db.execSQL(DelRoomTABLE);
        db.execSQL(DelDeviceTABLE);
        db.execSQL(DelSceneTABLE);
        db.execSQL(DelNormalTABLE);
        db.execSQL(DelWifiTABLE);
        db.execSQL(DelLockDoorTABLE);
        db.execSQL(DelJDMusicTABLE);
        db.execSQL(DelRoadNameTABLE);
        db.execSQL(DelHeaterTABLE);
        db.execSQL(DelCameraTABLE);
        db.execSQL(DelCameraLocationTABLE);
        db.execSQL(DelSceneKeyTABLE);
        db.execSQL(DelSmartControllerKeyTABLE);
        db.execSQL(DelAirCentralZHAddressTABLE);
        // Needed because SQLiteOpenHelper does not call onCreate again after an upgrade, so
        // without it the dropped tables would stay missing.
        onCreate(db);
    }
    
    /**
     * Though declared after the methods, this is a compile-time constant built from literals, so
     * onCreate always sees its value.
     */
    public static final String CameraLocationTABLE ="create table if not exists CameraLocationTable_v ("
    		+"id varchar primary key, url1 varchar, url2 varchar, url3 varchar, url4 varchar, url5 varchar )";

}
