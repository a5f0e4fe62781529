/*
 * A checked exception carrying only a message, passed to Exception.
 */
package com.syterel.com.android.migym;

public class MigymException extends Exception {
    public MigymException(String message) {
        super(message);
    }
}
