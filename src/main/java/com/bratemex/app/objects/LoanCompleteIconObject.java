package com.bratemex.app.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The picture shown when a loan is complete: its type ("gif" or an image) and its URLs, the _sw
 * one for the "rw" language.
 */
public class LoanCompleteIconObject {

	private String type;
	private String image_url;
	private String image_url_sw;

	public static LoanCompleteIconObject fromJson(JSONObject json) {
		LoanCompleteIconObject o = new LoanCompleteIconObject();
		o.type = json.optString("type", "");
		o.image_url = json.optString("image_url", null);
		o.image_url_sw = json.optString("image_url_sw", null);
		return o;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type).put("image_url", image_url).put("image_url_sw", image_url_sw);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getType() {
		return type;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getImage_url_sw() {
		return image_url_sw;
	}
}
