/*
 * Manages a prebuilt SQLite database shipped in the app's assets, and reads and writes its Letters
 * and Score tables. checkDB reports whether a copy already opens, and createDB writes the asset
 * file into the databases folder. openDB must run before any query or insert, because they all use
 * the database field that it sets. Letters rows become SuitCaseLetters objects read by column
 * position, and Score rows map to and from SuitCaseScore.
 */
package evriro.missingletters;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DBBOpenHelper extends SQLiteOpenHelper
{
	final static int DB_VERSION = 1;
	/**
	 * Directory that holds the app's databases, taken from the path Android gives for dbName;
	 * every open and copy joins it with dbName.
	 */
	String dbPath="";
	/**
	 * Set only by openDB and null until then; every query and AddScore use it.
	 */
	SQLiteDatabase database;
	static String dbName= "MainDB.sqlite";
	
	public DBBOpenHelper(Context context) {
		super(context,dbName,null,DB_VERSION);
		dbPath = context.getDatabasePath(dbName).getParent();
	}

	public static synchronized DBBOpenHelper getDB(Context context)
	{
		return new DBBOpenHelper(context);
	}
	
	/**
	 * Returns true only if the file opens read-only. Any exception leaves db null, so the result
	 * is false, and a handle that did open is closed at once.
	 */
	public boolean checkDB()
	{
		SQLiteDatabase db=null;
		try
		{
			db = SQLiteDatabase.openDatabase(dbPath+"/"+dbName, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch(Exception e)
		{
		}
		if (db != null) db.close();
		return db != null;
	}
	public void createDB(Context context)
	{
		// Opening through the helper makes the framework create the databases directory and a
		// file, which the copy below overwrites; close releases that handle before writing.
		this.getReadableDatabase();
		close();
		try 
		{
			// copy the bundled database from assets into the app's databases folder
			InputStream ip = context.getAssets().open(dbName);
			String fullPath = dbPath+"/"+dbName;
			
			FileOutputStream op = new FileOutputStream(fullPath); 
			byte[] buffer = new byte[1024];
			int len=0;
			// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
			while((len=ip.read(buffer))>0)
			{
				op.write(buffer, 0 , len);     
			}
			op.close();
			op.flush();
			ip.close();
            
            // Stores app_version as 10 in the Clicks preferences only after the copy succeeds; an
            // IOException above skips this.
            SharedPreferences sharedPref = context.getSharedPreferences("Clicks",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("app_version", 10);
            editor.commit();
			Log.d("onCreate","version 10 saved");
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}


	public void openDB()
	{
		try 
		{
			database = SQLiteDatabase.openDatabase(dbPath+"/"+dbName, null,SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public ArrayList<SuitCaseLetters> getQues(int type_id)
	{
        Cursor cr = database.rawQuery("select * from 'Letters' where type_id ='"+type_id+"'", null);
        ArrayList<SuitCaseLetters> arrLetters = new ArrayList<SuitCaseLetters>();
        while (cr.moveToNext()){
            SuitCaseLetters letters = new SuitCaseLetters();
            // Columns are read by position: 1 is the type id, 2 the letter text, 3 the image blob
            // and 4 the description; column 0 is not read.
            letters.setType_id(cr.getInt(1));
            letters.letter = cr.getString(2);
            letters.image = cr.getBlob(3);
            letters.letter_desc = cr.getString(4);
            arrLetters.add(letters);
        }
        cr.close();
        return arrLetters;
	}

    public ArrayList<SuitCaseLetters> callRandomQues(){
        // Picks up to 30 rows in random order, fewer if the table holds fewer, with the same
        // column mapping as getQues.
        Cursor cr = database.rawQuery("select * from 'Letters' ORDER BY RANDOM() LIMIT 30", null);
        ArrayList<SuitCaseLetters> arrLetters = new ArrayList<SuitCaseLetters>();
        while (cr.moveToNext()){
            SuitCaseLetters letters = new SuitCaseLetters();
            letters.setType_id(cr.getInt(1));
            letters.letter = cr.getString(2);
            letters.image = cr.getBlob(3);
            letters.letter_desc = cr.getString(4);
            arrLetters.add(letters);
        }
        cr.close();
        return arrLetters;
    }

    public ArrayList<SuitCaseLetters> callRandomQuesAboveLen(){
        // Like callRandomQues, but it keeps only rows whose letter text is longer than 7
        // characters, so an 8-letter word qualifies and a 7-letter one does not.
        Cursor cr = database.rawQuery("select * from 'Letters' where LENGTH(letter) > 7 ORDER BY RANDOM() LIMIT 30", null);
        ArrayList<SuitCaseLetters> arrLetters = new ArrayList<SuitCaseLetters>();
        while (cr.moveToNext()){
            SuitCaseLetters letters = new SuitCaseLetters();
            letters.setType_id(cr.getInt(1));
            letters.letter = cr.getString(2);
            letters.image = cr.getBlob(3);
            letters.letter_desc = cr.getString(4);
            arrLetters.add(letters);
        }
        cr.close();
        return arrLetters;
    }

    //this is for getting all scores which are in Score table; null when there are none
    public ArrayList<SuitCaseScore> getAllScore() {
        Cursor cr2 = database.rawQuery("select * from 'Score'", null);
        ArrayList<SuitCaseScore> arrScore = null;
        if(cr2.getCount()>0) {
            arrScore = new ArrayList<SuitCaseScore>();
            while (cr2.moveToNext()) {
                SuitCaseScore suitCaseScore = new SuitCaseScore();
                // Score columns by position: 0 is the serial number, then category id, category
                // name, date-time and score text.
                suitCaseScore.setSno(cr2.getInt(0));
                suitCaseScore.setCatId(cr2.getInt(1));
                suitCaseScore.setCatName(cr2.getString(2));
                suitCaseScore.setDateTime(cr2.getString(3));
                suitCaseScore.setScore(cr2.getString(4));
                arrScore.add(suitCaseScore);
            }
        }
        cr2.close();
        return arrScore;
    }

    //insert score to the database
    public void  AddScore(SuitCaseScore score){
        // Keys must match Score's column names; the serial number is not set here, and the row id
        // returned by insert is not used.
        ContentValues cv = new ContentValues();
        cv.put("CatId",score.getCatId());
        cv.put("CatName",score.getCatName());
        cv.put("DateTime",score.getDateTime());
        cv.put("Score",score.getScore());
        database.insert("Score",null,cv);
    }

	/**
	 * Left empty because the tables come from the copied asset file rather than being created
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		

	}

}
