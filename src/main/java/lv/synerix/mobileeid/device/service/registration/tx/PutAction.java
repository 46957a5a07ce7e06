/*
 * Request bodies for process actions: each carries an action name, and Keys and Pop also carry a
 * map of Base64-encoded byte arrays. CertificatesInstalled sends only its action name and ignores
 * any values.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import java.util.LinkedHashMap;
import java.util.Map;

import lv.synerix.mobileeid.util.ByteUtil;

public abstract class PutAction {
	public String action;
	protected PutAction(String action) {
		this.action = action;
	}
	public abstract void addValues(byte[]... bs);
	public static class Keys extends PutAction {
		static final String ACTION = "put_keys";
		public Map<String, String> keys = new LinkedHashMap<>();
		public Keys(byte[]... bs) {
			super(ACTION);
			addValues(bs);
		}
		@Override
		public void addValues(byte[]... bs) {
			addMapValues(this.keys, bs);
		} 
	}
	public static class Pop extends PutAction {
		static final String ACTION = "put_pop";
		public Map<String, String> pop = new LinkedHashMap<>();
		public Pop(byte[]... bs) {
			super(ACTION);
			addValues(bs);
		};
		@Override
		public void addValues(byte[]... bs) {
			addMapValues(this.pop, bs);
		}
	}
	public static class CertificatesInstalled extends PutAction {
		static final String ACTION = "certificates_installed";
		/**
		 * The arrays are ignored; only the action name is sent.
		 */
		public CertificatesInstalled(byte[]... bs) {
			super(ACTION);
		}
		@Override
		public void addValues(byte[]... bs) {
		}
	}
	protected void addMapValues(Map<String, String> map, byte[]...bs) {
		// Each key is the map's size at insertion time, so a later call keeps numbering: adding
		// two arrays and then one more gives keys "0", "1", "2".
		for(byte[] b : bs) map.put(String.valueOf(map.size()), ByteUtil.toBase64MIMENoLFString(b));
	}
}
