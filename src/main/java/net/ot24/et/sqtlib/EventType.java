/*
 * Holds a single event kind, AnswerNumberActivity_ExecuteEvent_Check_Format, as an enum constant.
 */
package net.ot24.et.sqtlib;

public enum EventType {
	AnswerNumberActivity_ExecuteEvent_Check_Format
}
