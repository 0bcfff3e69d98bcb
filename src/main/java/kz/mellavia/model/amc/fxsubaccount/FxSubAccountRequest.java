/*
 * Common field set for NewFxSubAccountRequest, ModifyFxSubAccountRequest and
 * DeleteFxSubAccountRequest. They differ only in the constant each returns from getRequestType,
 * and modify and delete also put a @Mandatory mark on getBaseNumber. Every field is a plain
 * mutable property with no checks or defaults, so an unset value reads back as null. The gfcid
 * also serves as the getDbLogIdentifier value.
 */
package kz.mellavia.model.amc.fxsubaccount;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import kz.mellavia.model.amc.AmcRequest;

public abstract class FxSubAccountRequest extends AmcRequest {

	private String baseNumber;
    private String mcleId;
    private String mgId;
    private String gpId;
    private String salespersonSoeid;
    private List<String> products;
    private String shortName;
    private String fullName;
    private String addressBranch;
    private String csrCode;
    private String gfcid;
    private String taxId;
    private String incorpCountry;
    private String flexcubeEnv;
    private String mcid;
    private String deleteType;

	public String getBaseNumber() {
		return baseNumber;
	}
	
	public void setBaseNumber(String baseNumber) {
		this.baseNumber = baseNumber;
	}
	
	/**
	 * Unlike FinancidRequest.getSleeves, this returns the stored list as is, so it is null until
	 * setProducts is called.
	 */
	public List<String> getProducts() {
		return products;
	}
	
	public void setProducts(List<String> products) {
		this.products = products;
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
	
	public String getGpId() {
		return gpId;
	}
	
	public void setGpId(String gpId) {
		this.gpId = gpId;
	}
	
	public String getSalespersonSoeid() {
		return salespersonSoeid;
	}
	
	public void setSalespersonSoeid(String salespersonSoeid) {
		this.salespersonSoeid = salespersonSoeid;
	}
	
	public String getFullName() {
		return fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public String getAddressBranch() {
		return addressBranch;
	}
	
	public void setAddressBranch(String addressBranch) {
		this.addressBranch = addressBranch;
	}
	
	public String getCsrCode() {
		return csrCode;
	}
	
	public void setCsrCode(String csrCode) {
		this.csrCode = csrCode;
	}
	
	public String getGfcid() {
		return gfcid;
	}
	
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}
	
	public String getTaxId() {
		return taxId;
	}
	
	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}
	
	public String getIncorpCountry() {
		return incorpCountry;
	}
	
	public void setIncorpCountry(String incorpCountry) {
		this.incorpCountry = incorpCountry;
	}
	
	public String getFlexcubeEnv() {
		return flexcubeEnv;
	}
	
	public void setFlexcubeEnv(String flexcubeEnv) {
		this.flexcubeEnv = flexcubeEnv;
	}
	
	public String getMcid() {
		return mcid;
	}
	
	public void setMcid(String mcid) {
		this.mcid = mcid;
	}
	
	public String getDeleteType() {
		return deleteType;
	}
	
	public void setDeleteType(String deleteType) {
		this.deleteType = deleteType;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	/**
	 * The three subclasses return "NEW", "MODIFY" or "DELETE". Because the method is abstract, any
	 * further subclass must pick its own constant.
	 */
	public abstract String getRequestType();

	@JsonIgnore
	@Override
	public String getDbLogIdentifier() {
		return getGfcid();
	}
	
}
