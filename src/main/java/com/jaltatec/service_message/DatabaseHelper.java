/*
 * Stores service chat list entries in a local SQLite table called servicelist, a string that also
 * serves as the database name, and reads them back for one user as a ServiceListBean. Updates
 * match rows by the fromid/toid pair, deletes by name and toid, and listing by username. Each
 * public method opens the writable database itself, so callers need no open or close sequence.
 */
package com.jaltatec.service_message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltatec.service_message.bean.ServiceListBean;
import com.jaltatec.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String name = "servicelist";

    /**
     * onUpgrade is empty, so raising this number alone leaves an existing table as it is.
     */
    private static final int version = 1;



    public DatabaseHelper(Context context) {
        super(context, name, null, version);

    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeated call harmless; SQLite treats the varchar columns as
        // TEXT and does not enforce their lengths.
        String stu_table = "create table if not exists " + name + "(" +
                "id integer primary key autoincrement," +
                "username varchar(50), " +
                "name varchar(50), " +
                "content varchar(500)," +
                "time varchar(50),"+
                "fromhead varchar(100),"+
                "tohead varchar(100),"+
                "toid integer,"+
                "fromid integer,"+
                "type integer,"+
                "red integer)";
        db.execSQL(stu_table);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Only id is unique, so two calls with the same values store two rows. The returned row id,
     * which SQLite sets to -1 on failure, is only logged.
     */
    public void insert(String username,String name,String content,String time,String fromhead,String tohead,int toid,int fromid,int type,int red){
        ContentValues cv = new ContentValues();
        cv.put("username",username);
        cv.put("toid",toid);
        cv.put("fromid",fromid);
        cv.put("name", name);
        cv.put("content", content);
        cv.put("time", time);
        cv.put("tohead", tohead);
        cv.put("fromhead", fromhead);
        cv.put("type", type);
        cv.put("red", red);
        long result = getWritableDatabase().insert(DatabaseHelper.name, "", cv);
        DebugLog.i("======="+result);
    }

    /**
     * Returns whether at least one row has toid equal to userid, which is bound as its string
     * form.
     */
    public boolean query(int userid){
        ContentValues contentValues=new ContentValues();
        String[] colums={userid+""};
        contentValues.put("toid", userid);
        Cursor cursor=getWritableDatabase().query(name, null,"toid = ?", colums, null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
    /**
     * Returns whether any row has this name; a null argument becomes the text "null" and matches
     * only rows stored with that name.
     */
    public boolean query(String name2){
        ContentValues contentValues=new ContentValues();
        String[] colums={name2+""};
        contentValues.put("name", name2);
        Cursor cursor=getWritableDatabase().query(name, null,"name = ?", colums, null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }


    /**
     * Sets red to 1 on every row whose fromid and toid both match, then logs the count of changed
     * rows; 0 means nothing matched.
     */
    public void upDataRed(int fromid,int toid) {
        ContentValues contentValues=new ContentValues();
        String[] colums = {fromid+"",toid+""};
        contentValues.put("red",1);
        int result  = getWritableDatabase().update(name,contentValues,"fromid = ? and toid = ?", colums);
        DebugLog.i("--------------------------------------------------"+result);
    }

    /**
     * Overwrites content, time and red on all rows that match both ids. When none match, no row is
     * inserted.
     */
    public void update(String content,String time,int fromid,int toid,int red) {
        ContentValues cv = new ContentValues();
        String[] colums = {fromid+"",toid+""};
        cv.put("content",content);
        cv.put("time",time);
        cv.put("red", red);
        int result  = getWritableDatabase().update(name, cv, "fromid = ? and toid = ?", colums);
        DebugLog.i("--------------------------------------------------"+result);
    }

    /**
     * Matches on name and toid together; fromid plays no part in deletes.
     */
    public void delete(String name1,int id) {
        String[] colums = {name1,id+""};
        int result  = getWritableDatabase().delete(name, "name = ? and toid = ?", colums);
        DebugLog.i("--------------------------------------------------"+result);
    }



    /**
     * Builds one AaData per row whose username matches, in whatever order SQLite returns them,
     * since no ORDER BY is given. No matching rows yields a bean holding an empty list rather than
     * null.
     */
    public ServiceListBean getAll(String username2) {//查询全部
        String head;
        ServiceListBean serviceListBean = new ServiceListBean();
        List<ServiceListBean.AaData> aaData = new ArrayList<>();
        String[] colums = {username2+""};
        Cursor cursor = getWritableDatabase().query(name, null, "username = ?",colums, null, null, null);
        while (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            // Type 1 takes the avatar from fromhead and any other type from tohead; a row with
            // type 2, for example, uses tohead.
            if (type==1) {
                head = cursor.getString(cursor.getColumnIndex("fromhead"));
            } else {
                head = cursor.getString(cursor.getColumnIndex("tohead"));
            }

            // Inside the loop this local hides the table-name constant; the query above has
            // already used the constant.
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            int red = cursor.getInt(cursor.getColumnIndex("red"));
            ServiceListBean.AaData data = new ServiceListBean.AaData();
            int toid = cursor.getInt(cursor.getColumnIndex("toid"));
            int fromid = cursor.getInt(cursor.getColumnIndex("fromid"));
            data.setRed(red);
            data.setName(name);
            data.setHead(head);
            data.setContent(content);
            data.setTime(time);
            data.setToid(toid);
            data.setFromid(fromid);
            aaData.add(data);
            DebugLog.i("getAll"+toid);
            DebugLog.i("getAll"+fromid);
        }
        // Closed only after every row has been copied into aaData.
        cursor.close();
        System.out.println(aaData);
        DebugLog.i("getAll"+aaData);
        serviceListBean.setList(aaData);
        return serviceListBean;

    }


}
