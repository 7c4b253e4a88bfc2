/*
 * Detects JSON messages shaped as envelopes with exactly the three keys ekey, pkv and payload.
 */
package cn.belnoro.android.crypto;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncryptedPayloadUtil {

	/**
	 * Returns true at the first match; an element that is not an object, or a null array, throws,
	 * ending the scan with false.
	 */
	public static boolean containsEncryptedPayload(JSONArray messages) {
		try {
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				if (EncryptedPayloadUtil.isEncryptedPayload(message)) {
					return true;
				}
			}
		}
		catch (Exception ignored) {
		}

		return false;
	}

	public static boolean isEncryptedPayload(JSONObject messageJson) {
		if (null == messageJson) {
			return false;
		}

		// A message with ekey, pkv, payload and one extra key has four keys, so it is rejected.
		boolean messageSizeIsValid = messageJson.length() == 3;
		boolean hasRequiredKeys = messageJson.has("ekey") && messageJson.has("pkv") && messageJson.has("payload");

		return messageSizeIsValid && hasRequiredKeys;
	}
}
