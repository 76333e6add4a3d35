package net.ot24.et.logic.entity;

/**
 * A day of the sign-in calendar: its date (yyyy-MM-dd), type and prize.
 */
public class SignData {
	private String signDay;
	private String type;
	private String prize;

	public SignData() {
	}

	public SignData(String signDay, String type, String prize) {
		this.signDay = signDay;
		this.type = type;
		this.prize = prize;
	}

	public String getSignDay() {
		return signDay;
	}

	public String getSignType() {
		return type;
	}

	public String getSignResult() {
		return prize;
	}
}
