/*
 * JPA entity for one row of NEDB.USER_REGISTRATION_INFO, which holds a token, a phone number, a
 * numeric SMS code and an attempt counter. Setters return this for chaining. The first named query
 * looks up a row by token. The second selects rows whose lstModTs is older than a given time, so
 * callers can find rows that have not been modified recently. Ids come from
 * USER_REGISTRATION_INFO_SEQ, one value per insert.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "USER_REGISTRATION_INFO", schema = "NEDB")
@NamedQueries({
		// Only the stored token is lower-cased, so the :token parameter must already be lower
		// case. A stored "AbC" matches the parameter "abc" but not "AbC".
		@NamedQuery(name = UserRegistrationInfoEntity.QUERY_FIND_BY_TOKEN, query = "SELECT u FROM UserRegistrationInfoEntity u WHERE lower(u.token) = :token"),
		@NamedQuery(name = UserRegistrationInfoEntity.QUERY_FIND_BY_LST_MOD_TS, query = "SELECT u FROM UserRegistrationInfoEntity u WHERE u.lstModTs < :lstModTs"),
	})
public class UserRegistrationInfoEntity {

	public static final String QUERY_FIND_BY_TOKEN = "UserRegistrationInfoEntity.findByToken";
	public static final String QUERY_FIND_BY_LST_MOD_TS = "UserRegistrationInfoEntity.findByLstModTs";

	public static final String FIELD_ID = "id";
	public static final String FIELD_TOKEN = "token";
	public static final String FIELD_LST_MOD_TS = "lstModTs";

	@Id
	@Column(name = "USER_REGISTRATION_INFO_ID")
	@SequenceGenerator(name = "userRegistrationGenerator", sequenceName = "NEDB.USER_REGISTRATION_INFO_SEQ", allocationSize = 1)
	@GeneratedValue(generator = "userRegistrationGenerator", strategy = GenerationType.SEQUENCE)
	private Integer id;

	@Column(name = "TOKEN")
	private String token;

	@Column(name = "PHONE_NUMBER")
	private String phoneNumber;

	// Held as an int, so leading zeros are lost: a code entered as 0123 is stored as 123.
	@Column(name = "SMS_CODE")
	private int smsCode;

	@Column(name = "LST_MOD_TS")
	private Date lstModTs;

	@Column(name = "LST_MOD_CHG_CD")
	private char lstModChgCd;

	@Column(name = "LST_MOD_USER")
	private String lstModUser;

	@Column(name = "ATTEMPTS_NUMBER")
	private int attemptsNumber = 0;

	// Changes only the in-memory count, with no upper bound; the new value reaches the database
	// when a managed instance is flushed.
	public void incrementAttemptsNumber() {
		attemptsNumber++;
	}

	public Integer getId() {
		return id;
	}

	public UserRegistrationInfoEntity setId(Integer id) {
		this.id = id;
		return this;
	}

	public String getToken() {
		return token;
	}

	public UserRegistrationInfoEntity setToken(String token) {
		this.token = token;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public UserRegistrationInfoEntity setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public int getSmsCode() {
		return smsCode;
	}

	public UserRegistrationInfoEntity setSmsCode(int smsCode) {
		this.smsCode = smsCode;
		return this;
	}

	public Date getLstModTs() {
		return lstModTs;
	}

	public UserRegistrationInfoEntity setLstModTs(Date lstModTs) {
		this.lstModTs = lstModTs;
		return this;
	}

	public char getLstModChgCd() {
		return lstModChgCd;
	}

	public UserRegistrationInfoEntity setLstModChgCd(char lstModChgCd) {
		this.lstModChgCd = lstModChgCd;
		return this;
	}

	public String getLstModUser() {
		return lstModUser;
	}

	public UserRegistrationInfoEntity setLstModUser(String lstModUser) {
		this.lstModUser = lstModUser;
		return this;
	}

	public int getAttemptsNumber() {
		return attemptsNumber;
	}

	public UserRegistrationInfoEntity setAttemptsNumber(int attemptsNumber) {
		this.attemptsNumber = attemptsNumber;
		return this;
	}

}
