/*
 * Lists the nine SSO authentication statuses, starting with SUCCESS.
 */
package kz.mellavia.entitlement.model;

public enum SsoAuthStatus
{
	SUCCESS,
	NOT_REGISTERED,
	INVALID_CREDENTIALS,
	INACTIVE_TOKEN,
	NOT_ENTITLED, LOCKED, EXPIRED, SSO_ERROR, ERROR;
}
