/*
 * The two values a CallRecord's state can take: call and err.
 */
package net.ot24.et.logic.call.model;

public enum CallState {
	call, err
}
