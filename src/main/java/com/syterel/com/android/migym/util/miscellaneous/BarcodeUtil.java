package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEReader;
import com.syterel.com.android.migym.MiGymApplication;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Membership card barcodes: which numbers a member may enter, which numbers the chain's barcode
 * type can carry, and the barcode image itself (drawn with zxing).
 */
public class BarcodeUtil {

    private static final String TAG = "BarcodeUtil";

    /** Letters and digits only: the membership number rule. */
    private static final Pattern ALPHANUMERIC = Pattern.compile("^[A-Za-z0-9]+$");
    /** Chicago Athletic Clubs numbers: letters and digits, in parts joined by single spaces or hyphens. */
    private static final Pattern ALPHANUMERIC_CAC = Pattern.compile("^[A-Za-z0-9]+(?:[ -][A-Za-z0-9]+)*$");
    /** The characters of the basic Code 39 and Code 93 sets. */
    private static final Pattern CODE_39_CHARACTERS = Pattern.compile("^[0-9A-Z \\-.$/+%]+$");
    /** Printable ASCII, all of which Code 128 carries. */
    private static final Pattern PRINTABLE_ASCII = Pattern.compile("^[\\x20-\\x7E]+$");
    /** Codabar: digits and - $ : / . +, optionally between start and stop letters A to D. */
    private static final Pattern CODABAR = Pattern.compile("^(?:[A-D][0-9\\-$:/.+]+[A-D]|[0-9\\-$:/.+]+)$");
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
    /** Longest content the zxing linear barcode writers accept. */
    private static final int MAX_LINEAR_LENGTH = 80;

    /**
     * The zxing format for the chain's barcode type. The type is matched ignoring case, spaces,
     * hyphens and underscores, so "code39", "Code 39" and "CODE_39" are the same. Unknown types
     * get Code 39, the default type of GymConfig.
     */
    public static BarcodeFormat getBarcodeFormat(String barcodeType) {
        String type = barcodeType == null ? "" : barcodeType.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        switch (type) {
            case "code93":
                return BarcodeFormat.CODE_93;
            case "code128":
                return BarcodeFormat.CODE_128;
            case "codabar":
                return BarcodeFormat.CODABAR;
            case "ean8":
                return BarcodeFormat.EAN_8;
            case "ean13":
                return BarcodeFormat.EAN_13;
            case "upca":
                return BarcodeFormat.UPC_A;
            case "upce":
                return BarcodeFormat.UPC_E;
            case "itf":
            case "itf14":
            case "interleaved2of5":
                return BarcodeFormat.ITF;
            case "qr":
            case "qrcode":
                return BarcodeFormat.QR_CODE;
            case "pdf417":
                return BarcodeFormat.PDF_417;
            case "aztec":
                return BarcodeFormat.AZTEC;
            case "datamatrix":
                return BarcodeFormat.DATA_MATRIX;
            case "code39":
            default:
                return BarcodeFormat.CODE_39;
        }
    }

    /** A membership number: letters and digits only, nothing else. Null or empty is not one. */
    public static boolean isAlpha(String value) {
        return value != null && ALPHANUMERIC.matcher(value).matches();
    }

    /**
     * The Chicago Athletic Clubs membership number rule: letters and digits, which may be grouped
     * by single spaces or hyphens ("CAC-12345"). Null or empty is not one.
     */
    public static boolean isAlphaCAC(String value) {
        return value != null && ALPHANUMERIC_CAC.matcher(value).matches();
    }

    /**
     * Whether the chain's barcode type can carry this number: its character set and length, and
     * for the retail formats (EAN, UPC) the number of digits and a correct check digit when the
     * number includes one.
     */
    public static boolean isValidBarcodeCharacter(GymConfig gymConfig, String barcode) {
        if (barcode == null || barcode.isEmpty()) {
            return false;
        }
        BarcodeFormat format = getBarcodeFormat(gymConfig != null ? gymConfig.getBarcode_type() : null);
        switch (format) {
            case CODE_39:
            case CODE_93:
                return barcode.length() <= MAX_LINEAR_LENGTH && CODE_39_CHARACTERS.matcher(barcode).matches();
            case CODE_128:
                return barcode.length() <= MAX_LINEAR_LENGTH && PRINTABLE_ASCII.matcher(barcode).matches();
            case CODABAR:
                return barcode.length() <= MAX_LINEAR_LENGTH && CODABAR.matcher(barcode).matches();
            case EAN_8:
                return isGtin(barcode, 8);
            case EAN_13:
                return isGtin(barcode, 13);
            case UPC_A:
                return isGtin(barcode, 12);
            case UPC_E:
                // A UPC-E number is 7 digits (8 with its check digit) and starts with 0 or 1.
                return DIGITS.matcher(barcode).matches() && (barcode.length() == 7 || barcode.length() == 8)
                        && (barcode.charAt(0) == '0' || barcode.charAt(0) == '1')
                        && (barcode.length() == 7 || isGtin(UPCEReader.convertUPCEtoUPCA(barcode), 12));
            case ITF:
                return DIGITS.matcher(barcode).matches() && barcode.length() % 2 == 0
                        && barcode.length() <= MAX_LINEAR_LENGTH;
            default:
                // The 2D formats carry any text.
                return !barcode.trim().isEmpty();
        }
    }

    /**
     * The message telling the member which numbers the chain's barcode type takes.
     */
    public static String getBarcodeFormatErrorMessage(GymConfig gymConfig) {
        BarcodeFormat format = getBarcodeFormat(gymConfig != null ? gymConfig.getBarcode_type() : null);
        int message;
        switch (format) {
            case CODE_39:
            case CODE_93:
                message = R.string.barcode_format_error_code39;
                break;
            case CODE_128:
                message = R.string.barcode_format_error_code128;
                break;
            case CODABAR:
                message = R.string.barcode_format_error_codabar;
                break;
            case EAN_8:
                message = R.string.barcode_format_error_ean8;
                break;
            case EAN_13:
                message = R.string.barcode_format_error_ean13;
                break;
            case UPC_A:
                message = R.string.barcode_format_error_upca;
                break;
            case UPC_E:
                message = R.string.barcode_format_error_upce;
                break;
            case ITF:
                message = R.string.barcode_format_error_itf;
                break;
            default:
                message = R.string.barcode_format_error_any;
                break;
        }
        Context context = MiGymApplication.getContext();
        if (context == null) {
            // Only before the application has started.
            return "Invalid barcode for the " + format + " format.";
        }
        return context.getString(message);
    }

    /**
     * Whether the gym has a stored membership card that can be shown as a barcode of the chain's
     * type. Cards from the legacy database are taken over first.
     */
    public static boolean isAnyExistingBarcodeExist(GymManager gymManager, GymConfig gymConfig, RealmGym gym) {
        if (gym == null) {
            return false;
        }
        if (gymManager != null) {
            gymManager.readLegacyMembershipCardsForMigration(gym);
        }
        List<RealmMembershipCard> cards = RealmGymManager.getInstance().getAllMembershipCards(gym.getId());
        if (cards == null) {
            return false;
        }
        for (RealmMembershipCard card : cards) {
            String number = card.getMembershipCardNumber();
            // The card screens show numbers upper-cased.
            if (number != null && isValidBarcodeCharacter(gymConfig, number.toUpperCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws contents as a black-on-white barcode of the given format, at least width x height
     * pixels (linear barcodes are widened to whole modules; 2D codes are square and centred).
     * Returns null when the contents cannot be encoded in that format.
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) {
        if (contents == null || contents.isEmpty() || format == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!PRINTABLE_ASCII.matcher(contents).matches()) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, Math.max(width, 1), Math.max(height, 1), hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtil.d(TAG, "Cannot encode " + contents + " as " + format + ": " + e.getMessage());
            return null;
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * An EAN/UPC number of the given full length: either all digits but the check digit, or all
     * digits with a correct check digit.
     */
    private static boolean isGtin(String barcode, int fullLength) {
        if (!DIGITS.matcher(barcode).matches()) {
            return false;
        }
        if (barcode.length() == fullLength - 1) {
            return true;
        }
        if (barcode.length() != fullLength) {
            return false;
        }
        int sum = 0;
        // Weights 3 and 1 alternate from the digit left of the check digit.
        for (int i = fullLength - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (barcode.charAt(i) - '0') * weight;
        }
        int check = (10 - sum % 10) % 10;
        return check == barcode.charAt(fullLength - 1) - '0';
    }
}
