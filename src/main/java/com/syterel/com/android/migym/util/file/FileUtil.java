package com.syterel.com.android.migym.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.locale.LocaleUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for file operations
 */
public class FileUtil {
    // The Temporary File
    private static final String TEMP_PROMO_FILENAME = "shared_promotion.png";

    /**
     * Gets the string from file
     *
     * @param fileName The name of the file
     * @param context  The Context
     * @return String converted from content
     */
    public static String getStringFromFile(Context context, String fileName) {

        // Reads "<fileName>.txt" from the app's files directory. Returns "" when context or
        // fileName is null, the file is missing or reading fails. readLine drops line breaks, so
        // "a\nb" comes back as "ab".
        String content;


        //Check if a file with a given name exists
        if (context != null && fileName != null && fileExistance(fileName + ".txt", context)) {

            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir() + File.separator + fileName + ".txt")));

                StringBuilder contentBuffer = new StringBuilder();
                String text;
                try {
                    while ((text = reader.readLine()) != null) {
                        contentBuffer.append(text);
                    }
                } finally {
                    reader.close();
                }
                content = contentBuffer.toString();
            } catch (FileNotFoundException e) {
                FirebaseController.recordException(e);
                content = "";
            } catch (IOException e) {
                FirebaseController.recordException(e);
                content = "";
            } catch (NullPointerException e) {
                FirebaseController.recordException(e);
                content = "";
            }
        } else {
            content = "";
        }
        return content;
    }

    /**
     * Checks for file existence
     *
     * @param fname   The name of the file
     * @param context The Context
     * @return true if exists otherwise false
     */
    private static boolean fileExistance(String fname, Context context) {
        // getFileStreamPath resolves inside the same files directory that getFilesDir returns, so
        // the check and the read target the same file.
        File file = context.getFileStreamPath(fname);
        return file.exists();
    }

    /**
     * Save string to file.
     *
     * @param content  The content
     * @param fileName The file name
     * @param context  The {@link Context}
     */
    public static void saveStringsToFile(String content, String fileName, Context context) {
        if (context != null) {
            try {
                // FileWriter overwrites any existing file. A null content throws
                // NullPointerException, which this catch does not handle.
                BufferedWriter bw = new BufferedWriter(new FileWriter(new File(context.getFilesDir() + File.separator + fileName + ".txt")));
                bw.write(content);
                bw.close();
            } catch (IOException e) {
                FirebaseController.recordException(e);
            }
        }
    }

    public static void removeTemporaryPromotionFile() {
        File temporaryFile = new File(Environment.getExternalStorageDirectory(), FileUtil.TEMP_PROMO_FILENAME);
        if (temporaryFile.exists()) {
            temporaryFile.delete();
        }
    }

    public static Uri saveTemporaryPromotionFile(Context context, Bitmap blurredImage) {
        File folder = context.getExternalCacheDir();
        File image = new File(folder, FileUtil.TEMP_PROMO_FILENAME);

        try {
            image.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(image);
            // PNG is lossless, so the quality value 100 is ignored.
            blurredImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException if no FileProvider with that authority covers the file's
        // directory. Null is returned when writing failed above.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", image);
    }

    /**
     * Saves the locale to the locale file
     *
     * @param context The context
     */
    public static void setLanguageToFiles(Context context) {
        String locale =

                LocaleUtil.getLocale(context) != null ? String.valueOf(LocaleUtil.getLocale(context)) : "";

        // When we get locale like "de_DE" for the file we write "de" only
        if (locale.trim().contains("_")) {
            locale = locale.split("_")[0];
        }
        saveStringsToFile(locale, "locale", context);
    }

    /**
     * Each entry is written as the key via writeBytes (low byte of each char, no terminator)
     * followed by the value as an object. getMap reads pairs back in that same order.
     */
    public static void saveHashmap(Context context, Map<String, String> map) {
        try {
            FileOutputStream fos;
            fos = context.openFileOutput("file.bin", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    oos.writeBytes(key);
                    oos.writeObject(val);
                }
                oos.flush();
            } finally {
                oos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> getMap(Context context) {
        try {
            String filename = "file.bin";
            FileInputStream fis = null;

            if (context.getFileStreamPath(filename).exists()) {
                fis = context.openFileInput(filename);
                try {
                    ObjectInputStream objectInputStream = new ObjectInputStream(fis);

                    Map<String, String> map = new HashMap<String, String>();
                    while (objectInputStream.available() > 0) {
                        String key = objectInputStream.readLine();
                        String val = (String) objectInputStream.readObject();
                        map.put(key, val);
                    }
                    return map;
                } finally {
                    fis.close();
                }
            } else {
                // Returns null, not an empty map, when the file is absent or any read fails, so
                // callers must check for null.
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the count as "<statusID>.txt", replacing any earlier value for that status.
     */
    public static void saveCheckInCount(String checkInCount, String statusID, Context context) {
        saveStringsToFile(checkInCount, statusID, context);
    }
}
