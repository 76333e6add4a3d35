package net.ot24.et.logic.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's packages, as the server sends it: {"id","name","endtime"}.
 */
public class MyPackage {
	private String id;
	private String name;

	public MyPackage(JSONObject o) {
		this.id = o.optString("id");
		this.name = o.optString("name");
	}

	/** The packages of a JSON array text as stored on {@link User#getMyPackage()}; none for null. */
	public static List<MyPackage> list(String json) {
		List<MyPackage> list = new ArrayList<MyPackage>();
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					list.add(new MyPackage(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				throw new IllegalArgumentException(json, e);
			}
		}
		return list;
	}

	public String getComboId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
