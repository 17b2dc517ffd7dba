/*
 * save replaces a private file with the UTF-8 bytes of the text, and read gets the text back
 * through readAll. HttpHelper also uses readAll for response bodies. Every stream is closed in a
 * finally block, even when reading or writing fails.
 */
package com.example.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes text files in the app's private folder, in UTF-8.
 */
public class FileTool {
	public static void save(Context context, String fileName, String content) throws IOException {
		// MODE_PRIVATE without append, so any old content is truncated before the write.
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Returns "" when the file does not exist.
	 */
	public static String read(Context context, String fileName) {
		try {
			return readAll(context.openFileInput(fileName));
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			// Other read errors are logged and also give "", so an empty result can't tell a
			// missing file from a failed read.
			return "";
		}
	}

	/**
	 * Reads in to its end as UTF-8 text, and closes it.
	 */
	static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bo.write(buffer, 0, n);
			}
			// Decoding only after the whole stream is read keeps multibyte characters whole when
			// they straddle a 4096-byte buffer border.
			return bo.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
