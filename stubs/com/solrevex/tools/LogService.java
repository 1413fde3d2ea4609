/* Stand-in for the host's log. */
package com.solrevex.tools;

import java.util.logging.Logger;

public class LogService {

	private static final LogService GLOBAL = new LogService();

	public static Logger getRoot() {
		return Logger.getLogger("com.solrevex");
	}

	public static LogService getGlobal() {
		return GLOBAL;
	}

	public void logWarning(String message) {
		getRoot().warning(message);
	}
}
