/*
 * Mutable bean with five fields. Two are lists of strings, two are plain strings and one is a
 * Boolean flag. The setters store their arguments as given, so both list setters keep the caller's
 * list reference and the getters hand that same list back.
 */
package kz.mellavia.model.amc.primebrokerage;

import java.util.List;

public class SdiInfo
{
	private List<String> additionalSsiRegion;
	private String clientVerification;
	private List<String> cntOfSettlement;
	/**
	 * The field keeps its "is" prefix, but the accessors are get/setCallbackPerformed. Bean tools
	 * therefore see the property as callbackPerformed. Being a wrapper, it can be null as well as
	 * true or false.
	 */
	private Boolean isCallbackPerformed;
	private String ssiVerification;

	public List<String> getAdditionalSsiRegion()
	{
		return additionalSsiRegion;
	}

	public void setAdditionalSsiRegion(List<String> additionalSsiRegion)
	{
		this.additionalSsiRegion = additionalSsiRegion;
	}

	public String getClientVerification()
	{
		return clientVerification;
	}

	public void setClientVerification(String clientVerification)
	{
		this.clientVerification = clientVerification;
	}

	public List<String> getCntOfSettlement()
	{
		return cntOfSettlement;
	}

	public void setCntOfSettlement(List<String> cntOfSettlement)
	{
		this.cntOfSettlement = cntOfSettlement;
	}

	public Boolean getCallbackPerformed()
	{
		return isCallbackPerformed;
	}

	public void setCallbackPerformed(Boolean callbackPerformed)
	{
		isCallbackPerformed = callbackPerformed;
	}

	public String getSsiVerification()
	{
		return ssiVerification;
	}

	public void setSsiVerification(String ssiVerification)
	{
		this.ssiVerification = ssiVerification;
	}
}
