/*
 * Exercises BarcodeUtil's lookup from a settings spelling to a ZXing format, its per-format card
 * number checks, its membership number checks and its bitmap encoding. Encoding is verified by
 * decoding the drawn bitmap back with ZXing's reader and comparing the text. The validation test
 * changes the barcode type on the shared GymConfig singleton between checks. The @After method
 * writes back the type captured when the test instance was built, so no case leaves a changed type
 * behind.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syterel.com.android.migym.data.model.GymConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card number rules of BarcodeUtil that the card screens rest on: which numbers a member may
 * enter, which the chain's barcode type can carry, and the drawn barcode.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeRulesTest {

    /**
     * The shared singleton. The next field reads its type when the instance is constructed, before
     * any test method changes it.
     */
    private final GymConfig config = GymConfig.getInstance();
    private final String bundledType = config.getBarcode_type();

    @After
    public void restore() {
        // Without this, later tests in the same process would see whatever type the last check
        // set.
        config.barcode_type(bundledType);
    }

    @Test
    public void theSettingsBarcodeTypeNamesTheFormatWhateverItsSpelling() {
        assertEquals(BarcodeFormat.CODE_39, BarcodeUtil.getBarcodeFormat("Code 39"));
        assertEquals(BarcodeFormat.CODE_128, BarcodeUtil.getBarcodeFormat("CODE_128"));
        assertEquals(BarcodeFormat.EAN_13, BarcodeUtil.getBarcodeFormat("ean-13"));
        assertEquals(BarcodeFormat.QR_CODE, BarcodeUtil.getBarcodeFormat("qrcode"));
        // Unknown and null names both fall back to Code 39 rather than failing.
        assertEquals(BarcodeFormat.CODE_39, BarcodeUtil.getBarcodeFormat("unknown"));
        assertEquals(BarcodeFormat.CODE_39, BarcodeUtil.getBarcodeFormat(null));
    }

    @Test
    public void cardNumbersAreCheckedAgainstTheFormat() {
        config.barcode_type("code39");
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "AB-12.3"));
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "ab12"));      // no lower case in Code 39
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, ""));

        config.barcode_type("code128");
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "ab~12"));
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "CAFÉ"));
        // The string is all digits, yet it is rejected. Its 82 characters are past the length this
        // check accepts for Code 128.
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "1234567890123456789012345678901234567890123456789012345678901234567890123456789012"));

        config.barcode_type("ean13");
        // EAN-13 check: the first twelve digits weighted 1,3,1,3… sum to 4+0+0+18+3+24+1+9+3+9+9+9
        // = 89. (10 − 89 mod 10) mod 10 gives 1, which matches the last digit.
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "4006381333931"));  // right check digit
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "4006381333932")); // wrong check digit
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "400638133393"));   // check digit left to the code
        // Eleven digits fit neither the full code nor the form without a check digit.
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "40063813339"));

        config.barcode_type("upca");
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "036000291452"));
        config.barcode_type("upce");
        // This UPC-E code expands to the UPC-A digits 01234500006, whose check digit works out to
        // 5.
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "01234565"));   // right check digit
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "01234566"));  // wrong check digit
        config.barcode_type("itf");
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "12345"));          // pairs of digits only
        config.barcode_type("codabar");
        // Codabar takes digits between start and stop letters. An X in the body is outside its
        // character set.
        assertTrue(BarcodeUtil.isValidBarcodeCharacter(config, "A40156B"));
        assertFalse(BarcodeUtil.isValidBarcodeCharacter(config, "A401X6B"));
    }

    @Test
    public void membershipNumbersAreLettersAndDigitsWithTheChicagoVariant() {
        assertTrue(BarcodeUtil.isAlpha("M1001"));
        // isAlpha accepts letters and digits only, so a hyphen fails. isAlphaCAC below allows
        // single hyphens or spaces between characters, but not a doubled one or a leading one.
        assertFalse(BarcodeUtil.isAlpha("CAC-12345"));
        assertFalse(BarcodeUtil.isAlpha(""));
        assertTrue(BarcodeUtil.isAlphaCAC("CAC-12345"));
        assertTrue(BarcodeUtil.isAlphaCAC("CAC 12 345"));
        assertFalse(BarcodeUtil.isAlphaCAC("CAC--12345"));
        assertFalse(BarcodeUtil.isAlphaCAC("-CAC1"));
    }

    @Test
    public void theDrawnBarcodeScansBackOrIsNullWhenTheFormatCannotCarryIt() throws Exception {
        assertEquals("AB-12", decode(BarcodeUtil.encodeAsBitmap("AB-12", BarcodeFormat.CODE_39, 600, 300)));
        assertEquals("ab~12", decode(BarcodeUtil.encodeAsBitmap("ab~12", BarcodeFormat.CODE_128, 600, 300)));
        assertEquals("4006381333931", decode(BarcodeUtil.encodeAsBitmap("4006381333931", BarcodeFormat.EAN_13, 600, 300)));
        assertEquals("M1001 Alex", decode(BarcodeUtil.encodeAsBitmap("M1001 Alex", BarcodeFormat.QR_CODE, 300, 300)));
        // Letters cannot be put in EAN-13, and an empty string cannot be put in any format. Both
        // give null instead of an exception.
        assertNull(BarcodeUtil.encodeAsBitmap("M1001", BarcodeFormat.EAN_13, 600, 300));
        assertNull(BarcodeUtil.encodeAsBitmap("", BarcodeFormat.CODE_128, 600, 300));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equals width) and binarizes their
     * luminance. MultiFormatReader then finds the format itself. When no barcode is found, decode
     * throws and the calling test fails.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
