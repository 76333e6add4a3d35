/*
 * Keys of CallRouter's handler map; system is the only mode.
 */
package net.ot24.et.logic.call.route;

public enum CallMode {
	system
}
