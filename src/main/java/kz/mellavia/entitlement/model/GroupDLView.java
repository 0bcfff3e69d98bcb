package kz.mellavia.entitlement.model;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Email;

/**
 * Request and response of the group DL update: the group id and its new distribution list.
 */
public class GroupDLView {

    @NotNull
    private Integer id;

    @Email
    private String distributionList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDistributionList() {
        return distributionList;
    }

    public void setDistributionList(String distributionList) {
        this.distributionList = distributionList;
    }

    @Override
    public String toString() {
        return "GroupDLView{" +
                "id=" + id +
                ", distributionList='" + distributionList + '\'' +
                '}';
    }
}
