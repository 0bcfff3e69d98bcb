/*
 * Mutable bean holding one account's settings as plain fields, each with a getter and setter.
 * Nothing is checked on set, so every field starts null and stays null until a caller or a JSON
 * mapper fills it. Fund-level detail is nested as a list of PfsFundInfo entries. Next to that list
 * sits a separate fund count that this class never compares with the list.
 */
package kz.mellavia.model.amc.primebrokerage;

import java.util.List;

public class PfsAccountInfo
{
	private String adminAssetOwner;
	private String cbnaIsda;
	/**
	 * The flags are Boolean wrappers, not primitives, so each has three states. A null flag means
	 * "not supplied", which callers must tell apart from false before unboxing, or they get a
	 * NullPointerException.
	 */
	private Boolean chinaAUnd;
	private String clientServiceRep;
	private String clientServiceRepBackup;
	private String clientTypeIm;
	private Boolean cnhConnectUnd;
	private String cpsClientTier;
	private String csrTeamLeader;
	/**
	 * Kept as a String, so nothing here checks that it holds a number. Callers that need a count
	 * must parse it and handle bad text themselves.
	 */
	private String disputeDays;
	private String fundTypeStrategy;
	private Boolean hasCbsAndEbs;
	private Boolean hasCompoudingMc;
	private Boolean hasEtc;
	private Boolean hasIndianUndAndIpcForm;
	private Boolean hasIndices;
	private Boolean hasShares;
	private String imAddress;
	private String imGfcid;
	private String imName;
	private String marginBasis;
	private String marginDocEntity;
	private String marginGroup;
	private String marginSubType;
	private String marginType;
	private String mcForPfsNonCompound;
	private String prefIdentifier;
	private String template;
	private String termRights;
	/**
	 * The setter stores the caller's list as given and the getter hands back that same list.
	 * Changes made through either reference show up in this object.
	 */
	private List<PfsFundInfo> fundInfos;
	/**
	 * Set on its own and never derived from fundInfos. For example, a caller may set 3 here while
	 * the list holds two entries, and the class will not object, so code that needs the real count
	 * should use the list size.
	 */
	private Integer numberOfFund;
	/**
	 * The field has an "is" prefix but its accessors are named get/setNewPfsRelationship. Bean
	 * tools such as Jackson will therefore use the property name newPfsRelationship, not
	 * isNewPfsRelationship.
	 */
	private Boolean isNewPfsRelationship;

	public String getAdminAssetOwner()
	{
		return adminAssetOwner;
	}

	public void setAdminAssetOwner(String adminAssetOwner)
	{
		this.adminAssetOwner = adminAssetOwner;
	}

	public String getCbnaIsda()
	{
		return cbnaIsda;
	}

	public void setCbnaIsda(String cbnaIsda)
	{
		this.cbnaIsda = cbnaIsda;
	}

	public Boolean getChinaAUnd()
	{
		return chinaAUnd;
	}

	public void setChinaAUnd(Boolean chinaAUnd)
	{
		this.chinaAUnd = chinaAUnd;
	}

	public String getClientServiceRep()
	{
		return clientServiceRep;
	}

	public void setClientServiceRep(String clientServiceRep)
	{
		this.clientServiceRep = clientServiceRep;
	}

	public String getClientServiceRepBackup()
	{
		return clientServiceRepBackup;
	}

	public void setClientServiceRepBackup(String clientServiceRepBackup)
	{
		this.clientServiceRepBackup = clientServiceRepBackup;
	}

	public String getClientTypeIm()
	{
		return clientTypeIm;
	}

	public void setClientTypeIm(String clientTypeIm)
	{
		this.clientTypeIm = clientTypeIm;
	}

	public Boolean getCnhConnectUnd()
	{
		return cnhConnectUnd;
	}

	public void setCnhConnectUnd(Boolean cnhConnectUnd)
	{
		this.cnhConnectUnd = cnhConnectUnd;
	}

	public String getCpsClientTier()
	{
		return cpsClientTier;
	}

	public void setCpsClientTier(String cpsClientTier)
	{
		this.cpsClientTier = cpsClientTier;
	}

	public String getCsrTeamLeader()
	{
		return csrTeamLeader;
	}

	public void setCsrTeamLeader(String csrTeamLeader)
	{
		this.csrTeamLeader = csrTeamLeader;
	}

	public String getDisputeDays()
	{
		return disputeDays;
	}

	public void setDisputeDays(String disputeDays)
	{
		this.disputeDays = disputeDays;
	}

	public String getFundTypeStrategy()
	{
		return fundTypeStrategy;
	}

	public void setFundTypeStrategy(String fundTypeStrategy)
	{
		this.fundTypeStrategy = fundTypeStrategy;
	}

	public Boolean getHasCbsAndEbs()
	{
		return hasCbsAndEbs;
	}

	public void setHasCbsAndEbs(Boolean hasCbsAndEbs)
	{
		this.hasCbsAndEbs = hasCbsAndEbs;
	}

	public Boolean getHasCompoudingMc()
	{
		return hasCompoudingMc;
	}

	public void setHasCompoudingMc(Boolean hasCompoudingMc)
	{
		this.hasCompoudingMc = hasCompoudingMc;
	}

	public Boolean getHasEtc()
	{
		return hasEtc;
	}

	public void setHasEtc(Boolean hasEtc)
	{
		this.hasEtc = hasEtc;
	}

	public Boolean getHasIndianUndAndIpcForm()
	{
		return hasIndianUndAndIpcForm;
	}

	public void setHasIndianUndAndIpcForm(Boolean hasIndianUndAndIpcForm)
	{
		this.hasIndianUndAndIpcForm = hasIndianUndAndIpcForm;
	}

	public Boolean getHasIndices()
	{
		return hasIndices;
	}

	public void setHasIndices(Boolean hasIndices)
	{
		this.hasIndices = hasIndices;
	}

	public Boolean getHasShares()
	{
		return hasShares;
	}

	public void setHasShares(Boolean hasShares)
	{
		this.hasShares = hasShares;
	}

	public String getImAddress()
	{
		return imAddress;
	}

	public void setImAddress(String imAddress)
	{
		this.imAddress = imAddress;
	}

	public String getImGfcid()
	{
		return imGfcid;
	}

	public void setImGfcid(String imGfcid)
	{
		this.imGfcid = imGfcid;
	}

	public String getImName()
	{
		return imName;
	}

	public void setImName(String imName)
	{
		this.imName = imName;
	}

	public String getMarginBasis()
	{
		return marginBasis;
	}

	public void setMarginBasis(String marginBasis)
	{
		this.marginBasis = marginBasis;
	}

	public String getMarginDocEntity()
	{
		return marginDocEntity;
	}

	public void setMarginDocEntity(String marginDocEntity)
	{
		this.marginDocEntity = marginDocEntity;
	}

	public String getMarginGroup()
	{
		return marginGroup;
	}

	public void setMarginGroup(String marginGroup)
	{
		this.marginGroup = marginGroup;
	}

	public String getMarginSubType()
	{
		return marginSubType;
	}

	public void setMarginSubType(String marginSubType)
	{
		this.marginSubType = marginSubType;
	}

	public String getMarginType()
	{
		return marginType;
	}

	public void setMarginType(String marginType)
	{
		this.marginType = marginType;
	}

	public String getMcForPfsNonCompound()
	{
		return mcForPfsNonCompound;
	}

	public void setMcForPfsNonCompound(String mcForPfsNonCompound)
	{
		this.mcForPfsNonCompound = mcForPfsNonCompound;
	}

	public String getPrefIdentifier()
	{
		return prefIdentifier;
	}

	public void setPrefIdentifier(String prefIdentifier)
	{
		this.prefIdentifier = prefIdentifier;
	}

	public String getTemplate()
	{
		return template;
	}

	/**
	 * Stores its argument in the template field. The parameter name differs from the field name,
	 * but the property stays "template" because it follows the accessor name.
	 */
	public void setTemplate(String reportingTemplate)
	{
		this.template = reportingTemplate;
	}

	public String getTermRights()
	{
		return termRights;
	}

	public void setTermRights(String termRights)
	{
		this.termRights = termRights;
	}

	/**
	 * Returns the live list reference, which may be null if it was never set.
	 */
	public List<PfsFundInfo> getFundInfos()
	{
		return fundInfos;
	}

	public void setFundInfos(List<PfsFundInfo> fundInfos)
	{
		this.fundInfos = fundInfos;
	}

	public Integer getNumberOfFund()
	{
		return numberOfFund;
	}

	public void setNumberOfFund(Integer numberOfFund)
	{
		this.numberOfFund = numberOfFund;
	}

	/**
	 * Wrapper Booleans need the get prefix for JavaBeans discovery, which is why this is not named
	 * isNewPfsRelationship. It may return null.
	 */
	public Boolean getNewPfsRelationship()
	{
		return isNewPfsRelationship;
	}

	public void setNewPfsRelationship(Boolean newPfsRelationship)
	{
		isNewPfsRelationship = newPfsRelationship;
	}
}
