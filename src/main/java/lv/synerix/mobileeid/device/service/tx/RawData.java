/*
 * JSON-mapped message fields, with request parameters such as transaction type, deadline and PIN
 * forcing.
 */
package lv.synerix.mobileeid.device.service.tx;

public class RawData {
	public String message;
	public String code;
	public Integer api_level;
	public Params params;
	
	public static class Params {
		public String transaction_type;
		public Long deadline;
		public Boolean force_pin;
		
		enum TransactionType {
			authentication,
			signature
		}
	}
}
