/*
 * SQLiteOpenHelper calls onCreate only when wifi.db does not exist yet, so the table is built and
 * filled once, on first open.
 */
package uk.co.dravenix.wifianalyzer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import uk.co.apptrix.wifianalyser.R;

/**
 * The vendor database: table oui maps a six-hex-digit MAC prefix to its maker. It is filled on
 * creation from res/raw/oui.csv, one "AABBCC,Vendor" line per prefix.
 */
public class WifiDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wifi.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    public WifiDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE oui (mac TEXT PRIMARY KEY, vendor TEXT NOT NULL)");
        // The raw file is read as UTF-8 and closed by try-with-resources, even when an insert
        // throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.oui), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                // A line with no comma, or one starting with it, is skipped; only the first comma
                // splits, so a vendor such as "CO.,LTD." keeps its own comma. A prefix repeated in
                // the file breaks the primary key and makes execSQL throw.
                if (comma > 0) {
                    db.execSQL("INSERT INTO oui (mac, vendor) VALUES (?, ?)",
                            new Object[]{line.substring(0, comma), line.substring(comma + 1)});
                }
            }
        } catch (IOException e) {
            // The read failure leaves onCreate unchecked, so opening the database fails.
            throw new IllegalStateException("Cannot read the vendor list", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
