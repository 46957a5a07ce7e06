/*
 * Holds what was read from a token: the CAN plus the authentication and signing certificates.
 * Lookup and equality go by certificate ids.
 */
package lv.synerix.mobileeid.device.card;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class TokenInfo implements Serializable{
	
	private static final long serialVersionUID = 3763191993966549210L;

	private String can;
	
	private TokenCertificate authCert;
	
	private TokenCertificate signCert;

	public String getCan() {
		return can;
	}

	public void setCan(String can) {
		this.can = can;
	}

	public TokenCertificate getAuthCert() {
		return authCert;
	}

	public void setAuthCert(TokenCertificate authCert) {
		this.authCert = authCert;
	}

	public TokenCertificate getSignCert() {
		return signCert;
	}

	public void setSignCert(TokenCertificate signCert) {
		this.signCert = signCert;
	}
	
	@JsonIgnore
	public TokenCertificate getCert(String id){
		// Checks the auth certificate first, so if both certificates share an id, authCert is
		// returned.
		if(id.equals(authCert.getId()))
			return authCert;
		else if(id.equals(signCert.getId()))
			return signCert;
		else 
			return null;
	}
	
	@Override
	@JsonIgnore
	public boolean equals(Object o){
		if(o == null || !(o instanceof TokenInfo))
			return false;
		TokenInfo i = (TokenInfo)o;
		// Two infos are equal when both certificate ids match; the CAN and the certificate
		// contents are not compared.
		if(this.authCert.getId().equals(i.getAuthCert().getId()) == false || this.signCert.getId().equals(i.getSignCert().getId()) == false)
			return false;
		return true;
	}

}
