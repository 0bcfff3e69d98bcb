/*
 * Carries the flat and nested fields of a prime brokerage request as a mutable bean, filled and
 * read through plain getters and setters. Every field is a reference type with no initializer, so
 * each starts null and stays null until its setter runs. No setter depends on another having been
 * called first. Validation goes past this class only through the two @Valid nested objects; the
 * flat fields declare no constraints here, though subclass getters may add them. The concrete
 * subclass supplies the request type, and getDbLogIdentifier supplies a logging key derived from
 * gfcid that Jackson leaves out of the JSON.
 */
package kz.mellavia.model.amc.primebrokerage;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.validation.Valid;

import kz.mellavia.model.amc.AmcRequest;

/**
 * Shared body of new and delete prime brokerage requests. Subclasses fix only the request type
 * and, for deletes, the mandatory account id and the log key. Every other field is a plain
 * nullable bean property set through its setter.
 */
public abstract class PrimeBrokerageRequest extends AmcRequest {

	/**
	 * Default log key, returned by getDbLogIdentifier. It stays null if never set.
	 */
	private String gfcid;
	
	/**
	 * No constraint is declared on this field here, so null, empty and any other text pass when
	 * this class is validated.
	 */
	private String accountClassCode;
	
	/**
	 * Nothing here relates this to accountClassCode or acctIdType, so any combination of the three
	 * is accepted.
	 */
	private String accountType;
	
	/**
	 * Optional here. DeletePrimeBrokerageRequest overrides the getter to mark it mandatory.
	 */
	private String acctId;
	
	/**
	 * Independent of acctId: a type may arrive with no id, or an id with no type, and neither case
	 * is rejected here.
	 */
	private String acctIdType;
	
	private String branchCode;
	
	private String clientName;
	
	/**
	 * Stored exactly as received; no country code format or list is enforced in this class.
	 */
	private String countryOfIncorporation;
	
	private String firmEntity;
	
	private String gpId;	
	
	/**
	 * Boolean wrappers: null means not supplied and is distinct from false. Unboxing a null one
	 * throws NullPointerException.
	 */
	private Boolean clientAddressUsa;
	
	/**
	 * A check such as Boolean.TRUE.equals(getCommodityAccount()) treats a null flag as false
	 * without the unboxing failure.
	 */
	private Boolean commodityAccount;
	
	private Boolean derivativeEligible;
	
	private Boolean inDfEligibleSwaps;
	
	private Boolean interdealerBrokerAcct;
	
	private String mcleId;
	
	private String mgId;
	
	private String mirrorAcct;
	
	private String newSubType;
	
	private String pabIndicator;
	
	private String primaryName;
	
	private String productType;
	
	private String salesPersonId;
	
	private String salesPersonType;
	
	/**
	 * Separate from shortCode and primaryName; no setter copies a value from one of these fields
	 * to another.
	 */
	private String shortName;
	
	private String taxId;
	
	private String alertAccessCode;
	
	private String alertAcronym;
	
	private String cftcId;
	
	private String clientAccountCode;
	
	private String cmeCdsAcctNumber;
	
	private String cmeIrsAcctNumber;
	
	/**
	 * Plain text unrelated to primaryAddress and taxAddress; setting one never fills or checks the
	 * others.
	 */
	private String discretionaryPartyAddress;
	
	/**
	 * Set independently of the discretionaryParty flag, so nothing here keeps the flag and this
	 * text consistent.
	 */
	private String discretionaryPartyStr;
	
	/**
	 * Held by reference, so a null list and an empty list are separate states.
	 */
	private List<String> fiAccountTypes;
	
	/**
	 * The four gmi fields are set separately, and no code here requires them to be supplied
	 * together.
	 */
	private String gmiBranch;
	
	private String gmiClass;
	
	private String gmiFirmCode;
	
	private String gmiSubClass;
	
	private String hedgeSpec;
	
	private String iceAcctNumber;
	
	/**
	 * Null, true and false are three distinct states here, so code reading this flag must decide
	 * for itself what null means.
	 */
	private Boolean arrangeAcctNeeded;
	
	/**
	 * Not tied to discretionaryPartyStr, so a true flag may come with no text.
	 */
	private Boolean discretionaryParty;
	
	private Boolean interestedParty;
	
	private Boolean optionProfile;
	
	/**
	 * Not tied to relatedMasterStr, so the flag and the text can disagree.
	 */
	private Boolean relatedMaster;
	
	private Boolean singleCurrencyMarginOverride;
	
	/**
	 * Like the cme and ice account numbers, this is kept as a String, so leading zeros survive and
	 * no numeric range applies.
	 */
	private String lchAcctNumber;
	
	private String lchAffirmationPlatformId;
	
	private String nfaId;
	
	private String ocrProfile;
	
	private String primaryAddress;
	
	private String relatedMasterStr;
	
	private String shortCode;
	
	private String taxAddress;
	
	/**
	 * Integer, so absence is null rather than 0.
	 */
	private Integer totalNumOfAcct;
	
	/**
	 * Cascades validation into PfsAccountInfo, so its own constraints are checked whenever this
	 * request is validated; a null value is skipped and passes.
	 */
	@Valid
	private PfsAccountInfo pfsAccountInfo;
	
	/**
	 * The same cascade applies to SdiInfo, and a null value passes.
	 */
	@Valid
	private SdiInfo sdiInfo;
	
	/**
	 * Each subclass returns a fixed constant, NEW or DELETE. No field holds the type, so no setter
	 * can change it.
	 */
	public abstract String getRequestType();
	
	/**
	 * Also backs getDbLogIdentifier, so a subclass override of this getter changes the logged key
	 * as well.
	 */
	public String getGfcid() {
		return gfcid;
	}

	/**
	 * After this call getDbLogIdentifier returns the same value, unless a subclass overrides the
	 * key; passing null leaves no default log key.
	 */
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}

	public String getAccountClassCode() {
		return accountClassCode;
	}

	public void setAccountClassCode(String accountClassCode) {
		this.accountClassCode = accountClassCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public String getAcctIdType() {
		return acctIdType;
	}

	public void setAcctIdType(String acctIdType) {
		this.acctIdType = acctIdType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getCountryOfIncorporation() {
		return countryOfIncorporation;
	}

	public void setCountryOfIncorporation(String countryOfIncorporation) {
		this.countryOfIncorporation = countryOfIncorporation;
	}

	public String getFirmEntity() {
		return firmEntity;
	}

	public void setFirmEntity(String firmEntity) {
		this.firmEntity = firmEntity;
	}

	public String getGpId() {
		return gpId;
	}

	public void setGpId(String gpId) {
		this.gpId = gpId;
	}

	public Boolean getClientAddressUsa() {
		return clientAddressUsa;
	}

	public void setClientAddressUsa(Boolean clientAddressUsa) {
		this.clientAddressUsa = clientAddressUsa;
	}

	public Boolean getCommodityAccount() {
		return commodityAccount;
	}

	public void setCommodityAccount(Boolean commodityAccount) {
		this.commodityAccount = commodityAccount;
	}

	public Boolean getDerivativeEligible() {
		return derivativeEligible;
	}

	public void setDerivativeEligible(Boolean derivativeEligible) {
		this.derivativeEligible = derivativeEligible;
	}

	public Boolean getInDfEligibleSwaps() {
		return inDfEligibleSwaps;
	}

	public void setInDfEligibleSwaps(Boolean inDfEligibleSwaps) {
		this.inDfEligibleSwaps = inDfEligibleSwaps;
	}

	public Boolean getInterdealerBrokerAcct() {
		return interdealerBrokerAcct;
	}

	public void setInterdealerBrokerAcct(Boolean interdealerBrokerAcct) {
		this.interdealerBrokerAcct = interdealerBrokerAcct;
	}

	public String getMcleId() {
		return mcleId;
	}

	public void setMcleId(String mcleId) {
		this.mcleId = mcleId;
	}

	public String getMgId() {
		return mgId;
	}

	public void setMgId(String mgId) {
		this.mgId = mgId;
	}

	public String getMirrorAcct() {
		return mirrorAcct;
	}

	public void setMirrorAcct(String mirrorAcct) {
		this.mirrorAcct = mirrorAcct;
	}

	public String getNewSubType() {
		return newSubType;
	}

	public void setNewSubType(String newSubType) {
		this.newSubType = newSubType;
	}

	public String getPabIndicator() {
		return pabIndicator;
	}

	public void setPabIndicator(String pabIndicator) {
		this.pabIndicator = pabIndicator;
	}

	public String getPrimaryName() {
		return primaryName;
	}

	public void setPrimaryName(String primaryName) {
		this.primaryName = primaryName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSalesPersonId() {
		return salesPersonId;
	}

	public void setSalesPersonId(String salesPersonId) {
		this.salesPersonId = salesPersonId;
	}

	public String getSalesPersonType() {
		return salesPersonType;
	}

	public void setSalesPersonType(String salesPersonType) {
		this.salesPersonType = salesPersonType;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getAlertAccessCode() {
		return alertAccessCode;
	}

	public void setAlertAccessCode(String alertAccessCode) {
		this.alertAccessCode = alertAccessCode;
	}

	public String getAlertAcronym() {
		return alertAcronym;
	}

	public void setAlertAcronym(String alertAcronym) {
		this.alertAcronym = alertAcronym;
	}

	public String getCftcId() {
		return cftcId;
	}

	public void setCftcId(String cftcId) {
		this.cftcId = cftcId;
	}

	public String getClientAccountCode() {
		return clientAccountCode;
	}

	public void setClientAccountCode(String clientAccountCode) {
		this.clientAccountCode = clientAccountCode;
	}

	public String getCmeCdsAcctNumber() {
		return cmeCdsAcctNumber;
	}

	public void setCmeCdsAcctNumber(String cmeCdsAcctNumber) {
		this.cmeCdsAcctNumber = cmeCdsAcctNumber;
	}

	public String getCmeIrsAcctNumber() {
		return cmeIrsAcctNumber;
	}

	public void setCmeIrsAcctNumber(String cmeIrsAcctNumber) {
		this.cmeIrsAcctNumber = cmeIrsAcctNumber;
	}

	public String getDiscretionaryPartyAddress() {
		return discretionaryPartyAddress;
	}

	public void setDiscretionaryPartyAddress(String discretionaryPartyAddress) {
		this.discretionaryPartyAddress = discretionaryPartyAddress;
	}

	public String getDiscretionaryPartyStr() {
		return discretionaryPartyStr;
	}

	public void setDiscretionaryPartyStr(String discretionaryPartyStr) {
		this.discretionaryPartyStr = discretionaryPartyStr;
	}

	/**
	 * May return null when never set, so callers that iterate it need a null check first.
	 */
	public List<String> getFiAccountTypes() {
		return fiAccountTypes;
	}

	/**
	 * Assigns the argument directly, so a list the caller keeps mutating after this call changes
	 * the request too; pass a copy to avoid that.
	 */
	public void setFiAccountTypes(List<String> fiAccountTypes) {
		this.fiAccountTypes = fiAccountTypes;
	}

	public String getGmiBranch() {
		return gmiBranch;
	}

	public void setGmiBranch(String gmiBranch) {
		this.gmiBranch = gmiBranch;
	}

	public String getGmiClass() {
		return gmiClass;
	}

	public void setGmiClass(String gmiClass) {
		this.gmiClass = gmiClass;
	}

	public String getGmiFirmCode() {
		return gmiFirmCode;
	}

	public void setGmiFirmCode(String gmiFirmCode) {
		this.gmiFirmCode = gmiFirmCode;
	}

	public String getGmiSubClass() {
		return gmiSubClass;
	}

	public void setGmiSubClass(String gmiSubClass) {
		this.gmiSubClass = gmiSubClass;
	}

	public String getHedgeSpec() {
		return hedgeSpec;
	}

	public void setHedgeSpec(String hedgeSpec) {
		this.hedgeSpec = hedgeSpec;
	}

	public String getIceAcctNumber() {
		return iceAcctNumber;
	}

	public void setIceAcctNumber(String iceAcctNumber) {
		this.iceAcctNumber = iceAcctNumber;
	}

	public Boolean getArrangeAcctNeeded() {
		return arrangeAcctNeeded;
	}

	public void setArrangeAcctNeeded(Boolean arrangeAcctNeeded) {
		this.arrangeAcctNeeded = arrangeAcctNeeded;
	}

	public Boolean getDiscretionaryParty() {
		return discretionaryParty;
	}

	public void setDiscretionaryParty(Boolean discretionaryParty) {
		this.discretionaryParty = discretionaryParty;
	}

	public Boolean getInterestedParty() {
		return interestedParty;
	}

	public void setInterestedParty(Boolean interestedParty) {
		this.interestedParty = interestedParty;
	}

	public Boolean getOptionProfile() {
		return optionProfile;
	}

	public void setOptionProfile(Boolean optionProfile) {
		this.optionProfile = optionProfile;
	}

	public Boolean getRelatedMaster() {
		return relatedMaster;
	}

	public void setRelatedMaster(Boolean relatedMaster) {
		this.relatedMaster = relatedMaster;
	}

	public Boolean getSingleCurrencyMarginOverride() {
		return singleCurrencyMarginOverride;
	}

	public void setSingleCurrencyMarginOverride(Boolean singleCurrencyMarginOverride) {
		this.singleCurrencyMarginOverride = singleCurrencyMarginOverride;
	}

	public String getLchAcctNumber() {
		return lchAcctNumber;
	}

	public void setLchAcctNumber(String lchAcctNumber) {
		this.lchAcctNumber = lchAcctNumber;
	}

	public String getLchAffirmationPlatformId() {
		return lchAffirmationPlatformId;
	}

	public void setLchAffirmationPlatformId(String lchAffirmationPlatformId) {
		this.lchAffirmationPlatformId = lchAffirmationPlatformId;
	}

	public String getNfaId() {
		return nfaId;
	}

	public void setNfaId(String nfaId) {
		this.nfaId = nfaId;
	}

	public String getOcrProfile() {
		return ocrProfile;
	}

	public void setOcrProfile(String ocrProfile) {
		this.ocrProfile = ocrProfile;
	}

	public String getPrimaryAddress() {
		return primaryAddress;
	}

	public void setPrimaryAddress(String primaryAddress) {
		this.primaryAddress = primaryAddress;
	}

	public String getRelatedMasterStr() {
		return relatedMasterStr;
	}

	public void setRelatedMasterStr(String relatedMasterStr) {
		this.relatedMasterStr = relatedMasterStr;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getTaxAddress() {
		return taxAddress;
	}

	public void setTaxAddress(String taxAddress) {
		this.taxAddress = taxAddress;
	}

	/**
	 * No check ties this to any list length or to PfsAccountInfo.numberOfFund.
	 */
	public Integer getTotalNumOfAcct() {
		// Compare or unbox the result only after a null check.
		return totalNumOfAcct;
	}

	/**
	 * Accepts any value, including zero or a negative number; no range is checked.
	 */
	public void setTotalNumOfAcct(Integer totalNumOfAcct) {
		this.totalNumOfAcct = totalNumOfAcct;
	}

	/**
	 * Returns the held object itself, so changes made by callers show up in this request.
	 */
	public PfsAccountInfo getPfsAccountInfo()
	{
		return pfsAccountInfo;
	}

	/**
	 * Replacing or clearing the reference leaves the previous PfsAccountInfo object untouched, and
	 * the next validation checks only the new one.
	 */
	public void setPfsAccountInfo(PfsAccountInfo pfsAccountInfo)
	{
		this.pfsAccountInfo = pfsAccountInfo;
	}

	/**
	 * Returns the held object itself, so changes made by callers show up in this request.
	 */
	public SdiInfo getSdiInfo()
	{
		// May return null, so callers must check it before reading its properties.
		return sdiInfo;
	}

	/**
	 * Passing null leaves nothing for the cascade to check, so validation of this field passes.
	 */
	public void setSdiInfo(SdiInfo sdiInfo)
	{
		this.sdiInfo = sdiInfo;
	}

	@JsonIgnore
    public String getDbLogIdentifier() {
    	// Goes through the getter rather than the field, so an override of getGfcid in a subclass
    	// is honoured here.
    	return getGfcid();
    }
}
