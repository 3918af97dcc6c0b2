package com.networkbench.agent.compile;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tingyun (networkbench) build agent's entry point, which is outside code that
 * cannot be had. It keeps the agent options: "key=value" pairs split by ';' as a java agent gets
 * them (premain), or put straight into getAgentOptions(). The option "projectRoot" holds the project
 * root in base 64.
 */
public class NBSStubPreMain {

	private static final Map<String, String> agentOptions = new HashMap<String, String>();

	public static Map<String, String> getAgentOptions() {
		return agentOptions;
	}

	public static void premain(String agentArgs) {
		if (agentArgs == null) {
			return;
		}
		for (String pair : agentArgs.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				agentOptions.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}
}
