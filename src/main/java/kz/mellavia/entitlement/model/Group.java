/*
 * Extends BaseGroup with a distribution list, named items and profile data, and adds
 * bean-validation constraints to them. The name and description checks are tied to the
 * request-context key NAMES_VALIDATION_CONDITION_CONTEXT_KEY. Neither list getter returns null.
 */
package kz.mellavia.entitlement.model;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.validation.ConditionalMandatory;
import kz.mellavia.validation.ConditionalPattern;
import kz.mellavia.validation.ConditionalPatternValidator;
import kz.mellavia.validation.NamesNotEmpty;
import kz.mellavia.validation.NoNullItems;
import kz.mellavia.validation.UniqueNames;

public class Group extends BaseGroup
{
	public static final String NAMES_VALIDATION_CONDITION_CONTEXT_KEY = "entitlements.group.performNamesCheck";
	private String distributionList;
	@NoNullItems
	@UniqueNames
	@NamesNotEmpty
	private List<Item> items;
	@NoNullItems
	@UniqueNames
	@Valid
	private List<ValidatedNameValueString> profileData;
	
	public String getDistributionList()
	{
		return distributionList;
	}
	
	public void setDistributionList(String distributionList)
	{
		this.distributionList = distributionList;
	}
	
	/**
	 * Lazily creates an empty list, so callers can add items without a null check, and a null
	 * passed to setItems is replaced on the next read.
	 */
	public List<Item> getItems()
	{
		if(null == items)
		{
			items = new ArrayList<>();
		}
		return items;
	}
	
	public List<ValidatedNameValueString> getProfileData()
	{
		if(null == profileData)
		{
			profileData = new ArrayList<>();
		}
		return profileData;
	}
	
	public void setItems(List<Item> items)
	{
		this.items = items;
	}
	
	public void setProfileData(List<ValidatedNameValueString> profileData)
	{
		this.profileData = profileData;
	}
	
	/**
	 * Name is mandatory. With FIND, the pattern looks for any character other than lowercase
	 * letters, digits, hyphen, underscore or space; for example, it finds 'O' in "Ops Team".
	 */
	@Override
	@Mandatory
	@ConditionalPattern(requestContextConditionKey = NAMES_VALIDATION_CONDITION_CONTEXT_KEY, matchType = ConditionalPatternValidator.MatchType.FIND, pattern = "[^a-z0-9-_ ]")
	public String getName()
	{
		return super.getName();
	}
	
	@Override
	@ConditionalMandatory(requestContextConditionKey = NAMES_VALIDATION_CONDITION_CONTEXT_KEY)
	public String getDescription()
	{
		return super.getDescription();
	}
}
