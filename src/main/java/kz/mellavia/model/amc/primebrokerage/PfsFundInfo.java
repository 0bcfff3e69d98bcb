/*
 * One entry of the fund list nested in PfsAccountInfo. It holds four independent string fields
 * with plain getters and setters. There is no validation, so any field can be null.
 */
package kz.mellavia.model.amc.primebrokerage;

public class PfsFundInfo
{
	private String address;
	private String fundGfcid;
	private String fundMcle;
	private String tradingEntityName;

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getFundGfcid()
	{
		return fundGfcid;
	}

	public void setFundGfcid(String fundGfcid)
	{
		this.fundGfcid = fundGfcid;
	}

	public String getFundMcle()
	{
		return fundMcle;
	}

	public void setFundMcle(String fundMcle)
	{
		this.fundMcle = fundMcle;
	}

	public String getTradingEntityName()
	{
		return tradingEntityName;
	}

	public void setTradingEntityName(String tradingEntityName)
	{
		this.tradingEntityName = tradingEntityName;
	}
}
