package com.torvomex.calculadorDosis.BusinessLogic.DataBase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a prebuilt database from assets into DB_NAME, choosing the asset by country.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
    private static final int DATABASE_VERSION = 2;

    private static String DB_NAME_ARG = "roche ar.db";
    private static String DB_NAME_CAC = "roche cac.db";
    private static String DB_NAME_URU = "roche uy.db";
    private static String DB_NAME_PER = "roche pu.db";


    private static String DB_NAME = "torvomex.db";
    private static String DB_PATH = "";
    private final Context mContext;
    private SQLiteDatabase mDataBase;
    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    /**
     * Static, so the last setCountry call applies to every helper instance.
     */
    private static String countrySel = "";

    public void setCountry (String country)
    {
        countrySel = country;
    }



    public DataBaseHelper(Context context)
    {
        super(context, DB_NAME, null, DATABASE_VERSION);
        // From API 17 the data directory comes from ApplicationInfo. Older versions build the path
        // from the package name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        this.mContext = context;

    }

    public void createDataBase() throws IOException
    {
        boolean mDataBaseExist = checkDataBase();
        // A file older than DATABASE_VERSION is deleted here, while no connection holds it, so it
        // is copied again below and the helper never upgrades it under its own open connection.
        if(mDataBaseExist)
        {
            SQLiteDatabase stored = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
            int storedVersion = stored.getVersion();
            stored.close();
            if(storedVersion < DATABASE_VERSION)
                mDataBaseExist = !deleteDataBase();
        }
        // The copy happens only when the file is missing or older. An existing file is kept even
        // if the country has since changed.
        if(!mDataBaseExist)
        {
            // Opening through the helper creates the databases directory. Closing it before the
            // copy means no connection is open while the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try
            {
                //Copy the database from assets
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                throw new Error("ErrorCopyingDataBase");
            }
        }

    }

    private boolean checkDataBase()
    {

        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private boolean deleteDataBase()
    {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.delete();
    }

    private void copyDataBase() throws IOException{
        // Names that match no branch below fall back to DB_NAME_ARG. All matches ignore case.
        String db = DB_NAME_ARG;
        deleteDataBase();
        //Open your local db as the input stream
        if (countrySel.compareToIgnoreCase("Argentina")==0)
            db = DB_NAME_ARG;
        else if (countrySel.compareToIgnoreCase("CAC")== 0)
            db = DB_NAME_CAC;
        else if (countrySel.compareToIgnoreCase("Uruguay")== 0)
            db = DB_NAME_URU;
        if (countrySel.compareToIgnoreCase("Per\u00fa")==0 || countrySel.compareToIgnoreCase("Peru")==0 )
            db = DB_NAME_PER;

        InputStream mInput = mContext.getAssets().open(db);
        //Open the empty db as the output stream
        OutputStream mOutput = new FileOutputStream(DB_PATH+DB_NAME);
        //transfer bytes from the input file to the output file
        byte[] mBuffer = new byte[1024];
        int mLength;

        // read returns -1 at the end of the stream, which ends the loop.
        while ((mLength = mInput.read(mBuffer))>0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }
        //Close the streams
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }

    public boolean openDataBase() throws SQLException
    {
        String myPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY opens an empty database rather than failing when the file is
        // missing.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close()
    {
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    /**
     * Runs when DATABASE_VERSION is higher than the stored version. createDataBase already
     * replaces an older file before the helper opens it, so this is reached only when the asset
     * itself is older. The file is replaced with a fresh copy of the current country's asset, and
     * a copy failure throws, as in createDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        boolean dataBaseExist = checkDataBase();
        if(dataBaseExist){
            deleteDataBase();
            try {
                copyDataBase();
            } catch (IOException mIOException) {
                throw new Error("ErrorCopyingDataBase");
            }}
    }

}
