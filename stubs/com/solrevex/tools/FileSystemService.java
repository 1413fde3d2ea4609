/* Stand-in for the host's file locations: the user's config folder is .solrevex under user.home. */
package com.solrevex.tools;

import java.io.File;

public class FileSystemService {

	public static File getUserConfigFile(String name) {
		File folder = new File(System.getProperty("user.home"), ".solrevex");
		folder.mkdirs();
		return new File(folder, name);
	}
}
