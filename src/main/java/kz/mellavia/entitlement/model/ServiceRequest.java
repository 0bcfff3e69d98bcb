/*
 * Bundles pagination data, a list of sorting entries and a list of FilteringData filters;
 * toString, equals and hashCode all cover these three fields.
 */
package kz.mellavia.entitlement.model;

import java.util.List;
import java.util.Objects;

public class ServiceRequest
{
	private PaginationData paginationInfo;
	private List<SortingData> sortingDatas;
	private List<FilteringData> filteringDatas;
	
	public PaginationData getPaginationInfo()
	{
		return paginationInfo;
	}
	
	public void setPaginationInfo(PaginationData paginationInfo)
	{
		this.paginationInfo = paginationInfo;
	}
	
	public List<SortingData> getSortingDatas()
	{
		return sortingDatas;
	}
	
	public void setSortingDatas(List<SortingData> sortingDatas)
	{
		this.sortingDatas = sortingDatas;
	}
	
	public List<FilteringData> getFilteringDatas()
	{
		return filteringDatas;
	}
	
	public void setFilteringDatas(List<FilteringData> filteringDatas)
	{
		this.filteringDatas = filteringDatas;
	}
	
	@Override
	public String toString()
	{
		return "ServiceRequest [paginationInfo=" + paginationInfo + ", sortingDatas=" + sortingDatas + ", filteringDatas=" + filteringDatas + "]";
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(!(o instanceof ServiceRequest)) return false;
		ServiceRequest that = (ServiceRequest) o;
		// List equality is ordered and element by element, so the same filters in a different
		// order make two requests unequal, and a null list equals only null.
		return Objects.equals(paginationInfo, that.paginationInfo) &&
				Objects.equals(sortingDatas, that.sortingDatas) &&
				Objects.equals(filteringDatas, that.filteringDatas);
	}
	
	@Override
	public int hashCode()
	{
		// Matches equals by hashing the same three fields; inside Objects.hash a null field
		// contributes zero.
		return Objects.hash(paginationInfo, sortingDatas, filteringDatas);
	}
}
