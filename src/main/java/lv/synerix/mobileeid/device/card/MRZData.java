/*
 * Serializable holder for the dg1 and sod strings. Instances can only be built inside this
 * package, and either value can be replaced later through its setter.
 */
package lv.synerix.mobileeid.device.card;

import java.io.Serializable;

public class MRZData implements Serializable{
	private static final long serialVersionUID = -7153318616133145689L;
	private String dg1;
	private String sod;
	
	MRZData(String dg1, String sod) {
		this.dg1 = dg1;
		this.sod = sod;
	}

	public String getSod() {
		return sod;
	}

	public void setSod(String sod) {
		this.sod = sod;
	}

	public String getDg1() {
		return dg1;
	}

	public void setDg1(String dg1) {
		this.dg1 = dg1;
	}
	
	

}
