/*
 * Provides one shared helper for a prebuilt SQLite file shipped in the assets. getInstance must
 * run first because it sets dbPath. checkDB then tests whether the file opens, createDb copies it
 * in when it does not, openDB stores a read-write handle in mainDB, and getLetters reads through
 * that handle. onCreate and onUpgrade create nothing, so the tables come only from the copied
 * file.
 */
package evriro.missingletters

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.io.FileOutputStream

class MySqlHelper : SQLiteOpenHelper {

    constructor(ctx: Context) : super(ctx, dbName, null, 1) {

    }

    companion object {
        private var instance: MySqlHelper? = null
        var mainDB: SQLiteDatabase? = null
        var dbName = "MainDB.sqlite"
        var dbPath = ""

        @Synchronized
        fun getInstance(ctx: Context): MySqlHelper {
            // dbPath is set only on this first call, to the databases folder meant to hold dbName.
            if (instance == null) {
                instance = MySqlHelper(ctx.applicationContext)
                dbPath = ctx.getDatabasePath(dbName).parent
            }
            return instance!!
        }
    }

    fun checkDB(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(dbPath + "/" + dbName, null, SQLiteDatabase.OPEN_READONLY)
        } catch (e: Exception) {

        }
        db?.close()

        // True only if the read-only open succeeded. Any exception leaves db null and gives false.
        return db != null

    }

    // Copies the bundled database from the assets into the app's databases folder
    fun createDb(ctx: Context) {

        // Opening through the helper creates the databases folder and a database file, so
        // FileOutputStream has a folder to write into. The copy then overwrites that file.
        readableDatabase
        try {
            val input = ctx.assets.open(dbName)
            val fullPath = dbPath + "/" + dbName
            val output = FileOutputStream(fullPath)

            val buffer = ByteArray(1024)
            var length = input.read(buffer)
            while (length > 0) {
                output.write(buffer, 0, length)
                length = input.read(buffer)
            }
            output.flush()
            output.close()
            input.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun openDB() {
        mainDB = SQLiteDatabase.openDatabase(dbPath + "/" + dbName, null, SQLiteDatabase.OPEN_READWRITE)
    }

    fun getLetters(): ArrayList<SuitCaseLetters> {

        // Needs openDB to have run first, or mainDB is null. Column 0 is skipped, and columns 1 to
        // 4 fill type_id, letter, image and letter_desc. An empty table gives an empty list.
        var cursor = mainDB!!.rawQuery("select * from 'Letters'", null)
        val arrLetters = ArrayList<SuitCaseLetters>()
        while (cursor.moveToNext()) {
            var suitLetters = SuitCaseLetters()
            with(suitLetters) {
                type_id = cursor.getInt(1)
                letter = cursor.getString(2)
                image = cursor.getBlob(3)
                letter_desc = cursor.getString(4)
            }
            arrLetters.add(suitLetters)
        }
        cursor.close()
        return arrLetters
    }

    override fun onCreate(db: SQLiteDatabase) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }
}
