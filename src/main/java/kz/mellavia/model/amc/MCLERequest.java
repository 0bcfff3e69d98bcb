package kz.mellavia.model.amc;

import java.util.List;

/**
 * Flat MCLE request payload. Apart from requestType, every field starts as null, and no setter
 * checks or copies its argument.
 */
public class MCLERequest {

	private String copReqId;
	private String copWorkflowId;
	private String mcleId;
	private String mcleName;
	private String kycRegion;
	private String gfcid;
	/**
	 * Starts as an empty string instead of null, so getRequestType returns non-null until
	 * setRequestType(null) is called.
	 */
	private String requestType = "";
	/**
	 * The flags are Boolean wrappers with three states: true, false, and null for never set.
	 * Unboxing a null one, as in if (req.getRegulatedEntityFlag()), throws NullPointerException.
	 * The same holds for assetsOver100MMFlag, internetGamblingFlag and taxIdAppliedFor.
	 */
	private Boolean regulatedEntityFlag;
	private String customerClassificationCode;
	private String legalEntityCountry;
	private Boolean assetsOver100MMFlag;
	private Boolean internetGamblingFlag;
	/**
	 * Stored and returned as the same list. Changes the caller makes after setMcleDocs show up in
	 * this request and in toString.
	 */
	private List<MCLEDocumentInfo> mcleDocs;
	private String managementGroupNumber;
	private String businessUnit;
	private String requestorSoeid;
	private String salespersonSoeid;
	private String mdDeskHeadSoeid;
	private String clientContactInfo;
	private String middleOfficeContactSoeid;
	private String comment;

	/**
	 * Business and legal addresses are separate objects; setting one does not fill the other.
	 */
	private MCLEAddress clientBusinessAddress;
	private MCLEAddress clientLegalAddress;
	private String regulatorJurisdictionCode;
	private String regulatorCode;

	/**
	 * The tax fields are independent values. No rule here ties taxIdTypeOtherDesc to taxIdType, or
	 * taxIdAppliedFor to an absent taxId.
	 */
	private String taxId;
	private String taxIdType;
	private String taxPayerIdType;
	private String taxCountryCode;
	private String taxIdTypeOtherDesc;
	private Boolean taxIdAppliedFor;
	private String asyncCallbackUrl;

	/**
	 * @return the taxPayerIdType
	 */
	public String getTaxPayerIdType() {
		return taxPayerIdType;
	}

	/**
	 * @param taxPayerIdType the taxPayerIdType to set
	 */
	public void setTaxPayerIdType(String taxPayerIdType) {
		this.taxPayerIdType = taxPayerIdType;
	}

	public String getManagementGroupNumber() {
		return managementGroupNumber;
	}

	public void setManagementGroupNumber(String managementGroupNumber) {
		this.managementGroupNumber = managementGroupNumber;
	}

	public String getKycRegion() {
		return kycRegion;
	}

	public void setKycRegion(String kycRegion) {
		this.kycRegion = kycRegion;
	}

	/**
	 * @return the copReqId
	 */
	public String getCopReqId() {
		return copReqId;
	}

	/**
	 * @param copReqId the copReqId to set
	 */
	public void setCopReqId(String copReqId) {
		this.copReqId = copReqId;
	}

	/**
	 * @return the mcleId
	 */
	public String getMcleId() {
		return mcleId;
	}

	/**
	 * @param mcleId the mcleId to set
	 */
	public void setMcleId(String mcleId) {
		this.mcleId = mcleId;
	}

	/**
	 * @return the requestType
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType the requestType to set
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * @return the regulatedEntityFlag
	 */
	public Boolean getRegulatedEntityFlag() {
		return regulatedEntityFlag;
	}

	/**
	 * @param regulatedEntityFlag the regulatedEntityFlag to set
	 */
	public void setRegulatedEntityFlag(Boolean regulatedEntityFlag) {
		this.regulatedEntityFlag = regulatedEntityFlag;
	}

	/**
	 * @return the mcleName
	 */
	public String getMcleName() {
		return mcleName;
	}

	/**
	 * @param mcleName the mcleName to set
	 */
	public void setMcleName(String mcleName) {
		this.mcleName = mcleName;
	}

	/**
	 * @return the gfcid
	 */
	public String getGfcid() {
		return gfcid;
	}

	/**
	 * @param gfcid the gfcid to set
	 */
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}

	/**
	 * @return the customerClassificationCode
	 */
	public String getCustomerClassificationCode() {
		return customerClassificationCode;
	}

	/**
	 * @param customerClassificationCode the customerClassificationCode to set
	 */
	public void setCustomerClassificationCode(String customerClassificationCode) {
		this.customerClassificationCode = customerClassificationCode;
	}

	/**
	 * @return the legalEntityCountry
	 */
	public String getLegalEntityCountry() {
		return legalEntityCountry;
	}

	/**
	 * @param legalEntityCountry the legalEntityCountry to set
	 */
	public void setLegalEntityCountry(String legalEntityCountry) {
		this.legalEntityCountry = legalEntityCountry;
	}

	/**
	 * @return the assetsOver100MMFlag
	 */
	public Boolean getAssetsOver100MMFlag() {
		return assetsOver100MMFlag;
	}

	/**
	 * @param assetsOver100MMFlag the assetsOver100MMFlag to set
	 */
	public void setAssetsOver100MMFlag(Boolean assetsOver100MMFlag) {
		this.assetsOver100MMFlag = assetsOver100MMFlag;
	}

	/**
	 * @return the internetGamblingFlag
	 */
	public Boolean getInternetGamblingFlag() {
		return internetGamblingFlag;
	}

	/**
	 * @param internetGamblingFlag the internetGamblingFlag to set
	 */
	public void setInternetGamblingFlag(Boolean internetGamblingFlag) {
		this.internetGamblingFlag = internetGamblingFlag;
	}

	/**
	 * @return the mcleDocs
	 */
	public List<MCLEDocumentInfo> getMcleDocs() {
		return mcleDocs;
	}

	/**
	 * @param mcleDocs the mcleDocs to set
	 */
	public void setMcleDocs(List<MCLEDocumentInfo> mcleDocs) {
		this.mcleDocs = mcleDocs;
	}

	/**
	 * @return the businessUnit
	 */
	public String getBusinessUnit() {
		return businessUnit;
	}

	/**
	 * @param businessUnit the businessUnit to set
	 */
	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}

	/**
	 * @return the salespersonSoeid
	 */
	public String getSalespersonSoeid() {
		return salespersonSoeid;
	}

	/**
	 * @param salespersonSoeid the salespersonSoeid to set
	 */
	public void setSalespersonSoeid(String salespersonSoeid) {
		this.salespersonSoeid = salespersonSoeid;
	}

	/**
	 * @return the mdDeskHeadSoeid
	 */
	public String getMdDeskHeadSoeid() {
		return mdDeskHeadSoeid;
	}

	/**
	 * @param mdDeskHeadSoeid the mdDeskHeadSoeid to set
	 */
	public void setMdDeskHeadSoeid(String mdDeskHeadSoeid) {
		this.mdDeskHeadSoeid = mdDeskHeadSoeid;
	}

	/**
	 * @return the clientContactInfo
	 */
	public String getClientContactInfo() {
		return clientContactInfo;
	}

	/**
	 * @param clientContactInfo the clientContactInfo to set
	 */
	public void setClientContactInfo(String clientContactInfo) {
		this.clientContactInfo = clientContactInfo;
	}

	/**
	 * @return the middleOfficeContactSoeid
	 */
	public String getMiddleOfficeContactSoeid() {
		return middleOfficeContactSoeid;
	}

	/**
	 * @param middleOfficeContactSoeid the middleOfficeContactSoeid to set
	 */
	public void setMiddleOfficeContactSoeid(String middleOfficeContactSoeid) {
		this.middleOfficeContactSoeid = middleOfficeContactSoeid;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the clientBusinessAddress
	 */
	public MCLEAddress getClientBusinessAddress() {
		return clientBusinessAddress;
	}

	/**
	 * @param clientBusinessAddress the clientBusinessAddress to set
	 */
	public void setClientBusinessAddress(MCLEAddress clientBusinessAddress) {
		this.clientBusinessAddress = clientBusinessAddress;
	}

	/**
	 * @return the clientLegalAddress
	 */
	public MCLEAddress getClientLegalAddress() {
		return clientLegalAddress;
	}

	/**
	 * @param clientLegalAddress the clientLegalAddress to set
	 */
	public void setClientLegalAddress(MCLEAddress clientLegalAddress) {
		this.clientLegalAddress = clientLegalAddress;
	}

	/**
	 * @return the regulatorJurisdictionCode
	 */
	public String getRegulatorJurisdictionCode() {
		return regulatorJurisdictionCode;
	}

	/**
	 * @param regulatorJurisdictionCode the regulatorJurisdictionCode to set
	 */
	public void setRegulatorJurisdictionCode(String regulatorJurisdictionCode) {
		this.regulatorJurisdictionCode = regulatorJurisdictionCode;
	}

	/**
	 * @return the regulatorCode
	 */
	public String getRegulatorCode() {
		return regulatorCode;
	}

	/**
	 * @param regulatorCode the regulatorCode to set
	 */
	public void setRegulatorCode(String regulatorCode) {
		this.regulatorCode = regulatorCode;
	}

	/**
	 * @return the requestorSoeid
	 */
	public String getRequestorSoeid() {
		return requestorSoeid;
	}

	/**
	 * @param requestorSoeid the requestorSoeid to set
	 */
	public void setRequestorSoeid(String requestorSoeid) {
		this.requestorSoeid = requestorSoeid;
	}

	/**
	 * @return the taxId
	 */
	public String getTaxId() {
		return taxId;
	}

	/**
	 * @param taxId the taxId to set
	 */
	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	/**
	 * @return the taxIdType
	 */
	public String getTaxIdType() {
		return taxIdType;
	}

	/**
	 * @param taxIdType the taxIdType to set
	 */
	public void setTaxIdType(String taxIdType) {
		this.taxIdType = taxIdType;
	}

	/**
	 * @return the copWorkflowId
	 */
	public String getCopWorkflowId() {
		return copWorkflowId;
	}

	/**
	 * @param copWorkflowId the copWorkflowId to set
	 */
	public void setCopWorkflowId(String copWorkflowId) {
		this.copWorkflowId = copWorkflowId;
	}

	/**
	 * @return the taxCountryCode
	 */
	public String getTaxCountryCode() {
		return taxCountryCode;
	}

	/**
	 * @param taxCountryCode the taxCountryCode to set
	 */
	public void setTaxCountryCode(String taxCountryCode) {
		this.taxCountryCode = taxCountryCode;
	}

	/**
	 * @return the taxIdTypeOtherDesc
	 */
	public String getTaxIdTypeOtherDesc() {
		return taxIdTypeOtherDesc;
	}

	/**
	 * @param taxIdTypeOtherDesc the taxIdTypeOtherDesc to set
	 */
	public void setTaxIdTypeOtherDesc(String taxIdTypeOtherDesc) {
		this.taxIdTypeOtherDesc = taxIdTypeOtherDesc;
	}

	/**
	 * @return the taxIdAppliedFor
	 */
	public Boolean getTaxIdAppliedFor() {
		return taxIdAppliedFor;
	}

	/**
	 * @param taxIdAppliedFor the taxIdAppliedFor to set
	 */
	public void setTaxIdAppliedFor(Boolean taxIdAppliedFor) {
		this.taxIdAppliedFor = taxIdAppliedFor;
	}

	/**
	 * @return the asyncCallbackUrl
	 */
	public String getAsyncCallbackUrl() {
		return asyncCallbackUrl;
	}

	/**
	 * @param asyncCallbackUrl the asyncCallbackUrl to set
	 */
	public void setAsyncCallbackUrl(String asyncCallbackUrl) {
		this.asyncCallbackUrl = asyncCallbackUrl;
	}

	/**
	 * Renders the document list for toString. An empty list gives "MCLEDOcs[]". Each entry is
	 * wrapped in braces and followed by ", ", the last one included, so entries a and b give
	 * "MCLEDOcs[{a}, {b}, ]". Entries must be non-null, since toString() is called on each.
	 */
	private String getStringOfDocs(List<MCLEDocumentInfo> mcleDocs) {

		// A null list yields "", so the printed part then reads " mcleDocs : , ".
		if (mcleDocs == null) {

			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append("MCLEDOcs[");
		for (MCLEDocumentInfo mcleDocumentInfo : mcleDocs) {

			sb.append("{");
			sb.append(mcleDocumentInfo.toString());
			sb.append("}, ");
		}

		sb.append("]");

		return sb.toString();
	}

	/**
	 * Single-line dump of the fields in a fixed order that does not follow declaration order;
	 * asyncCallbackUrl is not printed. A field added to the class appears here only if an append
	 * is added by hand. Null fields print as "null" through string concatenation, and addresses
	 * print through MCLEAddress.toString.
	 */
	@Override
	public String toString() {
		StringBuilder strBuff = new StringBuilder();
		// Each segment starts with a space and ends with ", ", so neighbours are split by two
		// spaces. For example, copReqId "R1" with copWorkflowId unset gives "MCLERequest [
		// copReqId : R1,  copWorkflowId : null, ". Only the last entry, taxIdAppliedFor, has no
		// trailing comma before " ]".
		strBuff.append("MCLERequest [ ")
				.append("copReqId : " + this.copReqId + ", ")
				.append(" copWorkflowId : " + this.copWorkflowId + ", ")
				.append(" mcleId : " + this.mcleId + ", ")
				.append(" mcleName : " + this.mcleName + ", ")
				.append(" gfcid : " + this.gfcid + ", ")
				.append(" kycRegion : " + this.kycRegion + ", ")
				.append(" requestType : " + this.requestType + ", ")
				.append(" regulatedEntityFlag : " + this.regulatedEntityFlag + ", ")
				.append(" regulatorJurisdictionCode : " + this.regulatorJurisdictionCode + ", ")
				.append(" regulatorCode : " + this.regulatorCode + ", ")
				.append(" managementGroupNumber : " + this.managementGroupNumber + ", ")
				.append(" requestorSoeid : " + this.requestorSoeid + ", ")
				.append(" customerClassificationCode : " + this.customerClassificationCode + ", ")
				.append(" legalEntityCountry : " + this.legalEntityCountry + ", ")
				.append(" assetsOver100MMFlag : " + this.assetsOver100MMFlag + ", ")
				.append(" internetGamblingFlag : " + this.internetGamblingFlag + ", ")
				.append(" mcleDocs : " + getStringOfDocs(this.mcleDocs) + ", ")
				.append(" businessUnit : " + this.businessUnit + ", ")
				.append(" salespersonSoeid : " + this.salespersonSoeid + ", ")
				.append(" mdDeskHeadSoeid : " + this.mdDeskHeadSoeid + ", ")
				.append(" clientContactInfo : " + this.clientContactInfo + ", ")
				.append(" middleOfficeContactSoeid : " + this.middleOfficeContactSoeid + ", ")
				.append(" comment : " + this.comment + ", ")
				.append(" clientBusinessAddress : " + this.clientBusinessAddress + ", ")
				.append(" clientLegalAddress : " + this.clientLegalAddress + ", ")
				.append(" taxId : " + this.taxId + ", ")
				.append(" taxIdType : " + this.taxIdType + ", ")
				.append(" taxPayerIdType : " + this.taxPayerIdType + ", ")
				.append(" taxCountryCode : " + this.taxCountryCode + ", ")
				.append(" taxIdTypeOtherDesc : " + this.taxIdTypeOtherDesc + ", ")
				.append(" taxIdAppliedFor : " + this.taxIdAppliedFor)
				.append(" ]");
		return strBuff.toString();

	}

}
