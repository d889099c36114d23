/*
 * Lets callers read the vendor column by name; getColumnIndexOrThrow throws
 * IllegalArgumentException if the query did not select it.
 */
package uk.co.dravenix.wifianalyzer.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads the vendor column of a query on table oui.
 */
public class VendorCursor extends CursorWrapper {

    public VendorCursor(Cursor cursor) {
        super(cursor);
    }

    public String getVendor() {
        return getString(getColumnIndexOrThrow("vendor"));
    }
}
