/*
 * Independent string helpers that read a stream into text and cut strings around a marker. Others
 * reformat addresses, phone numbers, dates and thousands separators, and hex-encode bytes. Only
 * inputStreamToString and getHexString are static; the rest need an instance but keep no state.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StringManip {
	public static String inputStreamToString(InputStream stream) throws IOException {
		// No charset is given, so the bytes are decoded with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		StringBuilder builder = new StringBuilder();
		String aux = "";
	
		try {
			while ((aux = br.readLine()) != null) {
				// A newline follows each line, including the last one, so "a\r\nb" comes back as
				// "a\nb\n".
				builder.append(aux + "\n");
			}
	
		} finally {
			// Closing the reader also closes the stream, even if readLine throws.
			br.close();
		}
		return builder.toString();
	}
	
	public String splitWith(String given, String value) {
		String str = null;
		if(given.contains(value)){
			// The cut starts one character after where the match begins. For "key=val" with "=",
			// the result is "val"; input without the marker is returned whole.
			return given.substring(given.indexOf(value)+1);
		}else {
			str = given;
		}
		return str;
	}
	
	public String splitAfter(String given, String value) {
		String str = null;
		if(given.contains(value)){
			// The cut ends one character before the match. For "ab-c" with "-", the result is "a".
			return given.substring(0, given.indexOf(value)-1);
		}else {
			str = given;
		}
		return str;
	}

	public String formattAddress(String address) {
		address = address.trim();
		if (address.contains(" ")) {
			// Each space becomes "+", so " 1 Main St " becomes "1+Main+St" after the trim.
			return address.replaceAll(" ", "+");
		} else {
			return address;
		}
	}

	
	public String addCommas(String str) {
		StringBuffer strbfr = new StringBuffer(str);
		if (strbfr.length() > 3) {
			// A single comma is inserted three places from the end. For example, "1234567" becomes
			// "1234,567".
			strbfr.insert(strbfr.length() - 3, ",");
		}
		return strbfr.toString();
	}
	

	public String dateSplitter(String currentDate, String value) {
		String sDate = currentDate;
		if (sDate.contains(value)) {
			// The text before the first marker is kept. If it already contains "/" it is returned
			// as is; otherwise fixed positions are read as day, month and year.
			sDate = sDate.substring(0, sDate.indexOf(value));
			if (sDate.contains("/")) {
				return sDate;
			}
			String day = sDate.substring(0, 2);
			String month = sDate.substring(3, 5);
			String year = sDate.substring(6);
			// For example, "25-12-2020 10:00" with marker " " yields day "25", month "12" and year
			// "2020", giving "2020/12/25".
			sDate = year + "/" + month + "/" + day;
		}
		return sDate;
	}
	
	public String formatPhoneNo(String phoneNo) {
		phoneNo = phoneNo.trim();
		if (phoneNo.contains("%20")) {
			// Each "%20" becomes "-", so "555%20123" becomes "555-123".
			return phoneNo.replace("%20", "-");
		} else {
			return phoneNo;
		}
	}

	public String formatSpace(String txt) {
		if (txt.contains("%20")) {
			return txt.replace("%20", " ");
		} else {
			return txt;
		}
	}

  static final byte[] HEX_CHAR_TABLE = {
      (byte) '0', (byte) '1', (byte) '2', (byte) '3',
      (byte) '4', (byte) '5', (byte) '6', (byte) '7',
      (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
      (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
  };

  public static String getHexString(byte[] raw) throws UnsupportedEncodingException {
    // Each input byte yields two output characters, so the buffer is twice the input length.
    byte[] hex = new byte[2 * raw.length];

    int index = 0;
    for (byte b : raw) {
      // The mask turns the signed byte into 0 to 255. Byte -1 becomes 255, whose high nibble (v
      // >>> 4) and low nibble (v & 0x0F) are both 15, indexing the table twice.
      int v=0xFF & b;
      hex[index++] = HEX_CHAR_TABLE[v >>> 4];
      hex[index++] = HEX_CHAR_TABLE[v & 0x0F];
    }

    return new String(hex, "ASCII");
  }
}
