/*
 * A plain holder filled through setters. Each field stays unset (null, or 0.0 for rate) until its
 * setter runs.
 */
package net.ot24.et.logic.call.model;

/**
 * The outcome of a call to one number.
 */
public class CallRecord {
	private String callNum;
	private CallState state;
	private String message;
	private double rate;

	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}

	public void setState(CallState state) {
		this.state = state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getCallNum() {
		return callNum;
	}

	public CallState getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public double getRate() {
		return rate;
	}
}
