package com.networkbench.agent.compile.build;

import java.util.UUID;

/**
 * Stand-in for the Tingyun build agent's build id, outside code that cannot be had: one random id
 * per build (per run of the JVM).
 */
public class BuildIdProvider {

	private static final String BUILD_ID = UUID.randomUUID().toString();

	public static String getBuildId() {
		return BUILD_ID;
	}
}
