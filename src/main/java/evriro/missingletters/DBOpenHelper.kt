/*
 * Copies a prebuilt SQLite database from the app's assets into the app's database directory when
 * no readable copy exists there, then opens it into one handle shared by every instance and reads
 * the Letters table into SuitCaseLetters objects. The calls must run in order: importDB, then
 * open, then getLetters, and finally close, which releases the shared handle and the helper's own.
 */
package evriro.missingletters

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DBOpenHelper(context: Context) : SQLiteOpenHelper(context, dbName, null, dbVersion) {
    val mContext = context
    /**
     * Folder holding the database file, with a trailing slash so dbName can be appended directly.
     */
    val dbPath = context.getDatabasePath(dbName).parent + "/"

    companion object {
        val dbVersion = 1
        val dbName = "MainDB.sqlite"
        /**
         * Set by open, used by getLetters and closed by close.
         */
        var database : SQLiteDatabase? = null
    }


    /**
     * Creates no schema, because the tables come from the copied asset file.
     */
    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * True only when the file opens read-only; any exception leaves db null and yields false.
     */
    private fun checkDB(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            val myPath = dbPath + dbName
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY)
        } catch (e: Exception) {
        }
        db?.close()
        return db != null
    }

    @Throws(IOException::class)
    private fun copyDB() {
        val output = FileOutputStream(dbPath + dbName)
        val buffer = ByteArray(1024)
        val input: InputStream = mContext.getAssets().open(dbName)
        var length = input.read(buffer)
        while (length > 0) {
            output.write(buffer, 0, length)
            length = input.read(buffer)
        }
        input.close()
        output.flush()
        output.close()
    }

    @Throws(IOException::class)
    fun importDB() {
        if (!checkDB()) {
            // Lets the helper create the database file and its folder, so that copyDB's
            // FileOutputStream has a folder to write into.
            readableDatabase

            try {
                copyDB()
            } catch (e: IOException) {
            }

        }
    }

    fun open() {
        val myPath = dbPath + dbName
        // Needs the file that importDB placed there.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE)
    }

    override fun close() {
        if (database != null) {
            database!!.close()
        }
        super.close()
    }

    fun getLetters(): ArrayList<SuitCaseLetters> {
        // Throws if open was not called first. Columns are read by position: column 0 is skipped,
        // and columns 1 to 4 fill type_id, letter, image and letter_desc.
        val c: Cursor = database!!.rawQuery("select * from 'Letters'", null)
        val arrLetters = ArrayList<SuitCaseLetters>()
        while (c.moveToNext()) {

            val suitCaseLetters = SuitCaseLetters()

            suitCaseLetters.type_id = c.getInt(1)
            suitCaseLetters.letter = c.getString(2)
            suitCaseLetters.image = c.getBlob(3)
            suitCaseLetters.letter_desc = c.getString(4)
            arrLetters.add(suitCaseLetters)

        }
        c.close()
        return arrLetters
    }
}
