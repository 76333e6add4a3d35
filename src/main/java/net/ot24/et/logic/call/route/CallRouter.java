package net.ot24.et.logic.call.route;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the handler that takes the calls of each mode.
 */
public class CallRouter {

	public static final Map<CallMode, Object> handlers = new EnumMap<CallMode, Object>(CallMode.class);

	public static void register(Object handler, CallMode mode) {
		handlers.put(mode, handler);
	}
}
