/*
 * Holds the inputs for an account setup request as a mutable JavaBean covering firm branch, order
 * and trade details, client and contact codes, and requester identifiers. Each property has a
 * plain getter and setter with no checks and no derived values, so the object is filled field by
 * field and read back exactly as stored. Unlike CopAcctSetupResponse it does not implement
 * Serializable.
 */
package kz.mellavia.model.amc;

import javax.xml.datatype.XMLGregorianCalendar;

public class CopAcctSetupRequest {

	private String firmEntityBranch;
	private String orderType;
	/**
	 * Both dates are mutable XMLGregorianCalendar objects held by reference: the setters store the
	 * given instance and the getters return it, so a caller that changes the calendar later also
	 * changes this request.
	 */
	private XMLGregorianCalendar tradeDate;
	private XMLGregorianCalendar settlementDate;
	private String cusipSecurityId;
	/**
	 * Quantity is kept as text, so no parsing or range check happens here and a value such as
	 * "1,000" is stored exactly as given.
	 */
	private String quantity;
	private String buySell;
	private String alertAcronym;
	private String alertAccessCodeFundId;
	private String methodName;
	private String mgGpNameClient;
	private String product;
	private String countryOfSettlement;
	private String mirrorAcct;
	private String clientAcronym;
	private String acctNetAcode;
	private String pointOfContact;
	private String socCode;
	private String salespersonSoeid;
	private String gpNumber;
	/**
	 * As a primitive int this field starts at 0 rather than null, so a request whose setter was
	 * never called cannot be told apart from one set to 0.
	 */
	private int requestingAppCSIId;
	/**
	 * The property is named requestorSoeId with a capital I, unlike requestorSoeid in AmcResponse,
	 * so tools that copy beans by property name do not pair the two.
	 */
	private String requestorSoeId;
	private String incomingId;

	public String getFirmEntityBranch() {
		return firmEntityBranch;
	}

	public void setFirmEntityBranch(String firmEntityBranch) {
		this.firmEntityBranch = firmEntityBranch;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public XMLGregorianCalendar getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(XMLGregorianCalendar tradeDate) {
		this.tradeDate = tradeDate;
	}

	public XMLGregorianCalendar getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(XMLGregorianCalendar settlementDate) {
		this.settlementDate = settlementDate;
	}

	public String getCusipSecurityId() {
		return cusipSecurityId;
	}

	public void setCusipSecurityId(String cusipSecurityId) {
		this.cusipSecurityId = cusipSecurityId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBuySell() {
		return buySell;
	}

	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}

	public String getAlertAcronym() {
		return alertAcronym;
	}

	public void setAlertAcronym(String alertAcronym) {
		this.alertAcronym = alertAcronym;
	}

	public String getAlertAccessCodeFundId() {
		return alertAccessCodeFundId;
	}

	public void setAlertAccessCodeFundId(String alertAccessCodeFundId) {
		this.alertAccessCodeFundId = alertAccessCodeFundId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMgGpNameClient() {
		return mgGpNameClient;
	}

	public void setMgGpNameClient(String mgGpNameClient) {
		this.mgGpNameClient = mgGpNameClient;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getCountryOfSettlement() {
		return countryOfSettlement;
	}

	public void setCountryOfSettlement(String countryOfSettlement) {
		this.countryOfSettlement = countryOfSettlement;
	}

	public String getMirrorAcct() {
		return mirrorAcct;
	}

	public void setMirrorAcct(String mirrorAcct) {
		this.mirrorAcct = mirrorAcct;
	}

	public String getClientAcronym() {
		return clientAcronym;
	}

	public void setClientAcronym(String clientAcronym) {
		this.clientAcronym = clientAcronym;
	}

	public String getAcctNetAcode() {
		return acctNetAcode;
	}

	public void setAcctNetAcode(String acctNetAcode) {
		this.acctNetAcode = acctNetAcode;
	}

	public String getPointOfContact() {
		return pointOfContact;
	}

	public void setPointOfContact(String pointOfContact) {
		this.pointOfContact = pointOfContact;
	}

	public String getSocCode() {
		return socCode;
	}

	public void setSocCode(String socCode) {
		this.socCode = socCode;
	}

	public String getSalespersonSoeid() {
		return salespersonSoeid;
	}

	public void setSalespersonSoeid(String salespersonSoeid) {
		this.salespersonSoeid = salespersonSoeid;
	}

	public String getGpNumber() {
		return gpNumber;
	}

	public void setGpNumber(String gpNumber) {
		this.gpNumber = gpNumber;
	}

	public int getRequestingAppCSIId() {
		return requestingAppCSIId;
	}

	/**
	 * Takes a primitive int, so a caller passing a null Integer gets a NullPointerException from
	 * unboxing before this method runs.
	 */
	public void setRequestingAppCSIId(int requestingAppCSIId) {
		this.requestingAppCSIId = requestingAppCSIId;
	}

	public String getRequestorSoeId() {
		return requestorSoeId;
	}

	public void setRequestorSoeId(String requestorSoeId) {
		this.requestorSoeId = requestorSoeId;
	}

	public String getIncomingId() {
		return incomingId;
	}

	/**
	 * The value is stored as given, and nothing in this class ties it to the requestId or reqId of
	 * the response types.
	 */
	public void setIncomingId(String incomingId) {
		this.incomingId = incomingId;
	}

}
