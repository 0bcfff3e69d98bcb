package kz.mellavia.entitlement.model;

/**
 * One row of the groups-DLs tab: a group and its distribution list.
 */
public class GroupDLItem {

    private Integer id;
    private String group;
    private String distributionList;

    public GroupDLItem() {
    }

    public GroupDLItem(Integer id, String group, String distributionList) {
        this.id = id;
        this.group = group;
        this.distributionList = distributionList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Never null: a group without a DL gives "", so an exported tab can be imported again
     * (Collectors.toMap rejects null values).
     */
    public String getDistributionList() {
        return distributionList == null ? "" : distributionList;
    }

    public void setDistributionList(String distributionList) {
        this.distributionList = distributionList;
    }
}
