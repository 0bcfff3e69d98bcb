/*
 * Pairs a filter element with its value and can be built from JSON through valueOf. Equality and
 * hashing use both fields, so equal instances collapse in hash sets and map keys.
 */
package kz.mellavia.entitlement.model;

import java.util.Objects;

import kz.mellavia.helper.TransformationHelper;

public class FilteringData
{
	private String filterElement;
	private String filterValue;
	
	/**
	 * Delegates parsing to TransformationHelper.jsonToJava, and any exception it throws propagates
	 * to the caller.
	 */
	public static FilteringData valueOf(String value) throws Exception
	{
		return TransformationHelper.jsonToJava(value, FilteringData.class);
	}
	
	public FilteringData()
	{}
	
	public FilteringData(String filterElement, String filterValue)
	{
		this.filterElement = filterElement;
		this.filterValue = filterValue;
	}
	
	public String getFilterElement()
	{
		return filterElement;
	}
	
	public void setFilterElement(String filterElement)
	{
		this.filterElement = filterElement;
	}
	
	public String getFilterValue()
	{
		return filterValue;
	}
	
	public void setFilterValue(String filterValue)
	{
		this.filterValue = filterValue;
	}
	
	@Override
	public String toString()
	{
		return "FilteringData [filterElement=" + filterElement + ", filterValue=" + filterValue + "]";
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		// The instanceof check lets a subclass instance equal a FilteringData with the same
		// fields.
		if(!(o instanceof FilteringData)) return false;
		FilteringData that = (FilteringData) o;
		// Objects.equals treats two null fields as equal, so two empty instances are equal and
		// share a hash.
		return Objects.equals(filterElement, that.filterElement) &&
				Objects.equals(filterValue, that.filterValue);
	}
	
	@Override
	public int hashCode()
	{
		return Objects.hash(filterElement, filterValue);
	}
}
