/*
 * Maps a row of NEDB.NEDB_APP_REF to an application with a name, an authorization flag stored
 * through a character converter, and LST_MOD_* columns. Each new row takes its id from the
 * NEDB.NEDB_APP_REF_SEQ sequence. The group and item sets load lazily and follow the application
 * through persist, merge and remove, and an element dropped from either set is deleted as an
 * orphan.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import kz.mellavia.dao.util.BooleanToCharacterConverter;

/**
 * Хранит данные о приложении
 */
@Entity
@Table(name = "NEDB_APP_REF", schema = "NEDB")
@NamedQueries({
        // Only the stored column is lowercased, so :appName must already be lower case; for
        // example, a stored 'MyApp' matches 'myapp' but not 'MyApp'.
        @NamedQuery(name = AppEntity.QUERY_FIND_BY_APPNAME, query = "SELECT a FROM AppEntity a WHERE lower(a.appName) = :appName")
})
public class AppEntity {
    public static final String QUERY_FIND_BY_APPNAME = "AppEntity.findByAppName";
    // These values must stay equal to the Java field names below, because JPA takes attribute
    // names from the fields.
    public static final String FIELD_ID = "id";

    public static final String FIELD_APPNAME = "appName";

    // One sequence value is fetched per inserted row, and the id stays null until the entity is
    // persisted.
    @Id
    @Column(name = "APP_ID")
    @SequenceGenerator(name = "appGenerator", sequenceName = "NEDB.NEDB_APP_REF_SEQ", allocationSize = 1)
    @GeneratedValue(generator = "appGenerator", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "APP_NAME")
    private String appName;

    // New instances start with authorization set to true. The converter translates the Boolean to
    // the column's character form and back.
    @Column(name = "AUTHORIZATION_ENABLED")
    @Convert(converter = BooleanToCharacterConverter.class)
    private Boolean authorization = true;

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    // Because of mappedBy, the link is written from each GroupEntity's app attribute, so adding a
    // group to this set alone stores no link.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "app", cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE}, orphanRemoval = true)
    private Set<GroupEntity> groups = new HashSet<>(0);

    // The same ownership rules as groups apply here, through ItemEntity's app attribute.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "app", cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE}, orphanRemoval = true)
    private Set<ItemEntity> items = new HashSet<>(0);

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Boolean authorization) {
        this.authorization = authorization;
    }

    public Date getLstModTs() {
        return lstModTs;
    }

    public void setLstModTs(Date lstModTs) {
        this.lstModTs = lstModTs;
    }

    public String getLstModChgCd() {
        return lstModChgCd;
    }

    public void setLstModChgCd(String lstModChgCd) {
        this.lstModChgCd = lstModChgCd;
    }

    public String getLstModUser() {
        return lstModUser;
    }

    public void setLstModUser(String lstModUser) {
        this.lstModUser = lstModUser;
    }
}
