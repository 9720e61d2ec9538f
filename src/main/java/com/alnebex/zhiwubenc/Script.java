/*
 * Reads a whole asset into a string in 1024-byte chunks, decoding the bytes as UTF-8 only after
 * the last read.
 */
package com.alnebex.zhiwubenc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Script {

	static String loadTxt(String name) throws IOException {
		InputStream is = GMIDlet.context.getAssets().open(name);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1)
			bos.write(buf, 0, len);
		is.close();
		return bos.toString("UTF-8");
	}
}
