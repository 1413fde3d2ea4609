/* Stand-in for the host's usage statistics: one random user key a run. */
package com.solrevex.tools.usagestats;

import java.util.UUID;

public class UsageStatistics {

	private static final UsageStatistics INSTANCE = new UsageStatistics();

	private final String userKey = UUID.randomUUID().toString();

	public static UsageStatistics getInstance() {
		return INSTANCE;
	}

	public String getUserKey() {
		return userKey;
	}
}
