/*
 * Builds a history row from a user entity: the identity fields are copied one by one, and the
 * properties and group links are flattened into two text columns. It also records who did the
 * deletion and when. The protected no-argument constructor is for JPA only, and the public one
 * needs the user's property and group collections readable when it runs. The id comes from a
 * database sequence.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import kz.mellavia.dao.util.BooleanToCharacterConverter;
import kz.mellavia.dao.util.StringToCipherConverter;

/**
 * Copy of a deleted user, kept with its properties and group names as text.
 */
@Entity
@Table(name = "NEDB_USER_HISTORY", schema = "NEDB")
public class UserHistoryEntity implements Serializable {

    /**
     * allocationSize 1 makes every insert fetch its own value from the sequence, with no block of
     * ids reserved in memory.
     */
    @Id
    @Column(name = "USER_HISTORY_ID")
    @SequenceGenerator(name = "userHistoryGenerator", sequenceName = "NEDB.NEDB_USER_HISTORY_SEQ", allocationSize = 1)
    @GeneratedValue(generator = "userHistoryGenerator", strategy = GenerationType.SEQUENCE)
    private Integer id;

    /**
     * A plain number, not a relation to UserEntity, so this row does not reference the user
     * entity.
     */
    @Column(name = "USER_ID")
    private Integer userId;

    @Column(name = "USERNAME")
    private String username;

    // Personal data stays encrypted, as in NEDB_USER.
    @Column(name = "IIN")
    @Convert(converter = StringToCipherConverter.class)
    private String iin;

    @Column(name = "FIRST_NAME")
    @Convert(converter = StringToCipherConverter.class)
    private String firstName;

    @Column(name = "LAST_NAME")
    @Convert(converter = StringToCipherConverter.class)
    private String lastName;

    @Column(name = "MIDDLE_NAME")
    @Convert(converter = StringToCipherConverter.class)
    private String middleName;

    @Column(name = "EMAIL_ADDRESS")
    private String emailAddress;

    @Column(name = "IS_EXTERNAL")
    @Convert(converter = BooleanToCharacterConverter.class)
    private Boolean external;

    // name=value pairs separated by ';'
    @Column(name = "PROFILES")
    private String profiles;

    // group names separated by ','
    @Column(name = "GROUPS")
    private String groups;

    @Column(name = "DELETED_BY")
    private String deletedBy;

    @Column(name = "DELETED_AT")
    private Date deletedAt;

    /**
     * Needed by JPA to create instances when reading rows.
     */
    protected UserHistoryEntity() {
    }

    /**
     * The user must come with its properties and groups loaded.
     */
    public UserHistoryEntity(UserEntity user, String deletedBy) {
        this.userId = user.getId();
        this.username = user.getUsername();
        this.iin = user.getIin();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.middleName = user.getMiddleName();
        this.emailAddress = user.getEmailAddress();
        // May be null, and the converter stores a null flag as null.
        this.external = user.isExternal();
        // Example: properties lang=en and tz=UTC give "lang=en;tz=UTC", in the collection's
        // iteration order. An empty collection gives "". A name or value containing ';' or '='
        // cannot be split back without ambiguity.
        this.profiles = user.getProperties().stream()
                .map(p -> p.getPk().getName() + "=" + p.getValue())
                .collect(Collectors.joining(";"));
        // Example: links to groups admin and ops give "admin,ops". No links give "". A group name
        // containing ',' makes the list ambiguous.
        this.groups = user.getUserGroups().stream()
                .map(ug -> ug.getGroup().getName())
                .collect(Collectors.joining(","));
        this.deletedBy = deletedBy;
        // The time the snapshot is built, not the time the row is written.
        this.deletedAt = new Date();
    }
}
