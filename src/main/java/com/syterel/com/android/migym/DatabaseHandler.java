package com.syterel.com.android.migym;

/**
 * Guards the legacy SQLite database against concurrent use.
 */
public class DatabaseHandler {
    public static final Object lockObject = new Object();
}
