/*
 * Common field set for ModifyGfcidRequest and NewGfcidRequest, which add validation marks through
 * getter overrides and no new state. The modify form makes gfcid @Mandatory, and the new form
 * cascades validation into the industry codes. Fields are plain mutable properties with no
 * defaulting, so anything unset reads back as null, including the list and Boolean fields. The
 * field-level @Valid on directParents applies to both subclasses. getDbLogIdentifier exposes the
 * gfcid without adding it to the JSON form.
 */
package kz.mellavia.model.amc.gfcid;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.validation.Valid;

import kz.mellavia.model.amc.AmcRequest;

public abstract class GfcidRequest extends AmcRequest {

	private String gfcid;
	private String gfcidType;
	private String accountType;
	private String shortName;
	private String fullName;
	private String requestingBusiness;
	private String managedCountry;
	/**
	 * Starts the dom address block: a name, four lines, city, state, country and zip. The reg
	 * block that follows mirrors it field for field.
	 */
	private String domAddressName;
	private String domAddressLine1;
	private String domAddressLine2;
	private String domAddressLine3;
	private String domAddressLine4;
	private String domAddressCity;
	private String domAddressState;
	private String domAddressCountry;
	private String domAddressZip;
	private String regAddressName;
	private String regAddressLine1;
	private String regAddressLine2;
	private String regAddressLine3;
	private String regAddressLine4;
	private String regAddressCity;
	private String regAddressState;
	private String regAddressCountry;
	private String regAddressZip;
	private List<IndustryCode> industryCodes;
	private String regulatorySegmentCode;
	private String modificationReason;
	private String crossReference;
	private String managedByGfcid;
	@Valid
	private List<DirectParent> directParents;
	private String abbreviation;
	private String beneficialOwnerGfcid;
	private String comments;
	/**
	 * Boxed Booleans keep three states, so a flag that was never supplied stays null and is
	 * distinct from an explicit false.
	 */
	private Boolean canadaClearingAgencyParticipant;
	private Boolean canadaClearingParticipantAffiliate;
	private Boolean largeNotionalCounterparty;
	private Boolean canadaClearingExempt;

	public String getGfcid() {
		return gfcid;
	}

	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}

	public String getGfcidType() {
		return gfcidType;
	}
	
	public void setGfcidType(String gfcidType) {
		this.gfcidType = gfcidType;
	}
	
	public String getAccountType() {
		return accountType;
	}
	
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getFullName() {
		return fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public String getRequestingBusiness() {
		return requestingBusiness;
	}
	
	public void setRequestingBusiness(String requestingBusiness) {
		this.requestingBusiness = requestingBusiness;
	}
	
	public String getManagedCountry() {
		return managedCountry;
	}
	
	public void setManagedCountry(String managedCountry) {
		this.managedCountry = managedCountry;
	}
	
	public String getDomAddressLine1() {
		return domAddressLine1;
	}
	
	public void setDomAddressLine1(String domAddressLine1) {
		this.domAddressLine1 = domAddressLine1;
	}
	
	public String getDomAddressLine2() {
		return domAddressLine2;
	}
	
	public void setDomAddressLine2(String domAddressLine2) {
		this.domAddressLine2 = domAddressLine2;
	}
	
	public String getDomAddressLine3() {
		return domAddressLine3;
	}
	
	public void setDomAddressLine3(String domAddressLine3) {
		this.domAddressLine3 = domAddressLine3;
	}
	
	public String getDomAddressLine4() {
		return domAddressLine4;
	}
	
	public void setDomAddressLine4(String domAddressLine4) {
		this.domAddressLine4 = domAddressLine4;
	}
	
	public String getDomAddressCity() {
		return domAddressCity;
	}
	
	public void setDomAddressCity(String domAddressCity) {
		this.domAddressCity = domAddressCity;
	}
	
	public String getDomAddressState() {
		return domAddressState;
	}
	
	public void setDomAddressState(String domAddressState) {
		this.domAddressState = domAddressState;
	}
	
	public String getDomAddressCountry() {
		return domAddressCountry;
	}
	
	public void setDomAddressCountry(String domAddressCountry) {
		this.domAddressCountry = domAddressCountry;
	}
	
	public String getDomAddressZip() {
		return domAddressZip;
	}
	
	public void setDomAddressZip(String domAddressZip) {
		this.domAddressZip = domAddressZip;
	}
	
	public String getRegAddressLine1() {
		return regAddressLine1;
	}
	
	public void setRegAddressLine1(String regAddressLine1) {
		this.regAddressLine1 = regAddressLine1;
	}
	
	public String getRegAddressLine2() {
		return regAddressLine2;
	}
	
	public void setRegAddressLine2(String regAddressLine2) {
		this.regAddressLine2 = regAddressLine2;
	}
	
	public String getRegAddressLine3() {
		return regAddressLine3;
	}
	
	public void setRegAddressLine3(String regAddressLine3) {
		this.regAddressLine3 = regAddressLine3;
	}
	
	public String getRegAddressLine4() {
		return regAddressLine4;
	}
	
	public void setRegAddressLine4(String regAddressLine4) {
		this.regAddressLine4 = regAddressLine4;
	}
	
	public String getRegAddressCity() {
		return regAddressCity;
	}
	
	public void setRegAddressCity(String regAddressCity) {
		this.regAddressCity = regAddressCity;
	}
	
	public String getRegAddressState() {
		return regAddressState;
	}
	
	public void setRegAddressState(String regAddressState) {
		this.regAddressState = regAddressState;
	}
	
	public String getRegAddressCountry() {
		return regAddressCountry;
	}
	
	public void setRegAddressCountry(String regAddressCountry) {
		this.regAddressCountry = regAddressCountry;
	}
	
	public String getRegAddressZip() {
		return regAddressZip;
	}
	
	public void setRegAddressZip(String regAddressZip) {
		this.regAddressZip = regAddressZip;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes made through the result alter this
	 * request. It stays null until set.
	 */
	public List<IndustryCode> getIndustryCodes() {
		return industryCodes;
	}
	
	public void setIndustryCodes(List<IndustryCode> industryCodes) {
		this.industryCodes = industryCodes;
	}
	
	public String getRegulatorySegmentCode() {
		return regulatorySegmentCode;
	}
	
	public void setRegulatorySegmentCode(String regulatorySegmentCode) {
		this.regulatorySegmentCode = regulatorySegmentCode;
	}
	
	public String getModificationReason() {
		return modificationReason;
	}
	
	public void setModificationReason(String modificationReason) {
		this.modificationReason = modificationReason;
	}
	
	public String getCrossReference() {
		return crossReference;
	}
	
	public void setCrossReference(String crossReference) {
		this.crossReference = crossReference;
	}
	
	public String getManagedByGfcid() {
		return managedByGfcid;
	}
	
	public void setManagedByGfcid(String managedByGfcid) {
		this.managedByGfcid = managedByGfcid;
	}
	
	public List<DirectParent> getDirectParents() {
		return directParents;
	}
	
	public void setDirectParents(List<DirectParent> directParents) {
		this.directParents = directParents;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getBeneficialOwnerGfcid() {
		return beneficialOwnerGfcid;
	}

	public void setBeneficialOwnerGfcid(String beneficialOwnerGfcid) {
		this.beneficialOwnerGfcid = beneficialOwnerGfcid;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * These two name accessors sit apart from the rest of their address blocks. They still back
	 * the domAddressName and regAddressName fields declared beside the other address lines.
	 */
	public String getDomAddressName() {
		return domAddressName;
	}

	public void setDomAddressName(String domAddressName) {
		this.domAddressName = domAddressName;
	}

	public String getRegAddressName() {
		return regAddressName;
	}

	public void setRegAddressName(String regAddressName) {
		this.regAddressName = regAddressName;
	}

	@JsonIgnore
	@Override
	public String getDbLogIdentifier() {
		return getGfcid();
	}

	/**
	 * Returns null, not false, when the flag was never set. A caller unboxing the result into a
	 * primitive boolean needs a null check first, as with the other three flags.
	 */
	public Boolean getCanadaClearingAgencyParticipant() {
		return canadaClearingAgencyParticipant;
	}

	public void setCanadaClearingAgencyParticipant(Boolean canadaClearingAgencyParticipant) {
		this.canadaClearingAgencyParticipant = canadaClearingAgencyParticipant;
	}

	public Boolean getCanadaClearingParticipantAffiliate() {
		return canadaClearingParticipantAffiliate;
	}

	public void setCanadaClearingParticipantAffiliate(Boolean canadaClearingParticipantAffiliate) {
		this.canadaClearingParticipantAffiliate = canadaClearingParticipantAffiliate;
	}

	public Boolean getLargeNotionalCounterparty() {
		return largeNotionalCounterparty;
	}

	public void setLargeNotionalCounterparty(Boolean largeNotionalCounterparty) {
		this.largeNotionalCounterparty = largeNotionalCounterparty;
	}

	public Boolean getCanadaClearingExempt() {
		return canadaClearingExempt;
	}

	public void setCanadaClearingExempt(Boolean canadaClearingExempt) {
		this.canadaClearingExempt = canadaClearingExempt;
	}

}
